package app.counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps string keys to integer positions; positions stay dense because removing a key shifts every
 * higher position down by one.
 */
public class IndexMap
{
  // The list the keys index into (raw: its entries are the feed's VideoEntry rows, a class the
  // build does not hold yet).
  public ArrayList items = null;
  public int nextIndex = 1;
  public HashMap<String, Integer> indexes = new HashMap();
  
  public IndexMap(String paramString)
  {
    items = new ArrayList();
  }
  
  /**
   * Returns -1 for a key that was never set or has been removed.
   */
  public int getIndex(String paramString)
  {
    Integer index = indexes.get(paramString);
    if (index == null) {
      return -1;
    }
    return index.intValue();
  }
  
  public void removeIndex(String paramString)
  {
    // Throws NullPointerException when the key is absent, since the removed value is unboxed.
    int i = indexes.remove(paramString).intValue();
    // Every index above the removed one moves down by one.
    for (Map.Entry<String, Integer> localEntry : indexes.entrySet())
    {
      String str = localEntry.getKey();
      int j = localEntry.getValue().intValue();
      if (j > i)
      {
        HashMap<String, Integer> localHashMap = indexes;
        j -= 1;
        int k = j;
        // Only values above the removed one reach here, so this floor at zero never applies to
        // non-negative positions.
        if (j < 0) {
          k = 0;
        }
        localHashMap.put(str, Integer.valueOf(k));
      }
    }
  }
  
  public void setIndex(String paramString, int paramInt)
  {
    // Overwrites any existing position and does not shift others, so duplicate positions are
    // possible.
    indexes.put(paramString, Integer.valueOf(paramInt));
  }
}
