/*
 * Buttons in the settings menu use this image view to make a slide animation's end position stick,
 * by shifting their layout margins when the animation ends. An ordinary translate animation draws
 * the view shifted only while it runs. The tag picks the direction and the expand flag picks the
 * sense: opening shifts the view outward, and closing shifts it back and hides it. A caller clears
 * animationEnded and sets expand before starting an animation. onAnimationEnd sets animationEnded
 * back to true, and callers check it so they never start a second animation midway.
 */
package com.zalsalio.shootmonster.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CustomImageView extends ImageView {

    /**
     * Display height in pixels, refreshed on every size change. It is 0 before the first one, so
     * any margin step taken then is 0.
     */
    private int screenHeight;
    /**
     * True while no animation is in progress. onAnimationEnd sets it back only for the tags share,
     * help and volume, so for any other tag it keeps whatever the caller last set.
     */
    boolean animationEnded = true;
    /**
     * True shifts the view outward when the animation ends; false shifts it back and makes it
     * invisible.
     */
    boolean expand = true;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isAnimationEnded() {
        return this.animationEnded;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Same formulas SettingsView uses for its animation distances, so each margin shift equals
        // the distance just animated; on a 1920-pixel-high display tempHigh is 240 and tempLeft
        // about 349.09.
        float tempHigh = (float) (this.screenHeight / 8.0);
        float tempLeft = (float) (this.screenHeight / 5.5);

        String tag = (String) getTag();

        RelativeLayout.LayoutParams param;

        // The tag picks the direction: share moves up by tempLeft, help moves right and up by
        // tempHigh, volume moves right by tempLeft. Each shift is truncated to int, e.g. a
        // topMargin of 1700 becomes (int)(1700 - 349.09) = 1350.
        if (tag.equals("share")) {
            param = (RelativeLayout.LayoutParams) this.getLayoutParams();

            if (expand) {
                param.topMargin = (int) (param.topMargin - tempLeft);
                setLayoutParams(param);
            } else {
                param.topMargin = (int) (param.topMargin + tempLeft);
                setLayoutParams(param);
                // Hidden only after it is back in place, so the slide-back stays visible until it
                // ends.
                setVisibility(View.INVISIBLE);
            }
            this.animationEnded = true;
        } else if (tag.equals("help")) {
            param = (RelativeLayout.LayoutParams) this.getLayoutParams();
            if (expand) {
                param.leftMargin = (int) (param.leftMargin + tempHigh);
                param.topMargin = (int) (param.topMargin - tempHigh);
                setLayoutParams(param);

            } else {
                param.leftMargin = (int) (param.leftMargin - tempHigh);
                param.topMargin = (int) (param.topMargin + tempHigh);
                setLayoutParams(param);
                setVisibility(View.INVISIBLE);
            }
            this.animationEnded = true;
        } else if (tag.equals("volume")) {
            param = (RelativeLayout.LayoutParams) this.getLayoutParams();
            if (expand) {
                param.leftMargin = (int) (param.leftMargin + tempLeft);
                setLayoutParams(param);
            } else {
                param.leftMargin = (int) (param.leftMargin - tempLeft);
                setLayoutParams(param);
                setVisibility(View.INVISIBLE);
            }
            this.animationEnded = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the display height rather than the parent's, so both the pinned margin and the step
        // sizes are in whole-screen pixels.
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.getLayoutParams();
        // Pins the view to the screen bottom by making its top margin the screen height minus its
        // own height. This runs on every size change, so it overrides any margin set before. It is
        // posted, because a layout asked for while a layout runs is dropped.
        param.topMargin = (this.screenHeight - getHeight());
        post(() -> setLayoutParams(param));
    }

    public void setAnimationEnded(boolean animationEnded) {
        this.animationEnded = animationEnded;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

}
