/*
 * Holds a reference to the fragment and is handed to the photo adapter as its callback.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

public final class ListenerBridge {
    public final DocumentsFragment fragment;

    public ListenerBridge(DocumentsFragment fragment) {
        this.fragment = fragment;
    }
}
