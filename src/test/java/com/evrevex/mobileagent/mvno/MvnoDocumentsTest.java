package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

/**
 * The subscriber's documents: the subscriber tab's documents row opens DocumentsFragment, a
 * photo comes back from the camera (the test stands in for the camera app and hands back an image
 * in the file the screen gave it) and joins the application's documents; the sheet count comes
 * from the form editor (FormElementFragment), which lets only digits in.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoDocumentsTest {

    private Application application;
    private FactoryActivity activity;
    private ActivityController<FactoryActivity> rootController;
    private ActivityController<FactoryActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        application = new Application();
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
        // FileProvider keeps the roots it read in a static cache, and each test has its own cache directory.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        Intent root = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SubscriberRootFragment.class.getName()).putExtra("nav_type", 1);
        rootController = Robolectric.buildActivity(FactoryActivity.class, root).setup();
        FactoryActivity rootActivity = rootController.get();
        await(() -> rootActivity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        rootActivity.findViewById(R.id.item_documents).performClick();
        Intent documents = shadowOf(rootActivity).getNextStartedActivity();
        controller = Robolectric.buildActivity(FactoryActivity.class, documents).setup();
        activity = controller.get();
        await(() -> activity.findViewById(R.id.rl_list).getVisibility() == View.VISIBLE);
    }

    /** The screens leave the event bus, as they do when they close. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        rootController.pause().stop().destroy();
    }

    /** The add button and the source dialog's row; the started picker's intent. */
    private Intent pickSource(int row, String action) {
        activity.findViewById(R.id.document_photo_add).performClick();
        EventBus.getDefault().post(new AlertDialogFragment.ResultEvent(DocumentsFragment.photoSourceDialogId, row, null, null));
        // The started activities are the instrumentation's: the documents screen's own start may come first.
        Intent started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!action.equals(started.getAction()));
        return started;
    }

    private static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        }
    }

    @Test
    public void aPhotoFromTheCameraJoinsTheDocuments() throws Exception {
        // The camera writes its image into the file the screen handed it, and answers with no data.
        Intent camera = pickSource(0, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getPath().substring(output.getPath().indexOf("/photos/") + 1)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView photos = activity.findViewById(R.id.photo_recycler);
        await(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.document_photo_section).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.done);
        assertTrue(activity.isFinishing());
        Photo photo = application.getDocuments().getPhotos().get(0);
        assertTrue(new File(photo.getPath()).isFile());
        assertEquals(13, photo.getSize());
    }

    @Test
    public void aGalleryImagePastTheSizeLimitIsRefusedWithAMessage() throws Exception {
        Photo full = new Photo("/full.jpg", 0);
        full.setSize(1024 * 1024);
        application.getDocuments().addPhoto(full);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scan.jpg");
        writeImage(picked);
        Intent gallery = pickSource(1, Intent.ACTION_GET_CONTENT);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        DocumentsFragment fragment = (DocumentsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.snackbar != null);
        android.widget.TextView text = fragment.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(text.getText().toString().startsWith("Общий размер файлов не должен превышать"));
        assertEquals(1, application.getDocuments().getPhotos().size());
    }

    @Test
    public void aGalleryImageNamedWithItsFolderJoinsTheDocuments() throws Exception {
        // The providing app names the picked image with the folder it keeps it in.
        Uri picked = Uri.parse("content://scans/document/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "scans/passport.jpg"; }
            @Override public void close() { }
        });
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[13]));
        Intent gallery = pickSource(1, Intent.ACTION_GET_CONTENT);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        RecyclerView photos = activity.findViewById(R.id.photo_recycler);
        await(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals("passport.jpg", new File(application.getDocuments().getPhotos().get(0).getPath()).getName());
    }

    @Test
    public void theSheetCountTypedInTheFormEditorComesBack() throws Exception {
        activity.findViewById(R.id.document_sheets).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        FormElementActivity form = Robolectric.buildActivity(FormElementActivity.class, editor).setup().get();
        ((EditText) form.findViewById(R.id.input)).setText("3a");
        shadowOf(form).clickMenuItem(R.id.menu_item_next);
        assertTrue(form.isFinishing());
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("3", ((ItemView) activity.findViewById(R.id.document_sheets)).getTextView().getText().toString());
        assertEquals(Integer.valueOf(3), application.getDocuments().getSheets());
    }

    @Test
    public void aPhotoOpenedFromTheListIsDeletedFromItsScreen() throws Exception {
        Intent camera = pickSource(0, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getPath().substring(output.getPath().indexOf("/photos/") + 1)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView photos = activity.findViewById(R.id.photo_recycler);
        await(() -> photos.getChildCount() == 1);

        // The bars of the subscriber tab's documents screen and of the photo's screen hold their actions.
        assertEquals("Документы", activity.getToolbar().getTitle().toString());
        assertTrue(activity.getToolbar().getMenu().findItem(R.id.done) != null);
        photos.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        FactoryActivity photoScreen = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        assertTrue(photoScreen.findViewById(R.id.photo_image).isShown());
        assertTrue(photoScreen.getToolbar().getMenu().findItem(R.id.delete_photo) != null);
        shadowOf(photoScreen).clickMenuItem(R.id.delete_photo);
        assertTrue(photoScreen.isFinishing());
        // The result comes back as the system hands it on: through a parcel, the photo a copy.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        shadowOf(photoScreen).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        await(() -> photos.getAdapter().getItemCount() == 0);
        assertTrue(application.getDocuments().getPhotos().isEmpty());
    }
}
