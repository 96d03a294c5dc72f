package app.homepage.model;

import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives of one section of a home list; HomePageDataMgr.insertSectionItem puts a non-empty group
 * into a channel as one entry (rank 1069).
 */
public class HomeVideoGroup {
    public List<VideoDataInfo> videos = new ArrayList<VideoDataInfo>();
}
