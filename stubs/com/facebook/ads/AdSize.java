// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

/** A banner size; no banner is ever drawn here, so the size carries no numbers. */
public class AdSize {
    /** Full width, 250 dp high. */
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
