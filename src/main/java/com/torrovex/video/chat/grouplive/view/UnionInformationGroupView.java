/*
 * Shows one participant card in a group live view: a name, a diamond count, up to three round
 * avatar images and a close button, all inflated from one layout. initView sends every child's
 * click to onClick. onClick casts the registered listener to
 * GroupLiveController.ModelClickListener and compares this view with the controller's hostView,
 * slot0View and slot1View. That tells it which user a click is about and which controller or
 * groupListener call to make. setUnionDataAnimated fills the count and avatars and can run a
 * fade-out followed by a fade-in on the name and diamond row, and a touch release is offered to
 * the controller's groupListener before normal handling.
 */
package com.torrovex.video.chat.grouplive.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.video.chat.live.grouplive.controller.GroupLiveController;

import com.app.livesdk.R;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.emoji.view.EmojiTextView;

import java.util.List;

public class UnionInformationGroupView extends FrameLayout implements View.OnClickListener {

    /**
     * The three avatar slots; setUnionDataAnimated reveals them in the order top1, top2, top3 as
     * the heads list grows.
     */
    public RoundImageView top3View;
    public RoundImageView top2View;
    public RoundImageView top1View;
    public EmojiTextView nameView;
    public TextView diamondView;
    public View diamondLayout;
    public LowMemImageView closeView;

    /**
     * Set through setOnModelClickListener; onClick and onTouchEvent cast it to
     * GroupLiveController.ModelClickListener, so only that implementation may be stored here.
     */
    public OnModelClickListener clickListener;

