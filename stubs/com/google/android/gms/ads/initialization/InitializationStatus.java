// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// the status MobileAds.initialize reports (no members are read by the app).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
