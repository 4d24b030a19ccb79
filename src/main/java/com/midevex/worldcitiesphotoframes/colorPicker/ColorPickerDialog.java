/*
 * Builds a titleless dialog whose three seek bars start at the red, green and blue of the initial
 * colour. Every bar change repaints the preview from color(), and OK hands that same value to the
 * listener and closes the dialog. color() uses Color.rgb, which sets alpha to 255, so the initial
 * colour's alpha is not carried over.
 */
package com.midevex.worldcitiesphotoframes.colorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.midevex.worldcitiesphotoframes.R;

/**
 * Custom colour dialog: red, green and blue bars starting from the initial colour, a preview, and
 * OK, which hands the colour to the listener.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean isCustomChosen);
    }

    private SeekBar red, green, blue;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_picker);
        final View preview = findViewById(R.id.picker_preview);
        red = (SeekBar) findViewById(R.id.picker_red);
        green = (SeekBar) findViewById(R.id.picker_green);
        blue = (SeekBar) findViewById(R.id.picker_blue);
        // Color.rgb takes 0..255 per channel, so each bar's progress is read as that channel's
        // value.
        red.setProgress(Color.red(initialColor));
        green.setProgress(Color.green(initialColor));
        blue.setProgress(Color.blue(initialColor));
        // Painted once here, because setting progress before the listeners are attached fires no
        // update.
        preview.setBackgroundColor(color());

        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(color());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(update);
        green.setOnSeekBarChangeListener(update);
        blue.setOnSeekBarChangeListener(update);

        findViewById(R.id.picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the one-argument callback is called; for example, raising red to 255 on
                // #489ebf yields rgb(255, 0x9e, 0xbf).
                listener.onColorSelected(color());
                dismiss();
            }
        });
    }

    private int color() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }
}
