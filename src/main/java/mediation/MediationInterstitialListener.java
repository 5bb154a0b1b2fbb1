/*
 * Callbacks an interstitial mediation adapter uses to report a load or load failure, an open, a
 * close and a click, each naming that adapter.
 */
package mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import e4.a_2;

public interface MediationInterstitialListener {
  /**
   * Unlike the banner listener's failure callback, this one carries an int error code rather than
   * strings.
   */
  void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

  void onAdLoadedInterstitial(MediationInterstitialAdapter adapter);

  void onAdOpenedInterstitial(MediationInterstitialAdapter adapter);

  void onAdClosedInterstitial(MediationInterstitialAdapter adapter);

  void onAdClickedInterstitial(MediationInterstitialAdapter adapter, a_2 error);
}
