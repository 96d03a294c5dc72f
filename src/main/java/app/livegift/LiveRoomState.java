/*
 * Mutable holder for a room list page: audience entries, videos and paging counters, starting at
 * page 1, offset 0 and version 1.
 */
package app.livegift;

import app.counter.VideoEntry;

import com.app.live.activity.VideoDataInfo;

import java.util.List;

public class LiveRoomState {
    public List<VideoEntry> audienceList;
    public int count;
    public int cost;
    public int offset = 0;
    public int total = 0;
    public int pageIndex = 1;
    public int flag = 0;
    public List<VideoDataInfo> videos;
    public int version = 1;
    public String text;
}
