package com.im.imlogic.uploader;

/**
 * The upload token the server answers with; its data carries the download link of the uploaded
 * file and the link's expiry.
 */
public class IMUploadTokenModel {

    public IMUploadTokenDataModel data;

    public static class IMUploadTokenDataModel {
        public String fdl;
        public String fdl_expire;
    }
}
