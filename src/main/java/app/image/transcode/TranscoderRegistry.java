package app.image.transcode;

import java.util.HashMap;
import java.util.Map;

import util.TypeKey;

/**
 * Transcoders keyed by type pair. defaultKey is one shared instance.
 */
public class TranscoderRegistry {
	public static final TypeKey defaultKey = new TypeKey();

	public final Map<TypeKey, ResourceTranscoder<?, ?>> transcoders = new HashMap<TypeKey, ResourceTranscoder<?, ?>>();
}
