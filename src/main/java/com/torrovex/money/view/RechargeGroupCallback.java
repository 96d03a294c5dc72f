/*
 * Runs when the group-info request completes and updates the recharge fragment's group recharge
 * banner on the fragment's handler thread. It first stores the server's system recommendation in
 * the GroupRechargeManager singleton and wakes its pending callbacks. Then, only for a
 * non-full-page fragment whose user has joined a group, it matches the recommended gold to one
 * commodity tier. It shows that tier's price, the group list in the flipper, and a "+N" bonus
 * count. If no tier matches or no group data is present, the marquee is hidden.
 */
package com.torrovex.money.view;

import android.text.TextUtils;
import android.view.View;

import app.api.ResultCallback;
import app.recharge.group.GroupRechargeManager;
import app.pay.CommonUtils2;
import app.recharge3.CommodityList;
import app.live.request2.GroupInfoRequest;
import app.user.callbacks.UiHelper;

import com.torrovex.video.chat.request.result.GroupRechargeResult;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.List;

/**
 * Holds the fragment whose views are updated and the commodity list the recommended gold is
 * matched against; both are fixed at construction.
 */
public class RechargeGroupCallback implements ResultCallback {

    public final RechargeFragment fragment;
    public final CommodityList rechargeConfig;

    public RechargeGroupCallback(RechargeFragment fragment,
                                 CommodityList rechargeConfig) {

        this.fragment = fragment;
        this.rechargeConfig = rechargeConfig;
    }

