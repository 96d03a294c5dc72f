/*
 * Plain result object filled by LiveDetailsRequest. That request always sets gifters to a list,
 * but leaves tags and locations null when their arrays are absent.
 */
package app.live.details;

import com.torrovex.video.chat.livedetails.UpLiveDetailsDataTag;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailsData {
    public ArrayList<GifterInfo> gifters;
    public long diamonds;
    public long stars;
    public long fans;
    public long praises;
    public long liveTime;
    public String status;
    public String offReason;
    public int auditStatus;
    public int auditExpire;
    public List<UpLiveDetailsDataTag> tags;
    public List<String> locations;
}
