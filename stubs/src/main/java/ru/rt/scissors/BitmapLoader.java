package ru.rt.scissors;

/**
 * Part of the crop view stand-in (see {@link CropView}): loads a model's bitmap into the crop view
 * (its {@code setImageBitmap}).
 */
public interface BitmapLoader {
    void load(Object model, CropView view);
}