    public UnionInformationGroupView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UnionInformationGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnionInformationGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It inflates the layout into this FrameLayout itself,
     * caches the children, and sends clicks from the name, close button, three avatars and diamond
     * row to onClick.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_union_information_group, this);
        final View vcallUnionRooView = findViewById(R.id.vcall_union_root_view);
        nameView = (EmojiTextView) findViewById(R.id.vcall_union_name);
        closeView = (LowMemImageView) findViewById(R.id.vcall_union_close);
        top3View = (RoundImageView) findViewById(R.id.vcall_union_top3);
        top2View = (RoundImageView) findViewById(R.id.vcall_union_top2);
        top1View = (RoundImageView) findViewById(R.id.vcall_union_top1);
        diamondView = (TextView) findViewById(R.id.vcall_union_diamond);
        diamondLayout = findViewById(R.id.vcall_union_diamond_ly);
        nameView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        top1View.setOnClickListener(this);
        top2View.setOnClickListener(this);
        top3View.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);
    }

    /**
     * Returns an empty string instead of null when the name view holds no text.
     */
    public String getUserName() {
        CharSequence text = nameView.getText();
        if (text == null) {
            return "";
        } else {
            return (String) text;
        }
    }

    /**
     * A null name is ignored, so the previous text stays on screen.
     */
    public void setUserName(String name) {
        if (name != null) {
            nameView.setText(name);
        }
    }

    public boolean getCloseViewShow() {
        return closeView.getVisibility() == VISIBLE;
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden close button also gives up its space in the
     * layout.
     */
    public void setCloseViewShow(boolean isShow) {
        closeView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Same as setUnionDataAnimated with no fade.
     */
    public void setUnionData(long dianmond, List<String> heads) {
        setUnionDataAnimated(dianmond, heads, false);
    }

    /**
     * Formats the count, then shows one avatar slot per head url, up to three. For example, five
     * urls show top1 to top3 with the first three urls, two urls hide top3, and a null or empty
     * list hides all three. Entries past the third are ignored.
     */
    public void setUnionDataAnimated(long dianmond, List<String> heads, boolean isAnimator) {
        // The avatar fields are looked up again from the inflated layout before they are filled.
        top3View = (RoundImageView) findViewById(R.id.vcall_union_top3);
        top2View = (RoundImageView) findViewById(R.id.vcall_union_top2);
        top1View = (RoundImageView) findViewById(R.id.vcall_union_top1);
        // The long count is narrowed to int before UserUtils.formatNumber turns it into display
        // text.
        diamondView.setText(UserUtils.formatNumber((int) dianmond));
        if (heads != null && !heads.isEmpty()) {
            if (heads.size() == 1) {
                top1View.setVisibility(View.VISIBLE);
                top2View.setVisibility(View.GONE);
                top3View.setVisibility(View.GONE);
                top1View.loadImage(heads.get(0), R.drawable.default_icon);
                // Each avatar that is shown gets a 1-unit opaque white border.
                top1View.setBorder(1, Color.parseColor("#FFFFFFFF"));
            } else if (heads.size() == 2) {
                top1View.setVisibility(View.VISIBLE);
                top2View.setVisibility(View.VISIBLE);
                top3View.setVisibility(View.GONE);
                top1View.loadImage(heads.get(0), R.drawable.default_icon);
                top1View.setBorder(1, Color.parseColor("#FFFFFFFF"));
                top2View.loadImage(heads.get(1), R.drawable.default_icon);
                top2View.setBorder(1, Color.parseColor("#FFFFFFFF"));
            } else if (heads.size() > 2) {
                top1View.setVisibility(View.VISIBLE);
                top2View.setVisibility(View.VISIBLE);
                top3View.setVisibility(View.VISIBLE);
                top1View.loadImage(heads.get(0), R.drawable.default_icon);
                top1View.setBorder(1, Color.parseColor("#FFFFFFFF"));
                top2View.loadImage(heads.get(1), R.drawable.default_icon);
                top2View.setBorder(1, Color.parseColor("#FFFFFFFF"));
                top3View.loadImage(heads.get(2), R.drawable.default_icon);
                top3View.setBorder(1, Color.parseColor("#FFFFFFFF"));
            }
        } else {
            top1View.setVisibility(View.GONE);
            top2View.setVisibility(View.GONE);
            top3View.setVisibility(View.GONE);
        }
        // Only the name and the diamond row blink; the avatars change without animation.
        if (isAnimator) {
            fadeOut(nameView);
            fadeOut(diamondLayout);
        }
    }

    /**
     * Runs a 100 ms fade from full to zero alpha. setFillAfter(true) keeps the target transparent
     * once it ends, and the end callback then starts fadeIn, so the whole effect is a 200 ms
     * blink.
     */
    public final void fadeOut(final View target) {
        target.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setDuration(100);
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the whole card visible, not just the target, as the fade begins.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fadeIn(target);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clearing first replaces any animation still attached to the target before the new one is
        // set and started.
        target.clearAnimation();
        target.setAnimation(aa);
        aa.startNow();
    }

    /**
     * Fades the target back from zero to full alpha over 100 ms. Because fillAfter is false, the
     * alpha change is dropped when it ends and the view returns to its own alpha.
     */
    public final void fadeIn(View target) {
        target.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(0F, 1f);
        aa.setDuration(100);
        aa.setFillAfter(false);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.clearAnimation();
        target.setAnimation(aa);
        aa.startNow();
    }

    /**
     * Chooses a branch by the clicked child's id. Each branch does nothing without a listener, and
     * the user a click is about comes from which controller view this is: hostView, slot0View or
     * slot1View.
     */
    public void onClick(View v) {
        int id = v.getId();
        // Close clicks reach groupListener.onCloseClick only for the two slot views; on hostView
        // they do nothing.
        if (id == R.id.vcall_union_close) {
            if (this.clickListener != null) {
                GroupLiveController.ModelClickListener modelClickListener = (GroupLiveController.ModelClickListener) this.clickListener;

                if (this == modelClickListener.controller.slot0View) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.groupListener.onCloseClick();
                    }
                } else if (this == modelClickListener.controller.slot1View) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.groupListener.onCloseClick();
                    }
                }
            }
        } else if (id == R.id.vcall_union_diamond_ly) {
            // A diamond row showing no text, or exactly "0", does not react to taps.
            CharSequence diamondStr = diamondView.getText();
            if (TextUtils.isEmpty(diamondStr)) {
                return;
            }

            if (TextUtils.equals(diamondStr, "0")) {
                return;
            }

            if (this.clickListener != null) {
                GroupLiveController.ModelClickListener modelClickListener = (GroupLiveController.ModelClickListener) this.clickListener;

                // The host maps to hostUser.uid, slot0View to users entry 0 and slot1View to entry
                // 1. trackClick(4) is recorded whenever a listener is set, even if this view
                // matches no slot.
                if (this == modelClickListener.controller.hostView) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.groupListener.onAvatarClick(modelClickListener.controller.hostUser.uid);
                    }
                } else if (this == modelClickListener.controller.slot0View) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.groupListener.onAvatarClick(modelClickListener.controller.users.get(0).uid);
                    }
                } else if (this == modelClickListener.controller.slot1View) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.groupListener.onAvatarClick(modelClickListener.controller.users.get(1).uid);
                    }
                }
                modelClickListener.controller.trackClick(4);
            }
        } else if (id == R.id.vcall_union_name) {
            if (this.clickListener != null) {
                GroupLiveController.ModelClickListener modelClickListener = (GroupLiveController.ModelClickListener) this.clickListener;

                // A name tap selects the user through the controller: index 0 or 1 with false for
                // the slots, or -1 with true for the host. It is made only when groupListener
                // exists, and trackClick(2) follows whatever the slot.
                if (this == modelClickListener.controller.slot0View) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.selectUser(0, false);
                    }
                } else if (this == modelClickListener.controller.slot1View) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.selectUser(1, false);
                    }
                } else if (this == modelClickListener.controller.hostView) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.selectUser(-1, true);
                    }
                }
                modelClickListener.controller.trackClick(2);
            }
        } else if (id == R.id.vcall_union_top3 || id == R.id.vcall_union_top1 || id == R.id.vcall_union_top2) {
            if (this.clickListener != null) {
                GroupLiveController.ModelClickListener modelClickListener = (GroupLiveController.ModelClickListener) this.clickListener;

                if (this == modelClickListener.controller.hostView) {
                    if (modelClickListener.controller.groupListener != null) {
                        modelClickListener.controller.groupListener.onAvatarClick(modelClickListener.controller.hostUser.uid);
                    }
                } else if (this == modelClickListener.controller.slot0View) {
                    if (modelClickListener.controller.users != null && modelClickListener.controller.users.size() > 0) {
                        if (modelClickListener.controller.groupListener != null) {
                            modelClickListener.controller.groupListener.onAvatarClick(modelClickListener.controller.users.get(0).uid);
                        }
                    }
                } else if (this == modelClickListener.controller.slot1View) {
                    if (modelClickListener.controller.users != null && modelClickListener.controller.users.size() > 1) {
                        if (modelClickListener.controller.groupListener != null) {
                            modelClickListener.controller.groupListener.onAvatarClick(modelClickListener.controller.users.get(1).uid);
                        }
                    }
                }
                modelClickListener.controller.trackClick(5);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is intercepted. With a listener set, the release is offered to
        // groupListener.onViewTouch, and unless that returns true the event is reported unhandled
        // and FrameLayout never sees it. Other actions, or no listener, go to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP && this.clickListener != null) {
            GroupLiveController.ModelClickListener modelClickListener = (GroupLiveController.ModelClickListener) this.clickListener;
            if (modelClickListener.controller.groupListener == null || !modelClickListener.controller.groupListener.onViewTouch(this, event)) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnModelClickListener(OnModelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * An empty marker type; the working callbacks are reached through the cast to
     * GroupLiveController.ModelClickListener and its controller.
     */
    public interface OnModelClickListener {

    }

}
