/*
 * Callback contract that passes pause, resume and destroy lifecycle events to an implementer.
 */
package mediation;

public interface LifecycleHandler {
  void onPause();

  void onResume();

  void onDestroy();
}
