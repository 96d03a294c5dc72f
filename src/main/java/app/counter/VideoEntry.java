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
  /** The card type of the home list row this entry shows, 1020, 1031, 1049... */
  public int rank;
  /** The row's data: a video, a topic list, a banner... as its card type says. */
  public Object payload;
  /** Marks the row that closes a video list; the adapters show it as the last-video card. */
  public boolean isLastCard;
  /** Marks the placeholder row that shows the add button instead of a feed. */
  public boolean isAddItem;
  
  @Override
  public int compareTo(@NonNull Object paramObject)
  {
    // Throws ClassCastException for a non-VideoEntry and NullPointerException if either sortKey is
    // null.
    VideoEntry other = (VideoEntry)paramObject;
    return sortKey.compareTo(other.sortKey);
  }
}
