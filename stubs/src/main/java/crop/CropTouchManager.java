package crop;

/**
 * Stand-in (the crop view library is served by no registry here): the crop view's viewport, the
 * centred square of the view that the crop keeps, and the scale and offset that fit the image to
 * it. No gestures: the image stays centred and fills the viewport.
 */
public final class CropTouchManager {
    public int viewportWidth;
    public int viewportHeight;

    /** The viewport of a view of the given size: its centred square. */
    public void onSizeChanged(int width, int height) {
        int side = Math.min(width, height);
        viewportWidth = side;
        viewportHeight = side;
    }

    /** The scale at which an image of the given size covers the viewport. */
    public float scaleFor(int imageWidth, int imageHeight) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 1f;
        }
        return Math.max((float) viewportWidth / imageWidth, (float) viewportHeight / imageHeight);
    }
}
