/*
 * Holds the settings for the IM client: app and user identity, paired release and debug endpoint
 * URLs, feature switches, and separate media limits for private and group chats. copy gives a new
 * instance whose two media configs are separate objects made with IMMediaConfig.copy. invalid
 * returns true when a required identity field, a checked URL or either media config is missing or
 * out of range. isAppUserLoginSuccessed only checks that a user ID is set.
 */
package com.im.imlogic;

public final class IMConfig {
    public String host;
    public String mAppXAID;
    public String mAppDeviceID;
    public String mAppUserID;
    public String mAppUserCountry;
    public int mAppUserLoginType;
    public String mIMQueryConfigURL;
    public String mIMQueryConfigURL_DEBUG;
    public String mIMQueryUnReadMessageURL;
    public String mIMQueryUnReadMessageURL_DEBUG;
    public String mIMQuerySessionMessageURL;
    public String mIMQuerySessionMessageURL_DEBUG;
    public String mIMQuerySessionListURL;
    public String mIMQuerySessionListURL_DEBUG;
    public String mIMQueryUploadTokenURL;
    public String mIMQueryUploadTokenURL_DEBUG;
    public String mIMNewQueryUploadTokenURL;
    public String mIMNewQueryUploadTokenURL_DEBUG;
    public String mIMNewQueryUploadReportURL;
    public String mIMNewQueryUploadReportURL_DEBUG;
    public String mIMUploadFileURL;
    public String mIMUploadFileURL_DEBUG;
    public String mIMDeviceID;
    public String mPushToken;
    public boolean mIsDebugMode;
    public boolean mIsLogVisible;
    public boolean mIsDispatchThreadEnable;
    public boolean mIsChatroomEnabled;
    public boolean mIsPrivateEnabled;
    public boolean mIsGroupEnabled;
    public boolean mIsAllowRecordConnectionInfo;
    /**
     * Limits for images, thumbnails and audio. Image width and height limits are in pixels, and
     * mImageFSizeMax is compared with a file length in bytes.
     */
    public static class IMMediaConfig {
        public int mImageFSizeMax;
        public int mImageQualityMax;
        public int mImageSizeMin;
        public int mImageSizeMax;
        public int mThumbQualityMax;
        public int mThumbSizeMin;
        public int mThumbSizeMax;
        public int mAudioSizeUploadLimit;
        public int mAudioDurationUploadLimit;
        public IMMediaConfig(){this.reset();}
        /**
         * Defaults: 0x100000 bytes (1,048,576) for file size, JPEG quality 70, images between 4
         * and 1024 pixels, thumbnails between 4 and 128 pixels at quality 70, and audio limits of
         * 5 * 1024 and 5.
         */
        private void reset(){
            mImageFSizeMax = 0x100000;
            mImageQualityMax = 70;
            mImageSizeMin = 4;
            mImageSizeMax = 1024;
            mThumbQualityMax = 70;
            mThumbSizeMin = 4;
            mThumbSizeMax = 128;
            mAudioSizeUploadLimit = 5 * 1024;
            mAudioDurationUploadLimit = 5;
        }
        /**
         * Field-by-field copy of all nine limits into a fresh instance, so changes to the copy do
         * not affect this object.
         */
        public IMMediaConfig copy(){
            IMMediaConfig mc = new IMMediaConfig();
            mc.mImageFSizeMax = this.mImageFSizeMax;
            mc.mImageQualityMax = this.mImageQualityMax;
            mc.mImageSizeMin = this.mImageSizeMin;
            mc.mImageSizeMax = this.mImageSizeMax;
            mc.mThumbQualityMax = this.mThumbQualityMax;
            mc.mThumbSizeMin = this.mThumbSizeMin;
            mc.mThumbSizeMax = this.mThumbSizeMax;
            mc.mAudioSizeUploadLimit = this.mAudioSizeUploadLimit;
            mc.mAudioDurationUploadLimit = this.mAudioDurationUploadLimit;
            return mc;
        }
        /**
         * Returns true when the config is unusable: a negative file size, image quality below 30,
         * a minimum image size below 4, or a maximum outside the range from the minimum up to
         * 1024. The defaults pass this check, and the thumbnail and audio fields are not examined.
         */
        public boolean invalid(){
            if (this.mImageFSizeMax<0){return true;}
            if (this.mImageQualityMax<30){return true;}
            if (this.mImageSizeMin<4){return true;}
            if (this.mImageSizeMax<this.mImageSizeMin||this.mImageSizeMax>1024){return true;}
            return false;
        }
    }
    /**
     * Both are created in the constructor; invalid treats a null value here as invalid.
     */
    public IMMediaConfig mIMPrivateMediaConfig;
    public IMMediaConfig mIMGroupMediaConfig;

    public static final boolean IM_IMAGE_THUMB_EXTRA_BASE64_ENABLE = false;
    /**
     * Index 0 holds null, so only indices 1 to 6 map to a directory name.
     */
    public static final String[] IM_MEDIA_FILE_DIRECTORY_NAMES={null,"private/image","private/audio","private/video","group/image","group/audio","group/video",};

