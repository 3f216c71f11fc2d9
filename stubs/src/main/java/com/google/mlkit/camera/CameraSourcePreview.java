package com.google.mlkit.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Stand-in for the camera preview of ML Kit's camera sample code (not a served package): starts
 * the camera source it is given once a start was asked for.
 */
public class CameraSourcePreview extends FrameLayout {
    public CameraSource cameraSource;
    public boolean startRequested;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startIfReady() throws IOException {
        if (startRequested && cameraSource != null) {
            cameraSource.start();
            startRequested = false;
        }
    }
}
