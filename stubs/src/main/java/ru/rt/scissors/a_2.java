package ru.rt.scissors;

/**
 * Stand-in for the crop view library's load request (served by no registry here), with the
 * member names its callers use: {@code b} is the image loader (the screen's
 * {@code RequestManagerHolder}, over Glide), {@link #a(Object)} loads the given image (a Uri, a
 * file, ...) through it into the crop view, which crops from the whole picture.
 */
public final class a_2 {
    public final CropView view;
    public BitmapLoader b;

    public a_2(CropView view) {
        this.view = view;
    }

    public void a(Object model) {
        b.load(model, view);
    }
}
