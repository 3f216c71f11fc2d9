/*
 * Shows a camera preview whose ML Kit processor scans CODE_128 barcodes and, on a detection,
 * returns it as a Barcode extra named "barcode" with RESULT_OK before finishing. onCreate builds
 * the camera source and installs the processor. It then starts the camera if CAMERA is granted, or
 * requests it with code 1, first showing a rationale snackbar when the system asks for one. The
 * cameraStarted flag links onResume, onPause and the permission result, so the preview starts once
 * and is torn down on pause. A denial leads to the app settings screen under code 2, and returning
 * from it recreates the activity.
 */
package com.evrevex.mobileagent.ui.feature.barcode

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Barcode
import com.evrevex.mobileagent.util.IntentUtils
import com.evrevex.mobileagent.util.PermissionUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.mlkit.camera.BarcodeScannerProcessor
import com.google.mlkit.camera.CameraSource
import com.google.mlkit.camera.CameraSourcePreview
import com.google.mlkit.camera.GraphicOverlay
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode as ScannedBarcode
import java.io.IOException

class BarcodeCaptureActivity : AppCompatActivity() {

    private lateinit var preview: CameraSourcePreview
    lateinit var cameraSource: CameraSource
    private lateinit var closeButton: View
    private lateinit var flashButton: View
    private lateinit var rootView: View

    private var cameraStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_barcode_capture)

        rootView = findViewById<View>(R.id.container)!!
        preview = findViewById<CameraSourcePreview>(R.id.preview)!!
        val overlay: GraphicOverlay = findViewById<GraphicOverlay>(R.id.overlay)!!

        cameraSource = CameraSource(overlay)
        val processor = BarcodeScannerProcessor(BarcodeScannerOptions.Builder().setBarcodeFormats(ScannedBarcode.FORMAT_CODE_128).build(), barcodeListener)
        overlay.clear()
        // Swap in the barcode processor, stopping any previous one
        synchronized(cameraSource.processorLock) {
            cameraSource.frameProcessor?.stop()
            cameraSource.frameProcessor = processor
        }

        closeButton = findViewById<View>(R.id.button_close)!!
        closeButton.setOnClickListener { finish() }

        flashButton = findViewById<View>(R.id.button_flash)!!
        flashButton.setOnClickListener {
            // Only the button's selected state flips here; onPause resets it to false.
            flashButton.isSelected = !it.isSelected
        }

        if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(CAMERA)
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                // This snackbar stays until dismissed and asks for the permission only when its
                // settings action is tapped.
                ViewUtils.makeNoLimitSnackbar(R.string.snackbar_requester_barcode_camera_permission_rationale, rootView)
                    .setAction(R.string.button_settings) { ActivityCompat.requestPermissions(this, permissions, 1) }
                    .show()
            } else {
                ActivityCompat.requestPermissions(this, permissions, 1)
            }
        } else {
            startCameraSource()
        }
    }

    private fun startCameraSource() {
        // With the permission already granted, onCreate and then onResume both call here; the flag
        // makes the second call return at once.
        if (cameraStarted) return

        try {
            cameraStarted = true
            preview.cameraSource = cameraSource
            preview.startRequested = true
            preview.startIfReady()
        } catch (e: IOException) {
            // Release the camera source when the preview cannot start
            cameraSource.graphicOverlay.clear()
            synchronized(cameraSource.processorLock) {
                cameraSource.stop()
                cameraSource.frameProcessor?.stop()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Code 1 is the camera request from onCreate; other codes go to the superclass.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        if (PermissionUtils.allGranted(grantResults)) {
            startCameraSource()
        } else {
            // On denial, an indefinite snackbar offers the app settings through openAppDetails.
            ViewUtils.makeSnackbar(rootView, "Требуется доступ к камере", Snackbar.LENGTH_INDEFINITE)
                .setAction("Настройки") { openAppDetails() }
                .show()
        }
    }

    /** Opens the app's settings; coming back (request code 2) checks the permission again. */
    fun openAppDetails() {
        startActivityForResult(IntentUtils.createAppSettingsIntent(this), 2)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera after a pause if the permission is held; startCameraSource ignores
        // the call while cameraStarted is true.
        if (ContextCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraSource()
        }
    }

    override fun onPause() {
        super.onPause()
        // The preview drops its source and start request, so the next startCameraSource attaches
        // the camera again.
        if (cameraStarted) {
            cameraStarted = false
            flashButton.isSelected = false
            val source = preview.cameraSource
            if (source != null) {
                source.stop()
                preview.cameraSource = null
                preview.startRequested = false
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2) {
            // recreate builds a fresh instance, so onCreate makes a new CameraSource and
            // processor.
            recreate()
        }
    }

    /**
     * Initialized at construction though declared after onCreate, so it already exists when
     * onCreate builds the processor.
     */
    private val barcodeListener: BarcodeScannerProcessor.OnBarcodeListener =
        object : BarcodeScannerProcessor.OnBarcodeListener {
        override fun onBarcodeDetected(barcode: ScannedBarcode) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("barcode", Barcode(barcode.displayValue))
            )
            finish()
        }
    }

    companion object {
        const val defaultFlags = 0
    }

}
