package ru.rt.scissors;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for the crop view library's load request (served by no registry here), with the
 * member names its callers use: {@code b} is the image loader (Glide's request manager of the
 * screen), {@link #a(Object)} loads the given image (a Uri, a file, ...) at its own size into the
 * crop view, which crops from the whole picture.
 */
public final class a_2 {
    public final CropView view;
    public RequestManager b;

    public a_2(CropView view) {
        this.view = view;
    }

    public void a(Object model) {
        b.asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                view.setImageBitmap(null);
            }
        });
    }
}