    /**
     * Only a success code of 1 with a GroupInfoResult payload does anything; every other result is
     * ignored without touching the UI.
     */
    @Override
    public void onResult(final int i, final Object obj) {

        if (i == 1 && obj != null && obj instanceof GroupInfoRequest.GroupInfoResult) {
            RechargeFragment rechargeFragment = this.fragment;
            // The view work is posted to the fragment's handler because the callback may arrive
            // off the UI thread; by the time it runs the activity may be gone, hence the liveness
            // check first.
            rechargeFragment.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (!fragment.isActivityAlive()) {
                        return;
                    }
                    GroupInfoRequest.GroupInfoResult groupInfoResult = (GroupInfoRequest.GroupInfoResult) obj;
                    if (groupInfoResult != null) {
                        GroupRechargeResult groupRechargeResult = groupInfoResult.result;
                        if (groupRechargeResult != null) {
                            GroupRechargeManager groupRechargeManager = GroupRechargeManager.InstanceHolder.INSTANCE;
                            // The manager is updated before the page checks so that callers
                            // waiting on it are notified even when this fragment shows no banner.
                            groupRechargeManager.sysRecommend = groupRechargeResult.getSysRecommend();
                            groupRechargeManager.notifyPendingCallbacks();

                            if (!fragment.isFullPage) {
                                Commodity findTarget = null;
                                if (rechargeConfig != null) {
                                    List<GroupRechargeResult.GroupListData> list = groupRechargeResult.getGroupData();
                                    GroupRechargeResult.SysRecommend sysRecommend = groupRechargeResult.getSysRecommend();
                                    // The banner needs both a joined group and at least one group
                                    // entry; otherwise the marquee is set to 8 (View.GONE) below.
                                    if (groupRechargeManager.hasJoinedGroup() && list.size() > 0) {
                                        int gold = sysRecommend.getGearGold();
                                        List<Commodity> commodityList = rechargeConfig.commodities;
                                        if (commodityList != null && commodityList.size() > 0) {
                                            // A recommended gold below the first tier's gold
                                            // selects the first tier. A recommended gold above the
                                            // value at CommonUtils2.getFromEnd(list, 1) selects
                                            // that entry.
                                            if (gold < Integer.parseInt(commodityList.get(0).mGold)) {
                                                findTarget = commodityList.get(0);
                                            } else if (gold > Integer.parseInt(((Commodity) CommonUtils2.getFromEnd(commodityList, 1)).mGold)) {
                                                Commodity target = (Commodity) CommonUtils2.getFromEnd(commodityList, 1);
                                                findTarget = target;
                                            } else {
                                                // Walks adjacent pairs, preferring an exact match
                                                // and otherwise rounding up to the higher tier. With
                                                // golds 100, 500 and 1000 and a recommendation of
                                                // 300, i=1 finds 100 < 300 < 500 and picks 500; a
                                                // recommendation of 500 hits the equality branch at
                                                // i=1 and also picks 500.
                                                for (int i = 1; i < commodityList.size(); i++) {
                                                    if (Integer.parseInt(commodityList.get(i - 1).mGold) == gold) {
                                                        findTarget = commodityList.get(i - 1);
                                                        break;
                                                    } else if (Integer.parseInt(commodityList.get(i).mGold) == gold) {
                                                        findTarget = commodityList.get(i);
                                                        break;
                                                    } else if (Integer.parseInt(commodityList.get(i - 1).mGold) < gold && gold < Integer.parseInt(commodityList.get(i).mGold)) {
                                                        findTarget = commodityList.get(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (findTarget != null) {
                                            fragment.vfFlipper.setData(list);
                                            fragment.tvRechargeAmount.setText(findTarget.mMoneyDesc);
                                            // 0 is View.VISIBLE, used here to show the marquee
                                            // once a tier is found.
                                            fragment.setMarqueeVisible(0);
                                            int num = 0;
                                            // A missing or non-numeric freeze_card_bonus leaves
                                            // num at 0, which means no freeze bonus is running.
                                            try {
                                                num = Integer.parseInt(findTarget.freeze_card_bonus);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            boolean running = num > 0 && fragment.isFreeGoldActive();
                                            boolean isJoined = GroupRechargeManager.InstanceHolder.INSTANCE.hasJoinedGroup(); // 是否已加群
                                            // With an active freeze card the freeze bonus is shown, otherwise the first-recharge reward
                                            loop2:
                                            {
                                                // When no freeze bonus is running, num becomes the
                                                // first-recharge reward whose needGold equals the
                                                // tier's gold. For a tier of "500" and a reward
                                                // {needGold 500, plus 50}, num is 50. The labelled
                                                // break skips the reset to 0, so that reset only
                                                // applies when no reward matches or the lookup
                                                // throws.
                                                if (!running) {
                                                    try {
                                                        if (sysRecommend.getGoldReward() != null && sysRecommend.getGoldReward().size() > 0) {
                                                            List<GroupRechargeResult.GoldReward> list1 = sysRecommend.getGoldReward();
                                                            if (list1 != null && !TextUtils.isEmpty(findTarget.mGold)) {
                                                                int k = 0;
                                                                for (int length = list1.size(); k < length; ++k) {
                                                                    if (list1.get(k).getNeedGold() == Integer.parseInt(findTarget.mGold)) {
                                                                        num = list1.get(k).getPlus();
                                                                        break loop2;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        UiHelper.logException(e, CommonUtils2.newBuilderWith("getFirstRechargeReward error "), "RechargeFragment");
                                                    }
                                                    num = 0;
                                                }
                                            }
                                            int plus = num;
                                            // The group reward is added on top of whichever bonus
                                            // was picked. For example, 50 plus a group reward of
                                            // 10 displays "+60"; a total of 0 or less hides the
                                            // count.
                                            if (isJoined) {
                                                plus += GroupRechargeManager.InstanceHolder.INSTANCE.getGroupRechargeReward(findTarget);
                                            }
                                            if (plus <= 0) {
                                                fragment.llRechargeRewardCount.setVisibility(View.GONE);
                                            } else {
                                                fragment.llRechargeRewardCount.setVisibility(View.VISIBLE); // 显示首充奖励
                                                fragment.tvGroupRewardCount.setText(String.format("+%s", plus));
                                            }

                                            // Clicking the amount hands the chosen commodity and
                                            // the group list to the fragment's click handler.
                                            fragment.tvRechargeAmount.setOnClickListener(new RechargeFragment$12(fragment, findTarget, list));
                                        } else {
                                            fragment.setMarqueeVisible(8);
                                        }
                                    } else {

                                        fragment.setMarqueeVisible(8);
                                    }
                                }

                            }
                        }
                    }

                }
            });
        }
    }
}
