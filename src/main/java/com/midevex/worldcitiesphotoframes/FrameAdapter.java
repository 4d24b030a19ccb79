package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FrameAdapter(Context context, int[] resIds, ArrayList<SampleData> frames, int a, int b, boolean isEffect) {
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override
    public int getItemCount() { return 0; }
}
