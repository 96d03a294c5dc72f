/*
 * Shows the end-of-battle result panel for a team battle from a BrabeZaResult passed in with the
 * battle id. createDialog supplies the layout, and onCreate binds the views and fills in the four
 * avatars, the two diamond totals and a clamped progress bar. It then picks the header style from
 * the result code and sends a supporter-list request whose callback receives this dialog. The
 * pager shows two ranking pages after a win and one otherwise. The random-battle button reaches
 * the owner through the listener, which onDestroy clears.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.BrabeZaEndDialogCallback;

import pkresult.BrabeZaResult;

/**
 * Description:   大组PK 结束弹窗
 */
public class BrabeZaGameEndDialog extends LMDialogFragmentProxy {

  /**
   * onCreate reads avatars, diamonds, result, group and pkId from this object, so it must be
   * non-null before the dialog is created.
   */
  public BrabeZaResult data;
  public String battleId;
  public EndResultPagerAdapter pagerAdapter;
  public ViewPager viewPager;
  public SmartTabLayout tabLayout;
  /**
   * Tab title resources indexed by page position; index 1 is only reached when the adapter reports
   * two pages.
   */
  public int[] titleIds = new int[]{R.string.brabeza_pk_end_dialog_title_one, R.string.brabeza_pk_end_dialog_title_two};
  public TextView resultText;
  public LowMemImageView resultImage;
  public View topView;
  public LMCommonImageView topBackground;
  public ProgressBar progressBar;
  public EndDialogListener listener;
  public TextView leftDiamondText;
  public TextView rightDiamondText;
  public TextView randomBattleText;
  public LMCommonImageView leftOneAvatar;
  public LMCommonImageView leftTwoAvatar;
  public LMCommonImageView rightOneAvatar;
  public LMCommonImageView rightTwoAvatar;
  public Handler handler = new Handler(Looper.getMainLooper());

  public BrabeZaGameEndDialog(String battleId, BrabeZaResult subscriptionInfo, EndDialogListener listener) {
    super();
    this.data = subscriptionInfo;
    this.listener = listener;
    this.battleId = battleId;
  }

