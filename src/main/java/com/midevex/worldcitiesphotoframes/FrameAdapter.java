/*
 * Binds square thumbnails into a RecyclerView, either from a plain array of drawable ids (effects
 * mode) or from a list of SampleData (frames mode). The isEffect flag decides both where items
 * come from and how many there are. Cell size is computed once in the constructor and applied to
 * every new holder.
 */
package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midevex.worldcitiesphotoframes.utils.AppConstants;

import java.util.ArrayList;

/**
 * Thumbnails of the editor's effects list (isEffect: resIds) or of its frames list (frames), where
 * a lock badge shows on each frame that AppConstants.frameLockStates marks as locked.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private int[] resIds;
    private ArrayList<SampleData> frames;
    private int itemSize;
    private boolean isEffect;

    public FrameAdapter(Context context, int[] resIds, ArrayList<SampleData> frames, int screenHeight, int screenWidth, boolean isEffect) {
        this.resIds = resIds;
        this.frames = frames;
        // A quarter of the screen's short side, whichever order the two sizes come in.
        this.itemSize = Math.min(screenHeight, screenWidth) / 4;
        this.isEffect = isEffect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set on the holder before any bind, so every recycled cell keeps the same square size.
        holder.thumb.getLayoutParams().width = itemSize;
        holder.thumb.getLayoutParams().height = itemSize;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isEffect) {
            holder.thumb.setImageResource(resIds[position]);
            holder.lock.setVisibility(View.GONE);
        } else {
            holder.thumb.setImageResource(frames.get(position).getResId());
            // The badge follows AppConstants.frameLockStates at the same position, not
            // SampleData's own flag, so that list needs an entry for every frame; setting GONE as
            // well as VISIBLE keeps a recycled cell from showing an old badge.
            holder.lock.setVisibility(AppConstants.frameLockStates.get(position) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return isEffect ? resIds.length : frames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb, lock;

        ViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            lock = (ImageView) view.findViewById(R.id.lock);
        }
    }
}
