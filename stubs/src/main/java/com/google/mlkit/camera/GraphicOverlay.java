package com.google.mlkit.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the graphic overlay of ML Kit's camera sample code (not a served package): the view
 * above the camera preview where detections would be drawn. Without a camera it draws nothing.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes what was drawn. */
    public void clear() {
        postInvalidate();
    }
}
