/*
 * Draws a list of sticker items on the watch layout, adding or updating one StickerLayout per id.
 * After the next layout pass, each sticker is moved to its stored fractional x and y, kept inside
 * the layout. While the owner's isSubscriptionActive or isBrabeZaRunning check is true, or the
 * layout's keyboard is showing, renderStickers keeps the list in pendingStickers instead of
 * drawing it. restoreStickers later renders that list again and clears it once rendering returns
 * true. initialize must run first.
 */
package com.torrovex.video.chat.presenter.sticker.watch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.sticker.view.StickerLayout;
import com.torrovex.video.chat.sticker.view.StickerWatchLayout;

import java.util.List;

import sticker.StickerWatchListener;

import stickerdata.ConfigItemBean;

import live.chat.ChatView;

public class StickerWatchPresenter implements IStickerWatchPresenter {
    public ChatView owner;
    public StickerWatchLayout stickerWatchLayout;

    /**
     * Only the latest deferred list and its initiator are kept; each deferral overwrites the
     * previous one.
     */
    public List<ConfigItemBean> pendingStickers;
    public int pendingIndex = 0;

    @Override
    public boolean initialize(@NonNull View root, ChatView view) {
        this.owner = view;
        stickerWatchLayout = root.findViewById(R.id.watchlive_sticker_swl);
        stickerWatchLayout.setOnKeyBordListener(new StickerWatchListener(this));
        return false;
    }

    @Override
    public boolean renderStickers(List<ConfigItemBean> stickerList, int initiator) {
        if (stickerList == null || stickerWatchLayout == null || initiator < 0) {
            return true;
        }

        if (((ChatFraBase) owner).isSubscriptionActive()
                || ((ChatFraBase) owner).isBrabeZaRunning()) {
            pendingIndex = initiator;
            pendingStickers = stickerList;
            return false;
        }
        if (stickerWatchLayout.keyboardShowing) {
            pendingIndex = initiator;
            pendingStickers = stickerList;
            return false;
        }

        // An empty list does not reveal a hidden layout, but removeAllViews still runs, so it
        // clears the current stickers.
        if (stickerWatchLayout.getVisibility() != View.VISIBLE && stickerList.size() != 0) {
            stickerWatchLayout.setVisibility(View.VISIBLE);
        }
        stickerWatchLayout.removeAllViews();

        if (stickerList.size() == 0) {
            return true;
        }

        for (ConfigItemBean item : stickerList) {
            // Type 1102 items carry text from desc, while 1101 items use only the image. Other
            // types, and items with an empty id, are skipped.
            if (item.type == 1102) {
                StickerWatchLayout layout = stickerWatchLayout;
                String id = item.id;
                String img = item.img;
                String desc = item.desc;
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                // Status 1 adds a new StickerLayout, status 2 updates the existing one found by
                // id, and any other status leaves it alone.
                int state = layout.getStickerStatus(id);
                if (state == 1) {
                    layout.addView(new StickerLayout(layout.context, id, 1102, img, desc, false, null));
                } else if (state == 2) {
                    StickerLayout sticker = layout.findStickerLayout(id);
                    if (sticker != null) {
                        sticker.setBackgroundUri(img);
                        sticker.setContent(desc);
                    }
                }
            } else if (item.type == 1101) {
                StickerWatchLayout layout = stickerWatchLayout;
                String id = item.id;
                String img = item.img;
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                int state = layout.getStickerStatus(id);
                if (state == 1) {
                    layout.addView(new StickerLayout(layout.context, id, 1101, img, null, false, null));
                } else if (state == 2) {
                    StickerLayout sticker = layout.findStickerLayout(id);
                    if (sticker != null) {
                        sticker.setBackgroundUri(img);
                    }
                }
            }
        }

        // Positions are applied after layout so the measured sizes of the layout and its new
        // children are known. The listener removes itself so it runs once.
        stickerWatchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stickerWatchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 按比例定位每个贴纸，并限制在布局范围内
                for (ConfigItemBean item : stickerList) {
                    StickerWatchLayout layout = stickerWatchLayout;
                    String id = item.id;
                    float x = item.x;
                    float y = item.y;
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    int childCount = layout.getChildCount();
                    // Only the first child whose id matches is moved, because of the break.
                    for (int i = 0; i < childCount; i++) {
                        View child = layout.getChildAt(i);
                        if (child instanceof StickerLayout
                                && id.equals(((StickerLayout) child).getStickerId())) {
                            // maxX is the largest fraction that keeps the child's right edge
                            // inside. For a layout 1000 wide and a child 200 wide, maxX is 0.8, so
                            // an x of 0.9 becomes 0.8. A NaN x or y fails every comparison and
                            // passes through unchanged.
                            float maxX = (float) (layout.getMeasuredWidth() - child.getMeasuredWidth())
                                    / layout.getMeasuredWidth();
                            float maxY = (float) (layout.getMeasuredHeight() - child.getMeasuredHeight())
                                    / layout.getMeasuredHeight();
                            if (x < 0.0F) {
                                x = 0.0F;
                            }
                            if (x > maxX) {
                                x = maxX;
                            }
                            if (y < 0.0F) {
                                y = 0.0F;
                            }
                            if (y > maxY) {
                                y = maxY;
                            }
                            float left = layout.getMeasuredWidth() * x;
                            float top = layout.getMeasuredHeight() * y;
                            // Translation is relative to the child's laid-out position, so
                            // subtracting getLeft makes left absolute. With left 800 and getLeft
                            // 0, translationX is 800.
                            child.setTranslationX(left - child.getLeft());
                            child.setTranslationY(top - child.getTop());
                            break;
                        }
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void hideStickers() {
        // INVISIBLE keeps the layout's size, unlike the GONE used on the drag layer.
        if (stickerWatchLayout != null) {
            stickerWatchLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void restoreStickers() {
        // Does nothing while the keyboard shows. If the owner check still holds, renderStickers
        // defers again and the list stays pending.
        if (stickerWatchLayout == null || stickerWatchLayout.keyboardShowing) {
            return;
        }

        stickerWatchLayout.setVisibility(View.VISIBLE);
        if (pendingStickers != null) {
            boolean rendered = renderStickers(pendingStickers, pendingIndex);
            if (rendered) {
                pendingStickers = null;
                pendingIndex = 0;
            }
        }
    }

    @Override
    public void release() {
        // no-op empty
    }

    @Override
    public void destroy() {

    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