  @Override
  public LMDialogItem createDialog(Context context) {
    LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
    // The content layout spans the full width and wraps its height.
    builder.id = "GroupBattleResultPanel";
    builder.setContentLayoutSized(R.layout.dialog_brabeza_end, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return new LMDialogItem.Builder(builder, 2).build();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resultImage = (LowMemImageView) findViewById(R.id.rendaBexEndTopImageResult);
    resultText = (TextView) findViewById(R.id.rendaBexEndTopTextResult);
    topBackground = (LMCommonImageView) findViewById(R.id.rendaBexEndTopBackground);
    topView = findViewById(R.id.rendaBexEndTop);
    randomBattleText = (TextView) findViewById(R.id.rendaBexRandomBattle);
    leftOneAvatar = (LMCommonImageView) findViewById(R.id.img_user_left_one);
    leftTwoAvatar = (LMCommonImageView) findViewById(R.id.img_user_left_two);
    rightOneAvatar = (LMCommonImageView) findViewById(R.id.img_user_right_one);
    rightTwoAvatar = (LMCommonImageView) findViewById(R.id.img_user_right_two);
    progressBar = (ProgressBar) findViewById(R.id.rendaBexProgress);
    leftDiamondText = (TextView) findViewById(R.id.txt_diamond_left);
    rightDiamondText = (TextView) findViewById(R.id.txt_diamond_right);
    viewPager = (ViewPager) findViewById(R.id.pkgamge_host_select_view_pager);
    tabLayout = (SmartTabLayout) findViewById(R.id.rendabex_host_select_title_layout);
    // The adapter is attached before the tab layout is bound to the pager, so the tabs are built
    // from its page count and titles.
    pagerAdapter = new EndResultPagerAdapter(mContext);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    tabLayout.setViewPager(viewPager);
    // avatars must hold at least four strings; indexes 0–1 are the left team's avatars and 2–3 the
    // right team's.
    leftOneAvatar.displayImage(data.avatars[0], R.drawable.default_icon, null);
    leftTwoAvatar.displayImage(data.avatars[1], R.drawable.default_icon, null);
    rightOneAvatar.displayImage(data.avatars[2], R.drawable.default_icon, null);
    rightTwoAvatar.displayImage(data.avatars[3], R.drawable.default_icon, null);
    // The totals are copied into floats so the ratio below is computed in floating point.
    float diamondOne = data.leftDiamonds;
    float diamondTwo = data.rightDiamonds;
    leftDiamondText.setText(data.leftDiamonds + "");
    rightDiamondText.setText(data.rightDiamonds + "");
    randomBattleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The listener is assumed to be a BrabeZaEndDialogCallback; starting the random battle
          // happens before the dialog is dismissed.
          BrabeZaEndDialogCallback callback = (BrabeZaEndDialogCallback) listener;
          callback.owner.startRandomBattle(true);
          callback.owner.brabeZaGameEndDialog.dismiss();
        }
      }
    });
    // The left team's share of the bar is a percent. For example, 300 and 100 diamonds give
    // 300/400*100 = 75. When both totals are zero or below, the bar sits at 50 instead of dividing
    // by zero.
    int pro = 0;
    if (diamondOne <= 0 && diamondTwo <= 0) {
      pro = (int) (.5f * 100);
    } else {
      pro = (int) (diamondOne / (diamondOne + diamondTwo) * 100);
    }
    // The share is clamped to 5–95 so each side keeps a visible part of the bar. For example, 1000
    // against 0 gives 100, which is shown as 95.
    if (pro > 95) {
      pro = 95;
    } else if (pro < 5) {
      pro = 5;
    }
    progressBar.setProgress(pro);
    // Any result code other than 0, 1 or 2 leaves the header as the layout defines it. A tie
    // reuses the win background resource and the win remote image, and differs from a win only in
    // text and icon.
    switch (data.result) {
      case 0: // 输
        resultText.setText(R.string.pk_again_end_lose);
        resultText.setTextColor(Color.parseColor("#FF171717"));
        topView.setBackgroundResource(R.drawable.pk_game_end_top_lose_bg);
        resultImage.setImageResource(R.drawable.rendabex_end_lose);
        // The remote background is loaded only when the image view has shape options, because its
        // base URL comes from them.
        if (topBackground.shapeOptions != null) {
          topBackground.loadImageWithRetry(topBackground.shapeOptions.getBaseUrl(),
              "pk_game_end_lose_background.webp", 0);
        }
        break;
      case 1: // 赢
        resultText.setText(R.string.pk_again_end_win);
        resultText.setTextColor(Color.parseColor("#ffffffff"));
        topView.setBackgroundResource(R.drawable.pk_game_end_top_win_bg);
        resultImage.setImageResource(R.drawable.rendabex_end_win);
        if (topBackground.shapeOptions != null) {
          topBackground.loadImageWithRetry(topBackground.shapeOptions.getBaseUrl(),
              "pk_game_end_win_background.webp", 0);
        }
        break;
      case 2: // 平
        resultText.setText(R.string.pk_again_end_tie);
        resultText.setTextColor(Color.parseColor("#ffffffff"));
        topView.setBackgroundResource(R.drawable.pk_game_end_top_win_bg);
        resultImage.setImageResource(R.drawable.rendabex_end_tie);
        if (topBackground.shapeOptions != null) {
          topBackground.loadImageWithRetry(topBackground.shapeOptions.getBaseUrl(),
              "pk_game_end_win_background.webp", 0);
        }
        break;
    }
    // The supporter list is requested after the header is set up; BrabeZaGameEndResultCallback gets
    // this dialog to fill the pages.
    nordetor.TeamSupportAllMessage message = new nordetor.TeamSupportAllMessage(battleId,
        data.group, data.pkId, new BrabeZaGameEndResultCallback(this));
    HttpManager.getInstance().sendMessage(message);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The click handler checks listener for null, so after destroy a tap on the random-battle text
    // does nothing.
    listener = null;
  }

  /**
   * Serves two supporter pages that are built once in the constructor and reused. Their data can
   * therefore be set whether or not the pager has attached them yet.
   */
  public class EndResultPagerAdapter extends PagerAdapter {

    public PKEndViewPagerChildView firstPage;
    public PKEndViewPagerChildView secondPage;

    public EndResultPagerAdapter(Context context) {
      firstPage = new PKEndViewPagerChildView(context);
      secondPage = new PKEndViewPagerChildView(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      View view = null;
      switch (position) {
        case 0:
          view = firstPage;
          // Each page is added to the container when it is instantiated and returned as its own
          // key, which isViewFromObject matches by identity.
          container.addView(view);
          break;
        case 1:
          view = secondPage;
          container.addView(view);
          break;
      }
      return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      super.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
      return view == o;
    }

    @Override
    public int getCount() {
      // Only a win (result 1) shows both tabs; a loss, a tie or any other code shows just the
      // first page.
      return data.result == 1 ? 2 : 1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      // position is bounded by getCount, so it stays within the two entries of titleIds.
      return app.resources.ResourceProvider.getInstance().getString(titleIds[position]);
    }
  }

  /**
   * This interface declares no methods. The click handler casts the listener to
   * BrabeZaEndDialogCallback to reach its owner.
   */
  public interface EndDialogListener {
  }
}
