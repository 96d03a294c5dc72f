/*
 * Reacts to a value from an observed source in one of five ways for a LegionHomeDetailsFragment,
 * picked by the int type. Type 0 takes the home-detail response: it stores the detail on the
 * fragment, passes it on to the hosting LegionDetailsActivity through its CallbackDispatcher,
 * fills the fragment's view model and member adapter, and may sync the shared legion and group
 * records. Type 1 handles the result of a later action, type 2 reloads the home data, type 3 opens
 * the privilege web page, and every other type shows a detail dialog over a blurred screenshot.
 * Types 1 and 3 read fragment.homeDetail without a null check, so they need a type-0 success to
 * have stored a detail first.
 */
package app.legion.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;

import app.jsbridge.CountDownTimer2;
import app.jsbridge.LegionLevelUtil;

import app.config2.UrlConfig;

import app.dialog3.MemoryDialog;

import app.legion.DismissClickListener;
import app.legion.LegionManager;
import app.legion.LegionNoticeHelper;

import app.legion.callback.LegionHomeCountdownCallback;
import app.legion.callback.LegionHomeExpireCallback;

import app.legion2.TabSwitchRunnable;

import app.letter.chat2.GroupRepository;
import app.letter.chat.StatsReporter;

import app.letter.chat.LetterDispatcher;

import app.network.ResponseContext;

