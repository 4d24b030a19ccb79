/*
 * Robolectric tests cover the home screen's tabs and permission handling, catalog loading, the
 * More Apps tab, the back-key exit dialog, the menu, the banner, frame picking and the albums
 * screen. setUp points the catalog at local XML and sends AsyncTask work into a paused executor,
 * so no background load runs until loadCatalog drains it. Each test drives an activity by calling
 * its callbacks and reads started intents from its shadow. MainActivity, AppConstants and AppState
 * hold static state that later steps of a test read, so the order of steps inside a test matters.
 */
package com.midevex.worldcitiesphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.midevex.worldcitiesphotoframes.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Queues every AsyncTask instead of running it; runAll() runs whatever is queued at that
     * moment.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must run before any activity is built, or its catalog tasks would not land in the paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity.mainAppsUrl = new File("stubs/catalog/pf1.xml").toURI().toString();
        MainActivity.updateUrl = new File("stubs/catalog/update.xml").toURI().toString();
        MainActivity.newAppsUrl = new File("stubs/catalog/newapps.xml").toURI().toString();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs main-thread
     * work it posted, while background tasks stay queued.
     */
    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Each round runs the queued background tasks, then the main-thread callbacks that may queue
     * the next task. catalogLeavesOutInstalledAppsAndReloads expects loadStage 3 after these three
     * rounds.
     */
    private void loadCatalog() {
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * With no active network the app takes the offline path; callers rebuild the activity
     * afterwards so it sees this state from the start.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The idle lets the pager attach the fragment. The result relies on the fragment list order
     * matching tab order and on the fragment's root view being a list or grid.
     */
    private AbsListView tab(MainActivity a, int index) {
        a.viewPager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        return (AbsListView) f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns and removes the next started intent, or null when none was started.
     */
    private Intent next(ShadowActivity s) {
        return s.getNextStartedActivity();
    }

    @Test
    public void startShowsTabsOrAsksForPermission() {
        MainActivity a = start();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Frames", text(tabs.getTabAt(0).getCustomView(), R.id.tabtext));
        assertEquals("More Apps [AD]", text(tabs.getTabAt(1).getCustomView(), R.id.tabtext));

        // With the permission denied a freshly built activity shows no tabs. A denied result opens
        // a dialog whose negative button finishes the activity.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a = start();
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ok", d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void catalogLeavesOutInstalledAppsAndReloads() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.skylinecollage";
        installed.applicationInfo = new ApplicationInfo();
        // The expected counts below hold with this catalog package reported as installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        start();
        loadCatalog();
        assertEquals(3, MainActivity.loadStage);
        assertEquals(4, MainActivity.mainApps.size());
        assertEquals(1, AppConstants.updateAppsList.size());
        assertEquals("City Lights", AppConstants.updateAppsList.get(0).getAppName());
        assertEquals(2, AppConstants.newAppsList.size());

        // The list is cleared at once, and refilling needs another loadCatalog.
        MainActivity.reLoadAppList();
        assertEquals(0, MainActivity.mainApps.size());
        loadCatalog();
        assertEquals(4, MainActivity.mainApps.size());
        assertEquals(2, AppConstants.newAppsList.size());

        // With the update source missing, the update list ends empty while the new-apps list still
        // fills, so one failed source does not stop the others.
        MainActivity.updateUrl = new File("stubs/catalog/missing.xml").toURI().toString();
        MainActivity.reLoadAppList();
        loadCatalog();
        assertEquals(0, AppConstants.updateAppsList.size());
        assertEquals(2, AppConstants.newAppsList.size());
    }

    @Test
    public void moreAppsTabListsCatalogAndOpensUrl() {
        MainActivity a = start();
        loadCatalog();
        // Tab 1 is More Apps; position 3 carries the package whose store page the click opens.
        AbsListView list = tab(a, 1);
        assertEquals(4, list.getCount());
        assertEquals("Harbour View Frames", text(list.getChildAt(0), R.id.appName));
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent i = next(shadowOf(a));
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.skylinecollage", i.getDataString());
    }

    @Test
    public void backKeyShowsExitDialogOnlineAndFinishesOffline() {
        MainActivity a = start();
        loadCatalog();
        // With the catalog loaded, back opens a dialog filled from it. Cancel closes only the
        // dialog, and the exit image finishes the activity.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("City Lights", text(d.getWindow().getDecorView(), R.id.firstText));
        assertEquals("Landmark Puzzle", text(d.getWindow().getDecorView(), R.id.fourthText));
        d.findViewById(R.id.cancelImage).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
        assertTrue(a.isFinishing());

        // Offline, a fresh activity finishes on back without showing the dialog.
        offline();
        a = start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuOpensStoreOrAlbumsOrNoInternetDialog() {
        MainActivity a = start();
        ShadowActivity s = shadowOf(a);
        // Each menu item starts exactly one intent, read in turn: publisher search, this app's
        // store page, then the Albums screen.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.more));
        assertEquals("market://search?q=pub:Sample+Publisher", next(s).getDataString());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_like));
        Intent like = next(s);
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("market://details?id=com.midevex.worldcitiesphotoframes", like.getDataString());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_albums));
        assertEquals(Albums.class.getName(), next(s).getComponent().getClassName());

        // Offline, the like item starts nothing and shows a dialog titled No Internet instead.
        offline();
        a = start();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_like));
        assertNull(next(shadowOf(a)));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_title).contains("No Internet"));
    }

    @Test
    public void bannerAdGoesIntoBannerMain() {
        MainActivity a = start();
        // The AdView the activity creates must be the first child of banner_main.
        assertTrue(((FrameLayout) a.findViewById(R.id.banner_main)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void frameTapAndPickedPhotoOpenEditor() {
        // Cleared first so the final not-null check proves the pick set it.
        AppState.selectedBitmap = null;
        MainActivity a = start();
        ShadowActivity s = shadowOf(a);
        AbsListView grid = tab(a, 0);
        assertEquals(3, grid.getCount());
        // Tapping frame 2 asks for a photo; a cancelled result starts nothing and leaves the index
        // unset.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent pick = next(s);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        s.receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
        assertNull(next(s));

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        pick = next(s);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering real 8x8 PNG bytes for the URI lets the activity decode the picked photo.
        // RESULT_OK then opens the editor with frame index 2 and the bitmap stored.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        s.receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(EditingActivity.class.getName(), next(s).getComponent().getClassName());
        assertEquals(2, AppConstants.selectedFrameIndex);
        assertNotNull(AppState.selectedBitmap);
    }

    @Test
    public void albumsListsSavedJpegsAndOpensFinalScreen() throws Exception {
        // Saved images live in a folder named after the app under external storage. A JPEG and a
        // text file are written, and only the JPEG is expected in the grid.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        folder.mkdirs();
        File jpeg = new File(folder, "Image-1.jpg");
        FileOutputStream out = new FileOutputStream(jpeg);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        new File(folder, "notes.txt").createNewFile();
        Albums albums = Robolectric.buildActivity(Albums.class).setup().get();
        AbsListView grid = (AbsListView) albums.findViewById(R.id.albumGrid);
        assertEquals(1, grid.getCount());
        // The click is resolved by position, so a null view is enough. The opened screen gets the
        // JPEG's absolute path in the final_image_path extra.
        grid.performItemClick(null, 0, 0);
        Intent i = shadowOf(albums).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(jpeg.getAbsolutePath(), i.getStringExtra("final_image_path"));
    }
}
