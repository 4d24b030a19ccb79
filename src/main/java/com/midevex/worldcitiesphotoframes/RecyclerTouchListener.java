package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
    }
}
