package com.midevex.worldcitiesphotoframes.colorPicker;

import android.app.Dialog;
import android.content.Context;

public class ColorPickerDialog extends Dialog {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
        void onColorSelected(int color, Boolean isCustomChosen);
    }
    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) { super(context); }
}
