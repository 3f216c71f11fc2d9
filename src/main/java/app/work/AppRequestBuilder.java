/*
 * Specializes ImageRequestBuilder so fluent calls keep this builder type. It also adds a signature
 * setter whose stored options always end up as AppRequestOptions.
 */
package app.work;

import android.content.Context;

import app.key.ObjectKey;

import imaging.ImageLoader;
import imaging.ImageRequestBuilder;
import imaging.ImageRequestManager;
import requests.OptionsBase;

public final class AppRequestBuilder<TranscodeType> extends ImageRequestBuilder<TranscodeType> {
    
    public AppRequestBuilder(ImageLoader glide, ImageRequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // not usable: always throws
    public AppRequestBuilder()
    {
        super(null, null, null, null);
        throw null;
    }

    @Override
    public final ImageRequestBuilder apply(OptionsBase options) {
        // Returns this instead of the superclass result, so the builder stays the same instance.
        super.apply(options);
        return this;
    }

    @Override
    public final ImageRequestBuilder copyRequest() {
        return (AppRequestBuilder) super.copyRequest();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone goes through copyRequest, so it yields a request copy rather than a field-by-field
        // Object.clone.
        return (AppRequestBuilder) super.copyRequest();
    }

    public final void applySuperOptions(OptionsBase options) {
        super.apply(options);
    }

    public final void applySignature(ObjectKey signature) {
        OptionsBase currentOptions = this.requestOptions;
        OptionsBase defaults = this.defaultRequestOptions;
        // When the current options are the shared defaults they are copied first, so setting a
        // signature never alters the defaults.
        if ((defaults == currentOptions ? currentOptions.copy() : currentOptions) instanceof AppRequestOptions) {
            OptionsBase currentOptions2 = this.requestOptions;
            if (defaults == currentOptions2) {
                currentOptions2 = currentOptions2.copy();

            }
            this.requestOptions = ((AppRequestOptions) currentOptions2).signature(signature);
        } else {
            // Options of another type are wrapped: a fresh AppRequestOptions takes all their
            // settings, then the signature.
            this.requestOptions = new AppRequestOptions().applyOptions(this.requestOptions).signature(signature);
        }
    }


    @Override
    public final ImageRequestBuilder load(Object model) {
        this.model = model;
        // The flag is set even when model is null.
        this.isModelSet = true;
        return this;
    }

}
