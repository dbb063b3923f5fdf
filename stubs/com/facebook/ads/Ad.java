// Stand-in for the Facebook Audience Network SDK (ad service): nothing ever loads.
package com.facebook.ads;

/** Any ad object; listeners get the ad that called them back. */
public interface Ad {
}
