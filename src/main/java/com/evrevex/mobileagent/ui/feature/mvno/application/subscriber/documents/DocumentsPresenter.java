/*
 * Holds the documents being edited and turns them into a view model for the fragment. Work goes
 * through DocumentsLoader tasks: the first attach shows loading and then the data or an error
 * screen, while photo uploads and removals end in onDocumentsChanged, which shows a failure as a
 * message instead. The fragment and its listeners edit the documents field directly and then call
 * refreshView. A callback is registered with the application repository on creation and removed on
 * destroy.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;


import app.ui.ErrorMessageResolver;
import app.ui.DisplayFormats;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DocumentType;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import app.documents.DocumentsViewModel;

import app.documents.DocumentsView;
import app.documents.DocumentsPresenterCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

import app.application.logic.DocumentsLoader;
import app.application.logic.DocumentsPhotos;

import app.documents.contract.ApplicationRepository;

import app.validation.ValidatorGroup;

@InjectViewState
public class DocumentsPresenter extends BasePresenter<DocumentsView> {

    /**
     * Every load, upload and removal starts with this object's loadDocuments task.
     */
    public final DocumentsLoader interactor;

    public final ApplicationRepository applicationRepository;
    public final ErrorMessageResolver errorMessageFactory;
    public final DocumentsPresenterCallback applicationListener = new DocumentsPresenterCallback(this);

    /**
     * Null until the first successful load; listeners and refreshView read it without a null
     * check.
     */
    public Documents documents;
    public final ValidatorGroup validatorGroup;

    /**
     * Fixed picker entries built once, id the enum name and title the display name, in the order
     * CONTRACT, PROXY, PASSPORT_COPY; picker positions index into this list.
     */
    public final ArrayList<Item> documentTypeItems;

    public DocumentsPresenter(DocumentsLoader interactor, ApplicationRepository applicationRepository,
                       ErrorMessageResolver errorMessageFactory, Context context) {
        this.interactor = interactor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.validatorGroup = new ValidatorGroup();

        // Paired with the removal in onDestroy, so the repository stops calling back once the
        // presenter is gone.
        applicationRepository.addListener(applicationListener);

        List<DocumentType> documentTypes = new ArrayList<>();
        documentTypes.add(DocumentType.CONTRACT);
        documentTypes.add(DocumentType.PROXY);
        documentTypes.add(DocumentType.PASSPORT_COPY);

        ArrayList<Item> items = new ArrayList<>();
        for (DocumentType type : documentTypes) {
            items.add(new Item(type.name(), DisplayFormats.getDocumentTypeName(type)));
        }
        documentTypeItems = items;
    }

    public final void uploadPhoto(File file) {
        // Loads, adds the file's photo on a background thread, attaches it through the interactor,
        // and delivers to onDocumentsChanged on the UI thread; onSuccessTask skips attaching when
        // an earlier step failed and passes that failure on.
        interactor.loadDocuments()
                .continueWith(task -> DocumentsPhotos.addPhoto(interactor, task, file), Task.BACKGROUND_EXECUTOR)
                .onSuccessTask(interactor::attachPhoto)
                .continueWith(this::onDocumentsChanged, Task.UI_THREAD_EXECUTOR);
    }

    public final void refreshView() {
        DocumentsView viewState = getViewState();
        Documents documents = this.documents;

        DocumentsViewModel viewModel = new DocumentsViewModel();
        // A null or empty type list leaves types unset rather than an empty string.
        if (CollectionUtils.isNotEmpty(documents.getTypes())) {
            ArrayList<String> typesTitles = new ArrayList<>();
            for (DocumentType type : documents.getTypes()) {
                typesTitles.add(DisplayFormats.getDocumentTypeName(type));
            }
            viewModel.types = TextUtils.join(", ", typesTitles);
        }

        viewModel.photos = documents.getPhotos();

        // E.g. 3 sheets show as "3"; a null count leaves the field unset.
        if (documents.getSheets() != null) {
            viewModel.sheets = String.valueOf(documents.getSheets());
        }

        viewModel.description = documents.getDescription();
        viewState.showData(viewModel);
    }

    /** The documents as loaded (PresenterTaskCallback 22 as it was). */
    public final Void onDocumentsLoaded(Task<Documents> task) {
        // A failed first load switches to the error screen and documents stays null.
        if (!task.isFaulted()) {
            documents = task.getResult();
            refreshView();
        } else getViewState().showError();
        return null;
    }

    /**
     * The documents after a photo joined or left them (ResultHandler 21 and PresenterTaskContinuation
     * 23 as they were): a failure's message is shown.
     */
    public final Void onDocumentsChanged(Task<Documents> task) {
        // On failure the previous documents stay in place and only a message is shown.
        if (!task.isFaulted()) {
            documents = task.getResult();
            refreshView();
        } else getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        return null;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The result is handled on the UI thread because it touches the view state.
        interactor.loadDocuments().continueWith(this::onDocumentsLoaded, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void onDestroy() {
        applicationRepository.removeListener(applicationListener);
        super.onDestroy();
    }
}
