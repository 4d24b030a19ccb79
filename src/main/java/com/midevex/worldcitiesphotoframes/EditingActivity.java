/*
 * Runs the photo editing screen: a base photo is shown under a chosen frame, can be filtered, can
 * carry a text overlay, and is saved as a JPEG of the composed layout. onCreate builds all shared
 * state, including the per-frame lock flags read from preferences, the typefaces, both list
 * adapters, the toolbar listeners and the ads. Photos arrive from AppState.selectedBitmap, the
 * camera or the gallery, land in originalBitmap, and every effect is computed from originalBitmap
 * on a background task. Locked frames are opened by a rewarded video, whose onRewarded clears both
 * the saved preference flag and the in-memory AppConstants.frameLockStates entry. Saving runs
 * save, then saveImageToGallery, notifySystemGallery and addImageToGallery, and then either an
 * interstitial ad whose close handler calls startIntent, or startIntent directly.
 */
package com.midevex.worldcitiesphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.worldcitiesphotoframes.colorPicker.ColorPickerDialog;
import com.midevex.worldcitiesphotoframes.colorPicker.ColorSwatchAdapter;
import com.midevex.worldcitiesphotoframes.utils.AppConstants;
import com.midevex.worldcitiesphotoframes.utils.NetworkChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static fields are shared across instances and are filled in onCreate. screenWidth, screenHeight
 * and appContext must be set before any dialog in this class is built, because the dialog sizes
 * and the dialog contexts come from them.
 */
public class EditingActivity extends Activity {
    /**
     * Holds the text bitmap that textAsBitmap made on the latest OK press in the text dialog. That
     * same bitmap is handed to the new ClipArt.
     */
    public static Bitmap textBitmap;
    public static boolean isEditing;
    /**
     * A new dialog is created on each showTextDialog call, and this field is pointed at it, so the
     * field always refers to the most recent text dialog.
     */
    static Dialog textDialog;
    /**
     * onCreate stretches this toolbar to the full screen height and sets its background alpha to
     * 80 out of 255.
     */
    public static LinearLayout toolbarLayout;
    /**
     * Display size in pixels, taken from DisplayMetrics in onCreate. The dialog, spinner and
     * button sizes in this class are fractions of these two values.
     */
    static int screenWidth, screenHeight;
    /**
     * Set to this activity in onCreate. showNoInternetDialog, showImageSourceDialog and
     * launchCamera build dialogs and intents from it, so it must refer to a live activity.
     */
    public static Context appContext;
    /**
     * mainImage shows the photo, either the original or the filtered one. frameImage shows the
     * selected frame drawable on top of it. Both sit inside canvasLayout, which save captures.
     */
    ImageView mainImage, frameImage, overlayImage;
    Spinner fontSpinner, styleSpinner;
    TextView colorText;
    EditText textInput;
    ImageView okImage, cancelImage;
    Dialog exitDialog;
    TextView exitTitleText;
    Button exitButton, cancelExitButton;
    Typeface typefaceBeyond, typefaceBrush, typefaceFancy, typefaceFiddums, typefaceFortuna, typefaceFundr, typefaceHobo, typefaceHotPizza;
    Typeface typefaceMicross, typefaceNuevaBold, typefaceNuevaBoldCond, typefaceNuevaBoldCondItalic, typefaceNuevaCond, typefaceNuevaCondItalic;
    Typeface typefaceNuevaItalic, typefaceRoadRage, typefaceScratch, typefaceSegoe, typefaceSegoeBold;
    /**
     * Holds the font for new text. It starts as the asset font loaded in onCreate and is replaced
     * whenever the font spinner picks a position from 0 to 18.
     */
    Typeface currentTypeface;
    String appFolderPath, savedImagePath;
    /**
     * originalBitmap is the unfiltered photo, and every effect starts from it. filteredBitmap
     * holds the last result shown. Picking effect 6 and then effect 7 therefore gives mean removal
     * applied to the original photo, not to the greyscale one.
     */
    Bitmap originalBitmap, filteredBitmap;
    ImageFilters imageFilters;
    ImageView galleryButton, framesButton, effectsButton, textButton, saveButton;
    /**
     * Passed to Paint.setShadowLayer in textAsBitmap together with the offsets shadowDx and
     * shadowDy of 1 pixel each. No shown code changes it from its default of 0.
     */
    int shadowRadius;
    int shadowDx = 1, shadowDy = 1;
    /**
     * selectedFrameIndex is copied from AppConstants at startup. selectedEffectIndex is written by
     * the effect list click and read by EffectTask on its background thread.
     */
    int selectedFrameIndex, selectedEffectIndex;
    String textValue;
    RecyclerView frameList, effectList;
    /**
     * frameAdapter lists the frames along with their lock flags from sampleData. effectAdapter
     * lists the effect preview drawables and is built with its last flag set to true.
     */
    FrameAdapter frameAdapter, effectAdapter;
    RecyclerView colorRecycler;
    /**
     * Draws the colour swatches of colorHexes in the text dialog. Swatch position n matches
     * colorHexes[n].
     */
    ColorSwatchAdapter fontColorAdapter;
    RelativeLayout textRelativeLayout, colorRelativeLayout;
    File appFolder, appFolderFile;
    RelativeLayout canvasLayout, overlayLayout;
    NetworkChecker networkChecker;
    /**
     * Connectivity is sampled once in onCreate. This value decides whether a locked frame may load
     * a rewarded ad and whether save tries an interstitial, and it is not refreshed later.
     */
    boolean isOnline;
    /**
     * Both preference fields are opened on the file named after the package, so they point at the
     * same store. The writes made through prefsEditor in onRewarded therefore change the lock
     * flags that onCreate reads.
     */
    SharedPreferences defaultPrefs, prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Counts the lockable frames met so far during the onCreate loop, and serves as the index into
     * AppConstants.lockedFramePrefKeys. It is not reset, so it is only meaningful for the single
     * onCreate pass.
     */
    int lockableCount = 0;
    int clickPosition = 0;
    int sdkVersion;
    Boolean hasApi11;
    /**
     * Set only when the device is online at startup and SplashScreen has no interstitial of its
     * own. It is set to null once the ad has been closed.
     */
    InterstitialAd interstitialAd; // admob interstitial ad
    private RewardedVideoAd rewardedVideoAd; // rewarded ad
    /**
     * Non-cancelable spinner shown while a rewarded ad loads. It is dismissed when the ad has
     * loaded, when the reward is granted, or when loading fails.
     */
    private ProgressDialog loadingDialog;
    NetworkChecker startupNetworkChecker;
    /**
     * Set to true once the SplashScreen interstitial shown after a save has been closed.
     */
    boolean adClosed = false;
    boolean isConnected;
    /**
     * One SampleData per frame, in the same order as frameResIds, so list position n is frame n.
     */
    ArrayList<SampleData> sampleData;
    /**
     * Copied from AppConstants.lockedFrameIndexes: the indexes of frames that can be locked.
     * Position n in this list pairs with lockedFramePrefKeys[n].
     */
    ArrayList<Integer> lockableFrameIndexes;

