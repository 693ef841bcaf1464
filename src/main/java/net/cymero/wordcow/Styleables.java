package net.cymero.wordcow;

/**
 * Attribute arrays of the app's declare-styleables (res/values/attrs.xml), under the names the
 * views read them by.
 */
public final class Styleables {
    /** Index 0 is the maxHeight dimension. */
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
}
