/*
 * Holds the stickers shown over the chat view. It sizes each sticker to a 160 by 50 box scaled
 * from a 375-wide design, centers them, and looks up shown stickers by id. It also reads its own
 * height changes to tell when the soft keyboard opens or closes. On opening it hides the
 * presenter's sticker container. On closing it shows the container again and, if stickers are
 * pending, posts a delayed task for the listener. The listener is cast to StickerWatchListener,
 * and its presenter's owner to ChatFraBase, with no checks.
 */
package com.torrovex.video.chat.sticker.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DensityUtil;
import app.logging.MainHandler;
import app.pet.listener.TaskDispatchRunnable;
import app.pay.CommonUtils2;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.sticker.watch.StickerWatchPresenter;

import sticker.StickerWatchListener;

import java.util.ArrayList;
import java.util.List;

public class StickerWatchLayout extends ViewGroup {
    public Context context;
    public KeyboardListener keyboardListener;
    /**
     * Set by a detected opening and cleared by the next size change that is not one, so the
     * closing branch runs once per opening.
     */
    public boolean keyboardShowing;
    /**
     * Fixed per instance from the screen height. On a 2400 px screen it is 600, so the height must
     * drop by more than 600 px to count as an opening.
     */
    public final int keyboardThreshold = DensityUtil.getScreenHeight() / 4;

    public StickerWatchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerWatchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        this.context = context;
    }

    // 0: empty id, 2: already shown, 1: not added yet
    public final int getStickerStatus(String stickerId) {
        if (TextUtils.isEmpty(stickerId)) {
            return 0;
        }

        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);

            if (child instanceof StickerLayout) {
                if (stickerId.equals(((StickerLayout)child).getStickerId())) {
                    return 2;
                }
            }
        }

        return 1;
    }

    /**
     * stickerId must be non-null whenever a sticker child exists, because equals is called on it.
     * Returns the first match in child order, or null.
     */
    public final StickerLayout findStickerLayout(String stickerId) {
        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);

            if (child instanceof StickerLayout) {
                StickerLayout view = (StickerLayout)child;

                if (stickerId.equals(view.getStickerId())) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * Ids come back in child order as stored, so nulls and duplicates are kept; children that are
     * not stickers are skipped.
     */
    public List<String> getAllStickerIds(){
        List<String> stickers = new ArrayList<String>();

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child instanceof StickerLayout) {
                stickers.add(((StickerLayout) child).getStickerId());
            }
        }

        return stickers;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // Children that are gone, or are not stickers, are not laid out.
            if (child.getVisibility() == GONE || !(child instanceof StickerLayout)) {
                continue;
            }

            // Every sticker is centered on the same spot, so several stickers overlap.
            int layoutL = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            int layoutT = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            int layouR = layoutL + child.getMeasuredWidth();
            int layoutB = layoutT;

            CommonUtils2.layoutView(child, layoutT, layoutL, layoutB, layouR);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass call sets this view's own size; the loop below sizes only the stickers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both sides come from the width, keeping a 160:50 ratio. At 1080 px wide, integer
        // division gives 460 by 144.
        int realWidth = width * 160 / 375;
        int realHeight = width  * 50 / 375;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child instanceof StickerLayout)) {
                continue;
            }

            child.measure(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A height drop of more than a quarter of the screen means the keyboard opened
        if (oldh - h > keyboardThreshold) {
            keyboardShowing = true;

            if (null != keyboardListener) {
                // The view hidden is the presenter's container field, which may differ from this
                // view.
                ViewGroup container = ((StickerWatchListener) keyboardListener).presenter.stickerWatchLayout;

                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                }
            }
        } else if (keyboardShowing){
            keyboardShowing = false;

            if (null != keyboardListener) {
                StickerWatchListener watchListener = (StickerWatchListener) keyboardListener;
                StickerWatchPresenter presenter = watchListener.presenter;

                // The container reappears only if the owner's view is not closed and
                // isInputShowing is false. While input stays open, the stickers stay hidden.
                if (presenter.stickerWatchLayout != null && !((ChatFraBase) presenter.owner).isViewClosed()
                        && !((ChatFraBase) watchListener.presenter.owner).isInputShowing()) {
                    watchListener.presenter.stickerWatchLayout.setVisibility(View.VISIBLE);

                    // The 100 ms task is posted only when the presenter's pendingStickers is
                    // non-null.
                    if (watchListener.presenter.pendingStickers != null) {
                        MainHandler.postDelayed(new TaskDispatchRunnable(watchListener, 5), 100L);
                    }
                }
            }
        }
    }

    public void setOnKeyBordListener(KeyboardListener listener){
        keyboardListener = listener;
    }

    public interface KeyboardListener {
    }
}
