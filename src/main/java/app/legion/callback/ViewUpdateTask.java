/*
 * Runnable that carries out one deferred UI or engine step, chosen by an integer kind fixed at
 * construction. Kinds 0 to 2 finish the legion list requests that MultiResultHandler posts, and
 * kind 3 sets a chat bubble background from a loaded bitmap. Kind 4 forwards to a
 * transport-runtime Uploader, and kind 5 closes an eligible pet dialog. Any other kind reports an
 * RTC result and then registers a headset receiver. The four generic fields are read differently
 * for each kind, so the kind must agree with the casts in run.
 */
package app.legion.callback;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.chatview.R;
import com.app.legion.viewmodel.LegionBaseViewModel;
import com.app.legion.viewmodel.LegionPreparationListViewModel;
import com.app.legion.viewmodel.LegionSearchListViewModel;
import com.app.legion.viewmodel.LegionSuggestedFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.view.chat.LetterChatAdapter;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.pet.PetPopupHolder;
import com.lanvitor.rtc.internal.receiver.LVHeadsetReceiver;
import com.lanvitor.rtc.internal.src.Logging;

import app.letter.chat.NinePatchChunk;
import app.letter.chat.StatsReporter;
import app.letter.listeners.ChatImageLoadListener;
import app.legion.LegionNoticeHelper;
import app.rtcengine.RtcEngine;

import app.function.Logger2;

import java.util.ArrayList;
import java.util.Objects;

public final class ViewUpdateTask implements Runnable {

    public final int kind;
    /**
     * target is the object acted on, while value, context and code carry the payload for each
     * kind; for kind 3, value is the bitmap, context the view and code the bubble direction.
     */
    public final Object target, context;
    public final int code;
    public final Object value;

    /**
     * The argument order here is target, value, context, code, kind. The three constructors differ
     * only in this order, so overload resolution on the argument types decides which field each
     * value lands in.
     */
    public ViewUpdateTask(Object target, Object value, Object context, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.context = context;
        this.code = code;
    }

