/*
 * Extends MediationOptions with getters for an extras map, overlay and enabled flags, and media
 * content and view objects.
 */
package mediation;

import java.util.Map;

public interface ExtendedAdConfig extends MediationOptions {
  Map getExtras();

  boolean isOverlayEnabled();

  h4.c_2 getMediaContent();

  v4.a_2 getMediaView();

  boolean isEnabled();
}
