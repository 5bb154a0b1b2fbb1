/*
 * Keeps a single answer together with the application context it was computed for; a call with a
 * different application context recomputes both. On Android O and later the package manager
 * answers directly. Before O, the answer is whether a named runtime class loads through the
 * caller's class loader. The method is synchronized so both static fields change together.
 */
package permission;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Checks whether the app runs as an instant app; the result is cached per application context.
 */
public abstract class InstantAppChecker {
    private static Boolean isInstantApp = null;
    private static Context appContext;

    public static synchronized boolean checkInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();

        if (appContext != null && isInstantApp != null && appContext == applicationContext) {
            return isInstantApp;
        } else {
            isInstantApp = null;
            if (PlatformVersion.isAtLeastO()) {
                isInstantApp = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader()
                            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    isInstantApp = true;
                } catch (ClassNotFoundException e) {
                    isInstantApp = false;
                }
            }

            appContext = applicationContext;
        }

        return isInstantApp.booleanValue();
    }
}
