/*
 * Shows the home screen's frame drawables in a grid; a tap records the frame's index in
 * AppConstants.selectedFrameIndex and starts the system picker for a gallery image. When a result
 * comes back OK, the picked image is decoded into the static selectedBitmap and EditingActivity is
 * started, which reads both shared values. The fragment only works inside MainActivity, whose
 * frameDrawables array it reads.
 */
package com.midevex.worldcitiesphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.midevex.worldcitiesphotoframes.utils.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * The "Frames" tab: a grid of the home screen's frames; tapping one asks for a photo from the
 * gallery and opens the editor with that frame over that photo.
 */
public class AppState extends Fragment {
    public static File capturedImageFile;
    public static Bitmap selectedBitmap;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_frames, container, false);
        final int[] frames = ((MainActivity) getActivity()).frameDrawables;
        // No backing list is passed: getCount and getView below read the frames array directly, so
        // the adapter's own list stays empty.
        grid.setAdapter(new ArrayAdapter<Integer>(getActivity(), R.layout.item_image) {
            @Override
            public int getCount() {
                return frames.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) (convertView != null ? convertView
                        : inflater.inflate(R.layout.item_image, parent, false));
                image.setImageResource(frames[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the picker opens, so that the editor later opens on the frame
                // tapped here.
                AppConstants.selectedFrameIndex = position;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        return grid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result counts as a picked photo, whatever its request code; a cancelled pick does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                startActivity(new Intent(getActivity(), EditingActivity.class));
            } catch (IOException e) {
                // A failed decode is only logged, and the editor is not opened.
                e.printStackTrace();
            }
        }
    }
}
