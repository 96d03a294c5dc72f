/*
 * Drives the share-to-group-recharge list from a ShareGroupRechargeViewModel. Six observables on
 * the model are registered as local fields 0 to 5. A change to one calls onFieldChange, which sets
 * a single dirty bit and lets the base class schedule executeBindings. That method snapshots and
 * clears the flags, recomputes only the values whose bits are set, and then pushes them into the
 * views. Two click listeners route into handleClick by source id: one toggles select-all, and the
 * other gathers the selected users and sends an invite request tied to the model's inviteRequest.
 */
package com.app.livesdk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.livesdk.generated.callback.OnClickListener;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeViewModel;
import com.torrovex.video.chat.request.param.ShareGroupRechargeInviteMessage;
import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.List;

/**
 * Acts as its own click callback: the OnClickListener instances forward each tap here together
 * with their source id.
 */
public class LayoutShareGroupRechargeBindingImpl extends LayoutShareGroupRechargeBinding implements OnClickListener.Callback2 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these three views have ids. The other slots, 1 to 7, are located by mapBindings
        // without an id. All eleven indexes must line up with the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.img_progress, 8);
        sViewsWithIds.put(R.id.tv_under_title, 9);
        sViewsWithIds.put(R.id.view_line, 10);
    }

    // OnClick Listeners.
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    // Dirty bits: 0-5 the view model's observables, 6 the view model, 7 a full rebind.
    public long mDirtyFlags = -1L;

    public LayoutShareGroupRechargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, seven views at 1 to 7, and the three id'd views at 8 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private LayoutShareGroupRechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observable local fields, matching ids 0 to 5 in onFieldChange and
        // in updateRegistration.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[0]
            , (FrameRotateAnimationView) bindings[8]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[9], (View) bindings[10]

            );

        // Clears each mapped view's tag once the views are stored in the fields.
        this.rootLayout.setTag(null);
        this.selectIcon.setTag(null);
        this.listLayout.setTag(null);
        this.footerFrame.setTag(null);
        this.confirmLayout.setTag(null);
        this.userRecyclerView.setTag(null);
        this.titleView.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 must match the source ids handled in handleClick.
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Must come after both listeners exist, since the first pass (bit 0x80) attaches
        // mCallback2 to confirmLayout and mCallback1 to shareButton.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x80 is set, yet every mask below includes it. A full pass therefore
            // recomputes every view value and also installs the confirm click listener, which no
            // other bit triggers.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the same id that setViewModel reports through notifyPropertyChanged. Any other
        // id returns false, so the caller knows the variable was not taken.
        if (7 == variableId) {
            setViewModel((ShareGroupRechargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShareGroupRechargeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every value mask, so a new model rereads all six observables and
            // moves their registrations to the new model's fields. With null, the registrations
            // are dropped and the views get the values for false or null.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so these case
        // numbers and those calls must change together. Unknown ids return false and schedule
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectAll((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelHasSelection((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedSummary((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectAll(ObservableBoolean ViewModelSelectAll, int fieldId) {
        // Field id 0 is the whole-value change that set() reports. Bit 0x1 later redraws
        // selectIcon, and returning true asks the base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(ObservableBoolean ViewModelIsEmpty, int fieldId) {
        // Bit 0x2 drives the swap between listLayout and userRecyclerView visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasSelection(ObservableBoolean ViewModelHasSelection, int fieldId) {
        // Bit 0x4 refreshes shareButton's background and whether it accepts clicks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedSummary(ObservableField<String> ViewModelSelectedSummary, int fieldId) {
        // Bit 0x8 resets shareButton's text from the summary string.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
        // Bit 0x10 shows or hides titleView and reapplies rootLayout's background.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Bit 0x20 shows or hides footerFrame.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed under the lock. A change that arrives during the pass sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelRefreshingViewGONEViewVISIBLE = 0;
        Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableSelectIconContextViewModelSelectAllTrueGroupSelectLiveShotPostUnsaveIcn = null;
        ObservableBoolean viewModelHasSelection = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelRefreshingViewModelRefreshingGet = false;
        int viewModelIsEmptyViewVISIBLEViewGONE = 0;
        int viewModelIsEmptyViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelIsEmpty = null;
        boolean viewModelIsEmptyGet = false;
        boolean viewModelHasSelectionGet = false;
        ObservableBoolean viewModelSelectAll = null;
        String viewModelSelectedSummaryGet = null;
        ObservableField<String> viewModelSelectedSummary = null;
        ObservableBoolean viewModelRefreshing = null;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingViewModelLoadingGet = false;
        boolean viewModelSelectAllGet = false;
        Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableShareButtonContextViewModelHasSelectionTrueBgJoinGroupRechargeDialogInviteBgMibeVexNew = null;
        Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableRootLayoutContextBgShareJoinGroupRechargeTitle = null;
        // Read once, so every block in this pass uses the same model even if setViewModel runs
        // meanwhile.
        ShareGroupRechargeViewModel viewModel = mViewModel;

        // 0xff covers bits 0 to 7. Each block below tests its own bit plus 0x40 and 0x80; for
        // example, 0xc1 = 0x80 | 0x40 | 0x1 for select-all.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectAll
                        viewModelSelectAll = viewModel.selectAll;
                    }
                    // Registers local field 0 on the current observable, or unregisters it when
                    // the model or the field is null. Without this call, later changes would not
                    // reach onFieldChange.
                    updateRegistration(0, viewModelSelectAll);


                    // A null model leaves viewModelSelectAllGet false, so selectIcon shows
                    // live_shot_post_unsave_icn.
                    if (viewModelSelectAll != null) {
                        // read viewModel.selectAll.get()
                        viewModelSelectAllGet = viewModelSelectAll.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelSelectAllGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModelSelectAll.get() ? @drawable/group_select : @drawable/live_shot_post_unsave_icn
                    androidxAppcompatContentResAppCompatResourcesGetDrawableSelectIconContextViewModelSelectAllTrueGroupSelectLiveShotPostUnsaveIcn = viewModelSelectAllGet ? AppCompatResources.getDrawable(selectIcon.getContext(), R.drawable.group_select) : AppCompatResources.getDrawable(selectIcon.getContext(), R.drawable.live_shot_post_unsave_icn);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty;
                    }
                    updateRegistration(1, viewModelIsEmpty);


                    // With isEmpty true, listLayout becomes VISIBLE and userRecyclerView GONE;
                    // false gives the reverse, so exactly one of the two is shown.
                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.get()
                        viewModelIsEmptyGet = viewModelIsEmpty.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsEmptyGet) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.isEmpty.get() ? View.VISIBLE : View.GONE
                    viewModelIsEmptyViewVISIBLEViewGONE = ((viewModelIsEmptyGet) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.isEmpty.get() ? View.GONE : View.VISIBLE
                    viewModelIsEmptyViewGONEViewVISIBLE = ((viewModelIsEmptyGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSelection
                        viewModelHasSelection = viewModel.hasSelection;
                    }
                    updateRegistration(2, viewModelHasSelection);


                    // hasSelection picks shareButton's background here and, further down, whether
                    // shareButton accepts clicks.
                    if (viewModelHasSelection != null) {
                        // read viewModel.hasSelection.get()
                        viewModelHasSelectionGet = viewModelHasSelection.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelHasSelectionGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read AppCompatResources.getDrawable(shareButton.getContext(), viewModel.hasSelection.get() ? @drawable/bg_join_group_recharge_dialog_invite : @drawable/bg_follow_guide_new)
                    androidxAppcompatContentResAppCompatResourcesGetDrawableShareButtonContextViewModelHasSelectionTrueBgJoinGroupRechargeDialogInviteBgMibeVexNew = AppCompatResources.getDrawable(shareButton.getContext(), viewModelHasSelectionGet ? R.drawable.bg_join_group_recharge_dialog_invite : R.drawable.bg_follow_guide_new);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedSummary
                        viewModelSelectedSummary = viewModel.selectedSummary;
                    }
                    updateRegistration(3, viewModelSelectedSummary);


                    // A null model or field leaves the text null, and that null is passed on to
                    // TextViewBindingAdapter.setText.
                    if (viewModelSelectedSummary != null) {
                        // read viewModel.selectedSummary.get()
                        viewModelSelectedSummaryGet = viewModelSelectedSummary.get();
                    }
            }
            // The rootLayout background does not depend on refreshing, but it is reapplied
            // whenever bit 0x10, 0x40 or 0x80 is set. When refreshing is true, titleView is
            // hidden.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    updateRegistration(4, viewModelRefreshing);


                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.get()
                        viewModelRefreshingViewModelRefreshingGet = viewModelRefreshing.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelRefreshingViewModelRefreshingGet) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read AppCompatResources.getDrawable(rootLayout.getContext(), @drawable/bg_share_join_group_recharge_title)
                    androidxAppcompatContentResAppCompatResourcesGetDrawableRootLayoutContextBgShareJoinGroupRechargeTitle = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_share_join_group_recharge_title);
                    // read viewModel.refreshing.get() ? View.GONE : View.VISIBLE
                    viewModelRefreshingViewGONEViewVISIBLE = ((viewModelRefreshingViewModelRefreshingGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(5, viewModelLoading);


                    // When loading is true, footerFrame is shown; handleClick sets loading before
                    // sending the invite.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingViewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelLoadingViewModelLoadingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingViewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // View writes run after all the reads and use the same masks. A view is touched only when
        // one of its inputs, the model, or a full rebind is dirty.
        if ((dirtyFlags & 0xd0L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, androidxAppcompatContentResAppCompatResourcesGetDrawableRootLayoutContextBgShareJoinGroupRechargeTitle);
            this.titleView.setVisibility(viewModelRefreshingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.selectIcon, androidxAppcompatContentResAppCompatResourcesGetDrawableSelectIconContextViewModelSelectAllTrueGroupSelectLiveShotPostUnsaveIcn);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.listLayout.setVisibility(viewModelIsEmptyViewVISIBLEViewGONE);
            this.userRecyclerView.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.footerFrame.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Bit 0x80 is set only by invalidateAll. The confirm listener is therefore attached on the
        // first pass and on full rebinds, not on model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.confirmLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.shareButton, viewModelSelectedSummaryGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            ViewBindingAdapter.setBackground(this.shareButton, androidxAppcompatContentResAppCompatResourcesGetDrawableShareButtonContextViewModelHasSelectionTrueBgJoinGroupRechargeDialogInviteBgMibeVexNew);
            // The third argument sets clickability, so shareButton ignores taps while hasSelection
            // is false; bit 0x4 keeps this in step with the selection.
            ViewBindingAdapter.setOnClick(this.shareButton, mCallback1, viewModelHasSelectionGet);
        }
    }

    // Source 1 sends the invite for the selected users, source 2 toggles select-all.
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        int index = 0;
        // Source ids other than 1 and 2 do nothing. Both branches do nothing when the model is
        // null.
        if (sourceId != 1) {
            if (sourceId == 2) {
                ShareGroupRechargeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    ObservableBoolean viewModelSelectAll = viewModel.selectAll;
                    // Setting the new value triggers onFieldChange for local field 0, which
                    // redraws selectIcon on the next pass.
                    viewModelSelectAll.set(!viewModelSelectAll.get());
                }
            }
        } else {
            ShareGroupRechargeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Loading is raised before the list is scanned, so footerFrame shows on the next
                // pass.
                viewModel.loading.set(true);
                // selectedUsers is rebuilt from scratch on each click, so users from earlier taps
                // do not pile up.
                viewModel.selectedUsers.clear();
                // Only users whose isSelect is true are copied, in list order. A null or empty
                // list leaves selectedUsers empty, and then no request is sent.
                List<GroupRechargeUser> users = viewModel.userListObservable.get();
                if (users != null && users.size() > 0) {
                    for (GroupRechargeUser user : users) {
                        if (user.isSelect) {
                            viewModel.selectedUsers.add(user);
                        }
                    }
                }
                List<GroupRechargeUser> selectedUsers = viewModel.selectedUsers;
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (; index < viewModel.selectedUsers.size(); index++) {
                        // Commas go only between uids; for example, uids 12, 34 and 56 give
                        // "12,34,56", and a single user gives just its uid.
                        if (index != viewModel.selectedUsers.size() - 1) {
                            builder.append(viewModel.selectedUsers.get(index).uid);
                            builder.append(",");
                        } else {
                            builder.append(viewModel.selectedUsers.get(index).uid);
                        }
                    }
                    // The last argument is "1" when select-all is on, otherwise "0".
                    SessionManager.SessionHttpMsg message = new ShareGroupRechargeInviteMessage(AccountManager2.INSTANCE.getUserId(), builder.toString(),
                            viewModel.selectAll.get() ? "1" : "0");
                    // The request's result is tied to viewModel.inviteRequest.
                    message.setNetworkLiveData(viewModel.inviteRequest);
                    HttpManager.getInstance().sendMessage(message);
                }
            }
        }
    }
}
