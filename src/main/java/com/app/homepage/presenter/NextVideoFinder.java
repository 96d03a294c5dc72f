package com.app.homepage.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.fra.BaseFra;

import app.counter.VideoEntry;
import app.video.proxy.StatsProvider;

import java.util.ArrayList;

public class NextVideoFinder {

    public VideoPlayerHost host;

    /**
     * Declares nothing, but findNextVideoIds casts the host to LiveVideoPlayerFragment.PlayerHost,
     * so any host passed in must also be one.
     */
    public interface VideoPlayerHost{ }

    public NextVideoFinder(VideoPlayerHost host) {
        this.host = host;
    }

    /**
     * 根据入参找到下一个视频id
     * 返回自己和下个视频id结果集合
     * */
    public String findNextVideoIds(String videoId){
        if (host == null || TextUtils.isEmpty(videoId)){
            // With no host or an empty id, the input is returned unchanged.
            return videoId;
        }
        BaseFra fragment = ((LiveVideoPlayerFragment.PlayerHost) host).getFragment();
        StatsProvider statsProvider = LiveVideoPlayerFragment.defaultStatsProvider;
        // The source stays "" unless the hosting activity is a LiveVideoPlayerActivity, and it
        // selects which live-room list is read.
        String source = "";
        Activity activity = fragment.act;
        if (activity instanceof LiveVideoPlayerActivity) {
            source = ((LiveVideoPlayerActivity) activity).videoFrom;
        }
        HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
        HomePageDataMgr.DataType dataType = HomePageDataMgr.DataType.LIVE_ROOM;

        ArrayList<VideoEntry> entryList = mgr.getItemList(dataType, source);
        if (entryList == null || entryList.isEmpty()){
            // An empty or missing list yields "" rather than the input id.
            return "";
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(videoId);
        int index = mgr.indexOfVideoId(dataType, source, videoId);
        // When the id is not found in the list, the input id is returned on its own.
        if (index >= 0 && index < entryList.size()){
            int i = index;
            // Scanning starts at the id's own entry, whose first video is skipped if it equals
            // videoId. For entries [A rank 1 vid A, B rank 0, C rank 1 vid C] and videoId A, the
            // result is "A,C".
            while (i< entryList.size()){
                VideoEntry videoEntry = entryList.get(i);
                if (videoEntry != null && videoEntry.rank == 1){
                    if (null != videoEntry.videos && videoEntry.videos.size()>0){
                        VideoDataInfo videoDataInfo = videoEntry.videos.get(0);
                        if (null != videoDataInfo && !TextUtils.isEmpty(videoDataInfo.vid) && !result.contains(videoDataInfo.vid)){
                            result.add(videoDataInfo.vid);
                        }
                    }
                }
                i ++;
                // The cap of five includes the input id and is checked after each entry, so at
                // most four further ids are added.
                if (result.size() >= 5){
                    break;
                }
            }
            if (result.isEmpty()){
                videoId = "";
            }else{
                // The input id always comes first, followed by any found ids, joined by commas.
                videoId = TextUtils.join(",", result);
            }
        }

        return videoId;
    }
}
