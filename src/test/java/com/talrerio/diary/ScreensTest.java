/*
 * Runs two checks under Robolectric, each after TestSupport.resetStatics(). The first builds every
 * activity the manifest declares through its full lifecycle, each with the same extras. The second
 * compares the pinned resource-id constants in app.resources with the values in the generated R
 * classes, matching them by field name.
 */
package com.talrerio.diary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    @Test
    public void everyManifestActivityOpens() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count is fixed at 13, so adding or removing a manifest activity fails here until the
        // number is changed.
        assertEquals(13, activities.length);
        ArrayList<String> paths = new ArrayList<>();
        // The list holds one path to a file that does not exist, so screens that read an image
        // list get a non-empty one.
        paths.add("/nowhere/a.jpg");
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().putExtra("bundle_key_new_date_string", "2024-01-15")
                    .putStringArrayListExtra("bundle_key_image_path_list", paths);
            // The manifest gives fully qualified names for Class.forName. asSubclass throws if a
            // name is not an Activity, and any exception during setup() fails the whole test.
            Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    public void pinnedIdsEqualGeneratedR() throws Exception {
        Class<?>[][] pairs = {
                {app.resources.ViewIds.class, R.id.class}, {app.resources.LayoutIds.class, R.layout.class},
                {app.resources.MenuIds.class, R.menu.class}, {app.resources.ArrayRes.class, R.array.class},
                {app.resources.DrawableIds.class, R.drawable.class}, {app.resources.MipmapRes.class, R.mipmap.class}};
        for (Class<?>[] pair : pairs) {
            int checked = 0;
            for (Field f : pair[0].getFields()) {
                // Only static int fields are compared. Other constants in the pinned classes are
                // passed over.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                Field r;
                try {
                    r = pair[1].getField(f.getName());
                } catch (NoSuchFieldException absent) {
                    // A pinned name with no field of that name in R is skipped, not failed.
                    continue;
                }
                // The message names the class and field. R's value is the expected one.
                assertEquals(pair[0].getSimpleName() + "." + f.getName(), r.getInt(null), f.getInt(null));
                checked++;
            }
            // At least one name must match in each pair, so a class whose names all miss R cannot
            // pass with nothing checked.
            assertTrue(pair[0].getSimpleName(), checked > 0);
        }
    }
}
