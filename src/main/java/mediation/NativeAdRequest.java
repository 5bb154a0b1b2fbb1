/*
 * Native ad request that forwards the ten common arguments to c_2 and keeps a zzbgt native-options
 * object in its own final field.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbgt;

import mediation.c_2;

public class NativeAdRequest extends c_2 {
  private final zzbgt nativeAdOptions;

  public NativeAdRequest(
      Context context,
      String adUnitId,
      Bundle config,
      Bundle extras,
      boolean testing,
      Location location,
      int gender,
      int childDirectedTreatment,
      String ppidForPayment,
      String contentUrl,
      zzbgt nativeOptions) {
    // nativeOptions is the last parameter but is not passed up; the super call uses the same order
    // as the other request types and ends with contentUrl.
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

    nativeAdOptions = nativeOptions;
  }
}
