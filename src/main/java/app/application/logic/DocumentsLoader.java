/*
 * Reads the application's documents through ResultMapper with code 18 and adds a photo to them, or
 * removes one, passing the same Documents object on. attachPhoto chains loadDocuments into
 * withPhoto; withoutPhoto is the matching removal step for a documents task.
 */
package app.application.logic;

import android.content.Context;

import app.documents.contract.ApplicationRepository;

import app.listeners.ResultMapper;

import com.evrevex.mobileagent.io.model.Photo;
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

    public Task<Documents> loadDocuments() {
        return applicationRepository.getApplicationTask().onSuccess(new ResultMapper(18));
    }

    /** A checked photo joins the documents (ResponseMapper 2 as it was). */
    public Task<Documents> attachPhoto(Task<Photo> task) {
        // Read before loadDocuments so that the lambda below captures the photo itself, not the
        // photo task.
        Photo photo = (Photo) task.getResult();
        return loadDocuments()
                .onSuccess(documents -> withPhoto(documents, photo));
    }

    /** ResponseHandler 2 as it was. */
    public static Documents withPhoto(Task<Documents> task, Photo photo) {
        Documents documents = (Documents) task.getResult();
        // The loaded Documents object is changed in place and that same instance is returned.
        documents.addPhoto(photo);
        return documents;
    }

    /** The photo the photo screen handed back leaves the documents (listview.TaskContinuation's default as it was). */
    public static Documents withoutPhoto(Task<Documents> task, Photo photo) {
        Documents documents = (Documents) task.getResult();
        // Also in place; whether a photo that is not present is ignored depends on
        // Documents.removePhoto.
        documents.removePhoto(photo);
        return documents;
    }
}
