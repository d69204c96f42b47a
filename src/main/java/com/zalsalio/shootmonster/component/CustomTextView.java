/*
 * A text view that, when inflated from XML with a fontPath attribute, loads that font file from
 * the app's assets and applies it in bold. Built in code, or without the attribute, it keeps the
 * default typeface.
 */
package com.zalsalio.shootmonster.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalsalio.shootmonster.R;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        applyFont(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
    	
    	TypedArray ta;
		// The one-argument constructor passes null, so no styled attributes are read and nothing
		// needs recycling.
		if (attrs != null) {
			ta = getContext()
					.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			// An asset path to a font file.
			String typeFace=ta.getString(R.styleable.CustomTextView_fontPath);
			if (typeFace != null) {
				Typeface tf = Typeface
						.createFromAsset(getContext().getAssets(),typeFace);
				// Asks for the bold style on top of the loaded typeface.
				setTypeface(tf, Typeface.BOLD);
			}
			// Recycled whether or not a font was found, and only after the last read from the
			// array.
			ta.recycle();
		

        }
    }
}
