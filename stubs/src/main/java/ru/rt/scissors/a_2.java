package ru.rt.scissors;

/**
 * Part of the crop view stand-in (see {@link CropView}): a load request, which hands a model (a URI,
 * a file, ...) to its bitmap loader {@code b} to be shown in the crop view.
 */
public final class a_2 {

    private final CropView a;
    public BitmapLoader b;

    public a_2(CropView cropView) {
        this.a = cropView;
    }

    /** Loads the model into the crop view. */
    public void a(Object model) {
        b.load(model, a);
    }
}
