/*
 * View binder for the call-invite list. setItems swaps in a new list and asks the host view to
 * reload. The callback supplies the seat info and the audience and host mode flags.
 */
package app.vcall.invite;

import android.content.Context;

import app.layout.FoldItemInfo;
import app.vcall.SevenVcallData;

import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationAudienceGroupView;
import com.torrovex.video.chat.vcall.sevencontrol.MultiVcallView;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallViewBinder;

import java.util.ArrayList;

public class VcallInviteAdapter2 extends SevenVcallViewBinder {
    public Context context;
    public ArrayList<SevenVcallData> items = null;
    public VcallInviteAdapter2.VcallInviteCallback callback = null;
    public BaseSevenInformationAudienceGroupView.OnAudienceClickListener audienceGroupListener;

    public VcallInviteAdapter2(Context context, VcallInviteCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The host inherited from the binder must be a MultiVcallView, or the cast throws. The list is
     * stored first, so anything the reload reads from items is already the new list.
     */
    public void setItems(ArrayList<SevenVcallData> items) {
        this.items = items;
        ((MultiVcallView)host).reloadItems();
    }

    public interface VcallInviteCallback {
        FoldItemInfo getSeatInfo();
        boolean isAudienceMode();
        boolean isHostMode();
    }
}
