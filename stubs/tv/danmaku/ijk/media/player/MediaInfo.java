/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: what the player
 * knows of the open stream; with nothing open, the metadata is empty.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mAudioDecoder;
    public IjkMediaMeta mMeta;
}
