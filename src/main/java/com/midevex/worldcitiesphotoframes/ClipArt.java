package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public class ClipArt extends RelativeLayout {
    public static ClipArt current;
    public ClipArt(Context context, Bitmap bitmap) { super(context); }
    public static void disableAll() { }
}
