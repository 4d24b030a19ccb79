package com.midevex.worldcitiesphotoframes.colorPicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ColorSwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ColorSwatchAdapter(Context context, String[] hexes, int a, int b) { }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override
    public int getItemCount() { return 0; }
}
