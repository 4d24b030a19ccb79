/*
 * Points MainActivity's three static catalog URLs at local XML files and grants storage
 * permission. It then runs the splash screen and builds MainActivity from the intent the splash
 * started. The main looper is polled until MainActivity.loadStage reaches 3 or the time runs out,
 * then the toolbar title, each tab label and the three app lists are printed. The static URL
 * fields are read by MainActivity, so they must be set before either activity is built.
 */
package com.midevex.worldcitiesphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.midevex.worldcitiesphotoframes.utils.AppConstants;
import com.midevex.worldcitiesphotoframes.utils.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start command (see README): starts the app under Robolectric as a user does, with the catalog
 * read from stubs/catalog, and prints what the home screen shows. Its name keeps it out of the
 * plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void start() throws InterruptedException {
        MainActivity.mainAppsUrl = new File("stubs/catalog/pf1.xml").toURI().toString();
        MainActivity.updateUrl = new File("stubs/catalog/update.xml").toURI().toString();
        MainActivity.newAppsUrl = new File("stubs/catalog/newapps.xml").toURI().toString();
        // HomeTest shows that without this permission MainActivity builds no tabs and waits for a
        // permission result, so it is granted before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Passing the intent the splash screen started makes MainActivity start with whatever the
        // splash put into it, as on a device.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // At most 200 rounds of 20 ms, about four seconds. No executor is paused here, so
        // background work runs on its own while the sleep waits, and idle() runs the callbacks it
        // posts back to the main thread.
        for (int i = 0; i < 200 && MainActivity.loadStage < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If the loop timed out before stage 3, the lists printed below may be empty or partly
        // filled.
        System.out.println("Toolbar: " + home.toolbar.getTitle());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabtext);
            System.out.println("Tab " + (i + 1) + ": " + title.getText());
        }
        print("Catalog", MainActivity.mainApps);
        print("More Apps tab, updates", AppConstants.updateAppsList);
        print("More Apps tab, new apps", AppConstants.newAppsList);
    }

    /**
     * An empty list prints only its heading line.
     */
    private static void print(String title, java.util.List<AppItem> apps) {
        System.out.println(title + ":");
        for (AppItem app : apps) {
            System.out.println("  " + app.getAppName() + "  " + app.getAppUrl());
        }
    }
}
