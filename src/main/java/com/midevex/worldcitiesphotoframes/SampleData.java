/*
 * Holds a frame's drawable id and a locked flag, both fixed at construction; FrameAdapter reads
 * the id but takes its lock badge from AppConstants instead.
 */
package com.midevex.worldcitiesphotoframes;

/**
 * One frame of the editor's frames list.
 */
public class SampleData {

    private int resId;
    private boolean locked;

    public SampleData(int resId, boolean locked) {
        this.resId = resId;
        this.locked = locked;
    }

    public int getResId() {
        return resId;
    }

    public boolean isLocked() {
        return locked;
    }
}
