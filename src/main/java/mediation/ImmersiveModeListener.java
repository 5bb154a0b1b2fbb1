/*
 * Single-method callback that receives a boolean immersive mode flag.
 */
package mediation;

public interface ImmersiveModeListener {
  void onImmersiveModeUpdated(boolean isEnabled);
}
