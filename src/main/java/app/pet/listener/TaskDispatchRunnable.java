/*
 * Kind and target are set together, and run() casts target to the class that the kind's branch
 * expects. A mismatched pair fails with ClassCastException. The branches cover pet dialog buttons
 * and popups, a tip popup, reloading and pruning the saved sticker config, pending sticker
 * rendering, a wish-list failure toast and refresh, a treasure box shrink, RTC notifications, an
 * audio capture read loop, and stopping a video encoder. Kind 12 blocks its thread for as long as
 * capture runs, and kind 4 reads a file, so these two suit background threads.
 */
package app.pet.listener;

import android.content.Context;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.MediaCodec;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import capture.AudioCapture;
import audio.AudioFrameListener;
import app.zalrenia.pipeline.MediaStage;
import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.pet.PetPopupHolder;
import com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter;
import com.torrovex.video.chat.presenter.sticker.watch.StickerWatchPresenter;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;
import com.torrovex.video.chat.treasurependant.BoxScaleListener;
import com.torrovex.video.chat.treasurependant.RepeatShowListener;
import com.torrovex.video.chat.treasurependant.TreasurePendantBoxView;
import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;
import com.live.oxen.record.OxenRecorder;
import com.live.oxen.utils.OxenUtils;
import app.config3.AppConfig;
import app.resources.ResourceProvider;
import rtcapi.RemoterListener;
import app.listener.IntResultCallback;
import app.rtcengine.RtcEngine;
import stickerdata.ConfigItemBean;
import app.sticker.config.ConfigTask;
import app.sticker.config.StickerConfigManager;
import app.sticker.config.StickerConfigStore;
import sticker.StickerWatchListener;
import app.ui.toast.ToastUtils;
import encoder.VideoEncoder;
import holder.WishListHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared runnable that runs one of several small tasks on {@code target}, chosen by {@code kind}.
 */
public final class TaskDispatchRunnable implements Runnable {
    /**
     * Kinds 0 to 12 each have their own case; any other value, negative ones included, falls into
     * default and stops a VideoEncoder.
     */
    public final int kind;
    public final Object target;

