package com.midevex.worldcitiesphotoframes.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The text dialog's row of colour swatches, one per hex entry; entry 0 ("") is the "+" swatch
 * that stands for a custom colour.
 */
public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ViewHolder> {

    private String[] hexes;
    private int size;

    public ColorSwatchAdapter(Context context, String[] hexes, int screenHeight, int screenWidth) {
        this.hexes = hexes;
        // A ninth of the screen's short side: 40dp on a 360dp-wide screen, inside the 56dp row.
        this.size = Math.min(screenHeight, screenWidth) / 9;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView swatch = new TextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Margins are an eighth of the size, for example 5px around a 40px swatch, so each one
        // takes 50px.
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextSize(24);
        swatch.setTextColor(Color.DKGRAY);
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Entry 0 is never parsed, so it may be "".
        if (position == 0) {
            holder.swatch.setText("+");
            holder.swatch.setBackgroundColor(Color.LTGRAY);
        } else {
            // Cleared because a recycled holder may still show "+".
            holder.swatch.setText("");
            // Color.parseColor throws IllegalArgumentException on an entry it cannot read, such as
            // a missing "#".
            holder.swatch.setBackgroundColor(Color.parseColor(hexes[position]));
        }
    }

    @Override
    public int getItemCount() {
        return hexes.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView swatch;

        ViewHolder(TextView swatch) {
            super(swatch);
            this.swatch = swatch;
        }
    }
}
