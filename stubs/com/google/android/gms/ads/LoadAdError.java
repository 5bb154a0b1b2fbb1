// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// the error of a failed ad load; noFill() is the one error this stand-in ever reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The "no fill" error (code 3) that every load of this stand-in reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
