package com.evrevex.mobileagent.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import ru.rt.scissors.BitmapLoader;

/**
 * Holds one final reference, set once in the constructor and never reassigned.
 */
public final class RequestManagerHolder implements BitmapLoader {

    public final RequestManager requestManager;

    public RequestManagerHolder(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** The crop view's loader: Glide decodes the model's bitmap and hands it to the view. */
    @Override
    public void load(Object model, ImageView view) {
        requestManager.asBitmap().load(model).into(view);
    }

}
