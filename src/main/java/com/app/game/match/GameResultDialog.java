/*
 * Shows the end-of-match dialog: outcome text and icon, both players' scores and profiles, and
 * buttons that share one click listener. Callers set callback, clickListener, matchSuccess and the
 * outcome through setResultData before the view is built, because onCreateView reads them without
 * checks. onCreateDialog builds a bottom-aligned transparent window, and onActivityCreated then
 * stretches it to fill the screen.
 */
package com.app.game.match;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.game.match.message.GameMatchConstants$MatchSuccessBean;
import com.app.game.match.message.GameMatchConstants$User;
import com.app.game.match.widget.RadialView;
import com.app.live.activity.fragment.BaseDialogFra;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import app.resources.ResourceProvider;

public class GameResultDialog extends BaseDialogFra {

    /**
     * Indexed by resultType + 1, so -1 picks the first entry, 0 the second and 1 the third; the
     * icon array uses the same order.
     */
    public static final int[] resultTextIds = new int[]{R.string.match_dlg_result_win, R.string.match_dlg_result_tie, R.string.match_dlg_result_fail};
    public static final int[] resultColors = new int[]{0xFF333333, 0xFFF4BB00};
    public static final int[] resultIconIds = new int[]{R.drawable.game_result_win, R.drawable.game_result_tie, R.drawable.game_result_fail};
    public Callback2 callback;
    public BaseImageView resultIcon;
    public TextView resultText;
    public RadialView radialView;
    public TextView replayButton;
    public TextView ownScoreView;
    public TextView vsScoreView;

    public int resultType;
    public int ownScore;
    public int rivalScore;
    public int replayBackgroundId;
    public int replayTextId;
    /**
     * Used once: onCreateView applies it and then clears it, so a rebuilt view shows a disabled
     * button unless setResultData runs again.
     */
    public boolean replayEnabled = false;
    public GameMatchConstants$MatchSuccessBean matchSuccess;
    public View.OnClickListener clickListener;
    /**
     * Set only by setResultData; while it is false, the replay button keeps its layout text,
     * background and enabled state.
     */
    public boolean hasResult = false;

    public GameResultDialog() {
    }

    /**
     * Stores the outcome for the next onCreateView and does not touch a view that already exists.
     * type must be -1, 0 or 1 to index the three-entry arrays.
     */
    public void setResultData(int type, int own, int rival, int buttonBkId, int buttonTextId, boolean enableButton) {
        this.resultType = type;
        this.ownScore = own;
        this.rivalScore = rival;
        this.replayBackgroundId = buttonBkId;
        this.replayTextId = buttonTextId;
        this.replayEnabled = enableButton;
        hasResult = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_game_match_result, container, false);
        this.rootView = rootView;
        resultIcon = (BaseImageView) rootView.findViewById(R.id.game_result_iv);
        resultText = (TextView) rootView.findViewById(R.id.result_tv);
        radialView = (RadialView) rootView.findViewById(R.id.radial_view);
        replayButton = (TextView) rootView.findViewById(R.id.replay);
        ownScoreView = (TextView) rootView.findViewById(R.id.own_score);
        vsScoreView = (TextView) rootView.findViewById(R.id.vs_score);

        // The replay, leaderboard and close buttons all share clickListener, so it must tell them
        // apart by view id.
        replayButton.setOnClickListener(clickListener);
        rootView.findViewById(R.id.leaderboard).setOnClickListener(clickListener);
        rootView.findViewById(R.id.close_result_dialog).setOnClickListener(clickListener);
        if (hasResult) {
            if (replayEnabled) {
                replayButton.setText(replayTextId);
                replayButton.setBackgroundResource(replayBackgroundId);
                replayButton.setEnabled(true);
                replayEnabled = false;
            } else {
                replayButton.setText(replayTextId);
                replayButton.setBackgroundResource(replayBackgroundId);
                replayButton.setEnabled(false);
            }
        }

