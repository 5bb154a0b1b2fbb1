/*
 * Two consent categories, each holding the lowercase string key that identifies it.
 */
package app.measurement;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public static final ConsentType[] values = {AD_STORAGE, ANALYTICS_STORAGE};

    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
