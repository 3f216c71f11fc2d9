package transcode;

import java.util.ArrayList;

/**
 * Lookups are synchronized on the registry, and entries are matched in list order.
 */
public final class TranscoderRegistry {

	public final ArrayList<TranscoderEntry<?, ?>> entries = new ArrayList<>();

	/**
	 * Returns a {@link ResourceTranscoder} capable of transcoding the given set of resource classes into the given
	 * classes.
	 * @param <Z> The type of the data that will be passed to
	 * {@link ResourceTranscoder#transcode(com.bumptech.glide.load.engine.Resource, com.bumptech.glide.load.Options)}
	 * @param <R> The type of the data returned from
	 * {@link ResourceTranscoder#transcode(com.bumptech.glide.load.engine.Resource, com.bumptech.glide.load.Options)}
	 * @param decodedClass The class of the resource to transcode from.
	 * @param transcodedClass The class to transcode the given resources into.
	 * @return The {@link ResourceTranscoder}.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
			Class<Z> decodedClass, Class<R> transcodedClass) {

		// Identity is chosen before any registered entry whenever the target type already accepts
		// the source type.
		if (transcodedClass.isAssignableFrom(decodedClass)) {
			return (ResourceTranscoder<Z, R>) IdentityTranscoder.INSTANCE;
		} else {
			// The first entry that takes decodedClass and yields something assignable to
			// transcodedClass wins, so registration order decides between overlapping entries.
			for (TranscoderEntry<?, ?> entry : entries) {
				if (entry.sourceClass.isAssignableFrom(decodedClass)
						&& transcodedClass.isAssignableFrom(entry.resultClass)) {
					return (ResourceTranscoder<Z, R>) entry.transcoder;
				}
			}
		}

		// A failed lookup throws here, while getTranscodeClasses returns an empty list for the
		// same inputs.
		throw new IllegalArgumentException(
				"No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
	}

	public synchronized <Z, R> ArrayList<Class<?>> getTranscodeClasses(
			Class<Z> decodedClass, Class<R> transcodedClass) {

		ArrayList<Class<?>> classes = new ArrayList<>();
		if (transcodedClass.isAssignableFrom(decodedClass)) {
			classes.add(transcodedClass);

		} else {
			for (TranscoderEntry<?, ?> entry : entries) {
				if (entry.sourceClass.isAssignableFrom(decodedClass)
						&& transcodedClass.isAssignableFrom(entry.resultClass)) {
					classes.add(transcodedClass);
				}
			}
		}
		return classes;
	}

	public static final class TranscoderEntry<Z, R> {
		public final Class<Z> sourceClass;
		public final Class<R> resultClass;
		public final ResourceTranscoder<Z, R> transcoder;

		public TranscoderEntry(
				Class<Z> sourceClass, Class<R> resultClass,
				ResourceTranscoder<Z, R> transcoder) {
			this.sourceClass = sourceClass;
			this.resultClass = resultClass;
			this.transcoder = transcoder;
		}
	}

}
