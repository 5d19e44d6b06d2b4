/*
 * Checks under Robolectric that the app's built resources match the manifest, the styles and the
 * dev server settings. The theme tests resolve attributes through themed, and the last test walks
 * every generated R id by reflection.
 */
package com.belvatix.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void applicationTakesItsIdentityFromTheManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.belvatix.mobile", app.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void themesCarryTheirColoursAndSplashScreen() {
        assertEquals(R.color.colorPrimary, themed(R.style.AppTheme, android.R.attr.colorPrimary));
        int splash = R.style.Theme_App_SplashScreen;
        assertEquals(R.color.splashscreen_background, themed(splash, android.R.attr.windowSplashScreenBackground));
        assertEquals(R.drawable.splashscreen_logo, themed(splash, android.R.attr.windowSplashScreenAnimatedIcon));
        assertEquals(R.color.iconBackground, themed(splash, android.R.attr.windowSplashScreenIconBackgroundColor));
    }

    @Test
    public void devServerIsThePackagerOnThisMachine() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void everyIdNamesItsResource() throws IllegalAccessException {
        // Each nested class of R is one resource type, and its fields are static int ids, so
        // getInt(null) needs no instance.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // R field names turn dots in entry names into underscores, so an entry such as
                // Theme.App.SplashScreen must match the field Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    private int themed(int style, int attr) {
        // A fresh theme on each call keeps styles applied by earlier calls out of the result.
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
        // The default of 0 means an attribute the style leaves unset yields 0 and fails the
        // caller's comparison.
        int id = values.getResourceId(0, 0);
        // The id is read before recycle, since the array must not be used afterwards.
        values.recycle();
        return id;
    }
}
