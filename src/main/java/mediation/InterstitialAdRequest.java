/*
 * Interstitial request that forwards ten arguments to c_2 and keeps the registered mediation
 * configuration in its own final field.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import mediation.c_2;

public class InterstitialAdRequest extends c_2 {
  private final e4.e_2 mediationConfig;

  public InterstitialAdRequest(
      Context context,
      String adUnitId,
      Bundle config,
      Bundle extras,
      boolean testing,
      Location location,
      int gender,
      int childDirectedTreatment,
      String ppidForPayment,
      e4.e_2 registeredMediations,
      String contentUrl) {
    // registeredMediations comes before contentUrl in this constructor's parameters but is not
    // passed up; contentUrl is still forwarded last to c_2.
    super(
        context,
        adUnitId,
        config,
        extras,
        testing,
        location,
        gender,
        childDirectedTreatment,
        ppidForPayment,
        contentUrl);

    mediationConfig = registeredMediations;
  }
}
