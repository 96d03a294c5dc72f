package app.counter;

import androidx.annotation.NonNull;

import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

/**
 * Entries order by sortKey alone, so two entries with equal keys compare as equal.
 */
public class VideoEntry
  implements Comparable
{
  public int count;
  public boolean selected = false;
  public ArrayList<VideoDataInfo> videos = new ArrayList();
  public String sortKey;
  public int index;
  public Object tag;
  
  @Override
  public int compareTo(@NonNull Object paramObject)
  {
    // Throws ClassCastException for a non-VideoEntry and NullPointerException if either sortKey is
    // null.
    VideoEntry other = (VideoEntry)paramObject;
    return sortKey.compareTo(other.sortKey);
  }
}
