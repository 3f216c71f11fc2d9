package app.documents;

import com.evrevex.mobileagent.io.model.Photo;

import java.util.List;

/**
 * The documents screen's view model: DocumentsPresenter fills it and DocumentsFragment shows it.
 */
public final class DocumentsViewModel {
    public List<Photo> photos;
    /** The sheet count as text. */
    public String sheets;
    public String description;
    /** The document types' titles joined. */
    public String types;
}
