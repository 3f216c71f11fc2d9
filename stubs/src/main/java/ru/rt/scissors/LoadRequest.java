package ru.rt.scissors;

/**
 * Stand-in for the crop view library's load request (served by no registry here): the bitmap
 * loader (the screen's {@code RequestManagerHolder}, over Glide) and {@link #load(Object)}, which
 * loads the given image (a Uri, a file, ...) through it into the crop view, which crops from the
 * whole picture.
 */
public final class LoadRequest {
    public final CropView view;
    public BitmapLoader bitmapLoader;

    public LoadRequest(CropView view) {
        this.view = view;
    }

    public void load(Object model) {
        bitmapLoader.load(model, view);
    }
}
