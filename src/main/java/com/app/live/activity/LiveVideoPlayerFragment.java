package com.app.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.VideoListDownloader;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.fra.BaseFra;

/**
 * One page of the live player: LiveVideoPlayerActivity pages through these, one per live room or
 * replay.
 *
 * <p>The static start methods open the player on a video. They all put the extras that
 * LiveVideoPlayerActivity reads: the video ("extra_video_info") or a replay id, the list it comes
 * from ("extra_stem_from", "extra_video_from") and, when the opening screen has a list loader, the
 * loader's registry id ("extra_player_video_download"), so the player can page on through the
 * same list. The cover bitmap of the opening screen is not passed on: the player shows the
 * video's own cover until the first frame.
 */
public class LiveVideoPlayerFragment extends BaseFra {

    public static final String EXTRA_VIDEO_INFO = "extra_video_info";
    public static final String EXTRA_STEM_FROM = "extra_stem_from";
    public static final String EXTRA_STEM_SEX = "extra_stem_sex";
    public static final String EXTRA_TOPIC_ID = "extra_topic_id";
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    public static final String EXTRA_VIDEO_FROM = "extra_video_from";
    public static final String EXTRA_CARD_VIDEO_INDEX = "card_video_index";
    public static final String EXTRA_CHECKIN_RESULT = "extra_checkin_result";
    public static final String EXTRA_PLAYER_VIDEO_DOWNLOAD = "extra_player_video_download";
    public static final String EXTRA_REPLAY_VIDEO_ID = "extra_replay_video_id";
    public static final String EXTRA_MAYBE_ONLINE = "extra_maybe_online";
    public static final String EXTRA_START_PAGE = "lm_view_start_page";
    public static final String EXTRA_START_SOURCE = "lm_view_start_source";

    /**
     * Points intent at the player and puts the video, the list it comes from and the loader of that
     * list. A null intent is made here.
     */
    public static Intent fillPlayIntent(Context context, Intent intent, VideoDataInfo info,
                                        VideoListDownloader loader, int stemFrom) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, LiveVideoPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_VIDEO_INFO, info);
        intent.putExtra(EXTRA_STEM_FROM, stemFrom);
        if (loader != null) {
            intent.putExtra(EXTRA_PLAYER_VIDEO_DOWNLOAD, loader.registerInstance());
        }
        return intent;
    }

    public static void putStartPage(Intent intent, int startPage, int startSource) {
        intent.putExtra(EXTRA_START_PAGE, (byte) startPage);
        intent.putExtra(EXTRA_START_SOURCE, startSource);
    }

    public static void startPlayerIntent(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    // ---- start from a list: video, its list loader, the list's source id, filters, start page

    public static void startLiveWithIds(Context context, VideoDataInfo info, VideoListDownloader loader,
                                        Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_STEM_SEX, sex);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    public static void startVideoPlayer(Context context, VideoDataInfo info, VideoListDownloader loader,
                                        Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void startPlay(Context context, VideoDataInfo info, VideoListDownloader loader,
                                 Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void startPlayer(Context context, VideoDataInfo info, VideoListDownloader loader,
                                   Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void launch(Context context, VideoDataInfo info, VideoListDownloader loader,
                              Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void startLive(Context context, VideoDataInfo info, VideoListDownloader loader,
                                 Bitmap cover, int stemFrom) {
        startLiveWithIds(context, info, loader, cover, stemFrom, -1, 0, 0);
    }

    public static void launch(Context context, VideoDataInfo info, VideoListDownloader loader,
                              Bitmap cover, int stemFrom) {
        startLive(context, info, loader, cover, stemFrom);
    }

    public static void launchPlayer(Context context, VideoDataInfo info, VideoListDownloader loader,
                                    Bitmap cover, int stemFrom) {
        startLive(context, info, loader, cover, stemFrom);
    }

    /** Opens on the video at position in the list. */
    public static void startLiveWithSource(Context context, VideoDataInfo info, VideoListDownloader loader,
                                           Bitmap cover, int stemFrom, int position, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_CARD_VIDEO_INDEX, position);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    /** Opens from a topic's list. */
    public static void startLiveWithStartPage(Context context, VideoDataInfo info, VideoListDownloader loader,
                                              Bitmap cover, int stemFrom, int topicId, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    /** Opens from a list that is kept under a key word (search and game lists). */
    public static void startLiveWithKeyWordAndSource(Context context, VideoDataInfo info, VideoListDownloader loader,
                                                     Bitmap cover, int stemFrom, String keyWord, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_KEY_WORD, keyWord);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    public static void startLiveWithKeyWord(Context context, VideoDataInfo info, VideoListDownloader loader,
                                            Bitmap cover, int stemFrom, String keyWord) {
        startLiveWithKeyWordAndSource(context, info, loader, cover, stemFrom, keyWord, 0, 0);
    }

    /** Opens a label's list: the label id stands where a topic id would. */
    public static void startLiveWithData(Context context, VideoDataInfo info, VideoListDownloader loader,
                                         Bitmap cover, int stemFrom, int sex, int startPage, int startSource,
                                         int tagId, String videoFrom) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_STEM_SEX, sex);
        intent.putExtra(EXTRA_TOPIC_ID, tagId);
        if (videoFrom != null) {
            intent.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        }
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    /** Opens the first video of a check-in reward, with the reward to show in the room. */
    public static void startLiveWithCheckIn(Context context, VideoDataInfo info, VideoListDownloader loader,
                                            CheckInResult result, int stemFrom, int startPage) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_CHECKIN_RESULT, result);
        putStartPage(intent, startPage, stemFrom);
        startPlayerIntent(context, intent);
    }

    // ---- start from a card: the caller's intent, the list kept in HomePageDataMgr under videoFrom

    public static void start(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                             Bitmap cover, int stemFrom, String videoFrom) {
        if (context == null || info == null) {
            return;
        }
        intent = fillPlayIntent(context, intent, info, loader, stemFrom);
        if (videoFrom != null) {
            intent.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        }
        startPlayerIntent(context, intent);
    }

    public static void startWithCover(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                      Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void startPlay(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                 Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void startPlayer(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                   Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void launch(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                              Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void launchDefault(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                     Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    /** A card that shows a tagged list keeps the list under its tag, not under the page source. */
    public static void launchWithTag(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                     Bitmap cover, int stemFrom, String videoFrom, String tag) {
        start(context, intent, info, loader, cover, stemFrom, TextUtils.isEmpty(tag) ? videoFrom : tag);
    }

    // ---- intents that other screens start themselves

    /** Opens a replay (or a room that may still be live) by its id alone. */
    public static void putReplayExtras(Intent intent, String vid, int stemFrom, boolean maybeOnline) {
        intent.putExtra(EXTRA_REPLAY_VIDEO_ID, vid);
        intent.putExtra(EXTRA_STEM_FROM, stemFrom);
        intent.putExtra(EXTRA_MAYBE_ONLINE, maybeOnline);
    }

    public static void fillIntent(Intent intent, String vid, int stemFrom, boolean maybeOnline) {
        putReplayExtras(intent, vid, stemFrom, maybeOnline);
    }

    public static void putPlayExtras(Intent intent, String vid, int stemFrom, boolean maybeOnline) {
        putReplayExtras(intent, vid, stemFrom, maybeOnline);
    }

    public static void putPlayExtras(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                     int stemFrom) {
        fillPlayIntent(context, intent, info, loader, stemFrom);
    }
}
