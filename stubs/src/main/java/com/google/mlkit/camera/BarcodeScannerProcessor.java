package com.google.mlkit.camera;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

/**
 * Stand-in for the barcode frame processor of ML Kit's camera sample code (not a served package).
 * The detector runs on the device; here a frame is the code the camera sees, which the processor
 * hands to its listener as an ML Kit Barcode (Code 128, the format the app asks for).
 */
public class BarcodeScannerProcessor implements CameraSource.FrameProcessor {

    /** Told of each barcode found in a frame. */
    public interface OnBarcodeListener {
        void onBarcodeDetected(Barcode barcode);
    }

    public final BarcodeScannerOptions options;
    public final OnBarcodeListener listener;
    private boolean stopped;

    public BarcodeScannerProcessor(BarcodeScannerOptions options, OnBarcodeListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void process(String frame) {
        if (!stopped && frame != null && !frame.isEmpty()) {
            listener.onBarcodeDetected(new Barcode(new Detected(frame)));
        }
    }

    @Override
    public void stop() {
        stopped = true;
    }

    /** A code read from a frame: its text is both the raw and the display value. */
    private static final class Detected implements BarcodeSource {
        private final String value;

        Detected(String value) {
            this.value = value;
        }

        @Override public int getFormat() { return Barcode.FORMAT_CODE_128; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return value; }
        @Override public String getRawValue() { return value; }
        @Override public byte[] getRawBytes() { return value.getBytes(); }
        @Override public Point[] getCornerPoints() { return null; }
    }
}
