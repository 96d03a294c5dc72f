package app.image.transcode;

import engine.Resource;

/**
 * An interface for converting resources of one type into resources of another
 * type.
 * 
 */
public interface ResourceTranscoder<Z, R> {
	/**
	 * Convert a resource of the given class, to a resource of the transcode
	 * class.
	 * 
	 * @param toTranscode
	 *            The resource to convert.
	 * @return A resource containing the transcoded resource.
	 */
	public Resource<R> transcode(Resource<Z> toTranscode);

	/**
	 * Returns an identifier for the transcoder.
	 */
	public String getId();
}
