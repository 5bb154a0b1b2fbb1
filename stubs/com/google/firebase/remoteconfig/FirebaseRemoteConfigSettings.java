// Stand-in for Firebase Remote Config (firebase-config, not served on Maven Central):
// the fetch settings, made with FirebaseRemoteConfigSettings.Builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    // Kept as given; the stand-in's local file has no fetch interval to honour.
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        private long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // No check here; Firebase rejects a negative value.
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds);
        }
    }
}
