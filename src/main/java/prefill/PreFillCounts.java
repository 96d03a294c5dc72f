/*
 * Tracks how many bitmaps remain to be pre-filled for each size, plus a round-robin index into the
 * list of sizes. total is the sum of the counts at construction time, and PreFillRunner decrements
 * it and the map entries as it consumes work.
 */
package prefill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PreFillCounts {
   public int index;
   public final Map<PreFillSize, Integer> countsBySize;
   public final List<PreFillSize> sizes;
   public int total;

   public PreFillCounts(Map<PreFillSize, Integer> countsBySize) {
      // The caller's map is kept by reference, so the runner's removals and updates change that
      // map too.
      this.countsBySize = countsBySize;
      this.sizes = new ArrayList<>(countsBySize.keySet());
      Iterator<Integer> iterator = countsBySize.values().iterator();

      while(iterator.hasNext()) {
         Integer count = iterator.next();
         this.total += count.intValue();
      }

   }
}
