/*
 * Overrides the fluent option methods to cast their results back to this class, so chained calls
 * stay typed. The casts hold only if the superclass returns this object or instances of this
 * class; otherwise they throw ClassCastException. getSharedOptions hands out one lazily built
 * instance as a common starting point.
 */
package app.work;

import app.key.ObjectKey;

import bitmaps.BitmapTransformation;
import bitmaps.DownsampleStrategy;
import bitmaps.FitCenter;
import caching.CacheStrategy;
import options.Option;
import requests.OptionsBase;

/*
 * Request options whose builder methods return this type.
 */
public final class AppRequestOptions extends OptionsBase {
    public static AppRequestOptions sharedOptions;

    /**
     * Built on the first call from a fit-center, scale-only transform passed through autoClone.
     * Later calls return the same object.
     */
    public static AppRequestOptions getSharedOptions() {
        if ( sharedOptions==null ) {
            AppRequestOptions aro = (AppRequestOptions) new AppRequestOptions()
                    .scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true);
            sharedOptions = (AppRequestOptions) aro.autoClone();
        }
        return sharedOptions;
    }

    @Override
    public final AppRequestOptions signature(ObjectKey key)
    {
        // AppRequestBuilder.applySignature stores the object returned here as its options.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public final OptionsBase apply(OptionsBase other)
    {
        return (AppRequestOptions) super.apply(other);
    }

    /**
     * Does the same as apply but returns this class, so callers such as AppRequestManager and
     * AppRequestBuilder can chain signature or store the result directly.
     */
    public final AppRequestOptions applyOptions(OptionsBase other)
    {
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public final OptionsBase lock()
    {
        // Sets the flag locally and returns this, without calling the superclass.
        this.isLocked = true;
        return this;
    }

    @Override
    public final OptionsBase autoClone()
    {
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public final OptionsBase dontTransform()
    {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public final OptionsBase copy()
    {
        return (AppRequestOptions) super.copy();
    }

    @Override
    public final OptionsBase set(Option option, DownsampleStrategy t)
    {
        return (AppRequestOptions) super.set(option, t);
    }

    @Override
    public final OptionsBase transform(BitmapTransformation callback) {
        // Unlike the other overrides, this calls applyTransform with true as its flag rather than
        // calling the superclass method of the same name.
        return (AppRequestOptions) applyTransform(callback, true);
    }

    @Override
    public final OptionsBase dontAnimate()
    {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final OptionsBase override(int width, int height)
    {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final OptionsBase optionalFitCenter()
    {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final OptionsBase diskCacheStrategy(CacheStrategy strategy)
    {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final OptionsBase downsample(DownsampleStrategy strategy)
    {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final OptionsBase decode(Class clazz)
    {
        return (AppRequestOptions) super.decode(clazz);
    }

    @Override
    public final OptionsBase optionalCenterInside()
    {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final OptionsBase optionalCenterCrop()
    {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final OptionsBase optionalCircleCrop()
    {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        // clone returns copy() instead of Object.clone, so cloning follows the same path as copy.
        return (AppRequestOptions) super.copy();
    }
}
