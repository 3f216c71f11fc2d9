/*
 * Gives callers one view of rich content committed through an input method. On API 25 and later
 * the data lives in a platform InputContentInfo, and on older levels LegacyImpl just holds the
 * three values. The public constructor picks the implementation from Build.VERSION.SDK_INT. The
 * second constructor wraps an Api25Impl built from an existing platform object, as
 * ContentInputConnection does.
 */
package app.input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoCompat {
    /**
     * Set once at construction and the only state this class holds; callers reach the content
     * through it.
     */
    public final Impl impl;

    public ContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            this.impl = new LegacyImpl(contentUri, description, linkUri);
        }
    }

    public ContentInfoCompat(Api25Impl impl) {
        this.impl = impl;
    }

    public static final class Api25Impl implements Impl {
        public final InputContentInfo info;

        /**
         * The argument must be an InputContentInfo, and any other type fails here with a
         * ClassCastException.
         */
        public Api25Impl(Object inputContentInfo) {
            this.info = (InputContentInfo) inputContentInfo;
        }

        public Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.info = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Object getInputContentInfo() {
            return this.info;
        }
    }

    public interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    public static final class LegacyImpl implements Impl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        /**
         * Below API 25 there is no platform object, so callers of this must handle null.
         */
        @Override
        public final Object getInputContentInfo() {
            return null;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        /**
         * Does nothing, because without the platform object there is no permission grant to
         * request.
         */
        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }
    }
}
