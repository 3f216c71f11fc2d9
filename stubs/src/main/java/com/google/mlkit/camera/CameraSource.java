package com.google.mlkit.camera;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;

/**
 * Stand-in for the camera source of ML Kit's camera sample code (not a served package). The camera
 * is device-side: here no camera runs. While started, the source is the device's running one, and
 * each frame it is fed is the code that the camera sees, handed to the frame processor.
 */
public class CameraSource {

    /** Handles the frames of a camera source. */
    public interface FrameProcessor {
        void process(String frame);

        void stop();
    }

    /** The started source, which frames go to; null while none runs. */
    public static volatile CameraSource running;

    public final Object processorLock = new Object();
    public final GraphicOverlay graphicOverlay;
    public FrameProcessor frameProcessor;

    public CameraSource(GraphicOverlay graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
    }

    /** Opens the camera: as on a device, this fails while the app lacks the camera permission. */
    public void start() throws IOException {
        if (ContextCompat.checkSelfPermission(graphicOverlay.getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            throw new IOException("camera permission not granted");
        }
        running = this;
    }

    public void stop() {
        if (running == this) running = null;
    }

    /** A frame in which the camera sees the code. */
    public void feed(String code) {
        synchronized (processorLock) {
            if (frameProcessor != null) frameProcessor.process(code);
        }
    }
}