    /**
     * The only constructor typed to a view model, matching MultiResultHandler's calls: code is the
     * request result, value the response data and context an Android Context.
     */
    public ViewUpdateTask(LegionBaseViewModel target, int code, Object value, Context context, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        // Holds the nine-patch padding for kind 3; it stays null when the chunk cannot be
        // deserialized.
        Rect r = null;
        switch (kind) {
            case 0 : {
                LegionPreparationListViewModel that = (LegionPreparationListViewModel) target;
                int res = code;
                Object data = value;
                Context context = (Context) this.context;
                Objects.requireNonNull(that);
                // Success means result code 1 with non-null data. The empty view is then hidden
                // and, if an unfinished legion is stored, a stats event is reported for it.
                if(res == 1 && data != null) {
                    that.emptyVisible.set(false);
                    LegionBasicInfo item = that.unfinishedItem;
                    if(item != null) {
                        StatsReporter.report(item.id, item.masterName, 5, 7, "");
                    }
                } else {
                    // On failure, only a String payload is shown, and only when a context exists;
                    // any other failure data is ignored.
                    if(data instanceof String && context != null) {
                        LegionNoticeHelper.showNotice(context, (String) data);
                    }
                }
                break;
            }
            case 1 : {
                LegionSearchListViewModel that = (LegionSearchListViewModel) target;
                int res = code;
                Object data = value;
                Context context = (Context) this.context;
                Objects.requireNonNull(that);
                if (res == 1 && data != null) {
                    that.loading.set(false);
                    LegionBasicInfo item = that.searchItem;
                    if (item != null) {
                        // The same report as kind 0, except that the fourth argument is 6 instead
                        // of 7.
                        StatsReporter.report(item.id, item.masterName, 5, 6, "");
                    }
                } else {
                    if (data instanceof String && context != null) {
                        LegionNoticeHelper.showNotice(context, (String) data);
                    }
                }
                break;
            }
            case 2 : {
                LegionSuggestedFragmentViewModel that = (LegionSuggestedFragmentViewModel) target;
                int res = code;
                Object data = value;
                Context context = (Context) this.context;
                Objects.requireNonNull(that);
                // Unlike kinds 0 and 1, success here only clears the loading flag and reports
                // nothing.
                if(res == 1 && data != null) {
                    that.loading.set(false);
                } else {
                    if(data instanceof String && context != null) {
                        LegionNoticeHelper.showNotice(context, (String) data);
                    }
                }
                break;
            }
            case 3 : {
                ChatImageLoadListener that = (ChatImageLoadListener) target;
                Bitmap bitmap = (Bitmap) value;
                View view = (View) context;
                int mMergeBubbleViewDirection = code;
                Objects.requireNonNull(that);
                /*设置气泡背景*/
                if (bitmap == null) {
                    // With no bitmap, the default bubble drawable is applied and the task ends.
                    if(view != null) {
                        view.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                    }
                    return;
                }

                // Bitmaps without a valid nine-patch chunk take the last branch and are drawn as a
                // plain BitmapDrawable.
                byte[] mNinePatchChunk = bitmap.getNinePatchChunk();
                if(NinePatch.isNinePatchChunk(mNinePatchChunk)) {
                    NinePatchChunk chunk = NinePatchChunk.deserialize(mNinePatchChunk);
                    if(chunk != null) {
                        // The chunk's own padding decides the layout. Missing or all-zero padding
                        // keeps an empty padding rect and applies the adapter's bubble padding for
                        // the direction. Non-zero padding is built into the drawable, and the
                        // view's own padding is cleared.
                        r = (Rect) chunk.padding;
                    }
                    if (r == null) {
                        NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(that.adapter.context.getResources(), bitmap, mNinePatchChunk, new Rect(), null);
                        view.setBackground(mNinePatchDrawable);
                        LetterChatAdapter.applyBubblePadding(that.adapter, mMergeBubbleViewDirection, view);
                    } else {
                        if(r.left == 0 && r.top == 0 && r.right == 0 && r.bottom == 0) {
                            NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(that.adapter.context.getResources(), bitmap, mNinePatchChunk, new Rect(), null);
                            view.setBackground(mNinePatchDrawable);
                            LetterChatAdapter.applyBubblePadding(that.adapter, mMergeBubbleViewDirection, view);
                        } else {
                            NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(that.adapter.context.getResources(), bitmap, mNinePatchChunk, r, null);
                            if(view != null) {
                                LetterChatAdapter adapter = that.adapter;
                                Objects.requireNonNull(adapter);
                                if (view instanceof RelativeLayout) {
                                    // Direction 1 also centres the RelativeLayout's children.
                                    if (mMergeBubbleViewDirection == 1) {
                                        ((RelativeLayout) view).setGravity(Gravity.CENTER);
                                    }
                                }
                                adapter.setPaddingDp(0, 0, 0, 0, view);
                                view.setBackground(mNinePatchDrawable);
                            }
                        }
                    }
                } else {
                    // 非九图直接展示背景图
                    if(view != null) {
                        view.setBackground(new BitmapDrawable(bitmap));
                    }
                }
                break;
            }
            case 4:
                // transport-runtime's upload step for the context and attempt, through its public
                // entry (which runs that step on the uploader's executor)
                ((Uploader) this.target).upload((TransportContext) this.value, this.code, (Runnable) this.context);
                break;
            case 5 : {
                PetPopupHolder that = (PetPopupHolder) target;
                String giftId = (String) value;
                String file = (String) context;
                PetDialogFragment dialog = that.dialog;
                // The dialog must have a listener and pass the eligibility check for this gift and
                // file; otherwise nothing happens.
                if (dialog.listener == null || !PetDialogFragment.isEligible(dialog, giftId, file)) {
                    return;
                }
                dialog.dismiss();
                // The cast requires the listener to be ChatFraBase's panel listener, whose
                // enclosing fragment is notified through this$0.
                ChatFraBase.PetPanelListenerImpl tmpListener = (ChatFraBase.PetPanelListenerImpl) dialog.listener;
                tmpListener.this$0.onPetDialogResult();
                dialog.dismiss();
                break;
            }
            default : {
                RtcEngine that = (RtcEngine) target;
                Logger2<Integer, ArrayList> callback = (Logger2<Integer, ArrayList>) value;
                int res = code;
                ArrayList extras = (ArrayList) context;
                Objects.requireNonNull(that);
                // The callback always receives the result first, whatever the code.
                callback.accept(res, extras);
                // A code of 0 registers a headset receiver once; a non-null receiver means
                // registration already happened, so later successes do not register again.
                if (res == 0 && that.headsetReceiver == null) {
                    that.headsetReceiver = new LVHeadsetReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                    // The filter covers both wired plug events and Bluetooth headset connection
                    // changes.
                    intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                    try {
                        that.context.registerReceiver(that.headsetReceiver, intentFilter);
                    } catch (Exception ex) {
                        Logging.e("LVRTCEngine", ex.getMessage());
                        // If registration throws, the field is reset so that a later success can
                        // try again.
                        that.headsetReceiver = null;
                    }
                }
            }
        }
    }

    /**
     * A third argument order: target, value, code, context, kind.
     */
    public ViewUpdateTask(Object target, Object value, int code, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.code = code;
        this.context = context;
    }
}
