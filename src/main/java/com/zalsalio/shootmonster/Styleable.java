package com.zalsalio.shootmonster;

/**
 * The attribute sets that the custom views read, as the resources declare them.
 */
public final class Styleable {
    public static final int[] CustomTextView = R.styleable.CustomTextView;
}
