/*
 * Screen for editing an application's documents: type selection, sheet count, description and
 * attached photos. Row taps go through small listener classes to the presenter, which calls back
 * here to open a form editor or picker. Results return through onActivityResult by request code
 * (10 camera, 11 gallery, 100 photo removal, 200 sheets, 201 description) or, for dialogs, through
 * EventBus events matched by dialog id. Adding a photo checks storage permission (request 0),
 * shows a camera or gallery choice, and checks camera permission (request 1) before opening the
 * camera. Edits are written straight into the presenter's documents and then redrawn with
 * refreshView.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import bundles.BundleHelper;

import org.greenrobot.eventbus.EventBus;

import app.application.logic.DocumentsLoader;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.io.model.mvno.DocumentType;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ImageFiles;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PermissionUtils;
import com.evrevex.mobileagent.util.UriUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import app.documents.DocumentsViewModel;
import com.google.android.material.snackbar.Snackbar;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import app.documents.DocumentsAdapter;
import app.documents.DocumentsView;

import app.documents.ui.FieldType;

import app.AppComponentHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lce.LceController;

import moxy.presenter.InjectPresenter;

import javax.inject.Provider;

import androidx.core.content.ContextCompat;

import bolts.Task;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import model.values.IdGenerator;

public class DocumentsFragment extends BaseFragment implements DocumentsView {

    /**
     * Static ids compared against event.id in onEventMainThread to tell which of this screen's
     * dialogs answered; being static they are the same for every fragment instance.
     */
    public static final int photoSourceDialogId = IdGenerator.nextId();
    public static final int documentTypeDialogId = IdGenerator.nextId();

    /**
     * Registered only between onStart and onStop, so dialog results posted while the fragment is
     * stopped are not delivered here.
     */
    public EventBus eventBus;

    /**
     * Filled by the generated binder from presenterProvider; package-private so the click listener
     * classes in this package can reach it.
     */
    @InjectPresenter
    DocumentsPresenter presenter;
    public Provider presenterProvider;

    /**
     * Handed to the photo adapter as its callback in onCreate.
     */
    public final ListenerBridge adapterListener = new ListenerBridge(this);

    /**
     * A file: URI of the image the camera was told to write into; cleared on each add-photo tap
     * and read back for request 10 when the result carries no data string.
     */
    public String cameraFileUri;
    /** The path of the photo last opened from the list. */
    public String photoPath;
    public ItemView typeView;
    public ItemView sheetsView;
    public ItemView descriptionView;
    public View photoSection;
    public DocumentsAdapter photoAdapter;
    public LceController stateController;
    
    public Snackbar snackbar;

    /**
     * Set when storage permission is granted; onResume shows the source dialog once and clears it.
     */
    public boolean pendingSourceDialog;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterProvider = component.documentsPresenterProvider;
        return true;
    }

    @Override
    public final void launchDocumentSheetsEdit(String value) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);

        Bundle args = new Bundle();
        args.putString("hint", getString(R.string.description));
        args.putSerializable("type", FieldType.DIGITS);
        BundleHelper.putStringWithClass(args, "value", value, FormElementFragment.class.getName(), "class_name");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.document_details));

        startActivityForResult(intent, 200);
    }

    @Override
    public final void launchDocumentDescriptionEdit(String value) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);

        Bundle args = new Bundle();
        args.putString("hint", getString(R.string.text));
        BundleHelper.putStringWithClass(args, "value", value, FormElementFragment.class.getName(), "class_name");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.document_details));

        // Request code 201 routes the edited text back to setDescription in onActivityResult.
        startActivityForResult(intent, 201);
    }

    @Override
    public final void showLoading() {
        stateController.showLoading();
    }

    @Override
    public final void showData(DocumentsViewModel viewModel) {
        typeView.setText(viewModel.types);
        sheetsView.setText(viewModel.sheets);
        descriptionView.setText(viewModel.description);

        List<Photo> photos = viewModel.photos;
        ArrayList items = photoAdapter.documents;
        // Cleared before refilling so repeated calls never duplicate photos.
        items.clear();
        if (photos != null) {
            for (Photo photo : photos) {
                items.add(new DocumentsAdapter.DocumentPhotoItem(photo));
            }
        }
        photoAdapter.notifyDataSetChanged();
        ViewUtils.setVisible(photoSection, CollectionUtils.isNotEmpty(photos));
        stateController.showContent();
    }

    @Override
    public final void showError() {
        stateController.showError();
    }

    @Override
    public final void navigateBack() {
        getActivity().finish();
    }

    @Override
    public final int getTitleResId() {
        return R.string.documents;
    }

    @Override
    public final void showErrorMessage(String message) {
        if (snackbar != null) snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showDocumentTypePicker(ArrayList<Item> items, boolean[] checked) {
        String[] itemsArr = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemsArr[i] = items.get(i).getTitle();
        }

        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", getString(R.string.document_type));
        bundle.putInt("id", documentTypeDialogId);
        bundle.putBoolean("multi_choice", true);
        bundle.putCharSequenceArray("items", itemsArr);
        bundle.putBooleanArray("checked_items", checked);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(bundle);
        // The answer is picked out in onEventMainThread by documentTypeDialogId.
        fragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.presenter, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.done) {
            return super.onOptionsItemSelected(item);
        }
        DocumentsPresenter presenter = this.presenter;
        if (presenter.validatorGroup.isValid()) {
            presenter.getViewState().navigateBack();
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Photo photo;
        DocumentsPresenter presenter;
        File file;
        Uri photoUri = null;
        // Cancelled or failed results are dropped before any request code is examined.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10: // camera result
                // data intent may be null, if image was saved to file
                if (data == null || (data.getDataString() == null && cameraFileUri != null)) {
                    // Reached with no intent, or with no data string but a prepared file; with no
                    // prepared file either, photoUri stays null and nothing is uploaded.
                    photoUri = cameraFileUri != null ? Uri.parse(cameraFileUri) : null;
                } else if (data.getDataString() != null) {
                    // A returned data string takes priority over the prepared file.
                    photoUri = Uri.parse(data.getDataString());
                }

                if (photoUri != null) {
                    // A URI that cannot be resolved to a filesystem path ends the branch with no
                    // upload and no message.
                    String photoPath = UriUtils.getPath(requireContext().getApplicationContext(), photoUri);
                    if (photoPath != null) {
                        file = new File(photoPath);
                        this.presenter.uploadPhoto(file);
                    }
                }
                break;
            case 11: // gallery picker result
                // picker should return intent with uri
                String filePath = null;
                if (data.getDataString() != null) {
                    photoUri = Uri.parse(data.getDataString());
                }

                if (photoUri != null) {
                    // From Android 10 (Q) the picked content goes through UriUtils.copyToCache and
                    // the resulting file is uploaded; earlier versions resolve the URI to a path
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            filePath = UriUtils.copyToCache(requireContext().getApplicationContext(), photoUri).getAbsolutePath();
                        } catch (IOException e) {
                            // filePath stays null, the user is told
                            showErrorMessage(this.presenter.errorMessageFactory.create(e));
                        }
                    } else {
                        filePath = UriUtils.getPath(requireContext().getApplicationContext(), photoUri);
                    }
                }

                if (filePath != null) {
                    file = new File(filePath);
                    this.presenter.uploadPhoto(file);
                }
                break;
            // Request 100 carries a Photo under "payload": documents are reloaded, passed through
            // DocumentsLoader.withoutPhoto with that photo, and handed to onDocumentsChanged on
            // the UI thread.
            case 100:
                photo = (Photo) data.getSerializableExtra("payload");
                presenter = this.presenter;
                presenter.interactor.loadDocuments()
                        .onSuccess(task -> DocumentsLoader.withoutPhoto(task, photo))
                        .continueWith(presenter::onDocumentsChanged, Task.UI_THREAD_EXECUTOR);
                break;
            case 200:
                presenter = this.presenter;
                String sheetsValue = data.getStringExtra("payload");
                // When JsonStringUtils.isEmpty reports the payload empty the sheet count becomes
                // null; otherwise Integer.valueOf parses it, e.g. "3" becomes 3, and throws
                // NumberFormatException on non-digit text.
                presenter.documents.setSheets(!JsonStringUtils.isEmpty(sheetsValue) ? Integer.valueOf(sheetsValue) : null);
                presenter.refreshView();

                break;
            case 201:
                presenter = this.presenter;
                String description = data.getStringExtra("payload");
                // Stored as returned, null included, then redrawn.
                presenter.documents.setDescription(description);
                presenter.refreshView();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new DocumentsAdapter(getActivity());
        photoAdapter.fragmentCallback = adapterListener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documents, container, false);

        typeView = (ItemView) view.findViewById(R.id.document_type);
        sheetsView = (ItemView) view.findViewById(R.id.document_sheets);
        descriptionView = (ItemView) view.findViewById(R.id.document_description);
        photoSection = view.findViewById(R.id.document_photo_section);

        typeView.setOnItemClickListener(new DocumentTypesClickListener(this));
        sheetsView.setOnItemClickListener(new SheetsClickListener(this));
        descriptionView.setOnItemClickListener(new DescriptionClickListener(this));

        view.findViewById(R.id.document_photo_add).setOnClickListener(v -> onPhotoAddClick());

        RecyclerView photoRecycler = (RecyclerView) view.findViewById(R.id.photo_recycler);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        // Row direction with wrapping lays photos out side by side and moves them to a new line
        // when a row fills.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        photoRecycler.setLayoutManager(layoutManager);

        FlexboxItemDecoration decoration = new FlexboxItemDecoration(getActivity());
        TypedArray array = getActivity().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        array.recycle();
        // dividers in both directions
        decoration.setOrientation(FlexboxItemDecoration.BOTH);
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.photo_divider);
        // A missing divider drawable fails view creation at once instead of drawing the list
        // without dividers.
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.setDrawable(divider);
        photoRecycler.addItemDecoration(decoration);
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.setNestedScrollingEnabled(false);

        View progressView = view.findViewById(R.id.pb_loading_indicator);
        View contentView = view.findViewById(R.id.rl_list);
        View emptyView = view.findViewById(R.id.empty_list);
        View errorView = view.findViewById(R.id.error_view);
        // Argument order is content, progress, error, empty; showLoading, showContent and
        // showError switch among these views.
        stateController = new LceController(contentView, progressView, errorView, emptyView);
        stateController.setAdapter(photoAdapter);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is read and cleared before showing, so the dialog appears once per grant rather
        // than on every resume.
        boolean pendingSourceDialog = this.pendingSourceDialog;
        this.pendingSourceDialog = false;
        if (pendingSourceDialog) {
            showPhotoSourceDialog();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.allGranted(grantResults)) {
                    showErrorMessage(getString(R.string.permission_granted_requery));
                    pendingSourceDialog = true;
                } else {
                    showErrorMessage(getString(R.string.permission_denied));
                }
                break;
            case 1:
                if (PermissionUtils.allGranted(grantResults)) {
                    launchCamera();
                } else {
                    showErrorMessage(getString(R.string.permission_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed here so a pending message or rationale snackbar does not outlive the fragment.
        if (snackbar != null) snackbar.dismiss();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        if (event.id == photoSourceDialogId) {
            boolean hasCameraExist = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            int position = event.which;
            // without a camera the dialog lists only the gallery item
            if (!hasCameraExist) position++;

            // E.g. without a camera the dialog lists only the gallery item at position 0, and the
            // increment turns it into 1, the gallery case.
            switch (position) {
                case 0:
                    // With permission granted the camera opens; if a rationale is due, a
                    // persistent snackbar offers to request again; otherwise the system prompt is
                    // shown with request 1.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        launchCamera();
                    } else {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            snackbar = ViewUtils.makeNoLimitSnackbar(R.string.camera_permission, getView())
                                    .setAction(R.string.go_to_settings, v -> requestCameraPermission());
                            snackbar.show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    }
                    break;
                case 1:
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        startActivityForResult(intent, 11);
                    } catch (Exception ignored) {
                    }
                    break;
            }
        } else if (event.id == documentTypeDialogId) {
            // Checked positions are mapped back to items by index, keeping only ids
            // DocumentType.getByName resolves; a null or empty array stores an empty list.
            DocumentsPresenter presenter = this.presenter;
            int[] checkedPositions = event.checkedPositions;
            List<DocumentType> types;
            if (checkedPositions != null && checkedPositions.length != 0) {
                types = new ArrayList<>();
                for (int checkedPosition : checkedPositions) {
                    DocumentType type = DocumentType.getByName(presenter.documentTypeItems.get(checkedPosition).getId());
                    if (type != null) {
                        types.add(type);
                    }
                }
            } else {
                types = Collections.emptyList();
            }
            presenter.documents.setTypes(types);

            // the selected type titles also become the description
            String description;
            // Reads the types back after setTypes, so titles follow checked order, e.g. CONTRACT
            // and PROXY become their two display names joined by ", "; an empty selection sets the
            // description to null, and any description entered earlier is replaced either way.
            if (CollectionUtils.isNotEmpty(presenter.documents.getTypes())) {
                ArrayList<String> typesTitles = new ArrayList<>();
                for (DocumentType type : presenter.documents.getTypes()) {
                    typesTitles.add(DisplayFormats.getDocumentTypeName(type));
                }
                description = TextUtils.join(", ", typesTitles);
            } else {
                description = null;
            }
            presenter.documents.setDescription(description);
            presenter.refreshView();
        }
    }

    /**
     * Creates the target file and records its path before launching, because the camera writes
     * into that file and may return no URI. Any failure, including no camera app, is shown as an
     * error message.
     */
    public final void launchCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo = ImageFiles.createImageFile(requireContext());

            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider the app declares; the camera app writes through this content URI.
            Uri photoUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".fileprovider",
                    photo);

            // "output" is the key the capture intent reads as the target for the image.
            takePictureIntent.putExtra("output", photoUri);
            // The stored form is a file: URI of the absolute path rather than the content URI, so
            // request 10 can resolve it back to a path.
            cameraFileUri = "file:" + photo.getAbsolutePath();
            startActivityForResult(takePictureIntent, 10);
        } catch (Exception e) {
            showErrorMessage(presenter.errorMessageFactory.create(e));
        }
    }

    /** The add-photo button (ClickHandler 4 as it was). */
    public final void onPhotoAddClick() {
        DocumentsFragment documentsFragment = this;
        // Cleared first so a path prepared for an earlier capture is not read as this capture's
        // result.
        documentsFragment.cameraFileUri = null;
        // Storage permission gates both sources: if granted, the source dialog shows now; if a
        // rationale is due, a persistent snackbar whose action asks again; otherwise request 0
        // goes to the system prompt.
        if (PermissionUtils.hasStoragePermission(documentsFragment.getActivity())) {
            documentsFragment.showPhotoSourceDialog();
            return;
        } else if (documentsFragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            documentsFragment.snackbar = ViewUtils.makeNoLimitSnackbar(R.string.write_storage_permission_rationale, documentsFragment.getView()).setAction(R.string.go_to_settings, v -> requestStoragePermission());
            documentsFragment.snackbar.show();
            return;
        } else {
            documentsFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            return;
        }
    }

    /** The storage rationale's action (ClickListener 9 as it was). */
    public final void requestStoragePermission() {
        DocumentsFragment fragment = this;
        fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
    }

    /** The camera rationale's action (ViewClickListener 5 as it was). */
    public final void requestCameraPermission() {
        DocumentsFragment documentsFragment = this;
        documentsFragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
    }

    public final void showPhotoSourceDialog() {
        // The camera item is listed only when the device reports a camera, which is why the result
        // handler shifts positions; with no buttons and auto-dismiss set, a pick answers through a
        // ResultEvent carrying photoSourceDialogId.
        String[] items = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                ? new String[]{getString(R.string.take_photo_with_camera), getString(R.string.take_photo_from_gallery)}
                : new String[]{getString(R.string.take_photo_from_gallery)};

        Bundle bundle = new Bundle();
        bundle.putInt("id", photoSourceDialogId);
        bundle.putBoolean("single_choice", true);
        bundle.putCharSequenceArray("items", items);
        bundle.putBoolean("without_buttons", true);
        bundle.putBoolean("auto_dismiss", true);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), "MessageDialog");
    }
}
