/*
 * Decodes the image file whose path arrives in the "final_image_path" extra and shows it; if the
 * path is missing or cannot be decoded, decodeFile returns null and the view stays empty.
 */
package com.midevex.worldcitiesphotoframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows a saved picture, whose file path comes in the extra "final_image_path".
 */
public class FinalScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ImageView finalImage = (ImageView) findViewById(R.id.final_image);
        finalImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("final_image_path")));
    }
}
