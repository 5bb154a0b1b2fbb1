/*
 * Works out the color a surface should take at a given elevation when the theme enables elevation
 * overlays. The context constructor reads the overlay switch, overlay color, accent color and
 * surface color from theme attributes, defaulting to false and 0. blendIfEnabled applies the
 * overlay only to the surface color and returns other colors unchanged.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R.attr;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayHelper {
   /**
    * Math.round(5.1) gives 5, the alpha out of 255 used for the accent layer.
    */
   private static final int OVERLAY_ALPHA = (int)Math.round(5.1000000000000005);
   private final int accentColor;
   private final float density;
   private final boolean overlayEnabled;
   private final int overlayColor;
   private final int surfaceColor;

   public ElevationOverlayHelper(Context context) {
      this(MaterialAttributes.resolveBoolean(context, attr.elevationOverlayEnabled, false), MaterialColors.getColor(context, attr.elevationOverlayColor, 0), MaterialColors.getColor(context, attr.elevationOverlayAccentColor, 0), MaterialColors.getColor(context, attr.colorSurface, 0), context.getResources().getDisplayMetrics().density);
   }

   public ElevationOverlayHelper(boolean overlayEnabled, int overlayColor, int accentColor, int surfaceColor, float density) {
      this.overlayEnabled = overlayEnabled;
      this.overlayColor = overlayColor;
      this.accentColor = accentColor;
      this.surfaceColor = surfaceColor;
      this.density = density;
   }

   private boolean isSurfaceColor(int color) {
      boolean matches;
      // Alpha is ignored: the color is compared with its alpha forced to 255, so a translucent
      // version of an opaque surfaceColor still matches.
      if (ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   public float calculateOverlayAlpha(float elevation) {
      // Zero or negative density or elevation gives 0. Example: elevation 8 at density 2 is 4
      // after dividing, log1p(4) is about 1.609, and (1.609 * 4.5 + 2) / 100 is about 0.092; the
      // result never exceeds 1.
      if (!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
         // Overlay strength grows logarithmically with the density-independent elevation.
         elevation /= this.density;
         float logElevation = (float)Math.log1p(elevation);
         return Math.min((logElevation * 4.5F + 2.0F) / 100.0F, 1.0F);
      } else {
         return 0.0F;
      }
   }

   public int blendOverlay(int color, float elevation) {
      float overlayAlpha = this.calculateOverlayAlpha(elevation);
      // The input's alpha is saved and put back at the end, so blending works on the opaque color
      // only.
      int alpha = Color.alpha(color);
      int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
      opaqueColor = MaterialColors.layer(opaqueColor, this.overlayColor, overlayAlpha);
      int result = opaqueColor;
      if (overlayAlpha > 0.0F) {
         result = opaqueColor;
         // The accent tint is added only when some overlay applies and an accent color is set.
         if (this.accentColor != 0) {
            result = MaterialColors.layer(opaqueColor, ColorUtils.setAlphaComponent(this.accentColor, OVERLAY_ALPHA));
         }
      }

      return ColorUtils.setAlphaComponent(result, alpha);
   }

   public int blendIfEnabled(int color, float elevation) {
      int result;
      if (this.overlayEnabled && this.isSurfaceColor(color)) {
         result = this.blendOverlay(color, elevation);
      } else {
         result = color;
      }

      return result;
   }

   public int getSurfaceOverlayColor(float elevation) {
      return this.blendIfEnabled(this.surfaceColor, elevation);
   }

   public boolean isEnabled() {
      return this.overlayEnabled;
   }
}