    public TaskDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Posted 500 ms after the feed popup is dismissed, this re-attaches the fragment as
            // the feed button's click handler.
            case 0: {
                PetDialogFragment fragment = (PetDialogFragment) this.target;
                fragment.feedButton.setOnClickListener(fragment);
                return;
            }
            // Target is a PetImageLoadListener; its fragment's backpack view gets the pet_bg
            // drawable.
            case 1:
                ((PetImageLoadListener) this.target).fragment.backpackBg.setBackgroundResource(R.drawable.pet_bg);
                return;
            case 2: {
                PetPopupHolder holder = (PetPopupHolder) this.target;
                Context context = holder.dialog.mContext;
                ChatFraBase base;
                // Only an UpLiveActivity context yields a chat fragment. For any other context, or
                // a null chatFragment, onPetAction is skipped, but the dialog is still dismissed.
                if (context instanceof UpLiveActivity) {
                    base = ((UpLiveActivity) context).chatFragment;
                } else {
                    base = null;
                }
                if (base != null) {
                    base.onPetAction();
                }
                holder.dialog.dismiss();
                return;
            }
            case 3: {
                TelneVelDayPresenter presenter = (TelneVelDayPresenter) this.target;
                // Dismisses only a popup that exists and is showing, so an extra run does nothing.
                if (presenter.tipPopup != null && presenter.tipPopup.isShowing()) {
                    presenter.tipPopup.dismiss();
                }
                return;
            }
            case 4: {
                StickerConfigManager manager = (StickerConfigManager) this.target;
                // The read lock is held from here until the unlock below, which covers the file
                // read, the parse, the pruning and any save.
                manager.lock.readLock().lock();
                StickerConfigStore store = manager.store;
                Context context = manager.context;
                // The store's background-thread assertion runs before any file access.
                store.assertBackgroundThread();
                File file = new File(store.getLastShowConfigPath(context));
                String text = null;
                // A missing path or a directory leaves text null, so nothing is parsed.
                if (!file.isDirectory() && file.exists()) {
                    StringBuffer sb = new StringBuffer();
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new FileReader(file));
                        // Lines are joined without separators, which keeps the JSON valid because
                        // the dropped newlines were only whitespace.
                        for (String str = br.readLine(); str != null; str = br.readLine()) {
                            sb.append(str);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    text = sb.toString();
                }
                ArrayList<ConfigItemBean> list = null;
                // Null or empty text leaves list null. A parse failure anywhere also leaves it
                // null, because list is assigned only after the loop finishes.
                if (!TextUtils.isEmpty(text)) {
                    try {
                        ArrayList<ConfigItemBean> arrayList = new ArrayList<>();
                        JSONArray array = new JSONArray(text);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            ConfigItemBean bean = new ConfigItemBean();
                            // org.json fills missing keys with defaults: an empty string for the
                            // text fields, 0 for type and anchor_level, and NaN for x and y.
                            bean.id = obj.optString("id");
                            bean.type = obj.optInt("type");
                            bean.img = obj.optString("img");
                            bean.url = obj.optString("url");
                            bean.name = obj.optString("name");
                            bean.desc = obj.optString("desc");
                            bean.x = (float) obj.optDouble("x");
                            bean.y = (float) obj.optDouble("y");
                            bean.anchorLevel = obj.optInt("anchor_level");
                            arrayList.add(bean);
                        }
                        list = arrayList;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The hash comes from the list as read from disk, before pruning, and is computed
                // even when list is null.
                store.lastHash = store.computeHash(list);
                if (list != null) {
                    int lastSize = list.size();
                    // Drop saved entries whose id no longer exists among the current stickers
                    ArrayList<ConfigItemBean> removeList = new ArrayList<>();
                    // Example: saved ids a, b and c against current stickers a and c give
                    // removeList [b] and a list of [a, c]. Because 3 differs from 2, the file is
                    // saved again.
                    for (int i = 0; i < list.size(); i++) {
                        ConfigItemBean bean = list.get(i);
                        boolean missing = true;
                        Iterator<ConfigItemBean> it = manager.stickers.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (it.next().id.equals(bean.id)) {
                                missing = false;
                                break;
                            }
                        }
                        if (missing) {
                            removeList.add(bean);
                        }
                    }
                    // Removal happens after the scan, so removing items cannot shift the index of
                    // the loop above.
                    if (removeList.size() > 0) {
                        for (ConfigItemBean bean : removeList) {
                            list.remove(bean);
                        }
                    }
                    // The file is rewritten only when at least one entry was dropped.
                    if (lastSize != list.size()) {
                        store.save(context, list);
                    }
                }
                // The lock is released before the post, and the ConfigTask kind 4 receives list,
                // which may be null.
                manager.lock.readLock().unlock();
                manager.mainHandler.post(new ConfigTask(manager, list, 4));
                return;
            }
            case 5: {
                StickerWatchListener listener = (StickerWatchListener) this.target;
                StickerWatchPresenter presenter = listener.presenter;
                // The pending stickers and index are cleared only when renderStickers returns
                // true; a false result leaves them in place.
                if (presenter.renderStickers(presenter.pendingStickers, presenter.pendingIndex)) {
                    StickerWatchPresenter current = listener.presenter;
                    current.pendingStickers = null;
                    current.pendingIndex = 0;
                }
                return;
            }
            case 6:
                // Shows the nv2_gift_send_fail text using the presenter host's context.
                ToastUtils.show(((WishListPresenter.WishListSendFailHolder) this.target).presenter.host.getContext(),
                        ResourceProvider.getInstance().getString(R.string.nv2_gift_send_fail), 0);
                return;
            case 7:
                ((WishListHolder) this.target).presenter.refreshList();
                return;
            case 8: {
                TreasurePendantBoxView boxView = ((RepeatShowListener) this.target).view;
                // Runs only while the box is VISIBLE (0). It shrinks the small box to 30% and
                // fades it out over 100 ms, scaling about its horizontal centre and top edge,
                // since pivot type 1 is RELATIVE_TO_SELF.
                if (boxView.getVisibility() == 0) {
                    AnimationSet set = new AnimationSet(false);
                    ScaleAnimation scale = new ScaleAnimation(1.0F, 0.3F, 1.0F, 0.3F, 1, 0.5F, 1, 0.0F);
                    scale.setDuration(100L);
                    AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
                    alpha.setDuration(100L);
                    set.addAnimation(alpha);
                    set.addAnimation(scale);
                    // Clearing first stops any earlier animation on the small box before the new
                    // set is attached.
                    boxView.smallBoxView.clearAnimation();
                    boxView.smallBoxView.setAnimation(set);
                    set.startNow();
                    set.setAnimationListener(new BoxScaleListener(boxView));
                }
                return;
            }
            case 9:
                ((RtcEngine) this.target).requestIpInfo();
                return;
            case 10:
                ((RemoterListener) this.target).onRoomReconnected();
                return;
            case 11:
                ((IntResultCallback) this.target).onResult(0);
                return;
            case 12: {
                AudioCapture capture = (AudioCapture) this.target;
                if (capture.config != null) {
                    // -19 is the urgent-audio priority, and it applies to whichever thread
                    // executes this loop.
                    android.os.Process.setThreadPriority(-19);
                    long baseTime = capture.config.timestampMicros;
                    long startStamp = OxenUtils.getTimeStamp();
                    // readFrames counts the audio frames delivered so far, offset is fixed by the
                    // first frame, and lastTimestamp is used to spot repeated times.
                    long readFrames = 0L;
                    long offset = 0L;
                    long lastTimestamp = 0L;
                    while (capture.running.get()) {
                        AudioRecord record = capture.audioRecord;
                        // A null AudioRecord ends the loop at once; a null audioFrame skips the
                        // read, and running is checked again.
                        if (record == null) {
                            return;
                        }
                        OxenFrame frame = capture.audioFrame;
                        if (frame != null) {
                            int read = record.read(frame.buffer, frame.size);
                            if (read >= 0) {
                                ((Buffer) capture.audioFrame.buffer).position(read);
                                ((Buffer) capture.audioFrame.buffer).flip();
                                int sampleRate = capture.config.audioSampleRate;
                                AudioTimestamp timestamp;
                                // Queries the hardware timestamp only when isAtLeastN is true,
                                // using time base 0 (monotonic); any non-zero status discards it.
                                if (OxenUtils.isAtLeastN()) {
                                    timestamp = new AudioTimestamp();
                                    if (capture.audioRecord.getTimestamp(timestamp, 0) != 0) {
                                        timestamp = null;
                                    }
                                } else {
                                    timestamp = null;
                                }
                                long framePosition;
                                long nanoTime;
                                // Without a timestamp, time is anchored at the loop's start stamp
                                // with frame position 0. Example: at 48000 Hz, 960 frames read
                                // adds 960 * 1e9 / 48000 = 20,000,000 ns to nanoTime.
                                if (timestamp != null) {
                                    framePosition = timestamp.framePosition;
                                    nanoTime = timestamp.nanoTime;
                                } else {
                                    nanoTime = startStamp;
                                    framePosition = 0L;
                                }
                                // Presentation time of this frame, shifted so the first frame starts at baseTime
                                long presentationTime = (readFrames - framePosition) * 1000000000L / sampleRate + nanoTime;
                                // The first frame fixes offset so that its frameTime equals
                                // baseTime. For example, presentationTime 5,000,000,000 with
                                // baseTime 1,000,000,000 gives an offset of 4,000,000,000. A first
                                // presentationTime exactly equal to baseTime leaves offset at 0,
                                // and it is set from the next frame.
                                if (offset == 0L) {
                                    offset = presentationTime - baseTime;
                                }
                                long frameTime = presentationTime - offset;
                                // A repeated time is only logged; the frame is still delivered.
                                if (lastTimestamp == frameTime) {
                                    AppConfig.logFormat("AudioCapture audio frame equal %d ==  %d ", lastTimestamp, frameTime);
                                }
                                OxenFrame current = capture.audioFrame;
                                // frameTime is divided by 1000 before it is stored on the frame.
                                current.timestamp = frameTime / 1000L;
                                AudioFrameListener listener = capture.listener;
                                if (listener != null) {
                                    OxenConfig config = capture.config;
                                    // Assumes the listener is always the recorder's
                                    // OxenRecorder.RecordListener; its pipeline's audio stage
                                    // encodes the frame.
                                    MediaStage encoder = ((OxenRecorder.RecordListener) listener).outer.muxer.audioStage;
                                    // With no audio stage the frame is not encoded, but readFrames
                                    // still advances.
                                    if (encoder != null) {
                                        encoder.process(current, config);
                                    }
                                }
                                // Integer division converts bytes to frames. For example, 3840
                                // bytes at 4 bytes per frame give 960 frames, and any partial
                                // frame is dropped.
                                readFrames += (long) (read / capture.bytesPerFrame);
                                AppConfig.logFormat("AudioCapture read  audio frame  size %d timestamp %d", capture.audioFrame.size, capture.audioFrame.timestamp);
                                lastTimestamp = frameTime;
                            } else {
                                // A negative read is a status code; it is logged and the loop
                                // continues.
                                AppConfig.logFormat("AudioCapture read  audio frame  error,status code :  %d", read);
                            }
                            // The frame is reset after both a successful read and an error, before
                            // the next read.
                            capture.audioFrame.reset();
                        }
                    }
                    return;
                }
                // Without a config the loop never starts and only this error is logged.
                AppConfig.logError("AudioCapture read  audio config is null");
                return;
            }
            default: {
                VideoEncoder encoder = (VideoEncoder) this.target;
                MediaCodec codec = encoder.codec;
                // Stops the codec, releases it and nulls the field, so a second run finds null and
                // does nothing.
                if (codec != null) {
                    codec.stop();
                    encoder.codec.release();
                    encoder.codec = null;
                    AppConfig.logInfo("OxenHardwareVideoEncoder stop - end");
                }
                return;
            }
        }
    }
}
