/*
 * Runs the matchmaking screen for one game. start() launches it with the GameBean and the
 * camera/mic/phone permission request. onCreate fills the player's own card from the current
 * account, builds a MatchFlowHandler with the GameBean and the activity's mainHandler, and starts
 * matching. The handler reports progress through updateState, which shows or hides the views, runs
 * a ripple animation while matching and reports analytics. bindUser fills a user card from a match
 * user. onDestroy cancels a match that is still running and detaches the controller from EventBus.
 */
package com.app.game.match;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.app.game.match.dao.GameBean;
import com.app.game.match.message.GameMatchConstants$User;
import com.app.game.match.widget.SpreadView;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import gamematch2.MatchFlowHandler;

import de.greenrobot.event.EventBus;

import app.config3.AppConfig;

import app.resources.ResourceProvider;

import spread.SpreadAnimListener;
import spread.SpreadValueUpdater;

public class GameMatchActivity extends BaseActivity implements MatchFlowHandler.MatchView, View.OnClickListener {

    public static final int DEFAULT_STATE = 0;
    public View avatarLayout;
    public TextView stateText;
    public TextView counterText;
    public TextView againButton;
    public TextView cancelButton;
    public View ownView;
    public View rivalView;
    public TextView successGameName;
    public View successLayout;

    public SpreadView spreadView;
    public GameBean gameBean = null;
    public MatchFlowHandler matchController;

    /**
     * The GameBean travels under the "extra_game_id" key, which onCreate reads back. NEW_TASK lets
     * the method be called with a non-activity context. The launch goes through PermissionUtil
     * with the camera/mic/phone permission set and its flag array.
     */
    public static void start(Context context, GameBean gameBean){
        Intent intent = new Intent(context, GameMatchActivity.class);
        intent.putExtra("extra_game_id", gameBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PermissionUtil.startActivityWithPermissions(context, intent, PermissionUtil.cameraMicPhonePermissions,
                new boolean[]{ true, true, false });
    }

    @Override
    public void onClick(View v) {
        // Cancel reports action 1, cancels the match and closes the screen. Retry reports action 2
        // and restarts matching on the same controller. Both branches read gameBean.gameId.
        int viewId = v.getId();
        if (viewId == R.id.cancel_match) {
            AppConfig.reportAction((byte) 2, 1, gameBean.gameId);
            matchController.cancelMatch();
            finish();
        } else if (viewId == R.id.match_again) {
            AppConfig.reportAction((byte) 2, 2, gameBean.gameId);
            matchController.startMatch();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_match);

        avatarLayout = findViewById(R.id.avatar_layout);
        stateText    = (TextView) findViewById(R.id.match_state);
        counterText  = (TextView) findViewById(R.id.counter);
        ownView   = findViewById(R.id.own);
        rivalView = findViewById(R.id.rival);

        // The own card reads the current account fresh for each field instead of keeping one
        // reference.
        SimpleDraweeView avatar = (SimpleDraweeView) ownView.findViewById(R.id.avatar);
        avatar.setImageURI(AccountManager2.INSTANCE.getCurrentAccount().face);

        String age = AccountManager2.INSTANCE.getCurrentAccount().age;
        boolean showBirth = AccountManager2.INSTANCE.getCurrentAccount().showBirthday;
        // The age/sex badge is hidden when age is empty, parses to zero or less, or showBirthday
        // is true. Otherwise age is shown and the badge is styled by sex: 1 gives male, 0 gives
        // female, and any other value keeps the layout's default look.
        if (TextUtils.isEmpty(age) || (Integer.valueOf(age).intValue() <= 0) || showBirth) {
            ownView.findViewById(R.id.info).setVisibility(View.GONE);
        } else {
            TextView tvAger = (TextView) ownView.findViewById(R.id.age);
            tvAger.setText(age);
            Integer sex = Integer.valueOf(AccountManager2.INSTANCE.getCurrentAccount().sex);
            if (sex.intValue() == 1) {
                ownView.findViewById(R.id.info).setBackgroundResource(R.drawable.bg_game_match_male);
                ((BaseImageView) ownView.findViewById(R.id.sex)).setImageResource(R.drawable.ic_game_male);
            } else if (sex.intValue() == 0) {
                ownView.findViewById(R.id.info).setBackgroundResource(R.drawable.bg_game_match_female);
                ((BaseImageView) ownView.findViewById(R.id.sex)).setImageResource(R.drawable.ic_game_female);
            }
        }
        TextView location = (TextView)ownView.findViewById(R.id.location);
        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
        // The city is shown only when showDistance is false and city is non-empty. Any other case
        // falls back to the localized unknown-location string.
        String place = (!accountInfo.showDistance && !accountInfo.city.isEmpty()) ? accountInfo.city : ResourceProvider.getInstance().getResources().getString(R.string.nearby_header_location_unknown);
        location.setText(place);
        ((TextView)ownView.findViewById(R.id.name)).setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);

        spreadView = (SpreadView) findViewById(R.id.anim_view);
        againButton = (TextView) findViewById(R.id.match_again);
        cancelButton = (TextView) findViewById(R.id.cancel_match);
        againButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        successGameName = (TextView) findViewById(R.id.success_game_name);
        successLayout = findViewById(R.id.success_match_layout);
        // gameBean stays null when there is no intent or extra, and it is passed to the controller
        // as-is.
        if (getIntent() != null) {
            gameBean = (GameBean) getIntent().getParcelableExtra("extra_game_id");
        }
        matchController = new MatchFlowHandler(this, gameBean, mainHandler);
        // updateState reads the view fields and gameBean, so all of them are assigned before
        // matching starts.
        matchController.startMatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A match is cancelled only if the controller has not set finished. Unregistering is
        // separate, so it still runs for a finished match.
        if (matchController != null) {
            if (!matchController.finished) {
                matchController.cancelMatch();
            }
            // Unregisters the controller from EventBus.getDefault() only when it is registered. The isRegistered check avoids
            // calling unregister on something that was never added.
            if (EventBus.getDefault().isRegistered(matchController)) {
                EventBus.getDefault().unregister(matchController);
            }
        }
        if (spreadView != null) {
            spreadView.stopAnimations();
            // Clearing the field makes later updateState calls skip both animation branches
            // through their null checks.
            spreadView = null;
        }
    }

