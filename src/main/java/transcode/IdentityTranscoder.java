package transcode;

import g1.h;

import j1.q_2;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

	/**
	 * Holds no state, so this one raw instance is cast to every matching type pair.
	 */
	public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder();

	@Override
	public q_2<Z> transcode(q_2<Z> toTranscode, h options) {
		return toTranscode;
	}

}
