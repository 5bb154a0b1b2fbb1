/*
 * Request type for app-open ads that keeps no state of its own and forwards all ten constructor
 * arguments, unchanged and in order, to c_2.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import mediation.c_2;

public class AppOpenAdRequest extends c_2 {

  public AppOpenAdRequest(
      Context context,
      String adUnitId,
      Bundle config,
      Bundle extras,
      boolean testing,
      Location location,
      int gender,
      int childDirectedTreatment,
      String ppidForPayment,
      String contentUrl) {
    // The order must match the c_2 constructor exactly: neighbouring parameters share types (two
    // Bundles, two ints, several Strings), so a swap would still compile.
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
  }
}
