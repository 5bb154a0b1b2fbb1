/*
 * Callbacks a banner mediation adapter uses to report load, failure, open, close, click and
 * impression events, each naming that adapter.
 */
package mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import e4.a_2;

public interface MediationBannerListener {
  void onAdLoaded(MediationBannerAdapter adapter);

  void onAdClosed(MediationBannerAdapter adapter);

  /**
   * Failure carries both the error code and the message as strings.
   */
  void onAdFailed(
      MediationBannerAdapter adapter, String errorCode, String errorMessage);

  void onAdOpened(MediationBannerAdapter adapter);

  void onAdClicked(MediationBannerAdapter adapter, a_2 error);

  void onAdImpression(MediationBannerAdapter adapter);
}
