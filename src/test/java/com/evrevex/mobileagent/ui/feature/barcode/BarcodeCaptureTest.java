package com.evrevex.mobileagent.ui.feature.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrevex.mobileagent.io.model.Barcode;
import com.google.mlkit.camera.CameraSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The scanner returns the code that the camera sees; without the camera permission it asks first. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeCaptureTest {

    private static ActivityController<BarcodeCaptureActivity> scanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeCaptureActivity.class);
        return Robolectric.buildActivity(BarcodeCaptureActivity.class, intent);
    }

    @Test
    public void scannedCodeIsReturned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeCaptureActivity activity = scanner().setup().get();

        CameraSource.running.feed("4607001234567");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Barcode barcode = shadowOf(activity).getResultIntent().getParcelableExtra("barcode");
        assertEquals("4607001234567", barcode.getDisplayValue());
    }

    @Test
    public void cameraStartsOnlyAfterPermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraSource.running = null;
        ActivityController<BarcodeCaptureActivity> controller = scanner().setup();
        BarcodeCaptureActivity activity = controller.get();
        assertNull(CameraSource.running);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(CameraSource.running);

        // The start that failed without the permission is retried after the next pause.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        assertSame(activity.cameraSource, CameraSource.running);
    }
}
