/*
 * Lists the .jpg files in the folder named after the app under external storage, shows them as a
 * grid of Glide-loaded thumbnails, and on a tap starts FinalScreenActivity with that file's
 * absolute path in the "final_image_path" extra. The pictures list is built once in onCreate and
 * backs both the adapter and the click listener, so a grid position maps straight to a file.
 */
package com.midevex.worldcitiesphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures the editor saved in external storage/app_name, in a grid; tapping one shows it on
 * the final screen.
 */
public class Albums extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);

        final ArrayList<File> pictures = new ArrayList<File>();
        // listFiles gives null when the folder does not exist or is not a directory, and the check
        // below turns that into an empty grid.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive, so a name ending in ".JPG" is left out; the grid
                // keeps whatever order listFiles returns.
                if (file.getName().endsWith(".jpg"))
                    pictures.add(file);
            }
        }

        GridView grid = (GridView) findViewById(R.id.albumGrid);
        grid.setAdapter(new ArrayAdapter<File>(this, R.layout.item_image, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_image, parent, false));
                Glide.with(Albums.this).load(getItem(position)).placeholder(R.drawable.ic_stub).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Albums.this, FinalScreenActivity.class);
                intent.putExtra("final_image_path", pictures.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
