package app.image.transcode;

import engine.Resource;

/**
 * A transcoder that returns the resource it was given without changing it or doing anything.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
	/**
	 * One shared instance serves every type, since the class holds no state.
	 */
	public static final IdentityTranscoder<?> IDENTITY_TRANSCODER = new IdentityTranscoder<>();

	@Override
	public Resource<Z> transcode(Resource<Z> toTranscode) {
		return toTranscode;
	}

	@Override
	public String getId() {
		// No transformation is applied, so there is nothing to identify.
		return "";
	}
}
