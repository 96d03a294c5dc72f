/*
 * Bottom-sheet style dialog for a broadcaster showing the broadcast's cover, editable title,
 * viewer count, stat counters and a horizontal list of gifters. onCreate binds the views, fills
 * them from VideoDataInfo and sends a LiveDetailsRequest whose DetailsResultCallback writes stats
 * back through this class's public fields. dismiss hides the keyboard, may push an edited title to
 * the hosting UpLiveActivity, clears all pending handler work and reports act 2. callback must be
 * set before onCreate and must be an UpLiveDetailsListener, because the adapter captures it then
 * and both dismiss and gifter taps cast it.
 */
package com.torrovex.video.chat.livedetails;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import app.live.details.GifterInfo;
import app.live.details.LiveDetailsData;
import app.live.details.LiveDetailsRequest;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.UpLiveDetailsListener;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.wordcheck.WordChecker;

import java.util.ArrayList;
import java.util.Objects;

public class UpLiveDetailsDialog extends LMDialogFragmentProxy {
    public TextView timeText;
    public LMCommonImageView coverImage;
    public EditText titleEdit;
    public TextView viewerText;
    public TextView diamondText;
    public TextView starsText;
    public TextView loveText;
    public TextView funsText;
    public LowMemImageView emptyImage;
    public RecyclerView giftRecyclerView;
    public TextView giftNumText;
    /**
     * Shared with DetailsResultCallback for the result runnable and the delayed ticker; dismiss
     * clears everything queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created in onCreate, so it is null until the dialog's views exist.
     */
    public GiftListAdapter giftAdapter;
    public VideoDataInfo videoInfo;
    /**
     * Declared as the empty DialogCallback but cast to UpLiveDetailsListener wherever it is used,
     * so any other implementation throws ClassCastException.
     */
    public DialogCallback callback;
    public String userId;
    /**
     * Starts as a fresh instance so the null check in reportStats passes before the request
     * returns; DetailsResultCallback replaces it with the loaded object.
     */
    public LiveDetailsData stats;
    /**
     * Copied from the loaded stats; stays 0 until the request succeeds and is sent with every
     * report.
     */
    public long liveTime = 0;

    /**
     * A null videoInfo means no cover, title or viewer text is filled, no request is sent and
     * reportStats does nothing.
     */
    public UpLiveDetailsDialog(VideoDataInfo videoInfo, String userId) {
        this.stats = new LiveDetailsData();
        this.userId = userId;
        this.videoInfo = videoInfo;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "NewUpLiveDetails";
        builder.setContentLayout(R.layout.dialog_uplive_details);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 1);
        dialogBuilder.alpha = 0.0F;
        dialogBuilder.dimAmount = R.style.uplivedetails_dialog_anim;
        return dialogBuilder.build();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden using the focused view's window token; EditText is a TextView, so
        // the first check alone covers an edited title.
        View focus = getCurrentFocus();
        if (focus != null && (focus instanceof TextView || (focus instanceof EditText))) {
            InputMethodManager inputManager = (InputMethodManager) (mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE));
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        // Title handling needs both callback and the title view; titleEdit stays null if onCreate
        // never ran.
        if (callback != null && titleEdit != null) {
            String title = titleEdit.getText().toString();
            boolean ret = false;
            if (videoInfo != null) {
                String editLiveTitle = titleEdit.getEditableText().toString();

                // When checkText returns true the bad-words toast is shown and ret stays false, so
                // the title is not pushed.
                if (!WordChecker.getInstance().checkText(editLiveTitle)) {
                    String orgLiveTitle = CommonUtils2.appendTwoStrings(new StringBuilder(), videoInfo.title, "");
                    // Compared ignoring case, e.g. "Hello" edited to "hello" is not a change and
                    // nothing is pushed.
                    ret = !orgLiveTitle.equalsIgnoreCase(titleEdit.getText().toString());
                } else {
                    ToastUtils.showText(AppState.application,
                            ResourceProvider.getInstance()
                            .getString(R.string.contain_bad_words),
                            1);
                }
            } else {
                // With no videoInfo, ret stays false and nothing is pushed.
                ToastUtils.showText(AppState.application,
                        ResourceProvider.getInstance()
                                .getString(R.string.contain_bad_words),
                        1);
            }
            UpLiveDetailsListener listener = (UpLiveDetailsListener) callback;
            Objects.requireNonNull(listener);
            if (ret) {
                BaseFra fra = listener.uplive;
                String tag = ChatFraUplive.TAG;
                // The new title is applied only when the hosting fragment's activity is an
                // UpLiveActivity; otherwise the edit is dropped without notice.
                if (fra.act != null && (fra.act instanceof UpLiveActivity)) {
                    UpLiveActivity activity = (UpLiveActivity) fra.act;
                    // The title is set on the activity before reportLiveInfo and updateLiveInfo
                    // run, then passed to the video info proxy and refreshed.
                    activity.liveTitle = title;
                    activity.reportLiveInfo();
                    activity.updateLiveInfo();
                    listener.uplive.videoInfo.proxy.access_title(title, 2);
                    listener.uplive.videoInfo.refresh();
                }
            }
        }

