/*
 * A request manager whose builders and stored options are the app's own subclasses.
 */
package app.work;

import android.content.Context;

import imaging.ImageLoader;
import imaging.ImageRequestBuilder;
import imaging.ImageRequestManager;
import managers.Lifecycle;
import managers.RequestTree;
import requests.OptionsBase;

public final class AppRequestManager extends ImageRequestManager {

    public AppRequestManager(ImageLoader glide, Lifecycle lifecycle, RequestTree treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final ImageRequestBuilder as(Class category) {
        // Each call builds a new builder bound to this manager's loader and context.
        return new AppRequestBuilder<>(this.imageLoader, this, category, this.context);
    }

    @Override
    public final ImageRequestBuilder asDefault() {
        return (AppRequestBuilder) super.asDefault();
    }

    @Override
    public final void setRequestOptions(OptionsBase requestOptions) {
        // Options of another type are copied into a fresh AppRequestOptions, so the stored options
        // are always that type.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }
    }
}
