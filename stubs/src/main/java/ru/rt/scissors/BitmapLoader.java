package ru.rt.scissors;

import android.widget.ImageView;

/**
 * Part of the crop view stand-in (see {@link CropView}): loads a model's bitmap into the view
 * (its {@code setImageBitmap}).
 */
public interface BitmapLoader {
    void load(Object model, ImageView view);
}
