/*
 * Callbacks a native mediation adapter uses to report loading, mapping, failure, clicks, opening,
 * closing and impressions, each naming that adapter.
 */
package mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.internal.ads.r00;

import e4.a_2;

public interface MediationNativeListener {
  void onAdLoadedNative(MediationNativeAdapter adapter);

  /**
   * Two mapping callbacks exist: this one receives an r00 ad object, while onAdMappedNative
   * receives a NativeAdMapper holding the ad's assets.
   */
  void onAdMapped(MediationNativeAdapter adapter, r00 ad);

  void onAdFailedNative(
      MediationNativeAdapter adapter,
      r00 ad,
      String errorCode);

  void onAdClickedNative(MediationNativeAdapter adapter, a_2 error);

  void onAdOpenedNative(MediationNativeAdapter adapter);

  void onAdMappedNative(MediationNativeAdapter adapter, NativeAdMapper mapper);

  void onAdClosedNative(MediationNativeAdapter adapter);

  void onAdImpressionNative(MediationNativeAdapter adapter);
}
