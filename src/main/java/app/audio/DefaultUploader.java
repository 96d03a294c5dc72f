/*
 * Uploader subclass of BaseUploader that exposes a constant DEFAULT_TYPE of 0.
 */
package app.audio;

import com.app.shortvideo.presenter.BaseUploader;

public class DefaultUploader extends BaseUploader {
	public static final int DEFAULT_TYPE;

	static {
		DEFAULT_TYPE = 0;
	}
}
