/*
 * Keeps a reference to the RichNoticeSettingAct for the adapter's switch click callback; it
 * declares no methods of its own.
 */
package app.notification.listener;

import com.app.notification.RichNoticeSettingAct;
import com.app.notification.adapter.RichNoticeAdapter;

public class RichNoticeAdapterListener implements RichNoticeAdapter.OnSwitchClickListener {
   public final RichNoticeSettingAct activity;

   public RichNoticeAdapterListener(RichNoticeSettingAct activity) {
      this.activity = activity;
   }
}
