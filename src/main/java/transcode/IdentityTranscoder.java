/*
 * Transcoder that returns its input resource unchanged; one stateless shared instance serves every
 * type through an unchecked cast.
 */
package transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

	public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder();

	@Override
	public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
		return toTranscode;
	}

}
