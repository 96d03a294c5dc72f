/*
 * Full-screen gallery that pages through a list of chat messages and shows each one as a picture
 * or a video page. onCreate reads the list, start position and indicator style from the static
 * config. It then builds the pager adapter and hands this activity to the page-change, gesture and
 * swipe listeners. The static weak reference lets the page fragments reach this activity's black
 * background and gesture view. onDestroy clears both statics, so config must be set again before
 * each launch.
 */
package com.app.letter.view.gallery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.gallery.listener.GalleryGestureListener;
import app.gallery.listener.GalleryScaleListener;
import app.gallery.listener.PageChangeListener;
import app.pay.CommonUtils2;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.letter.view.gallery.model.ImageBrowserConfig;
import com.app.letter.view.gallery.view.CircleIndicator;
import com.app.letter.view.gallery.view.LetterGestureView;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.presenter.VidInfo;
import com.app.view.CustomViewPager;
import ui.statusbar.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LetterGalleryActivity extends BaseActivity {
    /**
     * The same list object as config.chatInfos. The adapter reads it for both the page count and
     * each page's content.
     */
    public ArrayList<LetterChatInfo> chatInfoList;
    public CustomViewPager viewPager;
    public LetterGestureView gestureView;
    /**
     * Start page index from config. It is used once for the pager and for the first number
     * indicator text.
     */
    public int currentPosition;

    public RelativeLayout blackBackground;
    public RelativeLayout indicatorContainer;
    public CircleIndicator circleIndicator;
    public TextView numberIndicator;
    public LinearLayout customViewContainer;
    //指示器类型
    public ImageBrowserConfig.IndicatorType indicatorType;

    /**
     * Static weak handle that lets fragments reach the live activity without keeping it alive. It
     * is set in onCreate and set to null in onDestroy.
     */
    public static WeakReference<LetterGalleryActivity> activityRef;
    /**
     * Must be assigned before this activity starts. onCreate finishes immediately when it is null.
     */
    public static ImageBrowserConfig config;

    public Context context;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window draws its own status bar background, not a translucent one, and tints it with
        // StatusBarUtil.blendColor of opaque black and 0x70.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(StatusBarUtil.blendColor(0xff000000, 0x70));
        setContentView(R.layout.activity_mnimage_browser);
        activityRef = new WeakReference<>(this);
        context = this ;
        // Without config there is nothing to show. The activity returns before any view lookup, so
        // every view field stays null.
        if (config == null)
        {
            finish();
            return;
        }
        viewPager = findViewById(R.id.viewPagerBrowser);
        gestureView = findViewById(R.id.mnGestureView);
        blackBackground = findViewById(R.id.rl_black_bg);
        indicatorContainer = findViewById(R.id.rl_indicator);
        circleIndicator = findViewById(R.id.circleIndicator);
        numberIndicator = findViewById(R.id.numberIndicator);
        customViewContainer = findViewById(R.id.ll_custom_view);
        //隐藏所有指示器
        circleIndicator.setVisibility(View.GONE);
        numberIndicator.setVisibility(View.GONE);
        customViewContainer.setVisibility(View.GONE);
        //配置
        chatInfoList = config.chatInfos;
        currentPosition=config.position;
        indicatorType=config.indicatorType;
        
        
        //图片大于一张的状态下显示指示器
        if (chatInfoList.size() <= 1)
        {
            indicatorContainer.setVisibility(View.GONE);
        }
        else
        {
            indicatorContainer.setVisibility(View.VISIBLE);
            //显示传入指示器根据类型来显示
            indicatorContainer.setVisibility(View.VISIBLE);
            if (indicatorType == ImageBrowserConfig.IndicatorType.Indicator_Number)
            {
                numberIndicator.setVisibility(View.VISIBLE);
                // Shows a 1-based position. For example, start position 2 in a list of 5 gives
                // "3/5".
                numberIndicator.setText(String.valueOf((this.currentPosition+1) + "/" + chatInfoList.size()));
            }
            else
            {
                circleIndicator.setVisibility(View.VISIBLE);
            }
        }
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Runs after setAdapter because the pager needs the adapter's count before it can move to
        // a page.
        viewPager.setCurrentItem(currentPosition);
        circleIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        gestureView.setOnGestureListener(new GalleryGestureListener(this));
        gestureView.setOnSwipeListener(new GalleryScaleListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activityRef = null;
        this.config = null;
    }

    @Override
    public boolean shouldOverridePendingTransitionOnCreate() {
        return false;
    }

    @Override
    public boolean shouldAnimateLeftOnCreate() {
        return false;
    }

    @Override
    public boolean shouldAnimateTopOnCreate() {
        return false;
    }

    /**
     * super is not called, so Back does not run the default finish. It only fades the black
     * background to transparent and resets the gesture view's scale to 1 by 1.
     */
    @Override
    public void onBackPressed() {
        blackBackground.setAlpha(0);
        if (gestureView != null) {
            gestureView.resetScale(1, 1);
        }
    }

    /**
     * Creates page fragments on demand from a position, with one page per entry in chatInfoList.
     */
    public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return chatInfoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            LetterChatInfo chatInfo = LetterGalleryActivity.this.chatInfoList.get(position);
            int msgType = chatInfo.type;
            // Only these four type values give a picture page. Every other type is built as a
            // video page.
            boolean isImageMsg = (msgType == 5
                    || msgType == 1048581
                    || msgType == 1048592
                    || msgType == 1048595);
            if(!isImageMsg)      //视频
            {
                VidInfo msg = MessageJsonHelper.parseNormalVidInfo(chatInfo.extra1);
                String url = msg.videoUrl;
                String vidImageUrl = msg.imageUrl;
                if (chatInfo.positionType == 0) {
                    url = msg.videoPath;
                    vidImageUrl = CommonUtils2.newBuilderWith("file://").append(msg.coverPath).toString();
                }
                Fragment videoFragment = new LetterVideoFragment();
                Bundle args = new Bundle();
                // These argument keys are read back in LetterVideoFragment.onViewCreated.
                args.putString("url", url);
                args.putString("coverUrl", vidImageUrl);
                videoFragment.setArguments(args);
                return videoFragment;

            }
            else
            {
                // remoteUri is preferred, and thumbUri is used when remoteUri is empty. If parsing
                // returns null, the page gets an empty URL.
                MessageJsonHelper.ImageInfo2 info = MessageJsonHelper.parseImageInfo(chatInfo.extra1);
                String url = "";
                if (info != null)
                {
                    url = TextUtils.isEmpty(info.remoteUri) ? info.thumbUri : info.remoteUri;
                }
                Fragment imageFragment = new LetterPictureFragment();
                Bundle args = new Bundle();
                args.putString("url", url);
                imageFragment.setArguments(args);
                return imageFragment;
            }
        }


    }
}
