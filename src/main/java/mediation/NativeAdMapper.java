/*
 * Holds the assets of one native ad, such as headline, body, images, icon, rating, price, store,
 * and media and ad-choices views. Code supplying an ad fills these through setters, and rendering
 * code reads them through getters. Subclasses must implement bindViews to attach the ad to a view
 * using maps of clickable and non-clickable views. trackView, untrackView and releaseResources are
 * empty hooks that subclasses may override.
 */
package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class NativeAdMapper {
  private String headline;
  private List images;
  private String body;
  private h4.b_2 icon;
  private String callToAction;
  private String advertiser;
  private String price;
  /**
   * Boxed Double, so an absent rating stays null instead of reading as 0.0.
   */
  private Double starRating;
  private String store;
  private boolean hasVideoContent;
  private float mediaContentAspectRatio;
  private View adChoicesContent;
  private View mediaView;
  /**
   * Created when the mapper is built, so getExtras never returns null; callers change this same
   * Bundle because the getter returns it directly.
   */
  private Bundle extras = new Bundle();
  private boolean overrideImpressions;
  private e4.r_2 adChoicesInfo;
  private boolean overrideClickHandling;
  /**
   * Stored as a plain Object, so readers must cast it back to the type that was set.
   */
  private Object nativeAd;

  public final void setOverrideImpressions(boolean overrideImpressions) {
    this.overrideImpressions = overrideImpressions;
  }

  public final void setBody(String body) {
    this.body = body;
  }

  /**
   * Empty by default; subclasses override it to stop tracking a view.
   */
  public void untrackView(View view) {}

  public final void setStarRating(Double starRating) {
    this.starRating = starRating;
  }

  public final void setStore(String store) {
    this.store = store;
  }

  /**
   * The only abstract member; each subclass must bind the ad to the given view using the two
   * untyped maps.
   */
  public abstract void bindViews(
      View view, Map clickableViews, Map nonClickableViews);

  public void trackView(View view) {}

  public final View getAdChoicesContent() {
    return this.adChoicesContent;
  }

  public final e4.r_2 getAdChoicesInfo() {
    return this.adChoicesInfo;
  }

  public final Object getNativeAd() {
    return this.nativeAd;
  }

  public final void setNativeAd(Object nativeObj) {
    this.nativeAd = nativeObj;
  }

  public final void setAdChoicesInfo(e4.r_2 adChoicesInfo) {
    this.adChoicesInfo = adChoicesInfo;
  }

  /**
   * Not final, unlike most getters, so a subclass can supply a media view; nothing here assigns
   * the field, so it stays null otherwise.
   */
  public View getMediaView() {
    return this.mediaView;
  }

  public final String getPrice() {
    return this.price;
  }

  public final String getCallToAction() {
    return this.callToAction;
  }

  public final h4.b_2 getIcon() {
    return this.icon;
  }

  public final String getAdvertiser() {
    return this.advertiser;
  }

  /**
   * Returns 0 unless overridden; getDuration behaves the same way.
   */
  public float getCurrentTime() {
    return 0.0f;
  }

  public float getDuration() {
    return 0.0f;
  }

  public final Bundle getExtras() {
    return this.extras;
  }

  public final String getHeadline() {
    return this.headline;
  }

  /**
   * Returns the stored list itself, so a change made through it is seen by every later reader.
   */
  public final List getImages() {
    return this.images;
  }

  public float getMediaContentAspectRatio() {
    return this.mediaContentAspectRatio;
  }

  public final boolean isOverrideClickHandling() {
    return this.overrideClickHandling;
  }

  public final boolean isOverrideImpressions() {
    return this.overrideImpressions;
  }

  public final String getBody() {
    return this.body;
  }

  public final Double getStarRating() {
    return this.starRating;
  }

  public final String getStore() {
    return this.store;
  }

  /**
   * The field is never set here, so this returns false unless a subclass overrides it.
   */
  public boolean hasVideoContent() {
    return this.hasVideoContent;
  }

  /**
   * Empty hook for subclasses that hold resources to release.
   */
  public void releaseResources() {}

  public final void setPrice(String price) {
    this.price = price;
  }

  public final void setCallToAction(String callToAction) {
    this.callToAction = callToAction;
  }

  public final void setAdvertiser(String advertiser) {
    this.advertiser = advertiser;
  }

  public final void setHeadline(String headline) {
    this.headline = headline;
  }

  public final void setIcon(h4.b_2 icon) {
    this.icon = icon;
  }

  public final void setImages(List images) {
    this.images = images;
  }

  public final void setOverrideClickHandling(boolean overrideClickHandling) {
    this.overrideClickHandling = overrideClickHandling;
  }
}
