/*
 * Shows one host's seat in a matchmaker video call: name, diamond count, up to three
 * top-contributor avatars, network status, a mike icon with a talking ripple, and a blurred avatar
 * background used when the camera is off. initViews inflates the layout and wires the click and
 * touch listeners from every constructor, after which the base class's setters push state in.
 * setCameraState, setAudioShow and setTalking store their flag and call refreshMike, setTalking
 * only when its value changes. refreshMike derives the mike icon and ripple from voiceMode,
 * audioShow, talking, the inherited connected flag and VCallUser.showNoCameraBackground. Avatar
 * bitmaps load off the main thread and come back through handler, whose queued posts are dropped
 * on detach.
 */
package com.torrovex.video.chat.matchmaker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import imageload.ImageLoadError;
import app.context.AppState;
import app.logging.ThreadPools;

import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.view.MyRippleView;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.emoji.view.EmojiTextView;
import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationHostGroupView;
import com.torrovex.video.chat.vcall.host.VCallUser;
import helper.graphics.blur.StringUtil;

import java.util.List;

public class MatchmakerHostGroupView extends BaseSevenInformationHostGroupView implements View.OnClickListener, View.OnTouchListener {

    public View rootView;
    public EmojiTextView nameText;
    public TextView diamondText;
    public View diamondLayout;
    public LowMemImageView noCameraImage = null;
    public LowMemImageView mikeImage = null;
    public FrameLayout touchView = null;
    public LowMemImageView networkImage = null;
    public LinearLayout networkLayout = null;
    public TextView networkText = null;

    public MyRippleView rippleView;

    //头像框
    public RoundImageView top1Image;
    public RoundImageView top2Image;
    public RoundImageView top3Image;

    public RoundImageView headImage;

    /**
     * Main-looper handler that loadAvatar posts its image updates to; onDetachedFromWindow clears
     * it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public MatchmakerHostGroupView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MatchmakerHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MatchmakerHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated into this view, so every id below is found among its children.
     * nameText, diamondLayout, rootView, touchView and the three top images are used at once, so
     * the layout must contain those ids.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_matchmaker_host_group, this);
        rootView = findViewById(R.id.vcall_union_root_view);
        nameText = (EmojiTextView) findViewById(R.id.vcall_union_name);
        diamondText = (TextView) findViewById(R.id.vcall_union_diamond);
        diamondLayout = findViewById(R.id.vcall_union_diamond_ly);
        noCameraImage = (LowMemImageView) findViewById(R.id.nocamera_image);

        nameText.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        headImage = (RoundImageView) findViewById(R.id.iv_head);
        mikeImage = (LowMemImageView) findViewById(R.id.img_mike);
        networkImage = (LowMemImageView) findViewById(R.id.host_net_work_img);
        networkLayout = (LinearLayout) findViewById(R.id.host_net_work_lin);
        networkText = (TextView) findViewById(R.id.host_net_work_tv);
        touchView = (FrameLayout) findViewById(R.id.tounch_view);
        touchView.setOnTouchListener(this);
        rippleView = (MyRippleView) findViewById(R.id.view_ripple);

        top3Image = findViewById(R.id.vcall_union_top3);
        top2Image = findViewById(R.id.vcall_union_top2);
        top1Image = findViewById(R.id.vcall_union_top1);

        top1Image.setOnClickListener(this);
        top2Image.setOnClickListener(this);
        top3Image.setOnClickListener(this);

    }

    @Override
    public void loadAvatar(final String url) {

        // Loading and blurring run on a ThreadPools worker; only the setImageBitmap calls are
        // posted back to the main thread.
        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                CommonsSDK.loadImageDefault(url, new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUri, View view, final Bitmap loadedImage) {
                        // The background gets a blurred copy while headImage gets the unblurred
                        // bitmap.
                        final Bitmap bitmap = StringUtil.blur(loadedImage);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                noCameraImage.setImageBitmap(bitmap);
                                headImage.setImageBitmap(loadedImage);
                            }
                        });
                    }

                    @Override
                    public void onBitmapFailed(String imageUri, View view, ImageLoadError failError) {
                        // On failure the bundled default head drawable stands in. blurScaled(…, 2)
                        // makes the background from it, and the raw bitmap goes to headImage.
                        final Bitmap headBitmap = ((BitmapDrawable)
                            AppState.application.getResources()
                                .getDrawable(R.drawable.chat_msg_head_default)).getBitmap();
                        final Bitmap bitmap = StringUtil.blurScaled(headBitmap, 2);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                noCameraImage.setImageBitmap(bitmap);
                                headImage.setImageBitmap(headBitmap);
                            }
                        });
                    }
                });
            }
        });
        // Visibility is decided now from the current voiceMode and the global flag, without
        // waiting for the load. This is the same rule setCameraState uses.
        if (voiceMode && VCallUser.showNoCameraBackground) {
            noCameraImage.setVisibility(VISIBLE);
            headImage.setVisibility(VISIBLE);
        } else {
            noCameraImage.setVisibility(GONE);
            headImage.setVisibility(GONE);
        }
    }

    @Override
    public void setNetworkStatus(int resId, String name) {
        // The null checks let the calls pass when the inflated layout has no network views.
        if (networkImage != null) {
            networkImage.setImageResource(resId);
        }

        if (networkText != null) {
            // String concatenation turns a null name into the literal text "null".
            networkText.setText("" + name);
        }
    }

    @Override
    public void setNetworkVisible(boolean visible) {
        if (networkLayout != null) {
            networkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNetworkTextVisible(boolean visible) {
        if (networkText != null) {
            networkText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True while the camera is off; read by loadAvatar and refreshMike.
     */
    public boolean voiceMode;
    /**
     * When true, refreshMike shows the closed-mike icon and hides the ripple whatever talking
     * says.
     */
    public boolean audioShow;
    public boolean talking;

