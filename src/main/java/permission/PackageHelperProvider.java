/*
 * Holds one process-wide PackageHelper created by the first getHelper call, built from the
 * application context or from the given context when that is null. Later calls return the same
 * helper and ignore their context argument.
 */
package permission;

import android.content.Context;

public class PackageHelperProvider {
    private static final PackageHelperProvider DEFAULT = new PackageHelperProvider();
    private PackageHelper helper = null;

    public static PackageHelper getHelper(Context context) {
        return DEFAULT.getOrCreateHelper(context);
    }

    public final synchronized PackageHelper getOrCreateHelper(Context context) {
        if (this.helper == null) {
            Context ctx;
            if (context.getApplicationContext() != null) {
                ctx = context.getApplicationContext();
            } else {
                ctx = context;
            }

            this.helper = new PackageHelper(ctx);
        }

        return this.helper;
    }
}
