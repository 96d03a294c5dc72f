/*
 * Panel on the ranked PK ready screen. While the user is still in preliminary qualifying it shows
 * a placement view; otherwise it shows the user's rank card with points, rank, wins, win rate and
 * diamonds, all taken from a QualifyInfo passed to setNortaLioActiveData. Taps on the tip rows and
 * the status row go to onClick. onClick walks from the battle click listener through the ready
 * dialog's host listener to the match session and its end listener: tip taps open the ranked
 * details web page, and status taps start matching. Nothing happens on a tap until both
 * setOnBattleClickListener and the data setter have run.
 */
package com.app.game.pk.rendabex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.game.pk.rendabex.HostReadyDialogListener;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.presenter.nortalio.uplive.NortaLioEndListener;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

import app.callback.DensityUtil;
import app.rendabex.dialog.BattleClickListener;
import app.util2.PrefsStore;
import app.priletec.qualify.QualifyInfoRequest;
import app.nortalio.MatchSession;
import app.nortalio.NortaLioUtils;
import rankweb.NortaLioWebCallback;
import app.resources.ResourceProvider;
import app.jsbridge.StatReporter;
import app.pay.CommonUtils2;
import app.letter.listener2.LetterViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NortaLioLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Win rate is computed only when allCount is above this value; otherwise the text stays "0.0".
     */
    public static final int DEFAULT_VALUE = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onClick casts this to PkReadyCallback; while it is null every tap is ignored.
     */
    public BattleClickListener battleClickListener;

    public ConstraintLayout gradingParent;
    public TextView gradingTitle;
    public LinearLayoutCompat gradingTipLayout;
    public ServerFrescoImage gradingIcon;
    public TextView gradingDes;

    public ConstraintLayout parentLayout;
    public LinearLayoutCompat tipLayout;
    public LMCommonImageView headImage;
    public TextView nameText;
    public LinearLayoutCompat badgeBackground;
    public LMCommonImageView badgeIcon;
    public TextView badgeContent;
    public TextView pointCount;
    public TextView rankCount;
    public TextView winCount;
    public TextView winRate;
    public TextView diamondsText;
    public ServerFrescoImage headFrame;
    public LinearLayoutCompat statusLayout;
    public TextView timeLeftText;

    public NortaLioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with a null parent drops the layout root's XML layout attributes; addView then
     * gives it this frame's default layout params.
     */
    public NortaLioLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.rendabex_rank_pk_pager, null);
        addView(view);
        gradingParent = findViewById(R.id.rank_pk_grading_parent_cl);
        gradingTitle = findViewById(R.id.rank_pk_grading_title_tv);
        gradingTipLayout = findViewById(R.id.rank_pk_grading_tip_ll);
        gradingIcon = findViewById(R.id.rank_pk_grading_icon_iv);
        gradingDes = findViewById(R.id.rank_pk_grading_des_tv);

        parentLayout = findViewById(R.id.rank_pk_parent_cl);
        tipLayout = findViewById(R.id.rank_pk_tip_ll);
        headImage = findViewById(R.id.rank_pk_head_iv);
        nameText = findViewById(R.id.rank_pk_name_tv);
        badgeBackground = findViewById(R.id.rank_pk_badge_bg_ll);
        badgeIcon = findViewById(R.id.rank_pk_badge_icon_iv);
        badgeContent = findViewById(R.id.rank_pk_badge_content_tv);
        pointCount = findViewById(R.id.rank_pk_ponit_count_tv);
        rankCount = findViewById(R.id.rank_pk_rank_count_tv);
        winCount = findViewById(R.id.rank_pk_win_count_tv);
        winRate = findViewById(R.id.rank_pk_win_rate_tv);
        diamondsText = findViewById(R.id.rank_pk_diamonds_tv);
        headFrame = findViewById(R.id.rank_pk_head_frame_iv);
        statusLayout = findViewById(R.id.rank_pk_status_ll);
        TextView statusText = findViewById(R.id.rank_pk_status_tv);
        timeLeftText = findViewById(R.id.rank_pk_timeleft_tv);

    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.rank_pk_grading_tip_ll || id == R.id.rank_pk_tip_ll) {
            if (battleClickListener != null) {
                // Assumes the battle listener is a PkReadyCallback and its dialog host listener a
                // HostReadyDialogListener; any other type throws ClassCastException.
                RendaBexHostReadyDialog.PkHostListener readyCallback = ((PkReadyCallback) battleClickListener).dialog.hostListener;
                if (readyCallback != null) {
                    HostReadyDialogListener hostListener = (HostReadyDialogListener) readyCallback;
                    // The ready dialog is dismissed before the session is checked, so it closes
                    // even when no match session or match listener exists.
                    hostListener.control.readyDialog.dismissDialog();
                    MatchSession controller = hostListener.control.matchSession;
                    if (controller != null) {
                        MatchSession.MatchListener rankCallback = controller.listener;
                        if (rankCallback != null) {
                            UpNortaLioPresenter presenter = ((NortaLioEndListener) rankCallback).presenter;
                            // opens the ranked PK details page with its start button hidden
                            presenter.showH5Dialog(CommonUtils2.appendStringsAndBuild(new StringBuilder(), UpNortaLioPresenter.DETAIL_PAGE_URL, "?hiddenStartBtn= 1 "),
                                    "RankedPKDeatils", new NortaLioWebCallback(presenter));
                        }
                    }
                }
            }
        } else if (id == R.id.rank_pk_status_ll) {
            // The stat is reported before the listener check, so the tap is counted even when
            // nothing else happens.
            StatReporter.reportActivity(3003);
            if (battleClickListener != null) {
                RendaBexHostReadyDialog.PkHostListener readyCallback = ((PkReadyCallback) battleClickListener).dialog.hostListener;
                if (readyCallback != null) {
                    HostReadyDialogListener hostListener = (HostReadyDialogListener) readyCallback;
                    hostListener.control.readyDialog.dismissDialog();
                    MatchSession controller = hostListener.control.matchSession;
                    if (controller != null) {
                        MatchSession.MatchListener rankCallback = controller.listener;
                        if (rankCallback != null) {
                            NortaLioEndListener endListener = (NortaLioEndListener) rankCallback;
                            // When the current user has seen the ranked PK introduction (the per-user ranked PK flag), the match session
                            // is reset before the new match starts.
                            if (PrefsStore.getInstance(endListener.presenter.chatView.getContext())
                                    .hasShownNortaLioDetail(AccountManager2.INSTANCE.getUserId())) {
                                endListener.presenter.pkController.session.reset();
                            }
                            // Matching starts whether or not the session was reset above.
                            endListener.presenter.pkController.startMatching();
                        }
                    }
                }
            }
        }
    }

    public void setOnBattleClickListener(BattleClickListener listener) {
        this.battleClickListener = listener;
    }

    @SuppressLint("WrongConstant")
    public void setNortaLioActiveData(QualifyInfoRequest.QualifyInfo qualifyInfo) {
        if (qualifyInfo == null) {
            return;
        }
        // preQualifying shows the placement panel and hides the rank card; otherwise the reverse.
        if (qualifyInfo.preQualifying) {
            gradingParent.setVisibility(VISIBLE);
            parentLayout.setVisibility(GONE);
            // The builder starts as "(allCount/" and the helper appends qualifyingPreCount and
            // ")", so 3 of 5 placement matches reads "(3/5)".
            gradingTitle.setText(ResourceProvider.getInstance().getString(R.string.nortalio_initial_rank_placement,
                    CommonUtils2.appendIntAndString(CommonUtils2.newBuilderWith("(").append(qualifyInfo.allCount).append("/"),
                            qualifyInfo.qualifyingPreCount, ")")));
            gradingDes.setText(ResourceProvider.getInstance().getString(R.string.nortalio_initial_rank_tip, qualifyInfo.qualifyingPreCount));
            // The icon takes the full screen width and keeps a 345:128 shape. For a 1080 px
            // screen, 1080 * 128 / 345 gives 400 px after integer division.
            gradingIcon.getLayoutParams().width = DensityUtil.displayMetrics.widthPixels;
            gradingIcon.getLayoutParams().height = DensityUtil.displayMetrics.widthPixels * 128 / 345;
            String url = qualifyInfo.qualifyingPreImg;
            // The image loads directly only when the URL is non-empty and already in memory. In
            // every other case, including an empty URL, a disk cache check runs with a
            // CallbackDispatcher for this view.
            if(!TextUtils.isEmpty(url) && ImageUtils.isInMemoryCache(url)) {
                gradingIcon.loadImage(url, 0, null, false);
            } else {
                ImageUtils.checkDiskCache(url, new CallbackDispatcher(this, url, 1));
            }
            gradingTipLayout.setOnClickListener(this);
            statusLayout.setOnClickListener(this);
        } else {
            gradingParent.setVisibility(GONE);
            parentLayout.setVisibility(VISIBLE);
            headImage.displayImage(AccountManager2.INSTANCE.getCurrentAccount().face, 0, null);
            headFrame.displayImage(qualifyInfo.headbox, 0);
            nameText.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);
            int backgroundRes = NortaLioUtils.getRankBadgeRes(qualifyInfo.blv);
            badgeBackground.setBackgroundResource(backgroundRes);
            badgeIcon.displayImage(qualifyInfo.blvBimg, 0, null);
            badgeContent.setText(NortaLioUtils.formatRankTitle(qualifyInfo.blv, qualifyInfo.slv));
            int badgeColor;
            // Big levels 5 through 9 get gold badge text; any other level, including unknown ones,
            // gets white.
            switch (qualifyInfo.blv) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    badgeColor = Color.parseColor("#FFC362");
                    break;
                default:
                    badgeColor = Color.WHITE;
                    break;
            }
            badgeContent.setTextColor(badgeColor);
            // Shows score minus svBeginScore; for example, 1500 and 1200 show 300.
            LetterViewUtils.setTextWithPrefix(qualifyInfo.score - qualifyInfo.svBeginScore, "", pointCount);
            LetterViewUtils.appendAndSetText(new StringBuilder(), qualifyInfo.top, "", rankCount);
            LetterViewUtils.appendAndSetText(new StringBuilder(), qualifyInfo.winCount, "", winCount);
            // Multiplying by 1.0 avoids integer division, and Locale.US keeps the dot separator
            // whatever the device locale. For 7 wins of 9 matches the result is 77.777…, formatted
            // as "77.8".
            String winRateStr = "0.0";
            if(qualifyInfo.allCount > DEFAULT_VALUE) {
                double winRate = qualifyInfo.winCount / (qualifyInfo.allCount * 1.0) * 100.0D;
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                winRateStr = decimalFormat.format(winRate);
            }

            winRate.setText(winRateStr);
            String diamondStr;
            // Totals of 1000 or more are shown in thousands with one decimal and a K, so 12345
            // becomes "12.3K"; smaller totals are shown whole, so 999 stays "999".
            if(qualifyInfo.diamond >= 1000) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                diamondStr = decimalFormat.format(qualifyInfo.diamond / 1000.0D) + "K";
            } else {
                diamondStr = CommonUtils2.appendIntAndString(new StringBuilder(), qualifyInfo.diamond, "");
            }

            diamondsText.setText(diamondStr);
            // The rank card takes tip taps through tipLayout instead of gradingTipLayout, and
            // onClick sends both ids to the same branch.
            tipLayout.setOnClickListener(this);
            statusLayout.setOnClickListener(this);
        }
    }
}
