/*
 * LiveData observer for the lucky wheel fragment whose behaviour is chosen by kind. Kind 0 takes
 * an info response and restarts the star countdown from the star expiry. Any other kind takes a
 * spin response: error status codes map to presenter calls, dialogs or a toast, and on success it
 * updates cost and star counters, works out how far the wheel turns for each won gift and starts
 * the animation. Both paths read and write the fragment's view model, handler and binding, so
 * those must be set up before responses arrive.
 */
package app.game.fentetra;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.ResponseContext;
import app.resources.ResourceProvider;

import com.app.game.luckyturnplate.bean.LuckFentetraStarInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraAnchorGiftInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraResultInfo;
import com.app.game.luckyturnplate.fragment.LuckyFentetraFragment;
import com.app.game.luckyturnplate.view.LuckeyInfoChangeDialog;
import com.app.game.luckyturnplate.view.LuckyFentetraView;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.presenter.LuckyFentetra.LuckyFentetraPresenter;

import app.config4.AppConfig;
import app.common.helper.AppHelper;
import app.ui.toast.ToastUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LuckyFentetraObserver implements Observer {

    /**
     * Selects the branch in onChanged: 0 handles info responses, any other value handles spin
     * results.
     */
    public final int kind;
    public final LuckyFentetraFragment fragment;

    public LuckyFentetraObserver(LuckyFentetraFragment luckyFentetraFragment, int kind) {
        this.kind = kind;
        this.fragment = luckyFentetraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LuckyFentetraFragment luckyFentetraFragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                Objects.requireNonNull(luckyFentetraFragment);
                if (responseContext.resultCode == 1 && (responseContext.resultObj instanceof LuckyFentetraInfo)) {
                    LuckyFentetraInfo luckyFentetraInfo = (LuckyFentetraInfo) responseContext.resultObj;
                    // Countdown stays 0 when there is no star info or no stars, so updateCountdown
                    // is then called with 0.
                    long countdown = 0;
                    LuckFentetraStarInfo luckFentetraStarInfo = luckyFentetraInfo.starInfo;
                    if (luckFentetraStarInfo != null && luckFentetraStarInfo.number > 0) {
                        // expire is compared in seconds against the current time, so the
                        // countdown is in seconds and can be negative if the end has passed.
                        countdown = luckFentetraStarInfo.expire - (System.currentTimeMillis() / 1000);
                    }
                    // Pending handler messages with code 0 are dropped before the countdown is
                    // restarted.
                    luckyFentetraFragment.uiHandler.removeMessages(0);
                    luckyFentetraFragment.updateCountdown(countdown, false);
                    return;
                }
                return;
            default:
                LuckyFentetraFragment luckyFentetraFragment2 = this.fragment;
                ResponseContext responseContext2 = (ResponseContext) obj;
                // The requesting flag is cleared first, whatever the outcome.
                luckyFentetraFragment2.viewModel.requesting.setValue(Boolean.FALSE);
                if (responseContext2.resultCode != 1 || !(responseContext2.resultObj instanceof LuckyFentetraResultInfo)) {
                    // Each of the four listed status codes has a fixed action; any other code
                    // shows the network-unstable toast.
                    int statusCode = responseContext2.statusCode;
                    if (statusCode == 5011105) {
                        LuckyFentetraFragment.RemoteResListener remoteResListener = luckyFentetraFragment2.listener;
                        // The listener is cast to the presenter's end callback; with no listener
                        // attached the code is dropped without any action.
                        if (remoteResListener != null) {
                            ((LuckyFentetraPresenter.PresenterEndCallback) remoteResListener).presenter.release();
                            return;
                        }
                        return;
                    } else if (statusCode == 5011101) {
                        LuckyFentetraFragment.RemoteResListener remoteResListener2 = luckyFentetraFragment2.listener;
                        if (remoteResListener2 != null) {
                            ((LuckyFentetraPresenter.PresenterEndCallback) remoteResListener2).presenter.host.onCodeMessage(2010, null);
                            return;
                        }
                        return;
                    } else if (statusCode == 5011106) {
                        String message = ResourceProvider.getInstance().getString(R.string.lucky_fentetra_activity_start);
                        // Both activity-change codes show the same dialog type, with different
                        // text and a change listener bound to the fragment.
                        LuckeyInfoChangeDialog luckeyInfoChangeDialog = new LuckeyInfoChangeDialog(luckyFentetraFragment2.mContext, message, new com.app.game.luckyturnplate.fragment.LuckyFentetraChangeListener(luckyFentetraFragment2));
                        luckeyInfoChangeDialog.show();
                        return;
                    } else if (statusCode == 5011107) {
                        String message2 = ResourceProvider.getInstance().getString(R.string.lucky_fentetra_activity_end);
                        LuckeyInfoChangeDialog luckeyInfoChangeDialog2 = new LuckeyInfoChangeDialog(luckyFentetraFragment2.mContext, message2, new com.app.game.luckyturnplate.fragment.LuckyFentetraChangeListener(luckyFentetraFragment2));
                        luckeyInfoChangeDialog2.show();
                        return;
                    } else {
                        ToastUtils.showResource(luckyFentetraFragment2.mContext, R.string.network_unstable, 0);
                        return;
                    }
                } else {
                    LuckyFentetraResultInfo luckyFentetraResultInfo = (LuckyFentetraResultInfo) responseContext2.resultObj;
                    if (luckyFentetraResultInfo == null) {
                        return;
                    }
                    // A result is marked as pending and spinning is disabled before the wheel
                    // animation begins.
                    luckyFentetraFragment2.resultPending = true;
                    luckyFentetraFragment2.viewModel.canSpin.setValue(Boolean.FALSE);
                    if (luckyFentetraFragment2.viewModel.info.getValue() != null) {
                        LuckyFentetraInfo value = luckyFentetraFragment2.viewModel.info.getValue();
                        // The cached info object is changed in place, not through setValue, so
                        // info observers are not notified; costText carries the new count to the
                        // UI.
                        value.cost = "" + luckyFentetraResultInfo.getCount();
                        value.enabled = false;
                    }
                    luckyFentetraFragment2.viewModel.costText.setValue("" + luckyFentetraResultInfo.getCount());
                    AccountManager2.INSTANCE.setLevelCount(luckyFentetraResultInfo.getCount());
                    // pos is the wheel's current sector and is advanced in the loop, so each
                    // queued spin starts where the previous one stops.
                    int pos = luckyFentetraFragment2.binding.fentetraView.binding.wheelView.getPos();
                    List<LuckyFentetraGiftInfo> value2 = luckyFentetraFragment2.viewModel.giftList.getValue();
                    // Without a gift list or won gift ids there is nothing to animate, so the
                    // result is handled like a network failure.
                    if (value2 == null || value2.isEmpty() || luckyFentetraResultInfo.getMessages() == null || luckyFentetraResultInfo.getMessages().isEmpty()) {
                        luckyFentetraFragment2.viewModel.multiResult.setValue(Boolean.FALSE);
                        ToastUtils.showResource(luckyFentetraFragment2.mContext, R.string.network_unstable, 0);
                        return;
                    }
                    int size = luckyFentetraResultInfo.getMessages().size();
                    int[] rotations = new int[size];
                    int giftCount = value2.size();
                    // Work out how many sectors the wheel turns for each won gift
                    for (int index = 0; index < luckyFentetraResultInfo.getMessages().size(); index++) {
                        String giftId = luckyFentetraResultInfo.getMessages().get(index);
                        // giftIndex stays -1 if the id is not on the wheel, which makes the offset
                        // pos + 1.
                        int giftIndex = -1;
                        for (int k = 0; k < value2.size(); k++) {
                            if (value2.get(k) != null && value2.get(k).getGId().equals(giftId)) {
                                giftIndex = k;
                                break;
                            }
                        }
                        int offset = pos - giftIndex;
                        // Steps are one or two full turns, since the random factor is 0 or 1 plus
                        // 1, plus the offset. Example: 8 gifts, pos 5, gift at 2, factor 1: steps
                        // = 8 + 3 = 11; 11 is below 16 so 24 is added, giving 35; the new pos is
                        // (5 - 35 + 9000) % 8 = 8970 % 8 = 2, the gift's index.
                        int steps = ((int) (Math.random() * 2.0) + 1) * giftCount + offset;
                        // Spins shorter than 6 sectors get one more turn, and then spins shorter
                        // than 16 get three more; both checks can apply to the same spin.
                        if (steps < 6) {
                            steps += giftCount;
                        }
                        if (steps < 16) {
                            steps += giftCount * 3;
                        }
                        // Adding 9000 keeps the left operand positive before the modulo as long as
                        // steps stays below pos + 9000.
                        pos = (pos - steps + 9000) % giftCount;
                        rotations[index] = steps;
                    }
                    LuckyFentetraView luckyFentetraView = luckyFentetraFragment2.binding.fentetraView;
                    // The view plays the rotations in order from index 0. It is registered as the
                    // wheel's listener, and rotateToSector gets true when more than one spin is
                    // queued.
                    luckyFentetraView.currentIndex = 0;
                    luckyFentetraView.sectorAngles = rotations;
                    luckyFentetraView.binding.wheelView.setOnLuckyFentetraListener(luckyFentetraView);
                    luckyFentetraView.rotateToSector(luckyFentetraView.currentIndex, size > 1);
                    if (size == 1) {
                        luckyFentetraFragment2.viewModel.multiResult.setValue(Boolean.FALSE);
                    } else {
                        luckyFentetraFragment2.viewModel.multiResult.setValue(Boolean.TRUE);
                    }
                    LuckyFentetraAnchorGiftInfo luckyFentetraAnchorGiftInfo = luckyFentetraResultInfo.getAnchorGift();
                    // An anchor gift count of exactly 10 or 100 shows the double-click tip while
                    // that count's setting is still true, and then writes false for that key.
                    if (luckyFentetraAnchorGiftInfo != null && luckyFentetraAnchorGiftInfo.getCount() == 10 && AppConfig.getInstance().getBoolean("show_lucky_fentetra_double_click_10", true)) {
                        luckyFentetraFragment2.viewModel.showDoubleClickTip.setValue(Boolean.TRUE);
                        Objects.requireNonNull(AppConfig.getInstance());
                        AppHelper.saveBoolSetting("show_lucky_fentetra_double_click_10", false);
                    } else {
                        LuckyFentetraAnchorGiftInfo luckyFentetraAnchorGiftInfo2 = luckyFentetraResultInfo.getAnchorGift();
                        if (luckyFentetraAnchorGiftInfo2 != null && luckyFentetraAnchorGiftInfo2.getCount() == 100 && AppConfig.getInstance().getBoolean("show_lucky_fentetra_double_click_100", true)) {
                            luckyFentetraFragment2.viewModel.showDoubleClickTip.setValue(Boolean.TRUE);
                            Objects.requireNonNull(AppConfig.getInstance());
                            AppHelper.saveBoolSetting("show_lucky_fentetra_double_click_100", false);
                        }
                    }
                    // getValue is unboxed directly, so showDoubleClickTip must already hold a
                    // value here.
                    if (luckyFentetraFragment2.viewModel.showDoubleClickTip.getValue().booleanValue()) {
                        luckyFentetraFragment2.uiHandler.sendEmptyMessageDelayed(100, 3000);
                    }
                    // Only the first gift of type "2" counts; its num is parsed as the star gain,
                    // and a parse failure leaves the gain at 0.
                    int starGain = 0;
                    List<LuckyFentetraGiftInfo> list = luckyFentetraResultInfo.getGifts();
                    if (list != null) {
                        Iterator<LuckyFentetraGiftInfo> it = list.iterator();
                        while (it.hasNext()) {
                            LuckyFentetraGiftInfo next = it.next();
                            if ("2".equals(next.getType())) {
                                try {
                                    starGain = Integer.parseInt(next.getNum());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                    // starCount and info must already hold values, since both are used without
                    // null checks. When the count was 0 before this spin, the countdown restarts
                    // from the star info's expireDefine.
                    if (starGain > 0) {
                        int intValue = luckyFentetraFragment2.viewModel.starCount.getValue().intValue();
                        luckyFentetraFragment2.viewModel.starCount.setValue(intValue + starGain);
                        if (intValue == 0) {
                            LiveData<LuckyFentetraInfo> liveData = luckyFentetraFragment2.viewModel.info;
                            if (liveData != null) {
                                LuckFentetraStarInfo luckFentetraStarInfo2 = liveData.getValue().starInfo;
                                if (luckFentetraStarInfo2 != null) {
                                    luckyFentetraFragment2.updateCountdown(luckFentetraStarInfo2.expireDefine, false);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
