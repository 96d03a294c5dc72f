/*
 * Handles the LiveData events of the power square fragment, with the kind fixed at construction
 * choosing one of four behaviours. Kind 0 takes the user's legion info, stores it through
 * LegionManager and fills the view model. It then builds or rebuilds the tab list: rankings plus
 * suggested when a legion id exists, suggested alone otherwise. When there is no legion it also
 * sends a LegionNoFinishRequest. Kind 1 fills a count text and up to three card icons from a
 * LegionNoFinishRequest.Result2. Kind 2 acts on a LegionPrefixModel by opening the create screen
 * or showing a toast. Any other kind marks the fragment loaded and calls the view model's
 * loadData.
 */
package app.legion.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.legion.api.LegionNoFinishRequest;
import app.letter.chat.StatsReporter;
import com.app.common.http.HttpManager;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.legion.adapter.LegionTabLayoutAdapter;
import com.app.legion.fragment.LegionPowerSquareFragment;
import com.app.legion.fragment.LegionRankingsFragment;
import com.app.legion.fragment.LegionSuggestedFragment;
import com.app.legion.viewmodel.LegionPowerSquareFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionNoFinishModel;
import com.app.legionmodel.LegionPrefixModel;
import com.app.live.uicommon.R;
import app.legion.LegionManager;
import app.legion.LegionNoticeHelper;
import app.network.ResponseContext;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.chat.messages.ChatMsgUtils;

import java.util.ArrayList;

public final class PowerSquareObserver implements Observer {
    public final LegionPowerSquareFragment fragment;
    /**
     * Chooses the onChanged branch for this instance; it cannot change after construction.
     */
    public final int kind;

