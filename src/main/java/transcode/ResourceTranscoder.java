package transcode;

import g1.h;

import j1.q_2;

/**
 * Converts a resource of type Z into one of type R.
 */
public interface ResourceTranscoder<Z, R> {
    q_2<R> transcode(q_2<Z> resource, h options);
}