        // Example: resultType 1 reads index 2, the third string and icon, and picks the first text
        // and radial colors; resultType -1 reads index 0 and picks the second colors.
        resultText.setText(resultTextIds[resultType + 1]);
        resultText.setTextColor(resultType == 1 ? resultColors[0] : resultColors[1]);
        resultIcon.setImageResource(resultIconIds[resultType + 1]);
        radialView.setRadialColor(resultType == 1 ? RadialView.DEFAULT_COLORS[0] : RadialView.DEFAULT_COLORS[1]);

        // ownScore goes to ownScoreView when the signed-in uid matches
        // matchSuccess.ownUser.userId, and to vsScoreView otherwise. Example: the viewer is not
        // ownUser, ownScore is 3 and rivalScore is 5, so vsScoreView shows 3 and ownScoreView
        // shows 5.
        String userId = AccountManager2.INSTANCE.getCurrentAccount().uid;
        if (userId.equals(matchSuccess.ownUser.userId)) {
            ownScoreView.setText(String.valueOf(ownScore));
            vsScoreView.setText(String.valueOf(rivalScore));
        } else {
            vsScoreView.setText(String.valueOf(ownScore));
            ownScoreView.setText(String.valueOf(rivalScore));
        }

        bindPlayer(rootView.findViewById(R.id.own), matchSuccess.ownUser, 0xFF009EFF);
        bindPlayer(rootView.findViewById(R.id.rival), matchSuccess.rivalUser, 0xFFFF4EFF);

        return rootView;
    }

    /**
     * The age and sex badge appears only when age is positive, sex is non-negative and the
     * account's showBirthday is false. sex 1 and 0 choose the two badge styles; any other
     * non-negative sex shows the age on the layout's default badge. In all other cases the badge
     * is hidden.
     */
    public final void bindPlayer(View parent, GameMatchConstants$User user, int color) {
        SimpleDraweeView avatar = (SimpleDraweeView) parent.findViewById(R.id.avatar);
        avatar.setImageURI(user.faceUrl);
        boolean needShow = !AccountManager2.INSTANCE.getCurrentAccount().showBirthday;
        if (user.age > 0 && user.sex >= 0 && needShow) {
            ((TextView) parent.findViewById(R.id.age)).setText(String.valueOf(user.age));
            if (user.sex == 1) {
                parent.findViewById(R.id.info).setBackgroundResource(R.drawable.bg_game_match_male);
                ((BaseImageView) parent.findViewById(R.id.sex)).setImageResource(R.drawable.ic_game_male);
            } else if (user.sex == 0) {
                parent.findViewById(R.id.info).setBackgroundResource(R.drawable.bg_game_match_female);
                ((BaseImageView) parent.findViewById(R.id.sex)).setImageResource(R.drawable.ic_game_female);
            }
        } else {
            parent.findViewById(R.id.info).setVisibility(View.GONE);
        }

        parent.findViewById(R.id.circle).setVisibility(View.VISIBLE);
        // SRC_IN keeps the ring drawable's shape and replaces its color with the given side color.
        parent.findViewById(R.id.circle).getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        ((TextView) parent.findViewById(R.id.name)).setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
        ((TextView) parent.findViewById(R.id.name)).setText(user.nickname);
        ((TextView) parent.findViewById(R.id.location)).setTextColor(0xFF999999);
        ((TextView) parent.findViewById(R.id.location)).setText(user.area);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog, so this MATCH_PARENT layout replaces the screen width set
        // there.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses go to the hosting activity's onBackPressed instead of the dialog's default
        // handling, so getActivity() must still be attached at that point.
        final MemoryDialog dialog = new MemoryDialog(getActivity(), R.style.recordShareDialog) {

            @Override
            public void onBackPressed() {
                GameResultDialog.this.getActivity().onBackPressed();
            }
        };
        dialog.dismissed = true;
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtil.getScreenWidth();
            window.setAttributes(lp);
            window.getDecorView().setPaddingRelative(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.bonus_dialog_anim);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the fragment transaction throws, the dialog is not on screen, so resultDialogShown is
        // cleared and resumePending is set on the host. callback must be a GamePlayActivity,
        // because it is cast without a check.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.toString();
            if (callback != null) {
                GamePlayActivity activity = (GamePlayActivity) callback;
                activity.resumePending = true;
                activity.resultDialogShown = false;
            }
        }
    }

    public interface Callback2 {
    }
}