    @Override
    public void setCameraState(boolean cameraState) {
        // Camera off means voice mode. The large background and head appear only if
        // VCallUser.showNoCameraBackground is also set.
        voiceMode = !cameraState;
        if (!cameraState && VCallUser.showNoCameraBackground) {
            // 显示大背景
            noCameraImage.setVisibility(VISIBLE);
            headImage.setVisibility(VISIBLE);
        } else {
            // 隐藏大背景
            noCameraImage.setVisibility(GONE);
            headImage.setVisibility(GONE);
        }

        refreshMike();
    }

    @Override
    public String getUserName() {
        CharSequence nameContent = nameText.getText();
        // Null text yields an empty string.
        return nameContent == null ? "" : (String) nameContent;
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            // All three click groups share lastClickTime, which is updated only on accepted
            // clicks. A tap on the name right after an accepted root tap is therefore dropped when
            // isFastDoubleClick judges it too soon.
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onRootClick(MatchmakerHostGroupView.this);
            }
        } else if (v == nameText || v == diamondLayout) {
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onNameClick(MatchmakerHostGroupView.this);
            }
        } else if (v == top1Image || v == top2Image || v == top3Image) {
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            diamondText.getText();
            if (listener != null) {
                // The count passed is Beam9DimensUtils.defaultCount, not a value read from this
                // view.
                listener.onTopClick(MatchmakerHostGroupView.this, Beam9DimensUtils.defaultCount);
            }
        }
    }

    /**
     * Time of the last accepted click, shared by every click target.
     */
    public long lastClickTime;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any avatar updates still queued on handler once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set on the first switch to talking so the log line below is written once per instance.
     */
    public boolean hasTalked = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN consults the listener. If the listener returns false, onTouch returns
        // false and touchView handles the event itself. Otherwise, and for every other action, the
        // event goes to this group view's onTouchEvent, not touchView's.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                if (!listener.onHostTouch(MatchmakerHostGroupView.this, event)) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setUserName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setAudioShow(boolean show) {
        audioShow = show;
        refreshMike();
    }

    @Override
    public void setTalking(boolean isTalking) {
        // Repeated calls with the same value do nothing, so refreshMike runs only on real changes.
        if (talking != isTalking) {
            talking = isTalking;
            if (talking) {
                if (!hasTalked) {
                    KewlLiveLogger.log("SevenHostGroupView", "hasTalking");
                    hasTalked = true;
                }
            }
            refreshMike();
        }
    }

    @Override
    public void setReady(boolean isReady) {
        //matchmaker 无该功能
    }

    public final void refreshMike() {
        // Checks run in priority order: mute first, then talking in voice mode with the background
        // on, then talking while connected. For example, with audioShow false, talking true,
        // voiceMode false and connected true, the ripple is hidden and the mike icon is left as it
        // was.
        if (audioShow) {
            mikeImage.setImageResource(R.drawable.ic_matchmaker_mike_close);
            rippleView.setVisibility(View.GONE);
        } else { // 显示麦克风
            if (talking && voiceMode && VCallUser.showNoCameraBackground ) {
                rippleView.setVisibility(View.VISIBLE);
                rippleView.startRipple();
            } else if (talking && connected) {
                rippleView.setVisibility(View.GONE);
            } else {
                mikeImage.setImageResource(R.drawable.ic_matchmaker_mike_open);
                rippleView.stopRipple();
                rippleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置钻石数量
     */
    @Override
    public void setDiamond(String diamondDecimalString) {
        // The argument must be a decimal integer within int range, or parseInt throws
        // NumberFormatException. For example, "1200" is parsed and then formatted by
        // UserUtils.formatNumber.
        diamondText.setText(UserUtils.formatNumber(Integer.parseInt(diamondDecimalString)));
    }

    @Override
    public void setVoiceMode(boolean voiceMode) {
        // Only stores the flag. Background visibility and the mike change on the next
        // setCameraState, loadAvatar or refreshMike.
        this.voiceMode = voiceMode;
    }

    /**
     * @param avatarList 头像列表
     */
    @Override
    public void setTopAvatars(long topRoomId, List<String> avatarList, boolean connected) {

        //头像框
        top3Image = findViewById(R.id.vcall_union_top3);
        // The three avatar views are looked up again by id on each call, replacing the references
        // set in initViews.
        top2Image =  findViewById(R.id.vcall_union_top2);
        top1Image = findViewById(R.id.vcall_union_top1);

        // Null or empty hides all three slots. For n avatars, the first min(n, 3) slots are shown
        // in list order and entries past the third are ignored. Each slot loads its URL with
        // default_icon as the fallback and gets a 1-unit white border.
        if (avatarList == null || avatarList.isEmpty()) {
            top1Image.setVisibility(View.GONE);
            top2Image.setVisibility(View.GONE);
            top3Image.setVisibility(View.GONE);

        } else if (avatarList.size() == 1) {

            top1Image.setVisibility(VISIBLE);
            top2Image.setVisibility(View.GONE);
            top3Image.setVisibility(View.GONE);

            top1Image.loadImage(
                avatarList.get(0),
                R.drawable.default_icon);
            top1Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

        } else if (avatarList.size() == 2) {

            top1Image.setVisibility(VISIBLE);
            top2Image.setVisibility(VISIBLE);
            top3Image.setVisibility(View.GONE);

            top1Image.loadImage(
                avatarList.get(0),
                R.drawable.default_icon);
            top1Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

            top2Image.loadImage(
                avatarList.get(1),
                R.drawable.default_icon);
            top2Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

        } else if (avatarList.size() > 2) {

            top1Image.setVisibility(VISIBLE);
            top2Image.setVisibility(VISIBLE);
            top3Image.setVisibility(VISIBLE);

            top1Image.loadImage(
                avatarList.get(0),
                R.drawable.default_icon);
            top1Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

            top2Image.loadImage(
                avatarList.get(1),
                R.drawable.default_icon);
            top2Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

            top3Image.loadImage(
                avatarList.get(2),
                R.drawable.default_icon);
            top3Image.setBorder(1, Color.parseColor("#FFFFFFFF"));
        }
    }
}
