/*
 * Builds and drives a banner card of nearby users inside a supplied FrameLayout. It inflates the
 * card, requests banner data through HttpManager and parses the JSON reply into a SearchResult.
 * When hasValidData accepts the data, it attaches the card and starts a main-thread Handler loop:
 * message 881 ticks every 2 s, and message 882 shows a random emoji 500 ms after every even tick.
 * The running flag gates both messages, and pause and resume clear queued messages and cancel
 * animations. The instance adds itself once to MessageMenuBuilder's shared options list on
 * construction and removes itself in release.
 */
package com.app.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.LocaleState;
import app.jsbridge.StatReporter;

import app.callback.CancelableCallback;
import app.device.DeviceInfo;
import app.letter.listeners.MessageMenuBuilder;
import app.model4.SearchResult;
import app.user.callbacks.BannerRequest;
import app.user.callbacks.NearbySayHelloRequest;

import com.app.common.http.HttpManager;
import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.homepage.R;
import com.app.homepage.diaglog.ColseSeyHiDialog;
import com.app.homepage.view.AutoScrollRecyclerView;
import com.app.letter.data.UserInfo;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.adapter.NearByIntersUserAdapter;
import com.app.user.adapter.NearByIntersUserBgAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeyHiBannersAnamition implements Clearable, View.OnClickListener {
    /**
     * Emoji pairs; message 882 picks one at random for emojiText.
     */
    public static final String[] EMOJIS = {"🥳😍","🥰💖","😎🤩"};
    public final VideoListDownloader requester = new VideoListDownloader();
    /**
     * Parsed last reply, null before the first reply and after clear: keywords holds image URLs,
     * items the avatar entries, users the say-hello targets, and total the is_say_hi value.
     */
    public SearchResult bannerData;
    public final Activity activity;
    public View rootView;
    public VisibilityListener listener;
    public View closeButton;
    public TextView sayHiButton;

    public AutoScrollRecyclerView bannerRecycler;
    public LinearLayoutManager bannerLayoutManager;
    public TextView emojiText;
    public RecyclerView userRecycler;

    public final FrameLayout container;
    public NearByIntersUserBgAdapter bannerAdapter;
    public NearByIntersUserAdapter userAdapter;
    /**
     * Checked first in handleMessage; while false, any delivered 881 or 882 message is dropped, so
     * the loop stops even if a message was already queued.
     */
    public boolean running = false;
    /**
     * Counts 881 ticks; even values queue an emoji, so emojis follow ticks 0, 2, 4 and so on.
     */
    public int tickCount = 0;
    public boolean showCloseButton;

    public Animation outAnimation;
    public Animation inAnimation;

    public UserAvartView avatarView;
    /**
     * Featured avatar taken from the first item on the first load; later loads only remove it from
     * the new list.
     */
    public SearchResult.SearchItem currentUser;
    /**
     * Same list object as bannerData.items and as the user adapter's avatarItems, so the rotation
     * in scrollUsers changes what the adapter shows.
     */
    public List<SearchResult.SearchItem> pendingUsers;

    public SeyHiBannersAnamition(@NonNull Activity activity, FrameLayout layout) {
        container = layout;
        this.activity = activity;
        // Inflated without a parent; the card is only added to container after a valid reply.
        rootView = LayoutInflater.from(activity).inflate(R.layout.card_near_by_intersted_user, null,false);
        bannerRecycler = rootView.findViewById(R.id.rv_near_intersted_user_bg);
        emojiText = rootView.findViewById(R.id.tv_near_say_hi_moji);
        // RTL layouts load the right-side animations and background, all others the left-side
        // ones.
        if (LocaleState.isRtlLayout()) {
            emojiText.setBackgroundResource(R.drawable.shap_sey_hi_moji_right_bg);
            outAnimation = AnimationUtils.loadAnimation(activity, R.anim.nearby_sey_hi_moji_out_right);
            inAnimation = AnimationUtils.loadAnimation(activity, R.anim.nearby_sey_hi_moji_in_right);
        } else {
            outAnimation = AnimationUtils.loadAnimation(activity, R.anim.nearby_sey_hi_moji_out_left);
            inAnimation = AnimationUtils.loadAnimation(activity, R.anim.nearby_sey_hi_moji_in_left);
            emojiText.setBackgroundResource(R.drawable.shap_sey_hi_moji_left_bg);
        }

        bannerLayoutManager = new LinearLayoutManager(activity);
        bannerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        bannerAdapter = new NearByIntersUserBgAdapter();
        bannerRecycler.setAdapter(bannerAdapter);
        bannerRecycler.setCanTouch(false);
        bannerRecycler.setLoopEnabled(true);

        avatarView = rootView.findViewById(R.id.fist_user_head);
        ViewGroup.LayoutParams vp = avatarView.getLayoutParams();
        // Forces the avatar to 60 dp square, whatever the layout file sets.
        vp.width = DeviceInfo.dpToPx(60.0F);
        vp.height = DeviceInfo.dpToPx(60.0F);
        avatarView.setLayoutParams(vp);

        userRecycler = rootView.findViewById(R.id.rv_near_intersted_user);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 recycled views of view type 0 for the user strip.
        pool.setMaxRecycledViews(0, 10);
        userRecycler.setRecycledViewPool(pool);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecycler.setLayoutManager(layoutManager);
        BannerItemDecoration decoration = new BannerItemDecoration(this);
        userRecycler.addItemDecoration(decoration);
        userRecycler.setItemAnimator(new DefaultItemAnimator());
        userAdapter = new NearByIntersUserAdapter();
        userRecycler.setAdapter(userAdapter);

        sayHiButton = rootView.findViewById(R.id.tv_near_sav_hi);
        closeButton = rootView.findViewById(R.id.banner_colse);
        closeButton.setOnClickListener(this);
        sayHiButton.setOnClickListener(this);
        // Only the out animation gets a listener; the in animation runs without one.
        outAnimation.setAnimationListener(new BannerAnimationListener(this));
        MessageMenuBuilder builder = MessageMenuBuilder.getCollectInstance();
        // Registration is idempotent: the shared list is created if null, and the contains check
        // stops a second add of this instance.
        if (builder.options == null) {
            builder.options = new ArrayList<>();
        }
        if (!builder.options.contains(this)) {
            builder.options.add(this);
        }
    }

    /**
     * True only with data present, at least one image keyword, at least four avatar items, at
     * least one user and total equal to 0; for example, total 1 with full lists returns false, so
     * ticks pause and a fresh reply clears the card.
     */
    public final boolean hasValidData() {
        if (bannerData == null) {
            return false;
        }
        if (bannerData.keywords == null || bannerData.keywords.isEmpty()) {
            return false;
        }
        if (bannerData.items == null || bannerData.items.size() < 4) {
            return false;
        }
        return !(bannerData.users == null || bannerData.users.isEmpty() || bannerData.total != 0);
    }

    /**
     * Clears the card, then unregisters from the shared list; a later loadBanners can still run,
     * but the instance is no longer listed.
     */
    public void release() {
        clear();
        MessageMenuBuilder builder = MessageMenuBuilder.getCollectInstance();
        List<?> listeners = builder.options;
        if (listeners != null && listeners.contains(this)) {
            builder.options.remove(this);
        }
    }

    public void resume() {
        // Set before sending so the immediate 881 is not dropped; removing queued messages first
        // keeps a second resume from doubling the tick rate.
        running = true;
        handler.removeMessages(882);
        handler.removeMessages(881);
        if (outAnimation != null && !outAnimation.hasEnded()) {
            outAnimation.cancel();
        }
        if (inAnimation != null && !inAnimation.hasEnded()) {
            inAnimation.cancel();
        }
        // The loop restarts only when there are at least two pending users to rotate.
        if (pendingUsers != null && pendingUsers.size() > 1) {
            handler.sendEmptyMessage(881);
        }
    }

    @Override
    public void clear() {
        // Stops the loop, detaches the card and reports false to the listener; with bannerData
        // null, any later tick fails hasValidData.
        pause();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
        bannerData = null;
        pendingUsers = null;
    }

    /**
     * Sends one BannerRequest; parsing runs on the callback's thread, then all view work is posted
     * to the main handler.
     */
    public void loadBanners(boolean showCloseButton) {
        // 是否展示关闭按钮
        this.showCloseButton = showCloseButton;
        if (showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        CancelableCallback callback = new CancelableCallback() {
            @Override
            public void onCancel(JSONObject obj) {
                // A cancel goes through onResult with code 5, which the posted block treats like
                // any other non-1 code.
                onResult(5, null);
            }

            @Override
            public void onResult(final int code, final Object payload) {
                SearchResult result = new SearchResult();
                ArrayList<String> images = new ArrayList<>();
                ArrayList<SearchResult.SearchItem> items = new ArrayList<>();
                ArrayList<UserInfo> users = new ArrayList<>();
                if (payload != null) {
                    try {
                        JSONObject data = ((JSONObject) payload).optJSONObject("data");
                        if (data != null) {
                            // is_say_hi is kept in total; hasValidData accepts only 0.
                            result.total = data.optInt("is_say_hi");
                            JSONArray imageList = data.optJSONArray("image_list");
                            if (imageList != null && imageList.length() > 0) {
                                for (int i = 0; i < imageList.length(); i++) {
                                    images.add(imageList.optString(i));
                                }
                            }
                            JSONArray userList = data.optJSONArray("user_list");
                            if (userList != null && userList.length() > 0) {
                                for (int i = 0; i < userList.length(); i++) {
                                    JSONObject user = userList.optJSONObject(i);
                                    String face = user.optString("face");
                                    String uid = user.optString("uid");
                                    // Only is_nft equal to 1 gives true; any other value or a
                                    // missing key gives false.
                                    boolean isNft = user.optInt("is_nft", 0) == 1;
                                    // Each user entry adds one avatar item and one UserInfo, so
                                    // items and users end up the same length.
                                    items.add(new SearchResult.SearchItem(isNft, face));
                                    String nickname = user.optString("nickname");
                                    UserInfo info = new UserInfo();
                                    info.icon = face;
                                    info.userNickName = nickname;
                                    info.userId = uid;
                                    users.add(info);
                                }
                            }
                        }
                        // When data is missing, result still gets the empty lists, which
                        // hasValidData rejects.
                        result.items = items;
                        result.keywords = images;
                        result.users = users;
                    } catch (ClassCastException e) {
                        e.fillInStackTrace();
                    }
                }
                // Stored before the posted block runs, so hasValidData there and later ticks see
                // the new data.
                bannerData = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The host Activity may be gone by the time the reply reaches the main
                        // thread.
                        if (activity == null || activity.isDestroyed()) {
                            pause();
                            return;
                        }
                        // Only code 1 continues; other codes pause ticks but leave the card as it
                        // is.
                        if (1 != code) {
                            pause();
                            return;
                        }
                        if (hasValidData()) {
                            pendingUsers = bannerData.items;
                            if (container != null) {
                                container.setVisibility(View.VISIBLE);
                                container.removeAllViews();
                                container.addView(rootView);
                            }
                            if (listener != null) {
                                listener.onVisibilityChanged(true);
                            }
                            // On the first load, item 0 becomes the featured avatar and leaves the
                            // list, so 5 items leave 4 for the strip; later loads remove the
                            // existing currentUser from the new list by equals. A null first item
                            // exits the block without scheduling ticks.
                            showUsers:
                            if (pendingUsers != null && pendingUsers.size() != 0) {
                                if (currentUser == null) {
                                    currentUser = pendingUsers.remove(0);
                                    if (currentUser != null) {
                                        avatarView.loadAvatar(currentUser.label,R.drawable.default_icon, currentUser.selected ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                                    } else {
                                        break showUsers;
                                    }
                                } else {
                                    pendingUsers.remove(currentUser);
                                }
                                // The 2 s tick is queued while running is false; when the strip
                                // below is set up, resume removes it and sends 881 at once,
                                // otherwise it is delivered and dropped.
                                pause();
                                if (emojiText != null) {
                                    emojiText.setVisibility(View.INVISIBLE);
                                }
                                handler.sendEmptyMessageDelayed(881, 2000);
                                userAdapter.avatarItems = pendingUsers;
                                userAdapter.notifyDataSetChanged();
                            }

                            List<String> labels = bannerData.keywords;
                            if (bannerRecycler != null && bannerRecycler.getAdapter() != null) {
                                bannerAdapter.bgItems = labels;
                                bannerAdapter.notifyDataSetChanged();
                                bannerAdapter.notifyDataSetChanged();
                                // Both the layout manager and the view jump to the middle item,
                                // e.g. item 50 of 100, before the auto-scroll task is posted 100
                                // ms later.
                                bannerLayoutManager.scrollToPosition(bannerRecycler.getAdapter().getItemCount() / 2);
                                bannerRecycler.scrollToPosition(bannerRecycler.getAdapter().getItemCount() / 2);
                                bannerRecycler.postDelayed(new BannerAutoScrollTask(SeyHiBannersAnamition.this), 100);
                                resume();
                            }
                        } else {
                            // Data that fails hasValidData hides and detaches the card and drops
                            // the data.
                            clear();
                        }
                    }
                });
            }
        };
        BannerRequest request = new BannerRequest(callback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Bound to the main looper, so tick handlers update views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!running) {
                return;
            }
            switch (msg.what) {
                // While the data stays valid, a visible emoji is animated out in place of
                // rotating, so the strip skips that tick. Trace: tick 0 rotates and queues an
                // emoji at 0.5 s; tick 1 at 2 s finds the emoji visible and starts its out
                // animation.
                case 881:
                    if (hasValidData()) {
                        if (userAdapter != null) {
                            if (emojiText != null && emojiText.getVisibility() == View.VISIBLE) { // 动画
                                if (outAnimation != null) {
                                    if (!outAnimation.hasEnded()) {
                                        outAnimation.cancel();
                                    }
                                    emojiText.startAnimation(outAnimation);
                                }
                            } else {
                                scrollUsers();
                            }
                        }
                        if (tickCount % 2 == 0) {
                            handler.sendEmptyMessageDelayed(882, 500);
                        }
                        handler.sendEmptyMessageDelayed(881, 2000);
                        tickCount++;
                    } else {
                        // Data that became invalid stops the loop without queuing another tick.
                        pause();
                    }
                    break;
                case 882:
                    if (emojiText != null) {
                        Random random = new Random();
                        String emoji = EMOJIS[random.nextInt(EMOJIS.length)];
                        emojiText.setText(emoji);
                        emojiText.setVisibility(View.VISIBLE);
                        if (inAnimation != null) {
                            if (!inAnimation.hasEnded()) {
                                inAnimation.cancel();
                            }
                            // Fill-after keeps the emoji at the animation's end state until the
                            // out animation runs.
                            inAnimation.setFillAfter(true);
                            emojiText.startAnimation(inAnimation);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Moves the first pending user to the end, e.g. [A,B,C] to [B,C,A], then reports position 0
     * removed and positions 0 to 1 changed so bindings match. It returns early while the item
     * animator is missing or running, so rotations never overlap, and with fewer than two users
     * there is nothing to rotate.
     */
    public final void scrollUsers() {
        if (userAdapter == null || userRecycler == null) {
            return;
        }
        RecyclerView.ItemAnimator animator = userRecycler.getItemAnimator();
        if (animator == null || animator.isRunning()) {
            return;
        }
        if (pendingUsers == null || pendingUsers.size() <= 1) {
            return;
        }
        SearchResult.SearchItem item = pendingUsers.remove(0);
        pendingUsers.add(item);
        userAdapter.notifyItemRemoved(0);
        userAdapter.notifyItemRangeChanged(0, pendingUsers.size() - 1);
    }

    public void pause() {
        // Cleared first so a message already delivered in the same loop pass is also ignored.
        running = false;
        handler.removeMessages(882);
        handler.removeMessages(881);
        if (outAnimation != null && !outAnimation.hasEnded()) {
            outAnimation.cancel();
        }
        if (inAnimation != null && !inAnimation.hasEnded()) {
            inAnimation.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // The card is released before the dialog, so it stays gone whatever the dialog does;
            // the dialog only shows while the Activity is alive.
            release();
            if (activity != null && !activity.isDestroyed()) {
                ColseSeyHiDialog dialog = new ColseSeyHiDialog(activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.dismissListener = new BannerEmptyDismissListener(this);
                dialog.show();
            }
        } else if (v == sayHiButton) {
            AccountManager2 accountManager = AccountManager2.INSTANCE;
            // A logged-out user gets a one-button bottom dialog and a stat event, and no request
            // is sent.
            if (!accountManager.isLoggedIn()) {
                new LMBottomDialogOneButton(activity, LMBottomDialogOneButton.OriginType.DEFAULT,
                        new BannerDialogClickListener(this)).show();
                StatReporter.reportActivity(15211);
                return;
            }
            if (bannerData == null) {
                return;
            }
            // The stat id reported depends on whether the close button was shown.
            if (showCloseButton) {
                StatReporter.reportActivity(1424);
            } else {
                StatReporter.reportActivity(310);
            }
            List<UserInfo> userInfos = bannerData.users;
            // With no users to greet, the card is released instead.
            if (userInfos == null || userInfos.size() < 1) {
                release();
                return;
            }
            String currentId = accountManager.getUserId();
            ArrayList<String> targets = new ArrayList<>();
            // Target ids skip null entries and the signed-in account's own id; the callback still
            // gets the full user list.
            for (UserInfo map : userInfos) {
                if (map != null && !currentId.equals(map.userId)) {
                    String target = map.userId;
                    targets.add(target);
                }
            }
            NearbySayHelloRequest request = new NearbySayHelloRequest(new BannerResultCallback(this, userInfos), targets, 1, false);
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Receives true when a valid card is attached and false whenever clear runs.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