    public IMConfig() {
        mIMPrivateMediaConfig = new IMMediaConfig();
        mIMGroupMediaConfig = new IMMediaConfig();
    }
    /**
     * The media configs are rebuilt through IMMediaConfig.copy rather than shared, while the
     * string and primitive fields assigned here are copied by value or reference.
     */
    public IMConfig copy(){
        IMConfig copy = new IMConfig();
        copy.mAppXAID = this.mAppXAID;
        copy.mAppDeviceID = this.mAppDeviceID;
        copy.mAppUserID = this.mAppUserID;
        copy.mAppUserCountry=this.mAppUserCountry;
        copy.mAppUserLoginType=this.mAppUserLoginType;
        copy.mIMQueryConfigURL = this.mIMQueryConfigURL;
        copy.mIMQueryConfigURL_DEBUG = this.mIMQueryConfigURL_DEBUG;
        copy.mIMQueryUnReadMessageURL = this.mIMQueryUnReadMessageURL;
        copy.mIMQueryUnReadMessageURL_DEBUG = this.mIMQueryUnReadMessageURL_DEBUG;
        copy.mIMQuerySessionMessageURL = this.mIMQuerySessionMessageURL;
        copy.mIMQuerySessionMessageURL_DEBUG = this.mIMQuerySessionMessageURL_DEBUG;
        copy.mIMQuerySessionListURL = this.mIMQuerySessionListURL;
        copy.mIMQuerySessionListURL_DEBUG = this.mIMQuerySessionListURL_DEBUG;
        copy.mIMQueryUploadTokenURL = this.mIMQueryUploadTokenURL;
        copy.mIMQueryUploadTokenURL_DEBUG = this.mIMQueryUploadTokenURL_DEBUG;
        copy.mIMNewQueryUploadTokenURL = this.mIMNewQueryUploadTokenURL;
        copy.mIMNewQueryUploadTokenURL_DEBUG = this.mIMNewQueryUploadTokenURL_DEBUG;
        copy.mIMNewQueryUploadReportURL = this.mIMNewQueryUploadReportURL;
        copy.mIMNewQueryUploadReportURL_DEBUG = this.mIMNewQueryUploadReportURL_DEBUG;
        copy.mIMUploadFileURL = this.mIMUploadFileURL;
        copy.mIMUploadFileURL_DEBUG = this.mIMUploadFileURL_DEBUG;
        copy.mIMDeviceID = this.mIMDeviceID;
        copy.mPushToken = this.mPushToken;
        copy.mIMPrivateMediaConfig = this.mIMPrivateMediaConfig.copy();
        copy.mIMGroupMediaConfig = this.mIMGroupMediaConfig.copy();
        copy.mIsDebugMode = this.mIsDebugMode;
        copy.mIsLogVisible = this.mIsLogVisible;
        copy.mIsDispatchThreadEnable = this.mIsDispatchThreadEnable;
        copy.mIsChatroomEnabled = this.mIsChatroomEnabled;
        copy.mIsPrivateEnabled = this.mIsPrivateEnabled;
        copy.mIsGroupEnabled = this.mIsGroupEnabled;
        copy.host = this.host;
        return copy;
    }
    /**
     * Returns true, meaning unusable, on the first failing check. The checks cover an empty XAID
     * or device ID, a null or invalid media config, and an empty value for the config,
     * unread-message or upload-token URLs checked here. The session URLs and the upload-file URLs
     * are not examined.
     */
    public boolean invalid(){
        if (this.mAppXAID==null || this.mAppXAID.isEmpty()){return true;}
        if (this.mAppDeviceID==null || this.mAppDeviceID.isEmpty()){return true;}
        if (this.mIMPrivateMediaConfig==null||this.mIMPrivateMediaConfig.invalid()){return true;}
        if (this.mIMGroupMediaConfig==null||this.mIMGroupMediaConfig.invalid()){return true;}
        if (this.mIMQueryConfigURL == null || this.mIMQueryConfigURL.isEmpty()){return true;}
        if (this.mIMQueryConfigURL_DEBUG == null || this.mIMQueryConfigURL_DEBUG.isEmpty()){return true;}
        if (this.mIMQueryUnReadMessageURL == null || this.mIMQueryUnReadMessageURL.isEmpty()){return true;}
        if (this.mIMQueryUnReadMessageURL_DEBUG == null || this.mIMQueryUnReadMessageURL_DEBUG.isEmpty()){return true;}
        if (this.mIMQueryUploadTokenURL == null || this.mIMQueryUploadTokenURL.isEmpty()){return true;}
        if (this.mIMNewQueryUploadTokenURL == null || this.mIMNewQueryUploadTokenURL.isEmpty()){return true;}
        if (this.mIMQueryUploadTokenURL_DEBUG == null || this.mIMQueryUploadTokenURL_DEBUG.isEmpty()){return true;}
        return false;
    }
    /**
     * The login type field is not consulted; any non-empty user ID counts as logged in.
     */
    public boolean isAppUserLoginSuccessed(){
        if (this.mAppUserID==null||this.mAppUserID.isEmpty()){return false;}
        return true;
    }
}
