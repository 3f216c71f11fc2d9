package com.google.android.gms.internal.measurement;

/**
 * The documents screen's view model (it only sits in this odd package): DocumentsPresenter fills
 * it and DocumentsFragment shows it. a: the photos (List of Photo), b: the sheet count, c: the
 * description, d: the document types' titles joined.
 */
public final class Dc {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
