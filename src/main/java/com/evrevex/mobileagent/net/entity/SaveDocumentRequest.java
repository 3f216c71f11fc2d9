package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the photos of an application's documents, one file part each, in order; the server
 * answers with the saved files' names, which the application's save then names.
 */
public class SaveDocumentRequest extends BaseRequest<List<String>> {

    private List<String> parts;

    /** Where the files come from (a house's photos: "1", or "9"), sent as a form field when set. */
    private String docSourceId;

    public SaveDocumentRequest() {
        super(HttpMethod.POST, "eissd/ajax?searchtype=save_document_api");
    }

    public void setParts(List<String> parts) {
        this.parts = parts;
    }

    public void setDocSourceId(String docSourceId) {
        this.docSourceId = docSourceId;
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (docSourceId != null) {
            builder.addFormDataPart("docSourceId", docSourceId);
        }
        for (String path : parts) {
            File file = new File(path);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")));
        }
        return builder.build();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<String>>() {}.getType();
    }
}
