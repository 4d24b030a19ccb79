package com.midevex.worldcitiesphotoframes;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.io.File;

public class AppState extends Fragment {
    public static File capturedImageFile;
    public static Bitmap selectedBitmap;
}
