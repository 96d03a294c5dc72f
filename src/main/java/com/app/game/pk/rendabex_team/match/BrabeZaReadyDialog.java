/*
 * Runs a bottom-anchored dialog for team PK matchmaking that mirrors the state of a shared
 * TeamPKSession. State 0 shows the selection page, state 1 shows a waiting page with a countdown,
 * and state 2 shows an end page with a try-again button. onCreate looks up every view, registers
 * the dialog as a state listener and draws the current state, so updateState must not run before
 * onCreate. Entering state 1 adds the countdown listener, and dismiss removes both listeners.
 * Clicks start or cancel the match for matchId through the session and report a tracking event.
 */
package com.app.game.pk.rendabex_team.match;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import base.app.account.session.UserSession;
import com.app.user.dialog.ActDialog;
import base.app.game.pk.team.match.TeamPKSession;
import base.app.stats.EventTracker;
import app.callback.DensityUtil;
import app.context.AppState;
import base.kit.feature.live.host.TeamPKPageHost;

import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.view.RoundImageView;
import com.app.view.LowMemImageView;

import java.util.Iterator;

public class BrabeZaReadyDialog
  extends ActDialog
  implements View.OnClickListener, TeamPKSession.StateListener
{
  public ViewGroup selectTitleLayout;
  public ViewGroup mainPage;
  public CardView matchLayout;
  public ViewGroup matchTitleLayout;
  public ViewGroup loadingLayout;
  public LowMemImageView backButton;
  public RoundImageView selfHeadImage;
  public ViewGroup loadingButton;
  public TextView loadingText;
  public ViewGroup endLayout;
  public TextView tryAgainButton;
  public RoundImageView fullscreenAvatar;
  /**
   * Turns the remaining milliseconds into "00:SS" text; both callbacks use the same rule. For
   * example, 15000 gives "00:15", 9000 gives "00:09", and anything from 1 to 999 gives "00:00"
   * through integer division.
   */
  public TeamPKSession.CountdownListener readyListener;
  public String matchId;
  public TeamPKSession session;
  
  public BrabeZaReadyDialog(@NonNull Context context, String matchId, TeamPKSession session)
  {
    super(context, R.style.LiveMeBaseDialog);
    new Handler(Looper.getMainLooper());
    this.readyListener = new TeamPKSession.CountdownListener()
    {
      public void onCountdownTick(int remainingMs)
      {
        if (remainingMs == 0)
        {
          loadingText.setText("00:00");
          return;
        }
        if (remainingMs >= 10000)
        {
          loadingText.setText("00:" + remainingMs / 1000);
          return;
        }
        loadingText.setText("00:0" + remainingMs / 1000);
      }
      
      public void onCountdownChanged(int remainingMs)
      {
        if (remainingMs == 0)
        {
          loadingText.setText("00:00");
          return;
        }
        if (remainingMs >= 10000)
        {
          loadingText.setText("00:" + remainingMs / 1000);
          return;
        }
        loadingText.setText("00:0" + remainingMs / 1000);
      }
    };
    this.matchId = matchId;
    this.session = session;
  }
  
  /**
   * Each state shows one set of layouts and hides the rest. States other than 0, 1 and 2 change
   * nothing.
   */
  public final void updateState(int state)
  {
    if (state == 0)
    {
      // Visibility 0 is VISIBLE and 8 is GONE.
      this.selectTitleLayout.setVisibility(0);
      this.mainPage.setVisibility(0);
      this.matchTitleLayout.setVisibility(8);
      this.loadingLayout.setVisibility(8);
      this.endLayout.setVisibility(8);
      this.session.stopCountdown();
    }
    else if (state == 1)
    {
      this.selectTitleLayout.setVisibility(8);
      this.mainPage.setVisibility(8);
      this.matchTitleLayout.setVisibility(0);
      this.loadingLayout.setVisibility(0);
      this.endLayout.setVisibility(8);
      // The label is set from the session's current countdown right away, using the listener's
      // format, so it does not wait for the first tick.
      int remainingMs = this.session.countdownMs;
      if (remainingMs == 0) {
        this.loadingText.setText("00:00");
      } else if (remainingMs >= 10000) {
        this.loadingText.setText("00:" + remainingMs / 1000);
      } else {
        this.loadingText.setText("00:0" + remainingMs / 1000);
      }
      this.selfHeadImage.setBorder(1, Color.parseColor("#EA3D80"));
      this.selfHeadImage.loadImage(UserSession.holder.getAccount().face, R.drawable.rendabex_host_select_random_default_avatar);
      // The countdown listener is attached only when waiting starts; from then on, ticks update
      // loadingText.
      this.session.countdownListeners.add(this.readyListener);
    }
    else if (state == 2)
    {
      this.selectTitleLayout.setVisibility(8);
      this.mainPage.setVisibility(8);
      this.matchTitleLayout.setVisibility(0);
      this.loadingLayout.setVisibility(8);
      this.endLayout.setVisibility(0);
      this.selfHeadImage.setBorder(1, Color.parseColor("#EA3D80"));
      this.selfHeadImage.loadImage(UserSession.holder.getAccount().face, R.drawable.rendabex_host_select_random_default_avatar);
      // Leaving the waiting page stops the countdown, as state 0 also does.
      this.session.stopCountdown();
    }
  }
  
  @Override
  public void onStateChanged(int state)
  {
    updateState(state);
  }
  
  @Override
  public void dismiss()
  {
    // Only the first matching entry is removed from each listener list. The return inside the
    // second loop ends the method once the dialog itself is found.
    super.dismiss();
    if (this.session != null)
    {
      TeamPKSession currentSession = this.session;
      TeamPKSession.CountdownListener countdownListener = this.readyListener;
      Iterator<TeamPKSession.CountdownListener> countdownIterator = currentSession.countdownListeners.iterator();
      while (countdownIterator.hasNext()) {
        if (countdownIterator.next().equals(countdownListener))
        {
          countdownIterator.remove();
          break;
        }
      }
      Iterator<TeamPKSession.StateListener> stateIterator = this.session.stateListeners.iterator();
      while (stateIterator.hasNext()) {
        if (stateIterator.next().equals(this))
        {
          stateIterator.remove();
          return;
        }
      }
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // Tapping the match card or the try-again button both start a match; the reported event id
    // tells which one was tapped.
    if ((view == this.matchLayout) || (view == this.tryAgainButton))
    {
      this.session.startMatch(this.matchId);
      EventTracker.report(view == this.tryAgainButton ? 164104 : 164101);
      return;
    }
    // The back button and the loading button both cancel the current match.
    if ((view == this.backButton) || (view == this.loadingButton))
    {
      this.session.cancelMatch(this.matchId);
      EventTracker.report(164103);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.brabeza_dialog_ready_layout);
    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM, so the dialog
    // spans the width and sits at the bottom of the screen.
    layoutParams.width = -1;
    layoutParams.height = -2;
    layoutParams.horizontalMargin = 0.0F;
    layoutParams.verticalMargin = 0.0F;
    layoutParams.gravity = 80;
    window.setAttributes(layoutParams);
    window.getDecorView().setBackgroundColor(0);
    this.selectTitleLayout = ((ViewGroup)findViewById(R.id.rendabex_dialog_select_title_layout));
    this.mainPage = ((ViewGroup)findViewById(R.id.brabeza_main_page));
    this.matchLayout = ((CardView)findViewById(R.id.brabeza_match_layout));
    findViewById(R.id.rendabex_dialog_setting).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        TeamPKSession currentSession = session;
        // Nothing opens unless both a session and its dialog host exist.
        if ((currentSession == null) || (currentSession.dialogHost == null)) {
          return;
        }
        int screenHeight = DensityUtil.getScreenHeight();
        H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
        // The settings page takes 70% of the screen height; for example, 2000 px gives 1400 px.
        builder.height = ((int)(screenHeight * 0.7F));
        H5DialogFragment.WindowSize config = new H5DialogFragment.WindowSize(builder);
        ((TeamPKPageHost)currentSession.dialogHost).h5Host.showH5Dialog(TeamPKSession.settingPageUrl, config);
      }
    });
    this.fullscreenAvatar = ((RoundImageView)findViewById(R.id.rendabex_host_select_fullscreen_avator_self_image));
    this.fullscreenAvatar.loadImage(UserSession.holder.getAccount().face, R.drawable.rendabex_host_select_random_default_avatar);
    this.fullscreenAvatar.setBorder(1, Color.parseColor("#FFFFFFFF"));
    this.matchLayout.setOnClickListener(this);
    this.matchTitleLayout = ((ViewGroup)findViewById(R.id.rendabex_dialog_match_title_layout));
    this.loadingLayout = ((ViewGroup)findViewById(R.id.dialog_pk_loading));
    this.backButton = ((LowMemImageView)findViewById(R.id.rendabex_dialog_back));
    this.selfHeadImage = ((RoundImageView)findViewById(R.id.team_match_dialog_shead));
    this.loadingButton = ((ViewGroup)findViewById(R.id.bg_pk_dialog_loading_button));
    this.loadingText = ((TextView)findViewById(R.id.loading_tv));
    this.backButton.setOnClickListener(this);
    this.loadingButton.setOnClickListener(this);
    this.endLayout = ((ViewGroup)findViewById(R.id.dialog_pk_end));
    this.tryAgainButton = ((TextView)findViewById(R.id.brabeza_try_again));
    this.tryAgainButton.setOnClickListener(this);
    // A session left in the end state is reset to 0, so a newly opened dialog starts on the
    // selection page.
    if (this.session.state == 2) {
      this.session.setState(0);
    }
    // The dialog is registered before drawing so later state changes reach it; updateState is then
    // called directly to show the state as it is now.
    this.session.stateListeners.add(this);
    updateState(this.session.state);
  }
}
