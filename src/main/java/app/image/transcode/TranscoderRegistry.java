/*
 * Holds transcoders in a hash map keyed by MultiClassKey, plus one shared static key made with the
 * no-argument constructor.
 */
package app.image.transcode;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.util.MultiClassKey;

public class TranscoderRegistry {
	public static final MultiClassKey defaultKey = new MultiClassKey();

	public final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders = new HashMap<MultiClassKey, ResourceTranscoder<?, ?>>();
}
