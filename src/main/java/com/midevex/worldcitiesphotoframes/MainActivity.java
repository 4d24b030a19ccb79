/*
 * Launcher screen of a photo-frames app that sets up a two-tab pager, a toolbar and, when a
 * network connection is found at startup, a chain of three XML app-catalog downloads and a banner
 * ad. initViews runs once from onCreate: it records the non-system installed packages and starts
 * AppListTask at stage 0. Each task parses one catalog and then starts the next, with the static
 * loadStage deciding which list it fills, so the main, update and new-app lists load strictly in
 * that order. The pager is built only once write-storage permission is granted, which may happen
 * later in onRequestPermissionsResult or onResume. When the device was online at startup, the back
 * key opens an exit dialog showing the first four main-catalog apps.
 */
package com.midevex.worldcitiesphotoframes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevex.worldcitiesphotoframes.utils.AppConstants;
import com.midevex.worldcitiesphotoframes.utils.AppItem;
import com.midevex.worldcitiesphotoframes.utils.NetworkChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Catalog state, screen size, the pulse animation and appContext are static, so the static
 * AppListTask and static helpers can reach them without an activity instance; they persist in the
 * process across activity instances.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;
    private TabLayout tabLayout;
    Toolbar toolbar;
    private Dialog exitDialog;
    private int dialogWidth, dialogHeight;
    /**
     * Set in initViews and overwritten in exit(); setupTabIcons reads screenWidth to size each
     * tab.
     */
    public static int screenWidth, screenHeight;
    /**
     * A single Animation instance that exit() starts on all four app icons, so they pulse in step.
     */
    public static Animation pulseAnimation;
    /**
     * Selects which catalog the running AppListTask is filling: 0 main, 1 update, 2 new apps; once
     * it goes past 2 the download chain stops.
     */
    static int loadStage;
    /**
     * Raw parsed update catalog, kept before loadUndownloadedApps filters it into
     * AppConstants.updateAppsList.
     */
    static ArrayList<AppItem> updateApps = new ArrayList<AppItem>();
    /**
     * Raw parsed new-apps catalog, filtered into AppConstants.newAppsList the same way.
     */
    static ArrayList<AppItem> newApps = new ArrayList<AppItem>();
    ArrayList<AppItem> appItems = new ArrayList<AppItem>();
    private final int initialState = 0;
    /**
     * Set when the user is sent to the system settings screen, so onResume knows to check the
     * permission again on return.
     */
    boolean permissionPending = false;
    RelativeLayout tabRootLayout;
    Button okButton, cancelButton;
    TextView titleText;
    Dialog noInternetDialog;
    View tabView;
    TextView tabTextView;
    Typeface tabTypeface;
    public static int selectedTab = 0;
    boolean isOnline;

    NetworkChecker networkChecker;
    String selectImageAction = "SelectImage";
    /**
     * Assigned to the activity in initViews; getInstalledApps and the Glide calls in exit() read
     * it, so it must be set before either runs.
     */
    public static Context appContext;
    /**
     * Index i labels tab i in setupTabIcons, whose loop is bounded by tabIcons.length (2), so both
     * arrays must match the pager's tab count.
     */
    public String[] tabTitles = { "Frames", "More Apps [AD]" };
    private int[] tabIcons = { R.drawable.ic_stub, R.drawable.ic_stub };
    int[] frameDrawables = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };

    /**
     * Delegates all setup to initViews, which also sets the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }


    /**
     * Walks every installed package and keeps the package names whose FLAG_SYSTEM bit is clear. It
     * needs appContext to be non-null already; flag 0 asks for no extra package details.
     */
    public static ArrayList<String> getInstalledApps() {
        ArrayList<String> result = new ArrayList<String>();
        List<PackageInfo> packs = appContext.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemApp(p)) {
                result.add(p.packageName);

            }
        }
        return result;
    }

    /**
     * A non-zero result of the bitwise AND means the system flag is set.
     */
    private static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * The order of steps matters: appContext is assigned before getInstalledApps reads it, and the
     * screen metrics are read before viewPagerSetting, whose setupTabIcons sizes tabs from
     * screenWidth.
     */
    public void initViews() {
        setContentView(R.layout.activity_main);
        // Resets the stage so the download chain starts with the main catalog.
        loadStage = 0;

        networkChecker=new NetworkChecker(this);
        // Connectivity is checked only here. The back key, the menu items and the exit dialog's
        // click handlers all use this one snapshot.
        isOnline=networkChecker.isConnectingToInternet();

        // Scales the view from 100% to 90% around its centre over 300 ms and back again, repeating
        // without end, which gives a pulse.
        pulseAnimation = new ScaleAnimation(1, .9f, 1, .9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        appContext = MainActivity.this;

        // loadUndownloadedApps checks catalog entries against this list to drop apps that are
        // already installed.
        AppConstants.installedApps = getInstalledApps();
        Log.e("mobileAppInstalled", "" + AppConstants.installedApps.size());
        for (int j = 0; j < AppConstants.installedApps.size(); j++) {

            Log.e("names", "" + AppConstants.installedApps);
        }

        if (isOnline) {
            // mainApps must be a list before the first AppListTask reaches onPostExecute, because
            // stage 0 adds straight into it.
            mainApps = new ArrayList<>();
            AppConstants.appsList= new ArrayList<>();
            AppConstants.updateAppsList= new ArrayList<>();

            mainApps.clear();
            newApps.clear();
            updateApps.clear();
            AppConstants.newAppsList.clear();
            AppConstants.updateAppsList.clear();
            // Starts the chain: main catalog, then update, then new apps, each task starting the
            // next.
            new AppListTask().execute(mainAppsUrl);
            showBannerAd();
        }
        // Read before the permission branch below, because the pager setup path sizes each tab
        // from screenWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;



        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // From API 23 (M) storage permission is granted at runtime, so the pager waits for it; on
        // earlier versions it was granted at install and the pager is built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermission();
        else
            viewPagerSetting();



        // The toolbar becomes the action bar, so onCreateOptionsMenu fills its menu.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }

    /**
     * Position 0 is AppState and position 1 is MoreAppsFragment. The tab labels shown come from
     * the custom views in setupTabIcons, not from these titles.
     */
    private void setupPagerAdapter(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AppState(), "ONE");
        adapter.addFragment(new MoreAppsFragment(), "TWO");
        viewPager.setAdapter(adapter);
    }

    /**
     * Returns the text of the first descendant element with the given tag, e.g. <name>Foo</name>
     * gives "Foo". The tag must be present and hold a text child.
     */
    private static String getElementText(String tag, Element e) {
        return e.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
    }

    /**
     * Catalog addresses, fetched in the order main, update, new as loadStage advances.
     */
    static String mainAppsUrl = "https://frames-catalog.example/pf1.xml";
    static String newAppsUrl = "https://frames-catalog.example/newapps.xml";
    static String updateUrl = "https://frames-catalog.example/update.xml";
    /**
     * Passes parsed <app> elements from doInBackground to onPostExecute of the same task; each
     * task overwrites it.
     */
    static NodeList appNodes;
    /**
     * Stays null until initViews runs while online; exit() and its click handlers check for null
     * before reading it.
     */
    public static ArrayList<AppItem> mainApps = null;
    public static boolean appsReady = false;
    /**
     * Clears all five catalog lists and restarts the chain at stage 0. This keeps the filtered
     * lists from gaining duplicates, since onPostExecute appends to them.
     */
    public static void reLoadAppList() {
        loadStage = 0;
        if (mainApps != null && mainApps.size() > 0)
            mainApps.clear();
        if (AppConstants.newAppsList != null && AppConstants.newAppsList.size() > 0)
            AppConstants.newAppsList.clear();
        if (AppConstants.updateAppsList != null && AppConstants.updateAppsList.size() > 0)
            AppConstants.updateAppsList.clear();
        if (newApps != null && newApps.size() > 0)
            newApps.clear();
        if (updateApps != null && updateApps.size() > 0)
            updateApps.clear();

        new AppListTask().execute(mainAppsUrl);
    }

    /**
     * Keeps the items whose package id is not in AppConstants.installedApps, in their original
     * order; an empty input gives an empty list. Example: an app URL "…details?id=pkg.a" splits on
     * "=" into ["…details?id", "pkg.a"], so index 1 is "pkg.a", and the item is dropped if that
     * package is installed.
     */
    public static ArrayList<AppItem> loadUndownloadedApps(ArrayList<AppItem> list) {

        ArrayList<AppItem> listApp = new ArrayList<AppItem>();

        if (list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {

                String[] urlSplit = list.get(i).getAppUrl().split("=");
                String url = urlSplit[1];

                Log.e("info ", "URl==>" + url);

                if (!AppConstants.installedApps.contains(url)) {
                    listApp.add(list.get(i));
                }
            }
        }

        return listApp;
    }

    /**
     * A static nested class, so it holds no reference to the activity and works only through the
     * static fields.
     */
    public static class AppListTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It downloads and parses params[0]; any failure is logged and
         * leaves appNodes null, and onPostExecute then adds nothing for this stage.
         */
        @Override
        protected Void doInBackground(String... params) {

            // A catalog that fails to load must not leave the previous catalog's apps behind.
            appNodes = null;
            try {
                URL url = new URL(params[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // External entities and DTDs read as empty, so a catalog can't make the parser fetch anything.
                db.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // The stream is closed in the finally block even when parsing throws.
                InputStream catalog = url.openStream();
                org.w3c.dom.Document doc;
                try {
                    doc = db.parse(new InputSource(catalog));
                } finally {
                    catalog.close();
                }

                // Normalizing merges adjacent text nodes, so the first child that getElementText
                // reads holds the whole text of the element.
                doc.getDocumentElement().normalize();
                // Collects every <app> element anywhere in the document, in document order.
                appNodes = doc.getElementsByTagName("app");
            } catch (Exception e) {
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                if (appNodes != null) {
                    for (int i = 0; i < appNodes.getLength(); i++) {
                        Node node = appNodes.item(i);

                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) node;
                            AppItem appItem = new AppItem();
                            appItem.setAppName(getElementText("name", element));
                            appItem.setAppUrl(getElementText("url", element));
                            appItem.setImgUrl(getElementText("image", element));
                            // Stage 0 fills the main list, stage 1 the update list, stage 2 the new apps list
                            ArrayList<AppItem> viewList;
                            if (loadStage == 0)
                                viewList = mainApps;
                            else if (loadStage == 1)
                                viewList = updateApps;
                            else
                                viewList = newApps;

                            viewList.add(appItem);
                        }
                    }
                    // addAll appends rather than replaces, which relies on initViews or
                    // reLoadAppList having cleared these lists first.
                    if (loadStage == 1) {
                        AppConstants.updateAppsList.addAll(loadUndownloadedApps(updateApps));
                    } else if (loadStage == 2) {
                        AppConstants.newAppsList.addAll(loadUndownloadedApps(newApps));
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The next catalog is fetched even when this one held a malformed entry.
            try {

                // Example: after the main catalog 0 becomes 1 and the update catalog is fetched;
                // after that 2 fetches new apps; after new apps 3 ends the chain.
                loadStage++;
                if (loadStage <= 2) {

                    if (loadStage == 1) {
                        new AppListTask().execute(updateUrl);
                    } else {
                        new AppListTask().execute(newAppsUrl);
                    }
                }
                Log.e("  Applist size ", "Arraylist size " + mainApps.size() + " Utils.updateAppsList size" + AppConstants.updateAppsList.size() + " lastapps list2 " + AppConstants.newAppsList.size());

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns true and builds the pager when the permission is already held. Otherwise it requests
     * the permission with code 0 and returns false, and the pager then waits for
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            return false;
        } else {
            viewPagerSetting();
            return true;
        }
    }

    /**
     * The adapter must be set before setupWithViewPager creates the tabs, and the tabs must exist
     * before setupTabIcons calls getTabAt.
     */
    public void viewPagerSetting() {
        setupPagerAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * Code 0 matches the request made in checkPermission. An empty grantResults array, as when the
     * request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode){
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewPagerSetting();

                } else {
                    showStoragePermissionDialog();
                }
                return;
            }
        }
    }

    /**
     * The dialog can't be cancelled, so the user must pick one option. Ok opens this app's system
     * settings page and sets permissionPending so onResume checks again; Exit closes the activity.
     */
    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("App requires Storage permissions to work perfectly..!");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionPending = true;
                        dialog.dismiss();
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS ,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("Exit",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Inflates the menu whose items onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Gives each tab an inflated custom view with the asset font and the title from tabTitles.
     * TabLayout.getTabAt returns null for a missing index, so the loop bound must not exceed the
     * number of pager pages.
     */
    public void setupTabIcons() {
        tabTypeface= Typeface.createFromAsset(this.getAssets(), "fonts/AvenirLTStdRoman.otf");

        for (int i = 0; i < tabIcons.length; i++) {
            tabView=((LayoutInflater) MainActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.tab_layout, null);
            tabRootLayout=(RelativeLayout)tabView.findViewById(R.id.mainTabLayout);
            // Example: with a screen 1080 px wide each tab is 540 px, so the two tabs fill the
            // width.
            tabRootLayout.getLayoutParams().width=screenWidth/2;

            tabTextView = (TextView) tabView.findViewById(R.id.tabtext);
            tabTextView.setTypeface(tabTypeface);
            tabTextView.setText(tabTitles[i]);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * A list-backed adapter: getItem returns the stored instance at that position, and getCount is
     * the number of fragments added.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds a custom dialog that can't be cancelled, sized from the current screen. It shows the
     * first four main-catalog apps as pulsing icons that open each app's URL, with Exit and Cancel
     * buttons.
     */
    public void exit() {
        exitDialog=new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_layout1);

        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;

        // Example on a 1080×1920 screen: dialogWidth = 1080 − 108 = 972 and dialogHeight = 1920 −
        // 80 = 1840.
        dialogWidth=screenWidth-(screenWidth/10);
        dialogHeight=screenHeight-(screenHeight/24);

        LinearLayout mainLinear=(LinearLayout)exitDialog.findViewById(R.id.exitlinear);
        // For 1840 this gives 1840 / 1.3 ≈ 1415.4, truncated to 1415.
        mainLinear.getLayoutParams().height=(int)(dialogHeight/1.3);

        LinearLayout linear44=(LinearLayout)exitDialog.findViewById(R.id.linear442);
        linear44.getLayoutParams().width=dialogWidth;
        // Integer division comes before the multiply: for 1840, 184 + (int)(153 × 4.5 = 688.5) =
        // 184 + 688 = 872.
        linear44.getLayoutParams().height=(dialogHeight/10)+(int)((dialogHeight/12)*4.5);

        LinearLayout linear22=(LinearLayout)exitDialog.findViewById(R.id.linear22);
        linear22.getLayoutParams().width=dialogWidth;
        linear22.getLayoutParams().height=(dialogHeight/12)*6;

        RelativeLayout real12=(RelativeLayout)exitDialog.findViewById(R.id.real12);
        real12.getLayoutParams().width=dialogWidth;
        real12.getLayoutParams().height=(int)((dialogHeight/15)*1.8);

        RelativeLayout real22=(RelativeLayout)exitDialog.findViewById(R.id.real22);
        real22.getLayoutParams().width=dialogWidth;
        real22.getLayoutParams().height=(int)((dialogHeight/15)*1.5);

        View view2=exitDialog.findViewById(R.id.view2);
        view2.getLayoutParams().width=dialogWidth;
        view2.getLayoutParams().height=dialogHeight/11;

        ImageView imageView1=(ImageView)exitDialog.findViewById(R.id.firstImage);
        // Square icons a third of the dialog wide less 20 px, e.g. 972 / 3 − 20 = 304.
        imageView1.getLayoutParams().width=(dialogWidth/3)-20;
        imageView1.getLayoutParams().height=(dialogWidth/3)-20;

        ImageView imageView2=(ImageView)exitDialog.findViewById(R.id.secondImage);
        imageView2.getLayoutParams().width=(dialogWidth/3)-20;
        imageView2.getLayoutParams().height=(dialogWidth/3)-20;

        ImageView imageView3=(ImageView)exitDialog.findViewById(R.id.thirdImage);
        imageView3.getLayoutParams().width=(dialogWidth/3)-20;
        imageView3.getLayoutParams().height=(dialogWidth/3)-20;

        ImageView imageView4=(ImageView)exitDialog.findViewById(R.id.fourthImage);
        imageView4.getLayoutParams().width=(dialogWidth/3)-20;
        imageView4.getLayoutParams().height=(dialogWidth/3)-20;

        Button exitButton=(Button)exitDialog.findViewById(R.id.exitImage);
        // For 972 this gives a width of 243 and a height of 972 / 3 / 2 = 162.
        exitButton.getLayoutParams().width=(dialogWidth/4);
        exitButton.getLayoutParams().height=(dialogWidth/3)/2;

        Button cancelButton=(Button)exitDialog.findViewById(R.id.cancelImage);
        cancelButton.getLayoutParams().width=(dialogWidth/4);
        cancelButton.getLayoutParams().height=(dialogWidth/3)/2;

        imageView1.startAnimation(pulseAnimation);
        imageView2.startAnimation(pulseAnimation);
        imageView3.startAnimation(pulseAnimation);
        imageView4.startAnimation(pulseAnimation);

        TextView name1=(TextView)exitDialog.findViewById(R.id.firstText);
        TextView name2=(TextView)exitDialog.findViewById(R.id.secondText);
        TextView name3=(TextView)exitDialog.findViewById(R.id.thirdText);
        TextView name4=(TextView)exitDialog.findViewById(R.id.fourthText);

        // Names and images are set only when at least four main apps were parsed; otherwise the
        // layout's default content stays.
        if (mainApps!= null && mainApps.size()>=4) {
            name1.setText(mainApps.get(0).getAppName());
            name2.setText(mainApps.get(1).getAppName());
            name3.setText(mainApps.get(2).getAppName());
            name4.setText(mainApps.get(3).getAppName());
        }

        if (mainApps!= null && mainApps.size()>=4) {
            // Glide shows the stub drawable while loading and when the image fails to load.
            Glide.with(appContext)
                    .load(mainApps.get(0).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(imageView1);

            Glide.with(appContext)
                    .load(mainApps.get(1).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(imageView2);

            Glide.with(appContext)
                    .load(mainApps.get(2).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(imageView3);

            Glide.with(appContext)
                    .load(mainApps.get(3).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(imageView4);

            imageView1.startAnimation(pulseAnimation);
            imageView2.startAnimation(pulseAnimation);
            imageView3.startAnimation(pulseAnimation);
            imageView4.startAnimation(pulseAnimation);
        }

        // Click handlers are attached only if the device was online at startup and four apps are
        // present. Each handler checks the size again when clicked, because the static list can be
        // cleared by reLoadAppList.
        if(isOnline) {
            if (mainApps!= null && mainApps.size()>=4) {
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mainApps!= null && mainApps.size()>=1)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(0).getAppUrl())));
                    }
                });

                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mainApps!= null && mainApps.size()>=2)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(1).getAppUrl())));
                    }
                });

                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mainApps!= null && mainApps.size()>=3)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(2).getAppUrl())));
                    }
                });

                imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mainApps!= null && mainApps.size()>=4)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(3).getAppUrl())));
                    }
                });
            }
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        // Dismissing first closes the dialog window before the activity finishes.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });

        // Back presses and outside taps can't close the dialog; only its two buttons can.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Shows a rounded dialog with a fixed message whose two buttons both close it.
     */
    public void showNoInternetDialog(){

        noInternetDialog=new Dialog(this);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.dialog_title);

        // dialogWidth is only set by exit(), so fall back to the same width rule here
        int width = dialogWidth > 0 ? dialogWidth : screenWidth - (screenWidth / 10);
        noInternetDialog.getWindow().setLayout((int) (width/1.2), LinearLayout.LayoutParams.WRAP_CONTENT);

        noInternetDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);

        noInternetDialog.show();
        noInternetDialog.setCancelable(false);

        titleText=(TextView)noInternetDialog.findViewById(R.id.txt_title);
        titleText.setText("Sorry No Internet Connection, Please try again later");

        // Reuses the cancelButton field; exit() uses its own local button of that name.
        cancelButton =(Button)noInternetDialog.findViewById(R.id.btn_cancel);
        cancelButton.setText("Cancel");

        okButton =(Button)noInternetDialog.findViewById(R.id.btn_exit);
        okButton.setText("Ok");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                noInternetDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No cancel listener is set, so this has the same effect as the Ok button's
                // dismiss.
                noInternetDialog.cancel();
            }
        });
    }

    /**
     * More and Like open Play Store links through the market scheme, or the no-internet dialog
     * when the device was offline at startup. Albums opens without that check and, unlike the
     * other two, returns whatever super returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.more) {
            if(isOnline) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
                startActivity(intent);
            } else {
                showNoInternetDialog();
            }
            return true;
        } else if (id == R.id.action_like) {
            if(isOnline) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } else {
                showNoInternetDialog();
            }
            return true;
        }else if (id == R.id.action_albums) {
            startActivity(new Intent(MainActivity.this, Albums.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The flag is cleared first, so each return from settings leads to one check: still denied
     * shows the dialog again, granted builds the pager.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(permissionPending) {
            permissionPending = false;
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog();
            } else {
                viewPagerSetting();
            }
        }
    }

    /**
     * When offline the activity closes directly; when online the exit dialog replaces the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (!isOnline)
            finish();
        else
            exit();
    }

    /**
     * Called only when online. It shows the banner container, sets the spacer to 5 dp, then adds
     * and loads a standard banner AdView whose unit id comes from resources. Any exception is
     * logged and the screen carries on without an ad.
     */
    private void showBannerAd() {

        try {
            LinearLayout bannerLayout=(LinearLayout)findViewById(R.id.banner_lay);
            bannerLayout.setVisibility(View.VISIBLE);

            RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.bannerspace_main);
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.height = SplashScreen.dpToPx(5);

            AdView adView = new AdView(MainActivity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout adLayout = (FrameLayout) findViewById(R.id.banner_main);
            adLayout.addView(adView);


            adView.loadAd(new AdRequest.Builder().build());
            Log.e("adview", adView.getAdUnitId());
        }catch (Exception exception){
            Log.e("Info","MainActivity Ad Display Error"+exception.getMessage());
        }
    }



}
