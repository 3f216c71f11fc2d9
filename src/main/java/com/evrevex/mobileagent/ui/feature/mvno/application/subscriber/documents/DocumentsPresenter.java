package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import app.presenter.PresenterTaskCallback;

import app.ui.ErrorMessageResolver;
import app.ui.DisplayFormats;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;
import app.task.DispatchTask;
import app.mvno.address.ResponseMapper;
import app.productsearch.ResultHandler;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DocumentType;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.android.gms.internal.measurement.Dc;

import app.documents.DocumentsView;
import app.documents.DocumentsPresenterCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

import app.application.logic.DocumentsLoader;

import app.documents.contract.ApplicationRepository;

import app.validation.ValidatorGroup;

/**
 * Holds the Documents being edited and builds display strings for the view. The fragment writes
 * into documents directly and then calls refreshView.
 */
@InjectViewState
public class DocumentsPresenter extends BasePresenter<DocumentsView> {

    public final DocumentsLoader interactor;

    public final ApplicationRepository applicationRepository;
    public final ErrorMessageResolver errorMessageFactory;
    public final DocumentsPresenterCallback applicationListener = new DocumentsPresenterCallback(this);

    public Documents documents;
    public final ValidatorGroup validatorGroup;

    public final ArrayList<Item> documentTypeItems;

    public DocumentsPresenter(DocumentsLoader interactor, ApplicationRepository applicationRepository,
                       ErrorMessageResolver errorMessageFactory, Context context) {
        this.interactor = interactor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.validatorGroup = new ValidatorGroup();

        // Paired with removeListener in onDestroy, so the repository does not keep the presenter
        // after it is destroyed.
        applicationRepository.addListener(applicationListener);

        // The picker offers exactly these three types in this order. Each Item id is the enum
        // name, so DocumentType.getByName maps a checked position back to its type.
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

    /**
     * Reloads the documents, uploads the file on the background executor, and handles the outcome
     * on the UI executor.
     */
    public final void uploadPhoto(File file) {
        interactor.loadDocuments()
                .continueWithTask(new DispatchTask(11, interactor, file), Task.BACKGROUND_EXECUTOR, null)
                .onSuccess(new ResponseMapper(2, interactor))
                .addOnCompleteListener(new ResultHandler(21, this), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * documents must be non-null here. Type titles are joined with ", ", so CONTRACT and PROXY
     * give their two display names separated by a comma. A null sheet count leaves that field
     * unset.
     */
    public final void refreshView() {
        DocumentsView viewState = getViewState();
        Documents documents = this.documents;

        Dc viewModel = new Dc();
        if (CollectionUtils.isNotEmpty(documents.getTypes())) {
            ArrayList<String> typesTitles = new ArrayList<>();
            for (DocumentType type : documents.getTypes()) {
                typesTitles.add(DisplayFormats.getDocumentTypeName(type));
            }
            viewModel.d = TextUtils.join(", ", typesTitles);
        }

        viewModel.a = documents.getPhotos();

        if (documents.getSheets() != null) {
            viewModel.b = String.valueOf(documents.getSheets());
        }

        viewModel.c = documents.getDescription();
        viewState.showData(viewModel);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The loading state stays until the first load completes.
        getViewState().showLoading();
        interactor.loadDocuments().addOnCompleteListener(new PresenterTaskCallback(22, this), Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public final void onDestroy() {
        applicationRepository.removeListener(applicationListener);
        super.onDestroy();
    }
}
