/*
 * Fragment form of the same invite list, using the same layout and view model as
 * ShareGroupRechargeDialog but inflating its own view. onCreate reads the full-screen flag and
 * onCreateView inflates the layout. onViewCreated then binds it, starts the user load and attaches
 * the adapter and observers.
 */
package com.torrovex.video.chat.joingrouprecharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.pay.CommonUtils2;
import app.recharge.group.ShareFragmentObserver;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.livesdk.databinding.LayoutShareGroupRechargeBinding;
import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupRechargeFragment extends BaseFra {
    public interface FragmentListener {
        void onInviteFinished();
    }

    /** The share page's room-side listener (MultiCallbackDispatcher implements it; nothing is called through it). */
    public interface ShareGroupRechargeListener {
    }

    public LayoutShareGroupRechargeBinding binding;
    public ShareGroupRechargeViewModel viewModel;
    public boolean isFullScreen = false;

    public ShareGroupRechargeAdapter adapter;

    public FragmentListener listener;

    /**
     * Counts users whose isSelect is set; a null or empty list gives 0.
     */
    public int countSelected(List<GroupRechargeUser> users) {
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

    /**
     * A non-empty list gets the count in parentheses after the invite title, even when it is 0; a
     * null or empty list returns the bare title.
     */
    public String buildTitle(List<GroupRechargeUser> users) {
        String title = ResourceProvider.getInstance().getString(R.string.join_group_recharge_dialog_invite);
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
            // Defaults to false when the argument is missing.
            isFullScreen = getArguments().getBoolean("is_full_screen", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mRootView = inflater.inflate(R.layout.layout_share_group_recharge, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        viewModel = new ShareGroupRechargeViewModel();
        // The view lifecycle owner is used here and for the observers, so they stop when the view
        // is destroyed even if the fragment instance lives on, for example on the back stack.
        viewModel.loadGroupUsers(isFullScreen, getViewLifecycleOwner());

        viewModel.selectedSummary.set(ResourceProvider.getInstance().getString(R.string.join_group_recharge_dialog_invite));

        binding.setViewModel(viewModel);
        // act supplies the context for both the layout manager and the adapter.
        binding.userRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        adapter = new ShareGroupRechargeAdapter(act, new FragmentSelectionListener(this));

        binding.userRecyclerView.setAdapter(adapter);

        viewModel.userListData.observe(getViewLifecycleOwner(), new ShareFragmentObserver(this));
        viewModel.rechargeResult.observe(getViewLifecycleOwner(), new ShareSuccessObserver(this));
    }


}
