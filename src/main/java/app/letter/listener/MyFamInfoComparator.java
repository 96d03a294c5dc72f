/*
 * Orders MyFamInfo entries by updateTime, newest first. For example, times 300 and 100 compare as
 * -1, so 300 sorts ahead. Equal times, or a null on either side, compare as 0.
 */
package app.letter.listener;

import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.KingdomListActivity;

import java.util.Comparator;

public class MyFamInfoComparator implements Comparator {
   public final KingdomListActivity activity;

   public MyFamInfoComparator(KingdomListActivity activity) {
      this.activity = activity;
   }

   @Override
   public int compare(Object lhs, Object rhs) {
      MyFamInfo a = (MyFamInfo)lhs;
      MyFamInfo b = (MyFamInfo)rhs;
      if (a != null && b != null) {
         if (a.updateTime > b.updateTime) {
            return -1;
         } else {
            return a.updateTime < b.updateTime ? 1 : 0;
         }
      } else {
         return 0;
      }
   }
}
