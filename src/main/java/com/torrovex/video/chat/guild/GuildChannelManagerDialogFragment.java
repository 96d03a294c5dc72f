/*
 * Dialog that lets a guild channel's show slots be managed in two panels sharing one title bar and
 * back button: a slot list (GuildChannelManagerView) and a broadcaster picker
 * (GuildChannelSelectBroadcasterView). onCreate binds both panels, registers this fragment as
 * their listener, sends the slot-list request and hands guildId and id to the picker's loader.
 * Change and add actions from the slot list switch to the picker and open it for that slot. Delete
 * asks for confirmation through a GuildDialog, and avatar or picker item clicks open the
 * broadcaster's anchor page. guildId and id are read in onCreate, so they must be assigned before
 * it runs.
 */
package com.torrovex.video.chat.guild;

import app.dialog.bind.MultiCallbackDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.guild.BroadcasterPresenter;
import app.guild.DismissClickListener;
import app.guild.GuildBroadcasterApi;
import app.guild.GuildDialog;
import app.guild.ModifyClickListener;
import app.guild.ShowSlot;
import helper.HostBridgeImpl;
import host.HostBridge;
import host.HostManager;
import app.callback.DensityUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.SessionManager;
import com.app.user.view.ViewClickHandler;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.guild.widget.GuildChannelBroadcasterAdapter;
import com.torrovex.video.chat.guild.widget.GuildChannelManagerAdapter;
import com.torrovex.video.chat.guild.widget.GuildChannelManagerView;
import com.torrovex.video.chat.guild.widget.GuildChannelSelectBroadcasterView;

import java.util.Objects;

public class GuildChannelManagerDialogFragment extends LMDialogFragmentProxy implements GuildChannelManagerAdapter.GuildRoomClickListener, GuildChannelSelectBroadcasterView.ModifyListener, GuildChannelBroadcasterAdapter.OnItemClickListener {
    /**
     * Hidden while the slot list is shown and visible while the picker is shown; see switchView.
     */
    public ImageButton backButton;
    /**
     * Sent with the slot-list request and set as the picker loader's tuid.
     */
    public String guildId;
    /**
     * Channel id: sent with the slot-list request, set as the picker's channelId and set as its
     * loader's unionId.
     */
    public String id;
    public GuildChannelManagerView manageView;
    /**
     * Copied into the picker's modify_opter each time it is opened, so a change here applies from
     * the next open.
     */
    public String opid;
    public GuildChannelSelectBroadcasterView selectView;
    public TextView titleView;

    /**
     * Called when an item in the picker is clicked; opens the anchor page with the same arguments
     * used for avatar clicks in the slot list.
     */
    @Override
    public void onItemClick(View view, int position, String userId) {
        HostBridge bridge = HostManager.getInstance().bridge;
        Context context = this.mContext;
        // Objects.requireNonNull throws NullPointerException if the host bridge is null, so no
        // page is launched then.
        Objects.requireNonNull((HostBridgeImpl) bridge);
        BaseAnchorAct.launchAnchor(context, userId, null, 26, true);
    }

    @Override
    public void onChangeBroadcaster(View view, int position, ShowSlot room) {
        // A null slot is ignored, so the panel does not switch.
        if (room == null) {
            return;
        }
        // The picker is made visible before its first page is requested; type 1 marks a change of
        // broadcaster, and onAddBroadcaster passes 2.
        switchView(R.id.guild_room_select_view);
        openSelectBroadcaster(room, 1);
    }

