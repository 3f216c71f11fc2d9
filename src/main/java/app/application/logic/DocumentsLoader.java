package app.application.logic;

import android.content.Context;

import app.documents.contract.ApplicationRepository;

import app.listeners.ResultMapper;

import com.evrevex.mobileagent.io.model.mvno.Documents;

import bolts.Task;

public final class DocumentsLoader {

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public static final int BUFFER_SIZE = 1024 * 1024;
    public final ApplicationRepository applicationRepository;
    public final Context context;

    public DocumentsLoader(ApplicationRepository applicationRepository, Context context) {
        this.applicationRepository = applicationRepository;
        this.context = context;
    }

    /**
     * Documents are taken from the current application task, not loaded by a separate request.
     */
    public Task<Documents> loadDocuments() {
        return applicationRepository.getApplicationTask().onSuccess(new ResultMapper(18));
    }
}
