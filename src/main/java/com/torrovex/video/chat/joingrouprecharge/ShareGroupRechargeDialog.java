/*
 * Dialog form of the group recharge invite list. createDialog sizes the dialog, and onCreate binds
 * LayoutShareGroupRechargeBinding to the dialog's content view. onCreate also creates a
 * ShareGroupRechargeViewModel, asks it to load the group's users and wires a
 * ShareGroupRechargeAdapter into the list. User-list and recharge results come back through
 * observers registered with this dialog as lifecycle owner. countSelected and buildTitle turn the
 * users' isSelect flags into the invite title.
 */
package com.torrovex.video.chat.joingrouprecharge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.DensityUtil;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.recharge.group.ShareDialogObserver;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.livesdk.databinding.LayoutShareGroupRechargeBinding;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupRechargeDialog extends LMDialogFragmentProxy {
    public interface DialogListener{
        void onInvited();
    }

    public LayoutShareGroupRechargeBinding binding;
    public ShareGroupRechargeViewModel viewModel;
    public boolean isFullScreen = false;

    public ShareGroupRechargeAdapter adapter;

    public DialogListener listener;

    @Override
    public LMDialogItem createDialog(Context context) {
        boolean isLandscape = false;
        // Orientation is read from the application context's configuration, not from the passed
        // context.
        final Configuration configuration = AppState.getContext().getResources().getConfiguration();
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        int dialogHeight;
        if (isLandscape) {
            // Landscape takes two thirds of the screen height, such as 720 px on a 1080 px tall
            // screen; portrait uses a fixed dimension resource.
            dialogHeight = (DensityUtil.getScreenHeight() * 2 / 3);
        } else {
            dialogHeight = (int)ResourceProvider.getInstance().getDimension(R.dimen.dialog_share_panel_height);
        }

        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "GroupRechargeInviteUserPanel";
        builder.setContentLayoutSized(R.layout.layout_share_group_recharge, ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);

        return new LMDialogItem.Builder(builder, 2)
                .build();
    }

    public int countSelected(List<GroupRechargeUser> users) {
        // Counts users whose isSelect is set; a null or empty list gives 0.
        List<String> selectedUsers = new ArrayList<>();
        if (users != null && users.size() > 0) {
            for (GroupRechargeUser user : users) {
                if (user.isSelect) {
                    selectedUsers.add(user.uid);
                }
            }
        }
        return selectedUsers.size();
    }

    public String buildTitle(List<GroupRechargeUser> users) {
        String title = ResourceProvider.getInstance().getString(R.string.join_group_recharge_dialog_invite);
        // For a non-empty list, the title is built from the invite string and "(", then the count
        // and ")" are appended, even when the count is 0. A null or empty list returns the bare
        // title.
        if (users != null && users.size() > 0) {
            return CommonUtils2.newBuilderPair(title, "(")
                    .append(countSelected(users)).append(")")
                    .toString();
        }
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFullScreen = getArguments().getBoolean("is_full_screen", false);
        }


        // The layout is not inflated here; the binding attaches to the content view the dialog
        // helper already built from the layout set in createDialog.
        binding = DataBindingUtil.bind(((DialogWindowHelper) getDialogHelper()).getContentView());
        viewModel = new ShareGroupRechargeViewModel();
        // isFullScreen must be read from the arguments before this call, since it is passed to the
        // load.
        viewModel.loadGroupUsers(isFullScreen, this);

        // The summary starts as the plain invite title with no count.
        viewModel.selectedSummary.set(ResourceProvider.getInstance().getString(R.string.join_group_recharge_dialog_invite));

        binding.setViewModel(viewModel);
        binding.userRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Selection changes reach the dialog through DialogSelectionListener.
        adapter = new ShareGroupRechargeAdapter(mContext, new DialogSelectionListener(this));

        binding.userRecyclerView.setAdapter(adapter);

        viewModel.userListData.observe(this, new ShareDialogObserver(this));
        viewModel.rechargeResult.observe(this, new InviteSuccessObserver(this));
    }


}