        // Removes every pending runnable, including the ticker and any result not yet applied, so
        // nothing touches this dialog's views after it closes.
        mainHandler.removeCallbacksAndMessages(null);
        // Reported before super.dismiss, while the values read by reportStats are still set.
        reportStats(2, "", 0);
        super.dismiss();
    }

    /**
     * act codes used in this class: 1 after stats load, 2 on dismiss, 3 on a gifter tap, 4 on a
     * title tap. Returns early when videoInfo or stats is null.
     */
    public void reportStats(int act, String guid, int contribution) {
        if (videoInfo == null || stats == null) {
            return;
        }
        ContentValues values = new ContentValues();
        String uidb = this.userId;
        boolean isEmpty = TextUtils.isEmpty(uidb) ? uidb == null : uidb.isEmpty();
        // Net effect for this and the next three strings: null becomes "" and every '&' becomes
        // '_', e.g. "a&b" is stored as "a_b".
        if (TextUtils.isEmpty(uidb)) {
            uidb = "";
        }
        if (!isEmpty) {
            uidb = uidb.replace("&", "_");
        }
        values.put("uidb", uidb);

        String vid = videoInfo.vid;
        isEmpty = TextUtils.isEmpty(vid) ? vid == null : vid.isEmpty();
        if (TextUtils.isEmpty(vid)) {
            vid = "";
        }
        if (!isEmpty) {
            vid = vid.replace("&", "_");
        }
        values.put("vid", vid);

        values.put("act", act);
        // Time taken from the loaded stats, 0 before they arrive.
        values.put("live_time", Long.valueOf(liveTime));

        String liveTitle = CommonUtils2.appendTwoStrings(new StringBuilder(), videoInfo.title, "");
        isEmpty = TextUtils.isEmpty(liveTitle) ? liveTitle == null : liveTitle.isEmpty();
        if (TextUtils.isEmpty(liveTitle)) {
            liveTitle = "";
        }
        if (!isEmpty) {
            liveTitle = liveTitle.replace("&", "_");
        }
        values.put("live_title", liveTitle);

        // guid fills the "uid" key; only the gifter tap passes a real id, every other caller
        // passes "".
        String guidb = guid;
        isEmpty = TextUtils.isEmpty(guidb) ? guidb == null : guidb.isEmpty();
        if (TextUtils.isEmpty(guidb)) {
            guidb = "";
        }
        if (!isEmpty) {
            guidb = guidb.replace("&", "_");
        }
        values.put("uid", guidb);

        // contribution is the tapped gifter's amount for act 3 and 0 otherwise; the four counters
        // come from the current stats.
        values.put("gift", contribution);
        values.put("diamond", Long.valueOf(stats.diamonds));
        values.put("fans", Long.valueOf(stats.fans));
        values.put("star", Long.valueOf(stats.stars));
        values.put("love", Long.valueOf(stats.praises));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Width -1 matches Android's MATCH_PARENT value; the height is 425dp converted to pixels
        // for the device density.
        super.onCreate(savedInstanceState);
        ((DialogWindowHelper) getDialogHelper())
                .setWindowSize(-1, DensityUtil.dpToPx(425.0f));

        timeText = findViewById(R.id.details_time);
        coverImage = (LMCommonImageView) findViewById(R.id.details_cover);
        titleEdit = (EditText) findViewById(R.id.details_title);
        viewerText = (TextView) findViewById(R.id.tv_viewer);

        if (videoInfo != null) {
            coverImage.loadImage(videoInfo.videoCapture,
                    R.drawable.default_icon, null);
            titleEdit.setText("" + videoInfo.title);
            LetterViewUtils.appendAndSetText(new StringBuilder(), videoInfo.watchNumber, "", viewerText);
        }
        // Tapping the title only reports act 4; it does not start any editing of its own.
        titleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpLiveDetailsDialog.this.reportStats(4, "", 0);
            }
        });

        diamondText = (TextView) findViewById(R.id.details_diamond);
        starsText = (TextView) findViewById(R.id.details_stars);
        loveText = (TextView) findViewById(R.id.details_love);
        funsText = (TextView) findViewById(R.id.details_funs);
        emptyImage = (LowMemImageView) findViewById(R.id.details_nolist_img);
        giftRecyclerView = (RecyclerView) findViewById(R.id.details_gifterlist);
        giftNumText = (TextView) findViewById(R.id.details_gifternum);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the value callback holds at this moment; setting callback later does
        // not reach the adapter.
        giftAdapter = new GiftListAdapter(callback);
        giftRecyclerView.setAdapter(giftAdapter);

        // Fetch the broadcast statistics and the gifter list
        if (videoInfo != null) {
            // Uses the broadcast's vid and the signed-in account's user id; the answer goes to
            // DetailsResultCallback.
            LiveDetailsRequest request = new LiveDetailsRequest(videoInfo.vid,
                    AccountManager2.INSTANCE.getUserId(),
                    new DetailsResultCallback(this));
            HttpManager.getInstance().sendMessage(request);
        }

    }

    /**
     * Has no methods; code in this class casts it to UpLiveDetailsListener before use.
     */
    public interface DialogCallback {
    }

    public class GiftListAdapter extends RecyclerView.Adapter {
        /**
         * Replaced wholesale by DetailsResultCallback rather than filled in place.
         */
        public ArrayList<GifterInfo> gifts = new ArrayList<GifterInfo>();
        public DialogCallback callback;

        public GiftListAdapter(DialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GiftListAdapterViewHolder viewHolder = (GiftListAdapterViewHolder) holder;
            // Guard for a holder that is null; the cast throws first for any other holder type.
            if (viewHolder == null) {
                return;
            }
            // The item is kept on the view's tag so the click listener reads the bound gifter, not
            // a position that may be stale after rebinding.
            viewHolder.iconImage.setTag(gifts.get(position));

            GifterInfo info = gifts.get(position);
            viewHolder.diamondsText.setText("" + CommonsSDK.formatCount(info.contribution));
            LetterViewUtils.appendPairAndSetText(new StringBuilder(), info.nickname, "", viewHolder.nameText);

            viewHolder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view == null) {
                        return;
                    }
                    Object object = view.getTag();
                    if (object == null || !(object instanceof GifterInfo)) {
                        return;
                    }
                    GifterInfo gifter = (GifterInfo) object;
                    // With no callback the tap does nothing: no profile card and no report.
                    if (GiftListAdapter.this.callback != null && gifter != null) {
                        UpLiveDetailsListener listener = (UpLiveDetailsListener) callback;
                        // Opens the gifter's head-icon card from the hosting fragment, then
                        // reports act 3 with the gifter's uid and contribution.
                        listener.uplive.showHeadIcon(new HeadIcon(gifter.uid, gifter.nickname, gifter.avatar, null, 2, 0));
                        UpLiveDetailsDialog.this.reportStats(3, gifter.uid, gifter.contribution);
                    }
                }
            });
            viewHolder.iconImage.loadImage(info.avatar, R.drawable.default_icon, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new GiftListAdapterViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.uplivedetails_icon_layout, parent, false));
        }

        public class GiftListAdapterViewHolder extends RecyclerView.ViewHolder {
            public LMCommonImageView iconImage;
            public TextView nameText;
            public TextView diamondsText;
            /**
             * Holds the same view that the base class keeps in its own itemView.
             */
            public View itemView;


            public GiftListAdapterViewHolder(View view) {
                super(view);
                this.itemView = view;
                iconImage = view.findViewById(R.id.detail_icon);
                nameText = view.findViewById(R.id.detail_name);
                diamondsText = view.findViewById(R.id.detail_diamonds);
            }
        }

    }

}
