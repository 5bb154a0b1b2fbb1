/*
 * Robolectric tests that fix the behaviour of helper classes from the app and permission packages
 * against the emulated application. The helpers covered are permission and package lookups, the
 * mapping between transport priorities and integers, elevation overlay alpha and colour blending,
 * and copy, lookup and typed-read utilities for measurement data. Each test builds its own
 * objects, and the tests share nothing except the application instance.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;

import androidx.core.util.Pair;

import com.google.android.datatransport.Priority;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.elevation.ElevationOverlayHelper;
import app.measurement.ConditionalPropertyUtils;
import app.measurement.SerializationUtils;
import app.priority.PriorityMapping;
import permission.InstantAppChecker;
import permission.PackageHelper;
import permission.PackageHelperProvider;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void packageHelperAnswersForOwnPackage() throws Exception {
        // Only INTERNET is granted on the shadow application, which gives the helper one granted
        // and one ungranted permission to tell apart.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        PackageHelper helper = PackageHelperProvider.getHelper(app);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkSelfPermission(Manifest.permission.INTERNET));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkSelfPermission(Manifest.permission.CAMERA));
        assertTrue(helper.checkPackageForUid(Process.myUid(), app.getPackageName()));
        // The app's own uid must not be matched with a package name that belongs to some other
        // app.
        assertFalse(helper.checkPackageForUid(Process.myUid(), "com.example.other"));
        Pair<?, ?> nameAndIcon = helper.getAppNameAndIcon(app.getPackageName());
        // The label is compared with what the package manager itself reports, so the pair's first
        // element must be the app label and its second a Drawable icon.
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()), nameAndIcon.first);
        assertTrue(nameAndIcon.second instanceof Drawable);
        assertFalse(helper.isInstantAppCaller());
        assertFalse(InstantAppChecker.checkInstantApp(app));
    }

    @Test
    public void priorityMappingRoundTripsAndRefusesUnknown() {
        for (Priority p : Arrays.asList(Priority.DEFAULT, Priority.VERY_LOW, Priority.HIGHEST)) {
            // Each priority in the sample must come back unchanged after it is converted to an
            // integer and back.
            assertEquals(p, PriorityMapping.fromValue(PriorityMapping.toValue(p)));
        }
        // An unknown integer and a null priority fail with two different exception types, and the
        // test pins both.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(99));
        assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null));
    }

    @Test
    public void elevationOverlayGrowsAndBlendsOnlySurface() {
        ElevationOverlayHelper on = new ElevationOverlayHelper(true, Color.WHITE, 0, Color.BLACK, 2f);
        // These lines fix the alpha curve: 0 at elevation 0, rising with elevation, above 0
        // already at 2, and capped at exactly 1 for an enormous elevation.
        assertEquals(0f, on.calculateOverlayAlpha(0f), 0f);
        assertTrue(on.calculateOverlayAlpha(16f) > on.calculateOverlayAlpha(2f));
        assertTrue(on.calculateOverlayAlpha(2f) > 0f);
        assertEquals(1f, on.calculateOverlayAlpha(1e30f), 0f);
        assertNotEquals(Color.BLACK, on.blendIfEnabled(Color.BLACK, 16f));
        // Only the colour passed as the fourth constructor argument, black here, gets blended. Red
        // comes back untouched.
        assertEquals(Color.RED, on.blendIfEnabled(Color.RED, 16f));
        ElevationOverlayHelper off = new ElevationOverlayHelper(false, Color.WHITE, 0, Color.BLACK, 2f);
        // With the first argument false, the helper returns even black unchanged.
        assertEquals(Color.BLACK, off.blendIfEnabled(Color.BLACK, 16f));
        // This only checks that the context-based constructor and getSurfaceOverlayColor run
        // without throwing.
        new ElevationOverlayHelper(app).getSurfaceOverlayColor(8f);
    }

    @Test
    public void measurementUtilsCopyMapAndType() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        Object copy = SerializationUtils.deepCopy(list);
        assertEquals(list, copy);
        // The copy must be equal to the list yet not the same object. A null input gives null.
        assertNotSame(list, copy);
        assertNull(SerializationUtils.deepCopy(null));
        // The keys and values arrays are aligned by index, and keys holds a null, so lookups must
        // match null keys as well: null gives "2", "c" gives "3", and a missing "z" gives null.
        String[] keys = {"a", null, "c"}, values = {"1", "2", "3"};
        assertEquals("3", SerializationUtils.findMappedValue("c", keys, values));
        assertEquals("2", SerializationUtils.findMappedValue(null, keys, values));
        assertNull(SerializationUtils.findMappedValue("z", keys, values));
        assertNull(SerializationUtils.getGoogleAppId(app, null, null));
        Bundle bundle = new Bundle();
        bundle.putString("name", "v");
        bundle.putLong("count", 1L);
        assertEquals("def", ConditionalPropertyUtils.getTypedValue(bundle, "absent", String.class, "def"));
        assertEquals("v", ConditionalPropertyUtils.getTypedValue(bundle, "name", String.class, "def"));
        // When the stored type is wrong, here a Long read as a String, the call throws
        // IllegalStateException instead of returning the default.
        assertThrows(IllegalStateException.class, () -> ConditionalPropertyUtils.getTypedValue(bundle, "count", String.class, null));
    }
}