    /**
     * Builds the dialog from the admin layout, sized -1 wide and 412 dp (converted to pixels)
     * tall, under the id "GuildManagement".
     */
    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder base = new LMDialogItem.BaseBuilder<>(context);
        base.id = "GuildManagement";
        base.setContentLayoutSized(R.layout.dialog_guild_room_admin, -1, DensityUtil.dpToPx(412.0f));
        LMDialogItem.Builder builder = new LMDialogItem.Builder(base, 2);
        builder.alpha = 0.0f;
        return builder.build();
    }

    @Override
    public void onBroadcasterAvatarClick(View view, int position, ShowSlot room) {
        HostBridge bridge = HostManager.getInstance().bridge;
        Context context = this.mContext;
        // The slot is dereferenced directly, so this handler needs a non-null slot.
        String uid = room.uid;
        Objects.requireNonNull((HostBridgeImpl) bridge);
        BaseAnchorAct.launchAnchor(context, uid, null, 26, true);
    }

    @Override
    public void onDeleteBroadcaster(View view, int position, ShowSlot room) {
        if (room == null) {
            return;
        }
        // The dialog uses the clicked view's context rather than the fragment's mContext.
        Context context = view.getContext();
        // The positive button gets a listener that holds this fragment and the slot to delete; the
        // negative button uses the shared dismiss listener.
        ModifyClickListener confirmListener = new ModifyClickListener(this, room);
        DismissClickListener cancelListener = DismissClickListener.INSTANCE;
        int dialogType = GuildDialog.DEFAULT_FLAG;
        Intrinsics.checkNotNull(context, "context");
        GuildDialog dialog = new GuildDialog(context);
        dialog.setPositiveListener(confirmListener);
        dialog.setNegativeListener(cancelListener);
        dialog.show();
    }

    @Override
    public void onAddBroadcaster(View view, int position, ShowSlot room) {
        if (room == null) {
            return;
        }
        switchView(R.id.guild_room_select_view);
        openSelectBroadcaster(room, 2);
    }

    /**
     * Prepares the picker for one slot: stores the slot, the operator id and the action type, then
     * loads page 1 of broadcasters. It does nothing if the picker has not been bound yet.
     */
    public final void openSelectBroadcaster(ShowSlot room, int type) {
        GuildChannelSelectBroadcasterView guildChannelSelectBroadcasterView = this.selectView;
        if (guildChannelSelectBroadcasterView != null) {
            String opter = this.opid;
            guildChannelSelectBroadcasterView.selectedRoom = room;
            guildChannelSelectBroadcasterView.modify_opter = opter;
            guildChannelSelectBroadcasterView.roomType = type;
            GuildBroadcasterApi guildBroadcasterApi = guildChannelSelectBroadcasterView.dataLoader;
            if (guildBroadcasterApi != null) {
                guildBroadcasterApi.loadPage(1);
            }
        }
    }

    /**
     * Requests the channel's show slots with guildId and id; the response is routed to the slot
     * list's presenter, which fills that view. It does nothing before manageView is bound.
     */
    public final void loadManagerList() {
        GuildChannelManagerView guildChannelManagerView = this.manageView;
        if (guildChannelManagerView != null) {
            String guildId = this.guildId;
            String id = this.id;
            BroadcasterPresenter broadcasterPresenter = guildChannelManagerView.presenter;
            Objects.requireNonNull(broadcasterPresenter);
            SessionManager.SessionHttpMsg message = new BroadcasterPresenter.ShowListRequest(guildId, id);
            message.setCallback(new CallbackRouter(broadcasterPresenter, 27));
            HttpManager.getInstance().sendMessage(message);
        }
    }

    /**
     * Takes a panel's view id and shows only that panel. R.id.guild_room_manager_view shows the
     * slot list, its title and no back button. R.id.guild_room_select_view shows the picker, its
     * title and the back button. Any other id changes nothing, and nothing happens unless both
     * panels are bound.
     */
    public final void switchView(int type) {
        GuildChannelManagerView guildChannelManagerView = this.manageView;
        if (guildChannelManagerView == null) {
            return;
        }
        FrameLayout frameLayout = this.selectView;
        if (frameLayout == null) {
            return;
        }
        if (type == R.id.guild_room_manager_view) {
            frameLayout.setVisibility(8);
            guildChannelManagerView.setVisibility(0);
            this.titleView.setText(R.string.guild_room_manager_title_text);
            this.backButton.setVisibility(8);
            return;
        }
        if (type == R.id.guild_room_select_view) {
            frameLayout.setVisibility(0);
            guildChannelManagerView.setVisibility(8);
            this.titleView.setText(R.string.guild_room_select_broadcaster_title_text);
            this.backButton.setVisibility(0);
        }
    }

    /**
     * The views are found and assigned before loadManagerList runs, because it reads manageView.
     * The back button starts hidden to match the slot-list panel shown first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuildChannelManagerView guildChannelManagerView = (GuildChannelManagerView) findViewById(R.id.guild_room_manager_view);
        this.manageView = guildChannelManagerView;
        guildChannelManagerView.setOnGuildRoomClickListener(this);
        GuildChannelSelectBroadcasterView guildChannelSelectBroadcasterView = (GuildChannelSelectBroadcasterView) findViewById(R.id.guild_room_select_view);
        this.selectView = guildChannelSelectBroadcasterView;
        guildChannelSelectBroadcasterView.setOnModifyListener(this);
        this.selectView.setOnGuildAvatarClickListener(new MultiCallbackDispatcher(this, 18));
        this.titleView = (TextView) findViewById(R.id.guild_room_title);
        this.titleView.setText(R.string.guild_room_manager_title_text);
        ImageButton imageButton = (ImageButton) findViewById(R.id.guild_room_back);
        this.backButton = imageButton;
        imageButton.setVisibility(8);
        this.backButton.setOnClickListener(new ViewClickHandler(this, 7));
        loadManagerList();
        // The picker's loader receives guildId as tuid and id as unionId here, but no broadcaster
        // page is loaded until openSelectBroadcaster.
        GuildChannelSelectBroadcasterView guildChannelSelectBroadcasterView2 = this.selectView;
        if (guildChannelSelectBroadcasterView2 != null) {
            String guildId = this.guildId;
            String id = this.id;
            guildChannelSelectBroadcasterView2.channelId = id;
            GuildBroadcasterApi guildBroadcasterApi = guildChannelSelectBroadcasterView2.dataLoader;
            if (guildBroadcasterApi != null) {
                guildBroadcasterApi.tuid = guildId;
                guildBroadcasterApi.unionId = id;
            }
        }
    }
}