import app.resources.ResourceProvider;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.common.resource.LMBitmapHelper;
import com.app.dynamic.view.widget.GradientTextView;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.adapter.LegionMemberListAdapter;
import com.app.legion.fragment.LegionHomeDetailsFragment;
import com.app.legion.viewmodel.LegionHomeFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionHomeDetailModel;
import com.app.legionmodel.LegionLevelExpModel;
import com.app.legionmodel.LegionMemberInfoModel;
import com.app.legionmodel.LegionMonthExpModel;
import com.app.legionmodel.LegionPrivModel;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.view.HexagonNetView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public final class LegionHomeObserver implements Observer {

    /**
     * Fixed at construction, so each instance always runs the same branch of onChanged whatever
     * value it receives.
     */
    public final int type;
    public final LegionHomeDetailsFragment fragment;

    public LegionHomeObserver(LegionHomeDetailsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                LegionHomeDetailsFragment fragment = this.fragment;
                // Types 0 and 1 expect a ResponseContext here; any other value makes this cast
                // throw ClassCastException.
                ResponseContext responseContext = (ResponseContext) o;
                int defaultSource = LegionHomeDetailsFragment.DEFAULT_SOURCE;

                // resultCode 1 counts as success. Any other code, or a success whose resultObj is
                // not a LegionHomeDetailModel, falls through to the failure handling after this
                // block.
                if (responseContext.resultCode == 1) {
                    Object responseObject = responseContext.resultObj;
                    if (responseObject instanceof LegionHomeDetailModel) {
                        LegionHomeDetailModel legionHomeDetailModel = (LegionHomeDetailModel) responseObject;
                        // Stored before the activity callback runs, because that callback reads
                        // the detail back from activity.homeFragment.homeDetail and not from this
                        // local.
                        fragment.homeDetail = legionHomeDetailModel;
                        LegionDetailsActivity.Callback2 callback = fragment.detailsListener;
                        if (callback != null) {
                            // The listener must be a CallbackDispatcher whose owner is the
                            // LegionDetailsActivity and whose payload is an ArrayList; any other
                            // implementation fails these casts.
                            CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
                            LegionDetailsActivity activity = (LegionDetailsActivity) dispatcher.owner;
                            ArrayList arrayList = (ArrayList) dispatcher.payload;
                            activity.hasInitialized = true;
                            activity.viewModel.loaded.set(true);
                            LegionHomeDetailModel homeDetail = activity.homeFragment.homeDetail;
                            // maxMemberCount == 1 serves as the joined test throughout this
                            // branch: it also drives pending, the invite row and the group sync
                            // below.
                            activity.viewModel.joined.set(homeDetail.maxMemberCount == 1);
                            activity.viewModel.updateTitle(homeDetail.slogan, null, null);
                            // taskMode picks the follow-up. Mode 1 opens the share dialog. Modes 2
                            // and 3 switch the pager to tab 0 or tab 1, but only for a joined
                            // legion whose payload list holds at least 4 entries.
                            if (activity.taskMode == 1) {
                                activity.showShareDialog(homeDetail);
                            } else if (activity.taskMode == 2) {
                                if (homeDetail.maxMemberCount == 1 && arrayList.size() >= 4) {
                                    // Posted to the pager, so the tab switch runs on a later turn
                                    // of the UI message loop and not inside this observer call.
                                    activity.binding.pager.post(new TabSwitchRunnable(activity, 0));
                                }
                            } else if (activity.taskMode == 3 && homeDetail.maxMemberCount == 1 && arrayList.size() >= 4) {
                                activity.binding.pager.post(new TabSwitchRunnable(activity, 1));
                            }
                        }
                        LegionHomeFragmentViewModel viewModel = fragment.viewModel;
                        if (legionHomeDetailModel != null) {
                            boolean expanded = false;
                            // True when the two counters shown below as "level/rank" are equal,
                            // e.g. 10/10 sets checked and 3/10 clears it.
                            viewModel.checked.set(legionHomeDetailModel.level == legionHomeDetailModel.rank);
                            viewModel.hasBadge.set(legionHomeDetailModel.vipLevel == 1);
                            viewModel.hasRedDot.set(false);
                            viewModel.inviteCode = legionHomeDetailModel.id;
                            viewModel.pending.set(legionHomeDetailModel.maxMemberCount == 1);
                            viewModel.nickname.set(legionHomeDetailModel.icon);
                            viewModel.avatarUrl.set(legionHomeDetailModel.slogan);
                            viewModel.levelText.set(legionHomeDetailModel.badge);
                            // ranking 1 turns on the expanded state and the finish texts further
                            // down; ranking 20 is only handled later, as frozen.
                            if (legionHomeDetailModel.ranking == 1) {
                                expanded = true;
                            }
                            viewModel.expanded.set(expanded);
                            LegionPrivModel legionPrivModel = legionHomeDetailModel.privInfo;
                            if (legionPrivModel != null) {
                                viewModel.linkText.set(legionPrivModel.privDesc);
                                viewModel.joined.set(true);
                                viewModel.iconUrl.set(legionPrivModel.privName);
                            }
                            viewModel.rankText.set(ResourceProvider.getInstance().formatString(R.string.legion_info_id_show, legionHomeDetailModel.name));
                            if (legionHomeDetailModel.ranking == 1) {
                                viewModel.countText.set(ResourceProvider.getInstance().formatString(R.string.legion_home_finish_legion, legionHomeDetailModel.level, legionHomeDetailModel.status));
                                // createTime is handled as a remaining time in seconds. 172800
                                // gives days = 2 and a fixed day text, while 3600 gives days = 0
                                // and starts a 3,600,000 ms countdown.
                                long createTime = legionHomeDetailModel.createTime;
                                long days = createTime / 86400L;
                                if (days > 0L) {
                                    viewModel.dateText.set(ResourceProvider.getInstance().formatString(R.string.legion_home_finish_expire_day, days));
                                } else {
                                    // CountDownTimer2 takes milliseconds, hence the * 1000.
                                    // LegionHomeExpireCallback receives its events and holds the
                                    // view model.
                                    viewModel.tickerB = new CountDownTimer2(createTime * 1000L);
                                    viewModel.tickerB.listener = new LegionHomeExpireCallback(viewModel);
                                    viewModel.tickerB.start();
                                }
                            }
                            // exp works as a level number here: exp 12 gives cloudResBase +
                            // "legion_badge_12.webp", while exp 0 or below clears the tip.
                            viewModel.tipText.set(legionHomeDetailModel.exp > 0 ? viewModel.cloudResBase + "legion_badge_" + legionHomeDetailModel.exp + ".webp" : null);
                            // The footer icon is looked up for exp + 10, e.g. exp 12 asks
                            // getLevelIconUrl for 22. The name on the next line uses exp itself.
                            viewModel.footerText.set(LegionLevelUtil.getLevelIconUrl(legionHomeDetailModel.exp + 10));
                            viewModel.coverUrl.set(LegionLevelUtil.getLevelName(legionHomeDetailModel.exp));
                            // Gradient colours of the level badge, grouped by level tier
                            Pair pair;
                            // Only exp 21–25, 31–35, 41–45, 51–55 and 61–65 get their own pairs.
                            // Exp 11–15 and every value outside these ranges, e.g. 5 or 18, share
                            // one pair. Exp 23 takes the 21–25 pair at the innermost else of the
                            // second test.
                            if (legionHomeDetailModel.exp < 11 || legionHomeDetailModel.exp > 15) {
                                if (legionHomeDetailModel.exp < 21 || legionHomeDetailModel.exp > 25) {
                                    if (legionHomeDetailModel.exp < 31 || legionHomeDetailModel.exp > 35) {
                                        if (legionHomeDetailModel.exp < 41 || legionHomeDetailModel.exp > 45) {
                                            if (legionHomeDetailModel.exp < 51 || legionHomeDetailModel.exp > 55) {
                                                if (legionHomeDetailModel.exp < 61 || legionHomeDetailModel.exp > 65) {
                                                    pair = new Pair<>(Color.parseColor("#FFD0AD8C"), Color.parseColor("#FFFFE6C9"));
                                                } else {
                                                    pair = new Pair<>(Color.parseColor("#FF6550E6"), Color.parseColor("#FF00E8E5"));
                                                }
                                            } else {
                                                pair = new Pair<>(Color.parseColor("#FF896CF3"), Color.parseColor("#FFF8E8FF"));
                                            }
                                        } else {
                                            pair = new Pair<>(Color.parseColor("#FF76EDFF"), Color.parseColor("#FFE1F6FF"));
                                        }
                                    } else {
                                        pair = new Pair<>(Color.parseColor("#FFC68526"), Color.parseColor("#FFF5EFAC"));
                                    }
                                } else {
                                    pair = new Pair<>(Color.parseColor("#FF95A1BC"), Color.parseColor("#FFFFFFFF"));
                                }
                            } else {
                                pair = new Pair<>(Color.parseColor("#FFD0AD8C"), Color.parseColor("#FFFFE6C9"));
                            }
                            // The first colour goes to rankValue and the second to scoreValue, so
                            // swapping the pair's order swaps the two bound colours.
                            viewModel.rankValue.set((Integer) pair.first);
                            viewModel.scoreValue.set((Integer) pair.second);
                            LegionLevelExpModel legionLevelExpModel = legionHomeDetailModel.levelExp;
                            if (legionLevelExpModel != null) {
                                // Progress inside the current level, as a percentage cut down to
                                // an int. currentExp 150, minExp 100 and maxExp 300 give 50 / 200
                                // * 100 = 25. If minExp equals maxExp the float division yields
                                // Infinity or NaN, which the cast turns into Integer.MAX_VALUE or
                                // 0.
                                viewModel.countValue.set((int) ((((float) (legionLevelExpModel.currentExp - legionLevelExpModel.minExp)) / ((float) (legionLevelExpModel.maxExp - legionLevelExpModel.minExp))) * 100.0f));
                            }
                            LegionMonthExpModel legionMonthExpModel = legionHomeDetailModel.monthExp;
                            // Status order: ranking 1 shows unactivated, ranking 20 shows frozen,
                            // and otherwise the monthly remaining time is shown. With no monthExp
                            // the status text keeps its previous value.
                            if (legionHomeDetailModel.ranking == 1) {
                                viewModel.statusText.set(ResourceProvider.getInstance().getString(R.string.legion_status_is_unactivated));
                            } else if (legionHomeDetailModel.ranking == 20) {
                                viewModel.statusText.set(ResourceProvider.getInstance().getString(R.string.legion_status_is_frozen));
                            } else if (legionMonthExpModel != null) {
                                long remain = legionMonthExpModel.remainTime;
                                // remainTime is in seconds. 90000 gives 1 and shows "1d". Anything
                                // under one day, e.g. 5000, starts a countdown of 5,000,000 ms
                                // instead.
                                int remainDays = (int) (remain / 86400);
                                if (remainDays > 0) {
                                    viewModel.statusText.set(remainDays + "d");
                                } else {
                                    viewModel.tickerA = new CountDownTimer2(remain * 1000);
                                    viewModel.tickerA.listener = new LegionHomeCountdownCallback(viewModel);
                                    viewModel.tickerA.start();
                                }
                            }
                            if (legionMonthExpModel != null) {
                                // Together these show monthly progress as the current exp next to
                                // "/target", e.g. 30 and "/100".
                                viewModel.bannerText.set(legionMonthExpModel.exp);
                                viewModel.titleText.set("/" + legionMonthExpModel.targetExp);
                            }
                            ObservableField<String> scoreText = viewModel.scoreText;
                            int roomLevel = legionHomeDetailModel.roomLevel;
                            // 0–99 are shown as they are. 100 and above, and any negative value,
                            // all show "99+".
                            scoreText.set(roomLevel >= 0 && roomLevel < 100 ? "" + legionHomeDetailModel.roomLevel : "99+");
                            viewModel.subtitleText.set("" + legionHomeDetailModel.level + "/" + legionHomeDetailModel.rank);
                            // Loading is cleared only after every field is set, so the UI never
                            // stops loading with half-filled data.
                            viewModel.loading.set(false);
                        }
                        LegionMemberListAdapter legionMemberListAdapter = fragment.memberAdapter;
                        boolean showInvite = false;
                        // The invite row appears only for a joined legion. This line dereferences
                        // the model with no null check.
                        if (legionHomeDetailModel.maxMemberCount == 1) {
                            showInvite = true;
                        }
                        legionMemberListAdapter.showInvite = showInvite;
                        List<LegionMemberInfoModel> list = legionHomeDetailModel.members;
                        // A null member list keeps the adapter's previous items instead of
                        // clearing them.
                        if (list != null) {
                            LegionMemberListAdapter legionMemberListAdapter2 = fragment.memberAdapter;
                            legionMemberListAdapter2.items = list;
                            legionMemberListAdapter2.notifyDataSetChanged();
                        }
                        // The process-wide LegionManager.legionInfo and the group record are
                        // overwritten only when the fragment asked for a refresh or the legion is
                        // joined.
                        if (fragment.needsRefresh || legionHomeDetailModel.maxMemberCount == 1) {
                            LegionManager legionManager = LegionManager.INSTANCE;
                            LegionManager.legionInfo = legionHomeDetailModel;
                            synchronized (GroupRepository.getInstance()) {
                            }
                            // The group is tagged with type 2 for this legion id, and then the
                            // converted GroupDetailBo is saved.
                            GroupDetailBo groupDetailBo = LegionManager.toGroupDetail(legionHomeDetailModel);
                            GroupRepository.getInstance().setGroupType(legionHomeDetailModel.id, 2);
                            GroupRepository.getInstance().updateGroup(groupDetailBo);
                        }
                        // Stats type 2 is reported only on a load that is not a refresh, when
                        // masterName equals the current user id and ranking is 10. Both paths
                        // return here, so the failure code below runs only for failed or
                        // unexpected responses.
                        if (!fragment.needsRefresh && legionHomeDetailModel.masterName.equals(AccountManager2.INSTANCE.getUserId()) && legionHomeDetailModel.ranking == 10) {
                            StatsReporter.report(legionHomeDetailModel.id, legionHomeDetailModel.masterName, 2, "");
                            return;
                        }
                        return;
                    }
                }
                // Failure path: a String resultObj is treated as a message and shown as a notice,
                // but only while the fragment still has a context.
                if (responseContext.resultObj instanceof String) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        LegionNoticeHelper.showNotice(context, (String) responseContext.resultObj);
                    }
                }
                // Every failure ends loading and sets hasRedDot, which the success path clears.
                LegionHomeFragmentViewModel viewModel2 = fragment.viewModel;
                viewModel2.loading.set(false);
                viewModel2.hasRedDot.set(true);
                return;
            case 1:
                LegionHomeDetailsFragment fragment2 = this.fragment;
                ResponseContext responseContext2 = (ResponseContext) o;
                int defaultSource2 = LegionHomeDetailsFragment.DEFAULT_SOURCE;

                // On success the control bound to enabled is disabled, and stats type 5 is
                // reported with the fragment's fromSource. The report reads the stored homeDetail.
                if (responseContext2.resultCode == 1) {
                    fragment2.viewModel.enabled.set(false);
                    LegionBasicInfo basicInfo = fragment2.homeDetail;
                    StatsReporter.report(basicInfo.id, basicInfo.masterName, 5, fragment2.fromSource, "");
                    return;
                } else if (responseContext2.resultObj instanceof String) {
                    Context context2 = fragment2.getContext();
                    if (context2 != null) {
                        LegionNoticeHelper.showNotice(context2, (String) responseContext2.resultObj);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 2:
                LegionHomeDetailsFragment fragment3 = this.fragment;
                // The observed value is ignored; this only asks the view model to load the home
                // data again for legionId.
                fragment3.viewModel.loadHome(fragment3.legionId);
                return;
            case 3:
                LegionHomeDetailsFragment fragment4 = this.fragment;
                int defaultSource3 = LegionHomeDetailsFragment.DEFAULT_SOURCE;

                Activity activity2 = fragment4.act;
                if (activity2 != null) {
                    // Builds the privilege page URL from the configured host and the stored legion
                    // id. Nothing happens while the fragment has no activity.
                    ActivityAct.launchForResult(activity2, UrlConfig.hostUrl() + "/app/league/dist/privilege.html?legionId=" + fragment4.homeDetail.id, true, 10002);
                    return;
                }
                return;
            default:
                LegionHomeDetailsFragment fragment5 = this.fragment;
                int defaultSource4 = LegionHomeDetailsFragment.DEFAULT_SOURCE;

                Activity activity3 = fragment5.act;
                if (activity3 != null) {
                    int zeroFlag = LMBitmapHelper.ZERO_FLAG;
                    // Capture the visible screen below the status bar
                    View decorView = activity3.getWindow().getDecorView();
                    // Enabling and building the drawing cache makes getDrawingCache return a
                    // bitmap of the whole window, status bar included.
                    decorView.setDrawingCacheEnabled(true);
                    decorView.buildDrawingCache();
                    Bitmap drawingCache = decorView.getDrawingCache();
                    Bitmap createBitmap;
                    if (drawingCache != null && !drawingCache.isRecycled()) {
                        Rect rect = new Rect();
                        activity3.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        int top = rect.top;
                        // Cuts off the rows above the visible frame's top, e.g. a 1080x2400 cache
                        // with top 80 becomes a 1080x2320 bitmap starting at row 80.
                        createBitmap = Bitmap.createBitmap(drawingCache, 0, top, drawingCache.getWidth(), drawingCache.getHeight() - top);
                        decorView.destroyDrawingCache();
                        decorView.setDrawingCacheEnabled(false);
                    } else {
                        createBitmap = null;
                    }
                    if (createBitmap != null) {
                        // Shrink, blur and enlarge again to get a cheap blurred background
                        Bitmap bitmap = LMBitmapHelper.scaleBitmap(LMBitmapHelper.fastBlur(LMBitmapHelper.scaleBitmap(createBitmap, 0.25f), 5, true), 4.0f);
                        if (bitmap != null) {
                            LegionBasicInfo legionBasicInfo = fragment5.homeDetail;
                            // No dialog appears until a detail has been stored, even when the
                            // screenshot worked.
                            if (legionBasicInfo != null) {
                                Activity activity4 = fragment5.act;
                                MemoryDialog memoryDialog = new MemoryDialog(activity4, R.style.TransparentBgDialog);
                                // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it before
                                // setContentView, so this call must stay ahead of the next two
                                // lines.
                                memoryDialog.requestWindowFeature(1);
                                memoryDialog.setCanceledOnTouchOutside(false);
                                memoryDialog.setContentView(R.layout.dialog_legion_home_fragment_detail_layout);
                                Window window2 = memoryDialog.getWindow();
                                View decorView2 = window2.getDecorView();
                                decorView2.setPadding(0, 0, 0, 0);
                                WindowManager.LayoutParams attributes = window2.getAttributes();
                                // -1 is MATCH_PARENT for both sides and gravity 17 is
                                // Gravity.CENTER, so with zero padding and margins the dialog
                                // covers the whole window.
                                attributes.width = -1;
                                attributes.height = -1;
                                attributes.horizontalMargin = 0.0f;
                                attributes.verticalMargin = 0.0f;
                                attributes.gravity = 17;
                                window2.setAttributes(attributes);
                                LMCommonImageView lMCommonImageView = (LMCommonImageView) memoryDialog.findViewById(R.id.iv_blur_bg);
                                HexagonNetView hexagonNetView = (HexagonNetView) memoryDialog.findViewById(R.id.net_hexagon_view);
                                AppCompatTextView appCompatTextView = (AppCompatTextView) memoryDialog.findViewById(R.id.tv_legion_name);
                                GradientTextView gradientTextView = (GradientTextView) memoryDialog.findViewById(R.id.gtv_gradient_num);
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) memoryDialog.findViewById(R.id.tv_detail_dialog_desc);
                                // The blurred screenshot becomes the backdrop, then the stored
                                // detail's slogan, name, badge and icon fill the dialog's views.
                                lMCommonImageView.setImageBitmap(bitmap);
                                appCompatTextView.setText(legionBasicInfo.slogan);
                                gradientTextView.setText(legionBasicInfo.name);
                                appCompatTextView2.setText(legionBasicInfo.badge);
                                hexagonNetView.loadImage(legionBasicInfo.icon, -1);
                                memoryDialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new DismissClickListener(memoryDialog, 3));
                                memoryDialog.show();
                            }
                        }
                    }
                }
                return;
        }
    }
}
