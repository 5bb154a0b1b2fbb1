/*
 * Single-method callback that receives an a_2 value for an ad event.
 */
package mediation;

import e4.a_2;

public interface AdEventListener {
  void onAdEvent(a_2 error);
}
