/*
 * Upload callback that keeps a VidInfo; the owner passed to the constructor is not stored.
 */
package app.audio;

import com.app.shortvideo.presenter.VidInfo;

import app.upload.UploadCallback;

public class VidInfoHolder implements UploadCallback {

	public final VidInfo info;

	public VidInfoHolder(DefaultUploader owner, VidInfo info) {
		this.info = info;
	}

}
