/*
 * Reacts to LiveData emissions on the legion members screen by caseId. Case 1 merges a page of
 * members into the activity's item list and decides whether more pages can load. Cases 2, 3 and 4
 * handle member-action responses, either updating the current item or removing it from the list.
 * Case 5 scrolls to the top, and every id above 5 shows the loading dialog. The branches that edit
 * items afterwards assign the list to the adapter or refresh the list's adapter.
 */
package app.legion2;

import androidx.lifecycle.Observer;

import app.gif.model.GifInfo;
import app.legion.LegionManager;
import app.legion.LegionNoticeHelper;
import com.app.legion.activity.LegionMembersActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.user.account.AccountManager2;
import app.legion.api.LegionMemberListRequest;
import app.network.ResponseContext;

import java.util.ArrayList;
import java.util.Objects;

public final class LegionMembersObserver implements Observer {
    public final int caseId;
    public final LegionMembersActivity activity;

    public LegionMembersObserver(LegionMembersActivity legionMembersActivity, int i) {
        this.caseId = i;
        this.activity = legionMembersActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                LegionMembersActivity legionMembersActivity = this.activity;
                ResponseContext responseContext = (ResponseContext) obj;
                Objects.requireNonNull(legionMembersActivity);
                // A page counts only with code 1 and a MemberListResult payload; anything else
                // empties the list and marks loading complete.
                if (responseContext.resultCode == 1 && (responseContext.resultObj instanceof LegionMemberListRequest.MemberListResult)) {
                    ArrayList<GifInfo> arrayList = ((LegionMemberListRequest.MemberListResult) responseContext.resultObj).members;
                    // A null or empty page leaves the existing items untouched and stops further
                    // paging.
                    if (arrayList == null || arrayList.size() <= 0) {
                        legionMembersActivity.binding.membersList.setLoadComplete(true);
                    } else {
                        // Page 1 replaces the list, and later pages append to it.
                        if (legionMembersActivity.viewModel.page == 1) {
                            legionMembersActivity.items.clear();
                        }
                        // copy the current user's entry into the cached legion info
                        for (GifInfo next : arrayList) {
                            // Members are matched by comparing rawJson with the current user id;
                            // the loop stops at the first match only when legion info is cached,
                            // and otherwise keeps scanning.
                            if (!next.rawJson.equals(AccountManager2.INSTANCE.getUserId())) {
                                continue;
                            }
                            LegionManager instance = LegionManager.INSTANCE;
                            LegionBasicInfo legionInfo = LegionManager.legionInfo;
                            if (legionInfo != null) {
                                legionInfo.memberCount = next.count;
                                break;
                            }
                        }
                        legionMembersActivity.items.addAll(arrayList);
                        legionMembersActivity.adapter.items = legionMembersActivity.items;
                        if (legionMembersActivity.viewModel.page == 1) {
                            legionMembersActivity.binding.membersList.recyclerView.scrollToPosition(0);
                            // A first page with fewer than 10 members marks loading complete, so 7
                            // ends paging and 10 allows another load; later pages are non-empty
                            // here, so they always pass false.
                            legionMembersActivity.binding.membersList.setLoadComplete(!(arrayList.size() >= 10));
                        } else {
                            legionMembersActivity.binding.membersList.setLoadComplete(!(arrayList.size() > 0));
                        }
                    }
                } else {
                    legionMembersActivity.items.clear();
                    legionMembersActivity.adapter.items = legionMembersActivity.items;
                    legionMembersActivity.binding.membersList.setLoadComplete(true);
                }
                // The loading dialog is dismissed after both outcomes of this case.
                legionMembersActivity.dismissLoadingDialog();
                return;
            case 2:
                LegionMembersActivity legionMembersActivity2 = this.activity;
                ResponseContext responseContext2 = (ResponseContext) obj;
                Objects.requireNonNull(legionMembersActivity2);
                if (responseContext2.resultCode == 1) {
                    // Success passes 4 to updateCurrentItem, where case 3 passes 7.
                    legionMembersActivity2.updateCurrentItem(4);
                } else if (responseContext2.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionMembersActivity2, (String) responseContext2.resultObj);
                }
                legionMembersActivity2.dismissLoadingDialog();
                return;
            case 3:
                LegionMembersActivity legionMembersActivity3 = this.activity;
                ResponseContext responseContext3 = (ResponseContext) obj;
                Objects.requireNonNull(legionMembersActivity3);
                if (responseContext3.resultCode == 1) {
                    legionMembersActivity3.updateCurrentItem(7);
                } else if (responseContext3.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionMembersActivity3, (String) responseContext3.resultObj);
                }
                legionMembersActivity3.dismissLoadingDialog();
                return;
            case 4:
                LegionMembersActivity legionMembersActivity4 = this.activity;
                ResponseContext responseContext4 = (ResponseContext) obj;
                Objects.requireNonNull(legionMembersActivity4);
                if (responseContext4.resultCode == 1) {
                    GifInfo gifInfo = legionMembersActivity4.viewModel.currentItem.get();
                    // If the current item is no longer in the list, the branch returns early and
                    // the loading dialog is not dismissed.
                    if (!legionMembersActivity4.items.contains(gifInfo)) {
                        return;
                    }
                    legionMembersActivity4.items.remove(gifInfo);
                    legionMembersActivity4.binding.membersList.adapter.refresh();
                    // postSuccess runs only after the item was found and removed.
                    LegionManager.INSTANCE.postSuccess();
                } else if (responseContext4.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionMembersActivity4, (String) responseContext4.resultObj);
                }
                legionMembersActivity4.dismissLoadingDialog();
                return;
            case 5:
                LegionMembersActivity legionMembersActivity5 = this.activity;
                legionMembersActivity5.binding.membersList.recyclerView.scrollToPosition(0);
                return;
            default:
                LegionMembersActivity legionMembersActivity6 = this.activity;
                legionMembersActivity6.showLoadingDialog();
                return;
        }
    }
}
