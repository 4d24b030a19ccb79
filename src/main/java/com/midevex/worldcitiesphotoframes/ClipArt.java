package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The text sticker on the editor's canvas: shows its bitmap, follows a dragging finger, and a touch
 * makes it the current sticker with a selection outline.
 */
public class ClipArt extends RelativeLayout {

    /** The sticker touched last. */
    public static ClipArt current;

    private GradientDrawable outline = new GradientDrawable();
    private float lastX, lastY;

    public ClipArt(Context context, Bitmap bitmap) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        addView(image);
        // 2dp in pixels, for example 6 at density 3. The equal padding keeps the outline around
        // the image instead of over it.
        int stroke = (int) (2 * getResources().getDisplayMetrics().density);
        outline.setStroke(stroke, 0xFFFFB300);
        setPadding(stroke, stroke, stroke, stroke);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every new sticker starts centred in its parent.
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only one sticker shows an outline: the previous one's is cleared first.
                disableAll();
                current = this;
                setBackground(outline);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates stay steady while the view itself moves, and each move
                // adds only the delta since the last event.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        // This is also recorded on DOWN, so the first MOVE is measured from the touch-down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** Clears the current sticker's outline, so that a saved picture shows none. */
    public static void disableAll() {
        if (current != null) {
            current.setBackground(null);
        }
    }
}