    // state: 1 = matching, 2 = matched, 3 = match failed
    @Override
    public void updateState(int state) {
        // Visibility by state: state 1 shows avatars, counter and cancel; state 2 hides avatars
        // and cancel and shows the game title; state 3 shows retry and cancel and hides the
        // counter. Any other value, for example 0, looks like 1 without the counter.
        avatarLayout.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        counterText.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        againButton.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(state == 2 ? View.GONE : View.VISIBLE);

        boolean found = state == 2;
        successGameName.setText(gameBean.title);
        successGameName.setVisibility(found ? View.VISIBLE : View.GONE);
        // Each matching call builds three new ripple animators running 0 to 1 over 1500 ms. They
        // repeat forever, start 0, 400 and 800 ms apart, and pass their index i to
        // SpreadValueUpdater.
        if ((state == 1) && (spreadView != null)) {
            spreadView.setVisibility(View.VISIBLE);
            spreadView.animators = new ValueAnimator[3];
            spreadView.fractions = new float[3];
            for(int i = 0 ; i < spreadView.animators.length; i++) {
                ValueAnimator spreadAnim = ValueAnimator.ofFloat(0f, 1f);
                spreadAnim.setDuration(1500);
                spreadAnim.setRepeatCount(-1);
                spreadAnim.setRepeatMode(ValueAnimator.RESTART);
                spreadAnim.setInterpolator(new DecelerateInterpolator(1.5f));
                spreadAnim.setStartDelay(i * 400);
                spreadAnim.addUpdateListener(new SpreadValueUpdater(spreadView, i));
                spreadView.animators[i] = spreadAnim;
            }

            AnimatorSet spreadSet = new AnimatorSet();
            spreadSet.playTogether(spreadView.animators);
            spreadSet.addListener(new SpreadAnimListener(spreadView));
            spreadSet.start();
        } else if (spreadView != null){
           spreadView.stopAnimations();
        }

        // Success reports action 4 and failure reports action 5. State 1 and any unknown value
        // fall to the default text and report nothing.
        switch (state) {
            case 2:
                AppConfig.reportAction((byte) 2, 4, gameBean.gameId);
                stateText.setText("SUCCESSFUL");
                break;
            case 3:
                AppConfig.reportAction((byte) 2, 5, gameBean.gameId);
                stateText.setText("FAILED");
                break;
            default:
                stateText.setText("MATCHING...");
                break;
        }
    }

    /**
     * Works like the own-card setup in onCreate, but age and sex are ints taken from the match
     * user. The badge is hidden when age is zero or less, sex is negative, or the current
     * account's showBirthday is true. The check reads the logged-in account, not this user. The
     * location shows user.area with no fallback text.
     */
    public final void bindUser(View userView, GameMatchConstants$User user) {
        SimpleDraweeView avatar = (SimpleDraweeView) userView.findViewById(R.id.avatar);
        avatar.setImageURI(user.faceUrl);
        boolean showBirth = AccountManager2.INSTANCE.getCurrentAccount().showBirthday;
        if ((user.age <= 0) || (user.sex < 0) || showBirth) {
            userView.findViewById(R.id.info).setVisibility(View.GONE);
        } else {
            TextView tvAger = (TextView) userView.findViewById(R.id.age);
            tvAger.setText(String.valueOf(user.age));
            int sex = user.sex;
            if (sex == 1) {
                userView.findViewById(R.id.info).setBackgroundResource(R.drawable.bg_game_match_male);
                ((BaseImageView) userView.findViewById(R.id.sex)).setImageResource(R.drawable.ic_game_male);
            } else if (sex == 0) {
                userView.findViewById(R.id.info).setBackgroundResource(R.drawable.bg_game_match_female);
                ((BaseImageView) userView.findViewById(R.id.sex)).setImageResource(R.drawable.ic_game_female);
            }
        }
        ((TextView)userView.findViewById(R.id.name)).setText(user.nickname);
        ((TextView)userView.findViewById(R.id.location)).setText(user.area);
    }
}