    @Override
    public final void onChanged(Object responseContext) {
        switch (kind) {
            case 0: {
                LegionPowerSquareFragment fragment = this.fragment;
                ResponseContext responseContext1 = (ResponseContext) responseContext;
                int defValue = LegionPowerSquareFragment.DEFAULT_TAB;
                // Success needs both resultCode 1 and a LegionBasicInfo payload; anything else
                // takes the error branch, which shows the error view.
                if (responseContext1.resultCode == 1
                        && responseContext1.resultObj instanceof LegionBasicInfo) {
                    LegionBasicInfo basicInfo = (LegionBasicInfo) responseContext1.resultObj;
                    LegionManager legionManager = LegionManager.INSTANCE;
                    LegionManager.setLegionInfo(basicInfo);
                    String id = basicInfo.id;
                    // A null or empty id counts as having no legion, and the same test decides
                    // which branch runs next.
                    fragment.viewModel.hasLegion.set(!TextUtils.isEmpty(id));
                    if (!TextUtils.isEmpty(id)) {
                        LegionPowerSquareFragmentViewModel viewModel = fragment.viewModel;
                        viewModel.legionInfo = basicInfo;
                        viewModel.legionTitle.set(basicInfo.name);
                        viewModel.legionPower.set(ChatMsgUtils.formatCount(basicInfo.power));
                        viewModel.legionLevel.set(String.valueOf(basicInfo.level));
                        viewModel.memberCount.set(basicInfo.memberCount);
                        // The presence of the rankings title in titles is how this code tells
                        // whether the rankings tab is already in place. The tabs are rebuilt only
                        // when a legion exists and that tab is missing.
                        if (!fragment.titles.contains(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_rank_list))) {//军团存在 && 没有排行榜
                            // Rebuilding is limited to an already loaded fragment; before that,
                            // the first-build block further down creates the tabs.
                            if (fragment.loaded) {
                                fragment.titles.clear();
                                fragment.fragments.clear();

                                fragment.titles.add(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_rank_list));
                                // An existing rankings fragment is reused, so its instance and
                                // state survive a rebuild.
                                if (fragment.rankingsFragment == null)
                                    fragment.rankingsFragment = new LegionRankingsFragment();
                                fragment.fragments.add(fragment.rankingsFragment);
                                fragment.titles.add(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_suggested));
                                // Reuses the suggested fragment created by the first build rather
                                // than making a new one.
                                fragment.fragments.add(fragment.suggestedFragment);

                                if (fragment.tabAdapter != null) {
                                    fragment.tabAdapter.setData(fragment.fragments, fragment.titles);
                                }
                            }
                        }
                    } else {//没有军团
                        fragment.viewModel.dialogShowing.set(true);
                        // Asks for unfinished legions; setNetworkLiveData routes the reply into
                        // the view model's dataLiveData.
                        LegionNoFinishRequest request = new LegionNoFinishRequest(1);
                        request.setNetworkLiveData(fragment.viewModel.dataLiveData);
                        HttpManager.getInstance().sendMessage(request);
                        // The mirror case: no legion but the rankings tab is still shown, so the
                        // tabs shrink to suggested only.
                        if (fragment.titles.contains(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_rank_list))) {//军团不存在 && 有排行榜
                            if (fragment.loaded) {
                                fragment.titles.clear();
                                fragment.fragments.clear();

                                fragment.titles.add(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_suggested));
                                fragment.fragments.add(fragment.suggestedFragment);

                                if (fragment.tabAdapter != null) {
                                    fragment.tabAdapter.setData(fragment.fragments, fragment.titles);
                                }
                            }
                        }
                    }
                    // Reached on every successful reply, with or without a legion; it hides the
                    // loading dialog and the error view.
                    fragment.viewModel.dialogShowing.set(false);
                    fragment.viewModel.errorVisibility.set(false);
                    // While loaded is false, the tabs are built from scratch. Rankings comes
                    // first, and only when hasLegion is true; then a new suggested fragment
                    // follows, and both are attached to the pager through a new adapter.
                    if (!fragment.loaded) {
                        if (fragment.viewModel.hasLegion.get()) {
                            fragment.titles.add(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_rank_list));
                            if (fragment.rankingsFragment == null)
                                fragment.rankingsFragment = new LegionRankingsFragment();
                            fragment.fragments.add(fragment.rankingsFragment);
                        }
                        fragment.titles.add(ResourceProvider.getInstance().getString(R.string.legion_tablayout_title_suggested));
                        // Unlike the rankings fragment, a fresh suggested instance is created each
                        // time this block runs.
                        fragment.suggestedFragment = new LegionSuggestedFragment();
                        fragment.fragments.add(fragment.suggestedFragment);
                        // Built on the child fragment manager, so the tab pages are nested
                        // fragments of this fragment.
                        fragment.tabAdapter = new LegionTabLayoutAdapter(
                                fragment.getChildFragmentManager(),
                                1);
                        fragment.tabAdapter.setData(fragment.fragments, fragment.titles);
                        fragment.binding.viewPager.setAdapter(fragment.tabAdapter);
                        // The tab strip is bound only after the pager has its adapter, so it reads
                        // the titles just set.
                        fragment.binding.tabLayout.setViewPager(fragment.binding.viewPager);
                    }
                } else {
                    fragment.viewModel.dialogShowing.set(false);
                    fragment.viewModel.errorVisibility.set(true);
                }
                return;
            }
            case 1: {
                LegionPowerSquareFragment fragment = this.fragment;
                ResponseContext responseContext1 = (ResponseContext) responseContext;
                int defValue = LegionPowerSquareFragment.DEFAULT_TAB;
                // Needs resultCode 1 and a Result2 payload; otherwise the cards are hidden.
                if (responseContext1.resultCode == 1
                        && responseContext1.resultObj instanceof LegionNoFinishRequest.Result2) {
                    LegionNoFinishRequest.Result2 result = (LegionNoFinishRequest.Result2) responseContext1.resultObj;
                    ArrayList<LegionNoFinishModel> list = result.results;
                    // Counts above 99 are capped in the text: a count of 150 shows "99+", and 42
                    // shows "42".
                    fragment.viewModel.cardContent.set(ResourceProvider.getInstance().getString(R.string.legion_preparation_card_content, result.count > 99 ? "99+" : result.count + ""));
                    // Only the first three entries are used. With five entries, indexes 0 to 2
                    // fill card1 to card3 and index 3 breaks the loop. A null or empty list leaves
                    // hasCards unchanged on success.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                fragment.viewModel.hasCards.set(true);
                                fragment.viewModel.card1Icon.set(list.get(i).icon);
                            } else if (i == 1) {
                                fragment.viewModel.card2Icon.set(list.get(i).icon);
                            } else if (i == 2) {
                                fragment.viewModel.card3Icon.set(list.get(i).icon);
                            } else {
                                break;
                            }
                        }
                    }
                    fragment.viewModel.dialogShowing.set(false);
                } else {
                    fragment.viewModel.dialogShowing.set(false);
                    fragment.viewModel.hasCards.set(false);
                }
                return;
            }
            case 2: {
                LegionPowerSquareFragment fragment = this.fragment;
                ResponseContext responseContext1 = (ResponseContext) responseContext;
                // Cleared before the outcome is checked, so the refresh indicator stops on both
                // success and failure.
                fragment.viewModel.dataRefresh.set(false);
                if (responseContext1.resultCode == 1
                        && responseContext1.resultObj instanceof LegionPrefixModel) {
                    LegionPrefixModel prefixModel = (LegionPrefixModel) responseContext1.resultObj;
                    // getActivity is null once the fragment is detached; in that case a successful
                    // reply has no effect.
                    Context context = fragment.getActivity();
                    if (context != null) {
                        // A prefixType of 1 opens the create screen, 2 shows an already-joined
                        // toast and 3 shows a level message with prefixStatus filled in. Any other
                        // value does nothing.
                        if (prefixModel.prefixType == 1) {
                            // A second reply within the fast-click window returns silently without any
                            // toast.
                            if (StatsReporter.isFastClick()) {
                                return;
                            }
                            int defValue = LegionCreateOrModifyActivity.DEFAULT_FLAG;
                            Intent intent = new Intent(context, LegionCreateOrModifyActivity.class);
                            // Starting an activity from a context that is not an activity requires
                            // FLAG_ACTIVITY_NEW_TASK; activity contexts launch into their own
                            // task.
                            if (!(context instanceof AppCompatActivity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // create_mode true and the prefix model as create_or_modify_info tell
                            // the activity to open in create mode with this data.
                            intent.putExtra("create_mode", true);
                            intent.putExtra("create_or_modify_info", prefixModel);
                            context.startActivity(intent);
                        } else if (prefixModel.prefixType == 2) {
                            ToastUtils.showResource(context,
                                    R.string.legion_already_joined_another,
                                    Toast.LENGTH_SHORT);
                        } else if (prefixModel.prefixType == 3) {
                            ToastUtils.showText(context,
                                    ResourceProvider.getInstance().getString(R.string.legion_create_lowest_level, prefixModel.prefixStatus),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // On failure, only a String payload is shown, as a notice through
                    // LegionNoticeHelper; any other failure payload is ignored.
                    if (responseContext1.resultObj instanceof String) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            LegionNoticeHelper.showNotice(context, (String) responseContext1.resultObj);
                        }
                    }
                }
                return;
            }
            default: {
                LegionPowerSquareFragment fragment = this.fragment;
                Boolean empty = (Boolean) responseContext;
                // Setting loaded before loadData means any reply handled after this point takes
                // the rebuild paths instead of the first-build path.
                fragment.loaded = true;
                fragment.viewModel.loadData();
                return;
            }
        }
    }

    public PowerSquareObserver(LegionPowerSquareFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
