/*
 * Adapts a Glide RequestManager to the crop library's BitmapLoader, so the crop view loads its
 * picture through Glide.
 */
package com.evrevex.mobileagent.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ru.rt.scissors.BitmapLoader;
import ru.rt.scissors.CropView;

public final class RequestManagerHolder implements BitmapLoader {

    public final RequestManager requestManager;

    public RequestManagerHolder(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** The crop view's loader: Glide decodes the picture at its own size and hands it to the view. */
    @Override
    public void load(Object model, CropView view) {
        // Each call creates a new anonymous target that holds the view, and the result is
        // delivered through that target's callbacks.
        requestManager.asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // When Glide clears the load, the bitmap is removed from the view so it no longer
                // draws a resource Glide may reuse.
                view.setImageBitmap(null);
            }
        });
    }

}
