/*
 * Wraps one Context and forwards permission, application-info, label, icon and package-info
 * queries to its PackageManager, letting NameNotFoundException reach the caller.
 * isInstantAppCaller works from the Binder calling UID: for this app's own UID it uses
 * InstantAppChecker, and for other callers it asks the package manager by package name.
 * checkPackageForUid verifies that a package belongs to a given UID. PackageHelperProvider hands
 * out one shared instance.
 */
package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.core.util.Pair;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Grants if either the current IPC caller or this app holds the permission, returning
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkSelfPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(String packageName)
            throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * The Pair holds the label first and the icon second, both read from one ApplicationInfo
     * lookup.
     */
    public Pair getAppNameAndIcon(String packageName)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo =
                this.context.getPackageManager().getApplicationInfo(packageName, 0);
        return Pair.create(this.context.getPackageManager().getApplicationLabel(applicationInfo), this.context.getPackageManager().getApplicationIcon(applicationInfo));
    }

    public PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * For a foreign caller, the result is false below Android O and false when the UID maps to no
     * package name.
     */
    public boolean isInstantAppCaller() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.checkInstantApp(this.context);
        } else {
            if (PlatformVersion.isAtLeastO()) {
                String packageName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (packageName != null) {
                    return this.context.getPackageManager().isInstantApp(packageName);
                }
            }

            return false;
        }
    }

    /**
     * On KitKat and later, AppOpsManager.checkPackage throws SecurityException when the package
     * does not belong to the UID, which gives false. A missing service throws
     * NullPointerException, which is not caught. Older versions scan the UID's packages, and a
     * null package name or package list gives false.
     */
    public final boolean checkPackageForUid(int uid, String callingPackage) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, callingPackage);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            String[] packages = this.context.getPackageManager().getPackagesForUid(uid);
            if (callingPackage != null && packages != null) {
                for (int i = 0; i < packages.length; ++i) {
                    if (callingPackage.equals(packages[i])) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
