/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: the metadata of a
 * stream and of its video and audio tracks.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    public String mFormat;
    public long mDurationUS;
    public long mBitrate;
    public IjkStreamMeta mVideoStream;
    public IjkStreamMeta mAudioStream;

    public static class IjkStreamMeta {
        public int mIndex;
        public String mType;
        public String mCodecName;
        public long mBitrate;
        public int mWidth;
        public int mHeight;
        public int mSampleRate;
        public long mChannelLayout;
    }
}
