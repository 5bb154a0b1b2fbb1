package com.talrerio.diary;

// Starts the ad loads that begin once the config allows ads (called once from the splash screen).
public abstract class AdConfig {
    public static void init() {
        AppOpenAdManager.loadAd();
    }
}
