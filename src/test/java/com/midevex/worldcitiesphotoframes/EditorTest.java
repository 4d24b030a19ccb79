/*
 * Drives EditingActivity and its neighbours through Robolectric as a user would. Each test sets
 * the shared static inputs, builds the activity, taps real views and list items, then checks what
 * is shown, stored or started. The main looper is idled after each step so that posted work and
 * list layout finish before assertions. ImageFilters is checked on one- and two-pixel bitmaps
 * whose expected values are worked out by hand.
 */
package com.midevex.worldcitiesphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.midevex.worldcitiesphotoframes.colorPicker.ColorPickerDialog;
import com.midevex.worldcitiesphotoframes.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/** The editor's jobs as a user does them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensWithChosenFrameAndPhotoThatPans() {
        Bitmap photo = photo();
        // Frame index 3 is expected to show frame4, so list indexes run one below the drawable
        // numbers.
        EditingActivity a = open(photo, 3);
        assertSame(photo, shown(a.mainImage));
        assertEquals(R.drawable.frame4, frameShown(a));
        // Dragging from (50, 50) to (80, 90) on the canvas should move the photo's matrix by 30
        // and 40, since the pan applies the whole offset from the first touch.
        touch(a.canvasLayout, MotionEvent.ACTION_DOWN, 50, 50);
        touch(a.canvasLayout, MotionEvent.ACTION_MOVE, 80, 90);
        float[] m = new float[9];
        a.mainImage.getImageMatrix().getValues(m);
        assertEquals(30, m[Matrix.MTRANS_X], 0.01);
        assertEquals(40, m[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void galleryPhotoReplacesShownOne() throws IOException {
        // The picked image will be this 90 by 60 PNG.
        final File file = png(90, 60);
        // Registers a media provider that answers every query with one row holding the PNG's path,
        // so any picked MediaStore uri resolves to that file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() { return true; }
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(columns);
                row.addRow(new Object[]{file.getPath()});
                return row;
            }
            @Override
            public String getType(Uri uri) { return null; }
            @Override
            public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override
            public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        EditingActivity a = open(photo(), 0);
        a.galleryButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OpenGallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers an OK result carrying an images uri, as the system picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // The 90 by 60 picture is expected at a third of each side, 30 by 20.
        assertEquals(30, shown(a.mainImage).getWidth());
        assertEquals(20, shown(a.mainImage).getHeight());
    }

    @Test
    public void framesApplyOrUnlockThroughRewardedAd() {
        EditingActivity a = open(photo(), 0);
        a.framesButton.performClick();
        // An unlocked frame applies straight away and hides the list.
        tapItem(a.frameList, 1);
        assertEquals(R.drawable.frame2, frameShown(a));
        assertEquals(View.GONE, a.frameList.getVisibility());

        a.framesButton.performClick();
        assertEquals(View.VISIBLE, lockAt(a, 5));
        tapItem(a.frameList, 5);
        // Tapping a locked frame creates a loading dialog that is expected not to be showing here,
        // and it leaves both the frame and its lock flag as they were.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
        assertEquals(R.drawable.frame2, frameShown(a));
        assertTrue(AppConstants.frameLockStates.get(5));

        // Granting the reward should clear the matching preference key (index 5 pairs with
        // "frame6_locked" in AppConstants), hide the badge and let the same tap apply frame6.
        MobileAds.getRewardedVideoAdInstance(a).getRewardedVideoAdListener().onRewarded(new RewardItem() {
        });
        assertFalse(a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE).getBoolean("frame6_locked", true));
        assertEquals(View.GONE, lockAt(a, 5));
        tapItem(a.frameList, 5);
        assertEquals(R.drawable.frame6, frameShown(a));

        // With no active network, tapping locked index 8 shows an alert instead, and the starting
        // frame1 stays.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EditingActivity offline = open(photo(), 0);
        offline.framesButton.performClick();
        tapItem(offline.frameList, 8);
        assertEquals("Sorry No Internet Connection please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(R.drawable.frame1, frameShown(offline));
    }

    @Test
    public void effectChangesPhotoOrAsksForOne() {
        // Runs each AsyncTask job on the calling thread so that the effect's result is in place
        // before the pixel is read.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        EditingActivity a = open(photo(), 0);
        a.effectsButton.performClick();
        tapItem(a.effectList, 6);
        // 141 is the luminance grey of (100, 150, 200): 0.299*100 + 0.587*150 + 0.114*200 =
        // 140.75, rounded.
        assertEquals(Color.rgb(141, 141, 141), shown(a.mainImage).getPixel(0, 0));

        // With no photo loaded, applying an effect only shows a toast asking for one.
        EditingActivity empty = open(null, 0);
        empty.effectsButton.performClick();
        tapItem(empty.effectList, 6);
        assertEquals("Select Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textDialogPutsColouredMovableSticker() {
        EditingActivity a = open(photo(), 0);
        a.textButton.performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.name)).setText("Hello");
        // Swatch 3 sets the text colour from its hex entry; swatch 0 is the "+" entry that opens
        // the custom picker.
        tapItem(a.colorRecycler, 3);
        assertEquals(Color.parseColor("#489ebf"), a.textColor);
        tapItem(a.colorRecycler, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        ((SeekBar) picker.findViewById(R.id.picker_red)).setProgress(255);
        picker.findViewById(R.id.picker_ok).performClick();
        assertEquals(Color.rgb(255, 0x9e, 0xbf), a.textColor);
        assertEquals(a.textColor, ((TextView) text.findViewById(R.id.colortext)).getCurrentTextColor());
        text.findViewById(R.id.ok).performClick();
        assertEquals("Hello", a.textValue);
        ClipArt sticker = sticker(a);
        // The new sticker is the canvas's last child and shows EditingActivity.textBitmap.
        assertSame(EditingActivity.textBitmap, shown((ImageView) sticker.getChildAt(0)));

        // ClipArt moves by raw-coordinate deltas, so a drag from (5, 5) to (25, 35) shifts it by
        // 20 and 30; the touch also marks it current and gives it an outline.
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        touch(sticker, MotionEvent.ACTION_MOVE, 25, 35);
        assertSame(sticker, ClipArt.current);
        assertNotNull(sticker.getBackground());
        assertEquals(20, sticker.getTranslationX(), 0.01);
        assertEquals(30, sticker.getTranslationY(), 0.01);

        // Opening the text dialog again clears the outline. An empty text then falls back to "Your
        // Text" and replaces the old sticker rather than adding a second one.
        a.textButton.performClick();
        assertNull(sticker.getBackground());
        text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.name)).setText("");
        text.findViewById(R.id.ok).performClick();
        assertEquals("Your Text", a.textValue);
        assertNotSame(sticker, sticker(a));
        assertEquals(-1, a.canvasLayout.indexOfChild(sticker));
    }

    /** Native graphics: MediaStore.insertImage decodes the file with ImageDecoder, which legacy mode lacks on SDK 35. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesJpegAndOpensFinalScreen() throws IOException {
        // Starts with no interstitial, the value SplashScreen leaves when offline.
        SplashScreen.interstitialAd = null;
        EditingActivity a = open(photo(), 0);
        a.saveButton.performClick();
        assertEquals(" Image saved successfully ", ShadowToast.getTextOfLatestToast());
        // Saving also inserts the picture into the MediaStore images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("final_image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)),
                saved.getParentFile());
        FileInputStream in = new FileInputStream(saved);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();

        // Replacing the output folder with a plain file makes the next save fail, which should
        // show the failure toast and start nothing.
        File folder = saved.getParentFile();
        for (File f : folder.listFiles()) {
            f.delete();
        }
        folder.delete();
        folder.createNewFile();
        a.saveButton.performClick();
        assertEquals(" Image not saved ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        EditingActivity a = open(photo(), 0);
        // Back opens a confirmation dialog; Cancel dismisses it and keeps the editor, while Exit
        // finishes it.
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void finalScreenShowsSavedPicture() throws IOException {
        // A path to a 40 by 20 PNG in the extra should come back as a 40 by 20 bitmap.
        Intent intent = new Intent(app, FinalScreenActivity.class).putExtra("final_image_path", png(40, 20).getPath());
        FinalScreenActivity f = Robolectric.buildActivity(FinalScreenActivity.class, intent).setup().get();
        Bitmap shown = shown((ImageView) f.findViewById(R.id.final_image));
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void filtersComputeEachPixelAndKeepSource() {
        ImageFilters f = new ImageFilters(app);
        Bitmap src = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.argb(0x80, 100, 150, 200));
        // Brightness +80: 100, 150 and 200 become 180, 230 and 280, the last clamped to 255, with
        // alpha 0x80 kept.
        assertEquals(Color.argb(0x80, 180, 230, 255), f.applyBrightnessEffect(src, 80).getPixel(0, 0));
        // Yellow has no blue bits, so the mask zeroes blue and keeps red and green.
        assertEquals(Color.argb(0x80, 100, 150, 0), f.applyShadingFilter(src, Color.YELLOW).getPixel(0, 0));
        // Tint 180: y = 140.5, ry = -40.5, by = 59.5; cos = -1 flips them to r = 40.5, b = -59.5,
        // giving 181, 140.5 - 20.655 + 11.305 = 131.15, and 81.
        assertEquals(Color.argb(0x80, 181, 131, 81), f.applyTintEffect(src, 180).getPixel(0, 0));
        // Contrast 40: the factor is 1.4 squared = 1.96, so red is (100-128)*1.96+128 = 73.12,
        // green 171.12, and blue 269.12, clamped to 255.
        assertEquals(Color.argb(0x80, 73, 171, 255), f.applyContrastEffect(src, 40).getPixel(0, 0));
        assertEquals(Color.argb(0x80, 141, 141, 141), f.applyGreyscaleEffect(src).getPixel(0, 0));
        // Sepia from grey 140.75 with depth 10 adds 15, 6 and 1.2, giving 156, 147 and 142 after
        // rounding.
        assertEquals(Color.argb(0x80, 156, 147, 142), f.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12).getPixel(0, 0));
        // Boost type 3 scales blue only: 200 * 1.25 = 250.
        assertEquals(Color.argb(0x80, 100, 150, 250), f.applyBoostEffect(src, 3, 25).getPixel(0, 0));
        // Each filter returned a new bitmap; the source pixel is unchanged.
        assertEquals(Color.argb(0x80, 100, 150, 200), src.getPixel(0, 0));

        // Two pixels side by side exercise the edge clamping: neighbours off the image repeat the
        // nearest pixel.
        Bitmap edge = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        edge.setPixel(0, 0, Color.rgb(100, 100, 100));
        edge.setPixel(1, 0, Color.rgb(150, 150, 150));
        Bitmap sharp = f.applyMeanRemovalEffect(edge), engraved = f.applyEngraveEffect(edge);
        // Mean removal at x=0 sees rows of 100, 100, 150: -350 - 350 + (-100 + 900 - 150) = -50,
        // clamped to black; at x=1, rows of 100, 150, 150 give 300, clamped to white.
        assertEquals(Color.BLACK, sharp.getPixel(0, 0));
        assertEquals(Color.WHITE, sharp.getPixel(1, 0));
        // Engrave adds 95 to 2*centre - 2*top-left: 2*100 - 2*100 = 0 and 2*150 - 2*100 = 100,
        // giving 95 and 195.
        assertEquals(Color.rgb(95, 95, 95), engraved.getPixel(0, 0));
        assertEquals(Color.rgb(195, 195, 195), engraved.getPixel(1, 0));
    }

    @Test
    public void lockFlagsComeFromPreferences() {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("frame9_locked", false).commit();
        open(photo(), 0);
        // Twenty frames get a flag; index 8 is free because its key was cleared, while 5 and 17
        // keep their default lock.
        assertEquals(20, AppConstants.frameLockStates.size());
        assertFalse(AppConstants.frameLockStates.get(0));
        assertTrue(AppConstants.frameLockStates.get(5));
        assertFalse(AppConstants.frameLockStates.get(8));
        assertTrue(AppConstants.frameLockStates.get(17));
    }

    /**
     * Sets the static photo and frame index the editor reads, builds the activity through its full
     * lifecycle and lets posted work run.
     */
    private static EditingActivity open(Bitmap photo, int frame) {
        AppState.selectedBitmap = photo;
        AppConstants.selectedFrameIndex = frame;
        EditingActivity a = Robolectric.buildActivity(EditingActivity.class).setup().get();
        idle();
        return a;
    }

    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(100, 150, 200));
        return photo;
    }

    private File png(int width, int height) throws IOException {
        File file = new File(app.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // MotionEvent.obtain sets the raw coordinates equal to x and y, which ClipArt's drag
        // relies on.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A real DOWN/UP pair on the item, through the list, so that its RecyclerTouchListener runs. */
    private static void tapItem(RecyclerView list, int position) {
        // Scrolling and then idling make sure the item has a laid-out view to hit.
        list.scrollToPosition(position);
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static int lockAt(EditingActivity a, int position) {
        idle();
        return a.frameList.getLayoutManager().findViewByPosition(position).findViewById(R.id.lock).getVisibility();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int frameShown(EditingActivity a) {
        return shadowOf(a.frameImage.getDrawable()).getCreatedFromResId();
    }

    private static ClipArt sticker(EditingActivity a) {
        return (ClipArt) a.canvasLayout.getChildAt(a.canvasLayout.getChildCount() - 1);
    }
}
