package com.evrevex.mobileagent.util;

import android.content.Context;
import android.os.Bundle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * of() stores the given Bundle itself, so the setters write into the caller's bundle. It must not
 * be null.
 */
public final class ArgumentsBuilder implements Provider {
    public Object arguments;

    public static ArgumentsBuilder of(Bundle bundle) {
        ArgumentsBuilder builder = new ArgumentsBuilder();
        builder.arguments = bundle;
        return builder;
    }

    /** The builder over a bundle of arguments (the same as of). */
    public static ArgumentsBuilder from(Bundle bundle) {
        return of(bundle);
    }

    public void setNavType() {
        Bundle arguments = (Bundle) this.arguments;
        arguments.putInt("nav_type", 1);
    }

    public void setTitle(String title) {
        Bundle arguments = (Bundle) this.arguments;
        arguments.putString("android.intent.extra.TITLE", title);
    }

    public void withoutTitle() {
        Bundle arguments = (Bundle) this.arguments;
        arguments.putBoolean("without_title", true);
    }

    @Override
    public Object get() {
        // get() expects arguments to be an InstanceFactory of a Context rather than a Bundle, so it
        // only works on a builder holding one.
        Context context = (Context) ((InstanceFactory) this.arguments).get();
        return new ContextHolder(context);
    }
}