    /**
     * Incremented on each save made while isOnline is true.
     */
    int adShownCount;
    /**
     * The text overlay currently placed on canvasLayout. Each OK press in the text dialog removes
     * the old one and adds a new one.
     */
    ClipArt clipArt;
    /**
     * Nineteen sample strings, one for each font position 0 to 18 used by both the spinner switch
     * and FontListAdapter.
     */
    String[] fontSampleNames;
    /**
     * Four style names. Their order must match the style spinner cases: 0 normal, 1 italic, 2
     * bold, 3 bold italic.
     */
    ArrayList<String> fontStyleNames;
    LinearLayout textLayout, cameraLayout, galleryLayout;
    boolean isSaving = false;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    int cameraRequestCode = 12, galleryRequestCode = 35;
    int jpegQuality = 90;

    TextView userImageText;

    /**
     * No internet connection Alert
     */
    public static void showNoInternetDialog() {
        // Builds the dialog from the static appContext, so it can only be called while that
        // activity is alive. On Lollipop and later it uses the material alert theme.
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(appContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(appContext);
        }
        alertDialogBuilder.setMessage("Sorry No Internet Connection please try again later.");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });


        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.create();
        // Calling show on the builder creates the dialog and displays it. Both buttons simply
        // dismiss it and take no other action.
        alertDialogBuilder.show();
    }

    /**
     * Position 0 is an empty placeholder and is never parsed, because the swatch click handler
     * opens the colour picker for that position. Any other position is parsed as a colour; for
     * example, position 2 gives the value of "#4f70b0".
     */
    String[] colorHexes = new String[]{"", "#293375", "#4f70b0", "#489ebf", "#87ccde",
            "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333",
            "#65b200"};
    /**
     * textColor is the colour that textAsBitmap uses. selectedColor records the most recent
     * swatch, and the custom colour picker does not update it.
     */
    int textColor = Color.BLACK, selectedColor = Color.BLACK;

    /**
     * Any exception from building or loading the request is printed and swallowed. In that case
     * the ad never reports loaded, and save falls through to startIntent.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a MediaStore row that points at filePath, with a JPEG MIME type and the current time as
     * the time taken. save calls it after the file has been written and notifySystemGallery has
     * returned.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * File Uri of the camera output file. openCamera sets it, and launchCamera then reads it, so
     * launchCamera must not run before openCamera.
     */
    Uri cameraUri;

    /**
     * The camera writes into a fixed file named frame.jpg at the root of external storage. Every
     * capture overwrites the previous one. tempFileDelete and deleteCapturedImage remove this file
     * later.
     */
    private void openCamera() {
        File f = new File(Environment.getExternalStorageDirectory()
                + File.separator);
        AppState.capturedImageFile = new File(f, "frame.jpg");
        Log.e("Info", "file Path==>" + AppState.capturedImageFile.getAbsolutePath());
        cameraUri = Uri.fromFile(AppState.capturedImageFile);
        launchCamera();
    }

    /**
     * Opens the picker with textColor preselected. Both callback overloads set textColor and
     * recolour the preview, whether or not a custom colour was chosen.
     */
    private void showColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(EditingActivity.this,
                textColor, new ColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {
                textColor = color;
                colorText.setTextColor(textColor);
            }

            @Override
            public void onColorSelected(int color, Boolean isCustomChosen) {
                textColor = color;
                colorText.setTextColor(textColor);
            }
        });
        colorPickerDialog.show();

    }

    /**
     * Edit Text show
     */
    private void showTextDialog() {
        // A new non-cancelable dialog is built on each call. Only the OK and cancel images close
        // it, and both reset the text toolbar icon.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.newtext_dialoge);
        textDialog.setCancelable(false);

        textLayout = (LinearLayout) textDialog.findViewById(R.id.textlinear);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        // The integer division happens before the multiplication. A 1080 wide screen gives 1080 /
        // 5 = 216, times 3 = 648. A 1920 high screen gives 384 × 3.5 = 1344.
        lp.width = screenWidth / 5 * 3;
        lp.height = (int) ((screenHeight / 5) * 3.5);
        lp.gravity = Gravity.CENTER;
        textLayout.setLayoutParams(lp);

        textRelativeLayout = (RelativeLayout) textDialog.findViewById(R.id.textrelative);
        // The preview row spans the whole screen width and is one sixth of the height, which is
        // 320 pixels on a 1920 high screen.
        textRelativeLayout.getLayoutParams().width = screenWidth;
        textRelativeLayout.getLayoutParams().height = screenHeight / 6;

        colorText = (TextView) textDialog.findViewById(R.id.colortext);
        colorRelativeLayout = (RelativeLayout) textDialog.findViewById(R.id.relativelayout2);

        textInput = (EditText) textDialog.findViewById(R.id.name);
        // Starts with the sample text and places the cursor after its last character, so typing
        // adds to it.
        textInput.setText("Your Text");
        textInput.setSelection(textInput.getText().length());

        fontSpinner = (Spinner) textDialog.findViewById(R.id.spinner1);
        styleSpinner = (Spinner) textDialog.findViewById(R.id.spinner2);

        fontSampleNames = new String[]{"Your Text", "Your Text", "Your Text", "Your Text",
                "Your Text", "Your Text", "Your Text", "Your Text", "Your Text",
                "Your Text", "Your Text", "Your Text", "Your Text", "Your Text", "Your Text",
                "Your Text", "Your Text", "Your Text", "Your Text"};

        colorRecycler = (RecyclerView) textDialog.findViewById(R.id.colorrecyclerview);

        fontColorAdapter = new ColorSwatchAdapter(EditingActivity.appContext, colorHexes, screenHeight, screenWidth);
        colorRecycler.setAdapter(fontColorAdapter);
        colorRecycler.setHasFixedSize(true);
        // One span laid out horizontally, which gives the swatches a single scrolling row.
        colorRecycler.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL));

        colorRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                colorRecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Position 0 is the custom colour entry. Every other position applies a fixed
                // swatch colour to textColor and to the preview at once.
                if (position > 0) {
                    String color = colorHexes[position];
                    selectedColor = Color.parseColor(color);
                    textColor = selectedColor;
                    colorText.setTextColor(selectedColor);
                } else {
                    showColorPicker(); // color picker dialog
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Each spinner row shows the same sample text in its own typeface, so the font list is
        // previewed in place.
        fontSpinner.setAdapter(new FontListAdapter(fontSampleNames));


        // The spinners are one twelfth of the screen height and one quarter of the width, for
        // example 160 by 270 on a 1920 by 1080 screen.
        fontSpinner.getLayoutParams().height = screenHeight / 12;
        fontSpinner.getLayoutParams().width = screenWidth / 4;

        // Restores the last font position saved under "spin1". A missing key gives 0.
        fontSpinner.setSelection(getFromSP("spin1"));
        colorText.setTypeface(currentTypeface);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position,
                                       long id) {
                // The position is saved before it is applied, so the next dialog opens on the same
                // font.
                saveInSp("spin1", position);
                // The first typeface is set before the switch. A position outside 0 to 18 keeps
                // that preview face and leaves currentTypeface as it was.
                colorText.setTypeface(typefaceBeyond);
                switch (position) {
                    case 0:
                        currentTypeface = typefaceBeyond;
                        colorText.setTypeface(typefaceBeyond);
                        break;
                    case 1:
                        currentTypeface = typefaceBrush;
                        colorText.setTypeface(typefaceBrush);
                        break;
                    case 2:
                        currentTypeface = typefaceFancy;
                        colorText.setTypeface(typefaceFancy);
                        break;
                    case 3:
                        currentTypeface = typefaceFiddums;
                        colorText.setTypeface(typefaceFiddums);
                        break;
                    case 4:
                        currentTypeface = typefaceFortuna;
                        colorText.setTypeface(typefaceFortuna);
                        break;
                    case 5:
                        currentTypeface = typefaceFundr;
                        colorText.setTypeface(typefaceFundr);
                        break;
                    case 6:
                        currentTypeface = typefaceHobo;
                        colorText.setTypeface(typefaceHobo);
                        break;
                    case 7:
                        currentTypeface = typefaceHotPizza;
                        colorText.setTypeface(typefaceHotPizza);
                        break;
                    case 8:
                        currentTypeface = typefaceMicross;
                        colorText.setTypeface(typefaceMicross);
                        break;
                    case 9:
                        currentTypeface = typefaceNuevaBold;
                        colorText.setTypeface(typefaceNuevaBold);
                        break;
                    case 10:
                        currentTypeface = typefaceNuevaBoldCond;
                        colorText.setTypeface(typefaceNuevaBoldCond);
                        break;
                    case 11:
                        currentTypeface = typefaceNuevaBoldCondItalic;
                        colorText.setTypeface(typefaceNuevaBoldCondItalic);
                        break;
                    case 12:
                        currentTypeface = typefaceNuevaCond;
                        colorText.setTypeface(typefaceNuevaCond);
                        break;
                    case 13:
                        currentTypeface = typefaceNuevaCondItalic;
                        colorText.setTypeface(typefaceNuevaCondItalic);
                        break;
                    case 14:
                        currentTypeface = typefaceNuevaItalic;
                        colorText.setTypeface(typefaceNuevaItalic);
                        break;
                    case 15:
                        currentTypeface = typefaceRoadRage;
                        colorText.setTypeface(typefaceRoadRage);
                        break;
                    case 16:
                        currentTypeface = typefaceScratch;
                        colorText.setTypeface(typefaceScratch);
                        break;
                    case 17:
                        currentTypeface = typefaceSegoe;
                        colorText.setTypeface(typefaceSegoe);
                        break;
                    case 18:
                        currentTypeface = typefaceSegoeBold;
                        colorText.setTypeface(typefaceSegoeBold);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Style names are shown through the spinnertext row layout.
        ArrayAdapter<String> stylesAdapter = new ArrayAdapter<String>(this,
                R.layout.spinnertext, fontStyleNames);
        styleSpinner.setAdapter(stylesAdapter);

        styleSpinner.getLayoutParams().height = screenHeight / 12;
        styleSpinner.getLayoutParams().width = screenWidth / 4;

        // Restores the style position saved under "spin2". A missing key gives 0, which is Normal.
        styleSpinner.setSelection(getFromSP("spin2"));
        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                saveInSp("spin2", position);
                // Styles are built from the preview's current typeface, not from currentTypeface.
                // A later font pick sets a plain typeface again and replaces the styled one.
                if (position == 0) {
                    colorText.setTypeface(Typeface.create(colorText.getTypeface(), Typeface.NORMAL));
                }

                if (position == 1) {
                    // The two-argument setTypeface applies the requested style and fakes bold or
                    // skew when the typeface has no matching variant.
                    colorText.setTypeface(colorText.getTypeface(), Typeface.ITALIC);
                }
                if (position == 2) {
                    colorText.setTypeface(colorText.getTypeface(), Typeface.BOLD);
                }

                if (position == 3) {
                    colorText.setTypeface(colorText.getTypeface(), Typeface.BOLD_ITALIC);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The preview starts with the input's text and the chosen font before any typing takes
        // place.
        colorText.setText(textInput.getText().toString());
        colorText.setTypeface(currentTypeface);

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit copies the whole input into the preview. The other two watcher
                // callbacks do nothing.
                colorText.setText(textInput.getText().toString());
            }
        };

        textInput.addTextChangedListener(textWatcher);

        colorText = (TextView) textDialog.findViewById(R.id.colortext);
        okImage = (ImageView) textDialog.findViewById(R.id.ok);
        cancelImage = (ImageView) textDialog.findViewById(R.id.cancel);
        okImage.getLayoutParams().width = screenHeight / 8;
        okImage.getLayoutParams().height = screenHeight / 8;

        cancelImage.getLayoutParams().width = screenHeight / 8;
        cancelImage.getLayoutParams().height = screenHeight / 8;

        okImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read from the preview, which mirrors the input. Empty input falls
                // back to the sample text, so a bitmap is always produced.
                textValue = colorText.getText().toString();
                if (textValue == null || textValue.length() == 0) {
                    textValue = "Your Text";
                }
                // Passing the preview's typeface carries both the font and the style picks into
                // the rendered text.
                textBitmap = textAsBitmap(textValue, textColor,
                        colorText.getTypeface());

                try {
                    // Removes the previous overlay. Any exception from that removal is ignored, so
                    // the first press, when there is nothing to remove, still goes on to add the
                    // new ClipArt.
                    canvasLayout.removeViewInLayout(clipArt);
                } catch (Exception e) {
                }
                clipArt = new ClipArt(EditingActivity.this, textBitmap);
                canvasLayout.addView(clipArt);
                textButton.setImageResource(R.drawable.edit_text);
                textDialog.cancel();

            }
        });

        cancelImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel builds no bitmap, and any text overlay already placed stays on the
                // canvas.
                textDialog.cancel();
                textButton.setImageResource(R.drawable.edit_text);
            }
        });

        textDialog.show();

    }

    /**
     * Notifying gallery.
     */
    public static void notifySystemGallery(final Context context, final File bmp) {
        // A null or missing file throws IllegalArgumentException. save catches it, which makes the
        // save fail.
        if (bmp == null || !bmp.exists()) {
            throw new IllegalArgumentException("bmp should not be null");
        }

        try {
            // insertImage copies the file into MediaStore under its file name. A
            // FileNotFoundException is turned into an IllegalStateException.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bmp.getAbsolutePath(), bmp.getName(), null);
        } catch (final FileNotFoundException e) {
            throw new IllegalStateException("File couldn't be found");
        }
        // Asks the media scanner to index the saved file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(bmp)));
    }

    public void showImageSourceDialog() {

        // The dialog is built on the static appContext, so it needs a live activity. The window is
        // screenWidth / 2.5 by screenWidth / 3.5, which is 432 by 308 on a 1080 wide screen.
        final Dialog dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.opencaremagarllerylayout);
        dialog.getWindow().setLayout(((int) (screenWidth / 2.5)), (int) (screenWidth / 3.5));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        // Not cancelable, so the dialog closes only through the camera, gallery or cancel views.
        dialog.setCancelable(false);

        cameraLayout = (LinearLayout) dialog.findViewById(R.id.OpenCamera);
        // Each option row is one third of the screen width high, which is 360 on a 1080 wide
        // screen.
        cameraLayout.getLayoutParams().height = screenWidth / 3;


        galleryLayout = (LinearLayout) dialog.findViewById(R.id.OpenGallery);
        galleryLayout.getLayoutParams().height = screenWidth / 3;

        ImageView cameraImage = (ImageView) dialog.findViewById(R.id.cameraimg);
        ImageView galleryImage = (ImageView) dialog.findViewById(R.id.galleryimg);

        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cancelimagegall);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Cancelling only resets the gallery icon, and the photo stays as it was.
                galleryButton.setImageResource(R.drawable.edit_gallery);
            }
        });


        cameraLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
                // The dialog is dismissed before the camera starts. The result comes back under
                // cameraRequestCode.
                openCamera();
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Opens the system image picker. onActivityResult reads the chosen image's file
                // path under galleryRequestCode.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
            }
        });
    }

    // frames images
    int[] frameResIds = new int[]{R.drawable.frame1, R.drawable.frame2,
            R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
            R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
            R.drawable.frame15, R.drawable.frame16, R.drawable.frame17,
            R.drawable.frame18, R.drawable.frame19, R.drawable.frame20};

    // effects preview images
    int[] effectResIds = new int[]{R.drawable.original,
            R.drawable.effects19, R.drawable.effects16,
            R.drawable.effects17, R.drawable.effects18,
            R.drawable.effects06, R.drawable.effects08,
            R.drawable.effects11, R.drawable.effects12,
            R.drawable.effects13, R.drawable.effects14,
            R.drawable.effects15, R.drawable.effects20,
            R.drawable.effects01, R.drawable.effects02};


    /**
     * Builds the same frame.jpg path that openCamera uses and deletes that file if it exists. It
     * runs once a captured bitmap has been loaded.
     */
    public void deleteCapturedImage() {

        File f = new File(Environment.getExternalStorageDirectory()
                + File.separator);
        File file = new File(f, "frame.jpg");
        Log.e("Info", "file Path==>" + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
    }

    public void exitDialog() {
        // Asks for confirmation before leaving the screen. The dialog is half the screen width
        // wide and is not cancelable, so only its two buttons close it.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_title);

        exitDialog.getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        exitDialog.show();
        exitDialog.setCancelable(false);

        exitTitleText = (TextView) exitDialog.findViewById(R.id.txt_title);
        exitTitleText.setText("Do you want to exit?");

        cancelExitButton = (Button) exitDialog.findViewById(R.id.btn_cancel);
        cancelExitButton.setText("Cancel");

        exitButton = (Button) exitDialog.findViewById(R.id.btn_exit);
        exitButton.setText("Exit");

        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the static ClipArt selection before finishing, as onCreate also does, so
                // no overlay stays selected afterwards.
                ClipArt.current = null;
                finish();
            }
        });

        cancelExitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exitDialog.cancel();
            }
        });
    }

    /**
     * Specify saved font number from Shared preferences
     */
    public int getFromSP(String key) {
        // Reads an int from the "PROJECT_NAME" preferences and returns 0 when the key is missing.
        // It is paired with saveInSp, which writes the same file.
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                "PROJECT_NAME", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);

    }

    public void launchCamera() {
        // Camera intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below Android N the plain file Uri goes to the camera app. From N on, a file Uri shared
        // with another app is rejected, so the path is wrapped through the FileProvider with
        // authority package name + ".provider".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            File photoFile = new File(cameraUri.getPath());
            Uri photoURI = FileProvider.getUriForFile(appContext,
                    appContext.getPackageName() + ".provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }
        // Lets the camera app open the shared Uri.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Starts only when some activity can handle the capture intent. Otherwise the tap does
        // nothing.
        if (takePictureIntent.resolveActivity(appContext.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, cameraRequestCode);
        }
    }


    /**
     * OnActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Camera result: the full-size capture is read back from the shared file. If decoding
        // fails, captured stays null, the photo is unchanged and the file is kept.
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {

            Uri selectedImage = Uri.fromFile(AppState.capturedImageFile);
            Bitmap captured = null;
            try {
                captured = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), selectedImage);
            } catch (Exception e) {
                e.printStackTrace();

            }

            if (captured != null) {
                originalBitmap = captured;
                mainImage.setImageBitmap(originalBitmap);
                mainImage.setOnTouchListener(new ImageTouchListener());
                Log.e("Info", "Selected URI" + selectedImage);
                // The temporary file is removed only after its bitmap has been loaded.
                deleteCapturedImage();
            }

        }

        // Gallery result: the picked Uri is turned into a file path by querying its DATA column.
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            String selectedImagePath = null;
            Cursor cursor = null;
            try {
                Uri selectedImageUri = imageReturnedIntent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                Log.d("tag", DatabaseUtils.dumpCursorToString(cursor));
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
                cursor.close();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 3 decodes a reduced image to limit memory use.
                options.inSampleSize = 3;
                if (selectedImagePath != null) {
                    originalBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                    mainImage.setImageBitmap(originalBitmap);
                    mainImage.setOnTouchListener(new ImageTouchListener());
                }
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                e.printStackTrace();
                Log.e("Image  Error", "****" + e.getMessage());
                if (selectedImagePath != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    originalBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                    mainImage.setImageBitmap(originalBitmap);
                    mainImage.setOnTouchListener(new ImageTouchListener());
                }
            }

        }
        // Runs for every result, including a cancelled one, so the gallery icon never stays
        // highlighted.
        galleryButton.setImageResource(R.drawable.edit_gallery);
    }

    @Override
    public void onBackPressed() {
        tempFileDelete();
        exitDialog();
    }

    /**
     * OnCreate method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Connectivity at startup decides whether this screen builds its own interstitial.
        startupNetworkChecker = new NetworkChecker(EditingActivity.this);
        isConnected = startupNetworkChecker.isConnectingToInternet();
        if (isConnected) {
            // Only when SplashScreen left no interstitial. Loading starts at once, and the
            // listener is attached right after.
            if (SplashScreen.interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_save));
                loadInterstitialAd(); // loading ad

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");
                        // Clears the ad after it closes and then opens the final screen with
                        // savedImagePath.
                        interstitialAd = null;
                        startIntent(); // redirect second activity
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            }
        }
        ClipArt.current = null;
        // appContext must be set before any dialog is built, because showNoInternetDialog,
        // showImageSourceDialog and launchCamera read it.
        appContext = EditingActivity.this;
        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        lockableFrameIndexes = new ArrayList<>(Arrays.asList(AppConstants.lockedFrameIndexes)); // add locked Frames to Array
        sampleData = new ArrayList<>();
        // Rebuilt on each onCreate so that it stays parallel to frameResIds: entry n is the lock
        // flag of frame n.
        AppConstants.frameLockStates = new ArrayList<>();
        for (int i = 0; i < frameResIds.length; i++) {
            SampleData frame;
            // With lockable indexes {3, 7}, for example, frame 3 reads lockedFramePrefKeys[0] and
            // frame 7 reads lockedFramePrefKeys[1]. A key that was never written defaults to
            // locked. Every other frame is always unlocked.
            if (lockableFrameIndexes.contains(i)) { // lockable frame: lock state from preferences
                frame = new SampleData(frameResIds[i], prefs.getBoolean(AppConstants.lockedFramePrefKeys[lockableCount], true));
                lockableCount++;
            } else {
                frame = new SampleData(frameResIds[i], false);
            }
            sampleData.add(frame);
            AppConstants.frameLockStates.add(frame.isLocked());
        }

        fontStyleNames = new ArrayList<String>();
        fontStyleNames.add("Normal");
        fontStyleNames.add("Italic");
        fontStyleNames.add("Bold");
        fontStyleNames.add("Bold Italic");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnectingToInternet();

        // The output folder sits at the root of external storage and is named after the app_name
        // string.
        appFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getString(R.string.app_name);

        appFolderFile = new File(appFolderPath);
        if (!appFolderFile.exists()) {
            appFolderFile.mkdirs();
        }

        imageFilters = new ImageFilters(this);

        defaultPrefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = defaultPrefs.edit();
        // These fixed values are written on every onCreate, replacing anything stored earlier.
        // EffectTask reads keys such as case3, case6, case12 to case14, case18, case19 and case2
        // as filter parameters.
        prefsEditor.putInt("case2", 25).commit();
        prefsEditor.putInt("case3", 80).commit();
        prefsEditor.putInt("case5", 64).commit();
        prefsEditor.putInt("case6", 40).commit();
        prefsEditor.putInt("case18", 100).commit();
        prefsEditor.putInt("case19", 100).commit();
        prefsEditor.putInt("case12", 10).commit();
        prefsEditor.putInt("case13", 10).commit();
        prefsEditor.putInt("case14", 10).commit();
        prefsEditor.putInt("border", 0).commit();


        userImageText = (TextView) findViewById(R.id.userImageTextView);

        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            hasApi11 = true;
        } else {
            hasApi11 = false;
        }
        // Creating a folder to store image after editing..
        appFolder = new File(Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.app_name));
        // File.delete removes a directory only when it is empty. mkdirs then makes sure the folder
        // exists. save later reuses appFolder for the output file.
        if (appFolder.exists()) {
            appFolder.delete();
        }
        appFolder.mkdirs();

        toolbarLayout = (LinearLayout) findViewById(R.id.hlinear1); // toolbar
        galleryButton = (ImageView) findViewById(R.id.gallery);
        framesButton = (ImageView) findViewById(R.id.frames);
        effectsButton = (ImageView) findViewById(R.id.effects);
        textButton = (ImageView) findViewById(R.id.text);
        saveButton = (ImageView) findViewById(R.id.save);

        toolbarLayout.getLayoutParams().height = screenHeight;
        // 80 out of 255 makes the toolbar background mostly see-through.
        toolbarLayout.getBackground().setAlpha(80);

        frameList = (RecyclerView) findViewById(R.id.Listview); // recycler view
        effectList = (RecyclerView) findViewById(R.id.Listview2); // recycler view
        // Default font for text until a font is picked in the dialog.
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStdRoman.otf"); // avenir font




        canvasLayout = (RelativeLayout) findViewById(R.id.hrelative1); // image view panel
        overlayLayout = (RelativeLayout) findViewById(R.id.hrelative2); // overlay panel

        mainImage = (ImageView) findViewById(R.id.imageView1);
        frameImage = (ImageView) findViewById(R.id.imageView2);
        // The starting frame comes from AppConstants, so that index must be within frameResIds.
        selectedFrameIndex = AppConstants.selectedFrameIndex;
        frameImage.setImageResource(frameResIds[selectedFrameIndex]);
        overlayImage = (ImageView) findViewById(R.id.imageView3);
        // Both bitmaps start as the photo handed over through AppState. A null value means no
        // photo yet, and effect clicks then show "Select Image".
        originalBitmap = AppState.selectedBitmap;
        filteredBitmap = AppState.selectedBitmap;

        if (originalBitmap != null) {
            mainImage.setImageBitmap(originalBitmap);
            // The touch listener is attached only once a bitmap is shown. The camera and gallery
            // paths attach a new one each time.
            mainImage.setOnTouchListener(new ImageTouchListener());
        }


        // Load order matches font positions 0 to 18 in the spinner switch and in FontListAdapter.
        typefaceBeyond = Typeface.createFromAsset(getAssets(), "fonts/Beyond Wonderland.ttf");
        typefaceBrush = Typeface.createFromAsset(getAssets(), "fonts/BrushScriptStd.otf");
        typefaceFancy = Typeface.createFromAsset(getAssets(), "fonts/FancyPantsNF.otf");
        typefaceFiddums = Typeface.createFromAsset(getAssets(), "fonts/Fiddums Family.ttf");
        typefaceFortuna = Typeface.createFromAsset(getAssets(), "fonts/Fortunaschwein_complete.ttf");
        typefaceFundr = Typeface.createFromAsset(getAssets(), "fonts/FUNDR__.TTF");
        typefaceHobo = Typeface.createFromAsset(getAssets(), "fonts/HoboStd.otf");
        typefaceHotPizza = Typeface.createFromAsset(getAssets(), "fonts/hotpizza.ttf");
        typefaceMicross = Typeface.createFromAsset(getAssets(), "fonts/micross.ttf");
        typefaceNuevaBold = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-Bold.otf");
        typefaceNuevaBoldCond = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-BoldCond.otf");
        typefaceNuevaBoldCondItalic = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-BoldCondItalic.otf");
        typefaceNuevaCond = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-Cond.otf");
        typefaceNuevaCondItalic = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-CondItalic.otf");
        typefaceNuevaItalic = Typeface.createFromAsset(getAssets(), "fonts/NuevaStd-Italic.otf");
        typefaceRoadRage = Typeface.createFromAsset(getAssets(), "fonts/Road_Rage.otf");
        typefaceScratch = Typeface.createFromAsset(getAssets(), "fonts/Scratch X.ttf");
        typefaceSegoe = Typeface.createFromAsset(getAssets(), "fonts/segoepr.ttf");
        typefaceSegoeBold = Typeface.createFromAsset(getAssets(), "fonts/segoeprb.ttf");

        frameImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Touching the frame closes both lists, resets every toolbar icon and deselects
                // all ClipArt.
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                effectsButton.setImageResource(R.drawable.edit_effects);
                framesButton.setImageResource(R.drawable.edit_frames);
                textButton.setImageResource(R.drawable.edit_text);
                galleryButton.setImageResource(R.drawable.edit_gallery);
                saveButton.setImageResource(R.drawable.edit_save);
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                // Returning false leaves the touch unconsumed by this listener.
                return false;
            }
        });

        // toolbar text button click
        textButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Deselects any overlay and closes the lists before the text dialog opens.
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                textButton.setImageResource(R.drawable.edit_text_click);
                effectsButton.setImageResource(R.drawable.edit_effects);
                framesButton.setImageResource(R.drawable.edit_frames);
                galleryButton.setImageResource(R.drawable.edit_gallery);
                saveButton.setImageResource(R.drawable.edit_save);
                showTextDialog();

            }
        });

        // gallery button click
        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the source dialog first, then highlights the gallery icon and closes the
                // lists.
                showImageSourceDialog();
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                galleryButton.setImageResource(R.drawable.edit_gallery_click);
                effectsButton.setImageResource(R.drawable.edit_effects);
                framesButton.setImageResource(R.drawable.edit_frames);
                saveButton.setImageResource(R.drawable.edit_save);
                textButton.setImageResource(R.drawable.edit_text);
            }
        });

        // toolbar Frame button click
        framesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                // Toggles the frame list. Opening it hides the effect list and highlights only the
                // frames icon.
                if (frameList.getVisibility() == View.GONE) {
                    frameList.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    framesButton.setImageResource(R.drawable.edit_frames_click);
                    effectsButton.setImageResource(R.drawable.edit_effects);
                    textButton.setImageResource(R.drawable.edit_text);
                    saveButton.setImageResource(R.drawable.edit_save);
                    galleryButton.setImageResource(R.drawable.edit_gallery);

                } else {
                    frameList.setVisibility(View.GONE);
                    framesButton.setImageResource(R.drawable.edit_frames);
                }
            }
        });

        // toolbar Effect button click
        effectsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (ClipArt.current != null) {
                    ClipArt.disableAll();
                }
                // Toggles the effect list in the same way the frames button toggles its list.
                if (effectList.getVisibility() == View.GONE) {
                    frameList.setVisibility(View.GONE);
                    effectList.setVisibility(View.VISIBLE);
                    effectsButton
                            .setImageResource(R.drawable.edit_effects_click);
                    framesButton.setImageResource(R.drawable.edit_frames);
                    textButton.setImageResource(R.drawable.edit_text);
                    galleryButton.setImageResource(R.drawable.edit_gallery);
                    saveButton.setImageResource(R.drawable.edit_save);

                } else {
                    effectList.setVisibility(View.GONE);
                    effectsButton.setImageResource(R.drawable.edit_effects);
                }
            }
        });

        // frame List view click
        frameList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                frameList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A locked frame is not applied here. When online, its index is stored and a
                // rewarded ad is loaded and then shown automatically. After the reward, the frame
                // is unlocked and a second tap applies it.
                if (AppConstants.frameLockStates.get(position)) {
                    if (isOnline) {
                        AppConstants.selectedFrameIndex = position;
                        loadingDialog.show();
                        rewardedVideoAd.loadAd(getString(R.string.rewarded_video_ad_id), new AdRequest.Builder().build());
                        if (frameAdapter != null) {
                            frameAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Offline taps on a locked frame only show the no-internet alert.
                        showNoInternetDialog(); // no internet connection
                    }
                } else {
                    // An unlocked frame replaces the frame image at once and closes the list.
                    frameImage.setImageResource(frameResIds[position]);
                    frameList.setVisibility(View.GONE);
                    framesButton.setImageResource(R.drawable.edit_frames);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Effect List view click
        effectList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                effectList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The index must be stored before the task starts, because EffectTask reads it in
                // the background.
                selectedEffectIndex = position;
                if (originalBitmap != null) {
                    // Effects run only when a photo exists. The list closes in both cases.
                    new EffectTask().execute("");
                } else {
                    Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();
                }

                effectList.setVisibility(View.GONE);
                effectsButton.setImageResource(R.drawable.edit_effects);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // save button click
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                save();
            }
        });


        // The frame adapter gets the SampleData list with lock flags. The effect adapter below
        // gets the preview drawable ids instead.
        frameAdapter = new FrameAdapter(this, null, sampleData, screenHeight, screenWidth, false);
        frameList.setAdapter(frameAdapter);
        frameList.setHasFixedSize(true);
        frameList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        effectAdapter = new FrameAdapter(this, effectResIds, null, screenWidth, screenHeight, true);
        effectList.setAdapter(effectAdapter);
        effectList.setHasFixedSize(true);
        effectList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // rewarded video ad

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        // Shown while the rewarded ad loads. It cannot be cancelled, so it blocks the screen until
        // a load, reward or failure callback dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown as soon as it has loaded, and then the loading dialog is
                // dismissed.
                rewardedVideoAd.show();
                loadingDialog.dismiss();

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem reward) {
                Log.e("click Position", "" + clickPosition);
                // Runs after the user earns the reward for the frame stored in
                // AppConstants.selectedFrameIndex.
                loadingDialog.dismiss();
                int cnt = 0;
                // cnt tracks the position within lockableFrameIndexes, which is also the position
                // in lockedFramePrefKeys, so the key cleared is the one belonging to the selected
                // frame.
                for (int i = 0; i < frameResIds.length; i++) {
                    if (lockableFrameIndexes.contains(i)) {
                        if (lockableFrameIndexes.get(cnt) == AppConstants.selectedFrameIndex) {
                            prefsEditor.putBoolean(AppConstants.lockedFramePrefKeys[cnt], false);
                        }
                        cnt++;
                    }
                }
                // Writes the cleared key, so the frame stays unlocked on the next onCreate.
                prefsEditor.commit();

                // Updates the in-memory flag as well, so the next tap on this frame applies it
                // without reloading preferences.
                AppConstants.frameLockStates.set(AppConstants.selectedFrameIndex, false);

                if (frameAdapter != null) {
                    frameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // On failure the dialog closes and the frame stays locked.
                loadingDialog.dismiss();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the rewarded ad together with the activity.
        rewardedVideoAd.destroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the rewarded ad while the activity is paused.
        rewardedVideoAd.pause(this);
    }


    public void save() {

        // Clears the camera temp file, closes the lists and deselects overlays before capturing.
        tempFileDelete();
        frameList.setVisibility(View.GONE);
        effectList.setVisibility(View.GONE);
        effectsButton.setImageResource(R.drawable.edit_effects);
        framesButton.setImageResource(R.drawable.edit_frames);
        textButton.setImageResource(R.drawable.edit_text);
        galleryButton.setImageResource(R.drawable.edit_gallery);
        if (ClipArt.current != null) {
            ClipArt.disableAll();
        }

        // Captures canvasLayout, which holds the photo, the frame and the text. createBitmap
        // copies the cache, so the cache can be destroyed right away.
        canvasLayout.setDrawingCacheEnabled(true);
        canvasLayout.buildDrawingCache();
        Bitmap finalBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
        canvasLayout.destroyDrawingCache();

        // saving image to sdcard...
        String fileName = "Image-" + System.currentTimeMillis() + ".jpg";
        // Each save writes a new file named Image-<current millis>.jpg inside the app folder.
        appFolder = new File(appFolderFile.getAbsolutePath(), fileName);
        if (appFolder.exists()) {
            appFolder.delete();
        }

        // Reset before the try block, so a path left from an earlier save cannot count as success.
        savedImagePath = null;
        try {
            // Writes the JPEG and then registers it. Either call can throw, which skips the steps
            // that follow.
            saveImageToGallery(appFolder, finalBitmap);
            notifySystemGallery(getApplicationContext(), appFolder);
            // savedImagePath is only set when the write and the gallery notify succeed. Otherwise
            // save() stops in the catch below and no final screen opens.
            savedImagePath = appFolder.getAbsolutePath();

            // This runs after savedImagePath is set. If it throws, the catch block sees a path and
            // save still continues to the ad step.
            addImageToGallery(savedImagePath, EditingActivity.this);


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(" Save ", " Errrrrrr " + e.getMessage());
            if (savedImagePath == null) {
                Toast.makeText(getApplicationContext(), " Image not saved ", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        /**
         * Showing of ads -----
         */
        if (isOnline) {
            adShownCount++;
            if (SplashScreen.interstitialAd != null) {
                if (SplashScreen.interstitialAd.isLoaded()) {
                    SplashScreen.interstitialAd.show();
                    // This listener is attached after show is called, and it replaces any listener
                    // set earlier on the shared SplashScreen ad.
                    SplashScreen.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            adClosed = true;
                            startIntent();
                        }
                    });
                }else if(interstitialAd != null && interstitialAd.isLoaded()){
                        // Closing this ad runs the onCreate listener, which sets it to null and
                        // calls startIntent.
                        interstitialAd.show();
                }else {
                    startIntent();
                }
            }else if(interstitialAd != null  && interstitialAd.isLoaded()){
                    interstitialAd.show();
            }else {
                startIntent();
            }
        }else{
            startIntent();
        }
    }

    /**
     * Save image method
     */
    public File saveImageToGallery(File file, Bitmap bmp) {
        // A null bitmap throws IllegalArgumentException, and save catches it as a failed save.
        if (bmp == null) {
            throw new IllegalArgumentException("bmp should not be null");
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes at quality 100. If compress returns false, that is treated as an IOException,
            // so a partial write is reported as a failure.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written");
            }
            out.flush();
            out.close();

        } catch (IOException e) {
            // IO failures are wrapped as IllegalStateException with the cause kept.
            throw new IllegalStateException("Image couldn't be saved", e);
        } finally {
            // A second close after the one above does nothing; this one is for the failure paths.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the JPEG was written.
        Toast.makeText(getApplicationContext(), " Image saved successfully ", Toast.LENGTH_SHORT).show();
        Log.e("Edit Screen", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());
        return file;

    }

    public void saveInSp(String key, int value) {
        // Writes one int to the "PROJECT_NAME" preferences and commits it synchronously, so
        // getFromSP sees it right away.
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                "PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void startIntent() {
        // Opens the final screen and passes the saved file path under "final_image_path".
        Intent intent = new Intent(this, FinalScreenActivity.class);
        intent.putExtra("final_image_path", savedImagePath);
        startActivity(intent);
    }

    public void tempFileDelete() {
        // Deletes the camera capture file if one was set and still exists. The reference in
        // AppState stays in place.
        if (AppState.capturedImageFile != null) {
            if (AppState.capturedImageFile.exists()) {
                AppState.capturedImageFile.delete();
            }
        }

    }

    /**
     * Renders the text into a bitmap with a shadow.
     */
    public Bitmap textAsBitmap(String text, int textColor, Typeface typeface) {
        // Text is drawn at 80 pixels, left-aligned, with antialiasing and a black shadow.
        Paint paint = new Paint();
        paint.setTextSize(80.0f);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
        paint.setAntiAlias(true);
        // ascent is negative, so its negation is the distance from the top of the bitmap down to
        // the baseline.
        float baseline = -paint.ascent();
        // For example, with ascent −74, descent 20 and a measured width of 300, the bitmap is 350
        // by 124 and the text baseline sits at y 74. The extra 50 by 30 pixels leave room to the
        // right and below.
        Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text) + 50.0f),
                (int) (paint.descent() + baseline + 30.0f), Bitmap.Config.ARGB_8888);
        new Canvas(image).drawText(text, 0.0f, baseline, paint);
        return image;
    }

    // font list adapter class
    public class FontListAdapter extends BaseAdapter {

        String[] fontNames;

        public FontListAdapter(String[] fontNames) {
            this.fontNames = fontNames;
        }

        @Override
        public int getCount() {
            return fontNames.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is its own position. The spinner listener works from positions only.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on each call and does not reuse convertView.
            View row = getLayoutInflater().inflate(R.layout.list, parent, false);
            TextView textView = (TextView) row.findViewById(R.id.listTextView);

            textView.setText(fontNames[position]);

            switch (position) {
                case 0:
                    textView.setTypeface(typefaceBeyond);
                    break;
                case 1:
                    textView.setTypeface(typefaceBrush);
                    break;
                case 2:
                    textView.setTypeface(typefaceFancy);
                    break;
                case 3:
                    textView.setTypeface(typefaceFiddums);
                    break;
                case 4:
                    textView.setTypeface(typefaceFortuna);
                    break;
                case 5:
                    textView.setTypeface(typefaceFundr);
                    break;
                case 6:
                    textView.setTypeface(typefaceHobo);
                    break;
                case 7:
                    textView.setTypeface(typefaceHotPizza);
                    break;
                case 8:
                    textView.setTypeface(typefaceMicross);
                    break;
                case 9:
                    textView.setTypeface(typefaceNuevaBold);
                    break;
                case 10:
                    textView.setTypeface(typefaceNuevaBoldCond);
                    break;
                case 11:
                    textView.setTypeface(typefaceNuevaBoldCondItalic);
                    break;
                case 12:
                    textView.setTypeface(typefaceNuevaCond);
                    break;
                case 13:
                    textView.setTypeface(typefaceNuevaCondItalic);
                    break;
                case 14:
                    textView.setTypeface(typefaceNuevaItalic);
                    break;
                case 15:
                    textView.setTypeface(typefaceRoadRage);
                    break;
                case 16:
                    textView.setTypeface(typefaceScratch);
                    break;
                case 17:
                    textView.setTypeface(typefaceSegoe);
                    break;
                case 18:
                    textView.setTypeface(typefaceSegoeBold);
                    break;
            }

            return row;
        }

    }

    /**
     * For Applying effect
     */
    public class EffectTask extends AsyncTask<String, Boolean, Boolean> {

        ProgressDialog progressDialog;
        Runnable refreshRunnable;

        public EffectTask() {
            // This dialog is replaced by the one that onPreExecute creates.
            progressDialog = new ProgressDialog(EditingActivity.this);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            // The posted runnable does nothing when it runs.
            refreshRunnable = new Runnable() {

                @Override
                public void run() {
                }
            };
            // The cases follow the order of the effect previews, positions 0 to 14. Any other
            // index leaves filteredBitmap unchanged.
            switch (selectedEffectIndex) {
                case 0:
                    // Effect 0 restores the unfiltered photo.
                    filteredBitmap = originalBitmap;
                    break;
                case 1:
                    // Brightness uses the value stored under case3, which onCreate sets to 80. The
                    // fallback of 0 applies only if the key is missing.
                    filteredBitmap = imageFilters.applyBrightnessEffect(originalBitmap, defaultPrefs.getInt("case3", 0));
                    runOnUiThread(refreshRunnable);
                    break;
                case 2:
                    // Cases 2, 3 and 11 shade with yellow, green and cyan respectively.
                    filteredBitmap = imageFilters.applyShadingFilter(originalBitmap, Color.YELLOW);
                    break;
                case 3:
                    filteredBitmap = imageFilters.applyShadingFilter(originalBitmap, Color.GREEN);
                    break;
                case 4:
                    filteredBitmap = imageFilters.applyTintEffect(originalBitmap, defaultPrefs.getInt("case18", 0));
                    runOnUiThread(refreshRunnable);
                    break;
                case 5:
                    filteredBitmap = imageFilters.applyContrastEffect(originalBitmap, defaultPrefs.getInt("case6", 0));
                    runOnUiThread(refreshRunnable);
                    break;
                case 6:
                    filteredBitmap = imageFilters.applyGreyscaleEffect(originalBitmap);
                    break;
                case 7:
                    filteredBitmap = imageFilters.applyMeanRemovalEffect(originalBitmap);
                    break;
                case 8:

                    // Cases 8 to 10 share one sepia toning call and differ only in their stored
                    // depth key and three colour factors.
                    filteredBitmap = imageFilters.applySepiaToningEffect(originalBitmap, defaultPrefs.getInt("case12", 0), 1.5, 0.6, 0.12);
                    runOnUiThread(refreshRunnable);
                    break;
                case 9:
                    filteredBitmap = imageFilters.applySepiaToningEffect(originalBitmap, defaultPrefs.getInt("case13", 0), 0.88, 2.45, 1.43);
                    runOnUiThread(refreshRunnable);
                    break;
                case 10:
                    filteredBitmap = imageFilters.applySepiaToningEffect(originalBitmap, defaultPrefs.getInt("case14", 0), 1.2, 0.87, 2.1);
                    runOnUiThread(refreshRunnable);
                    break;
                case 11:
                    filteredBitmap = imageFilters.applyShadingFilter(originalBitmap, Color.CYAN);
                    break;
                case 12:
                    // This case uses the static ImageFilters method, not the instance created in
                    // onCreate.
                    filteredBitmap = ImageFilters.createSepiaToningEffect(originalBitmap, defaultPrefs.getInt("case19", 0), 0.7, 0.3, 1.59);
                    runOnUiThread(refreshRunnable);
                    break;
                case 13:
                    // Boost is given type 3 and the value stored under case2.
                    filteredBitmap = imageFilters.applyBoostEffect(originalBitmap, 3, defaultPrefs.getInt("case2", 0));
                    runOnUiThread(refreshRunnable);
                    break;
                case 14:
                    filteredBitmap = imageFilters.applyEngraveEffect(originalBitmap);
                    break;


            }
            // The return value is not used by onPostExecute.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, where it closes the progress dialog and shows the filtered
            // photo.
            this.progressDialog.cancel();
            mainImage.setImageBitmap(filteredBitmap);
            new Handler().removeCallbacks(refreshRunnable);

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // A new dialog is created and shown before doInBackground starts.
            progressDialog = new ProgressDialog(EditingActivity.this);
            progressDialog.setTitle("Loading Effect..!");
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

    }

}
