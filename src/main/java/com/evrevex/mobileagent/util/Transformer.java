package com.evrevex.mobileagent.util;

public interface Transformer<I, O> {
    public O transform(final I input);
}
