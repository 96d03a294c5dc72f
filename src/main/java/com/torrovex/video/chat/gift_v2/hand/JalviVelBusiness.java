/*
 * Drives the hand-painted gift panel: it binds the panel's views and keeps the drawing view's
 * track. As the point count changes it refreshes the coin hint, the undo and delete buttons and
 * the gift fragment's count. Templates come from a downloaded folder via loadTemplates, which
 * pairs JSON tracks from parseTemplates with PNG icons; showTemplates lists them. A template click
 * plays the chosen track over the selected gift's background bitmap through startPlayback.
 * Playback callbacks post to a main-looper handler, which calls updateCoinHint step by step, while
 * the button listeners and the panel toggle reset or edit the track held by the shared drawing
 * view.
 */
package com.torrovex.video.chat.gift_v2.hand;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.context.AppState;
import app.util4.ConfigHelper;
import app.download.DownloadManager;
import app.gift2.GiftInfo;
import app.gift.QuadeLioModel;
import quadelio.GiftFragmentListener;
import app.gift.hand.GiftTrack;
import app.jalvivel.GiftPresenter;
import app.jalvivel.JalviVelEffectConsumer;
import app.jalvivel.JalviVelHolder;
import app.jalvivel.JalviVelImageListener;
import app.resources.ResourceProvider;
import app.guardian.ui.CenteredImageSpan;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.IQuadeLioCallback;
import com.torrovex.video.chat.hand.JalviVelSession;
import com.torrovex.video.chat.hand.JalviVelTrail;
import com.torrovex.video.chat.hand.LMJalviVelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JalviVelBusiness implements LifecycleObserver, JalviVelTrail.EditorListener, IQuadeLioCallback {
    /**
     * Maximum point count from config, read once at class load; it is the second format argument
     * of the coin hint text.
     */
    public static final int coinValue = ConfigHelper.getMaxCount();
    public boolean paused = false;
    /**
     * Bound to the main looper, so runnables posted here, such as the playback listener's UI
     * updates and showTip's delayed cleanup, run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 101 applies a template, 102 carries an error payload
            if (msg.what == 101 && (msg.obj instanceof ApplyPayload)) {
                ApplyPayload payload = (ApplyPayload) msg.obj;
                JalviVelBusiness.this.applyTemplate(null, null);
            } else if (msg.what != 102 || !(msg.obj instanceof ErrorPayload)) {
            } else {
                ((ErrorPayload) msg.obj).getClass();
                throw null;
            }
        }
    };
    public LMJalviVelView jalviVelView;
    public GiftPresenter presenter;
    /**
     * Tips currently suppressed by showTip; each entry is removed two seconds after its tip is
     * shown.
     */
    public Map<String, Boolean> shownTips = new HashMap();
    public View tipAnimationText;

    /**
     * Called for the ON_DESTROY event of a lifecycle this object is registered with.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        this.handler.removeCallbacks(null);
        if (this.jalviVelView != null) {
            this.jalviVelView.prepareRender();
        }
    }

    /**
     * Clearing the drawing whenever the panel becomes visible makes it open empty; reset gets
     * false, so the background bitmap stays.
     */
    @Override
    public void onQuadeLioToggle(boolean visible) {
        if (visible) {
            reset(false);
        }
    }

    public static class ApplyPayload {
    }

    public static class ErrorPayload {
    }

    /**
     * Refreshes the panel for a new point count. Example: count 3 and a product whose gold text is
     * "5" give a total of "15", both buttons become enabled, and the guide tip stays hidden
     * because the count is not 0.
     */
    public static void updateCoinHint(JalviVelBusiness business, int count, boolean isPointAdded) {
        boolean hasPoint = false;
        if (count > 0) {
            hasPoint = true;
        }
        // The guide tip becomes visible (0) only when no point was just added and the count is 0;
        // every other case hides it (8).
        business.setTipVisible((isPointAdded || count != 0) ? 8 : 0);
        business.revertButton.setEnabled(hasPoint);
        business.deleteButton.setEnabled(hasPoint);
        int coin = coinValue;
        if (business.contentText != null) {
            // Without a product the total shown stays "0".
            String finalCoinCount = "0";
            if (business.product != null) {
                // The gold text must be an integer string, or parseInt throws
                // NumberFormatException; the total is that price times count.
                finalCoinCount = "" + (Integer.parseInt(business.product.getGoldTextView()) * count);
            }
            String handCountStr = CommonUtils2.concatIntString(count, "");
            String coinStr = CommonUtils2.concatIntString(coin, "");
            String content = ResourceProvider.getInstance().getString(R.string.hand_gift_coin_text, handCountStr, coinStr, finalCoinCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Colors the first handCountStr.length() characters, so the formatted text is expected
            // to start with the count.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC53CFF")), 0, handCountStr.length(), 17);
            Bitmap coinDrawable = LMBitmapHelper.decodeResource(R.mipmap.hand_gift_coin_icon);
            // The hint text is replaced only when the coin icon decodes; otherwise the previous
            // text stays.
            if (coinDrawable != null) {
                CenteredImageSpan coinImageSpan = new CenteredImageSpan(business.context, coinDrawable, 1);
                // The grey span ends one character before the end and is as long as the total, so
                // the text must end with the total plus one character. Example: length 40 with
                // total "15" gives a span from 37 to 39.
                int pricePlaceholderIndex = (content.length() - 1) - finalCoinCount.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9C9C9C")), pricePlaceholderIndex, content.length() - 1, 18);
                // The first occurrence of "coin" is drawn as the icon, so the resource text must
                // contain that word.
                int coinIndex = content.indexOf("coin");
                builder.setSpan(coinImageSpan, coinIndex, coinIndex + 4, 18);
                business.contentText.setText(builder);
            }
        }
        // The fragment's count is updated only when the selected gift is hand-painted, and
        // minCountLimit is passed along with it.
        if (business.presenter != null) {
            GiftFragmentListener listener = (GiftFragmentListener) business.presenter;
            QuadeLioModel.PanelHost selectedGift = listener.fragment.selectedGift;
            if (selectedGift != null && selectedGift.isHandPainted()) {
                ChatGiftFragmentV2 fragment = listener.fragment;
                fragment.updateJalviVelCount((GiftInfo) fragment.selectedGift, count, minCountLimit);
            }
        }
        // Set last, so selectedCount matches the count the hint now shows.
        business.selectedCount = count;
    }

    public static final int minCountLimit;
    public static boolean firstShow;
    /**
     * Whether the cached template zip is known to be broken: the next template load downloads it
     * again instead of reading the cached files (the load clears it).
     */
    public static boolean sIsInvalidZipFile;

    static {
        // A config value in 1..100 is kept, and anything else falls back to 10: 0 or 150 give 10,
        // while 25 stays 25.
        int limit = ConfigHelper.getInt("section_hand_painted_gift", "hand_painted_gift_limit_min_num", 10);
        minCountLimit = limit >= 1 && limit <= 100 ? limit : 10;
        firstShow = true;
    }

    public int selectedCount;
    public GiftInfo product;
    public LinearLayout scrollChild;
    public final Map<String, Boolean> tipFlags = new HashMap();
    /**
     * Set by showTemplates to the list it displayed.
     */
    public List<JalviVelHolder> templates = null;
    /**
     * Keyed by gift id; TemplateClickListener sets an entry to true before it starts loading that
     * product's image.
     */
    public final Map<String, Boolean> loadingFlags = new HashMap();
    /**
     * Background bitmaps keyed by the product's drawPic; a hit lets a template play at once, with
     * no image load.
     */
    public final Map<String, Bitmap> bitmapCache = new HashMap();
    public TextView contentText;
    public Context context = AppState.getContext();
    public View deleteButton;
    public ServerFrescoImage tipAnimation;
    public View templateTip;
    public View rootView;
    public View closeButton;
    public View revertButton;
    public View minCountTip;

    /**
     * Each template item view carries its JalviVelHolder as tag. A click plays that template's
     * track over the selected gift's background.
     */
    public class TemplateClickListener implements View.OnClickListener {
        public TemplateClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Views without a holder tag are logged and ignored.
            if (!(v.getTag() instanceof JalviVelHolder)) {
                StatsReporter.log("JalviVelBusiness", "hand gift template is empty");
                return;
            }
            JalviVelHolder holder = (JalviVelHolder) v.getTag();
            if (presenter != null) {
                LMJalviVelView jalviVelView = JalviVelBusiness.this.jalviVelView;
                // Clicks are ignored while the renderer is not idle, so one playback cannot start
                // over another.
                if (!(jalviVelView != null && !jalviVelView.renderer.isIdle())) {
                    GiftTrack template = holder.gift;
                    QuadeLioModel.PanelHost currentProduct = ((GiftFragmentListener) presenter).fragment.selectedGift;
                    GiftInfo product = currentProduct instanceof GiftInfo ? (GiftInfo) currentProduct : null;
                    if (product != null && template != null) {
                        // Marks the track as a template and records its image url;
                        // RevertClickListener clears both once the track has no points left.
                        template.closed = true;
                        template.label = holder.imageUrl;
                        clearLoadingFlags();
                        Bitmap bitmap = bitmapCache.get(product.drawPic);
                        if (bitmap != null) {
                            template.icon = product.drawPic;
                            // Cache hit: playback starts at once and the click ends here.
                            JalviVelBusiness.this.startPlayback(template.clone(), bitmap);
                            return;
                        }
                        clearLoadingFlags();
                        // Cache miss: the product is flagged as loading and its drawPic image is
                        // requested, with a listener and consumer built from this object, the
                        // product and the template.
                        loadingFlags.put(product.giftId, true);
                        String drawPic = product.drawPic;
                        JalviVelEffectConsumer callback = new JalviVelEffectConsumer(JalviVelBusiness.this, product, template);
                        JalviVelImageListener listener = new JalviVelImageListener(JalviVelBusiness.this, drawPic, callback);
                        CommonsSDK.loadImageDefault(drawPic, listener);
                    }
                }
            }
        }
    }

    /**
     * Binds the panel's views from rootView and wires the close, revert and delete buttons, with
     * revert and delete disabled until updateCoinHint sees points. The drawing view then gets an
     * empty track sized by the max count, mode 2, and this object as its editor listener.
     */
    public JalviVelBusiness(View rootView2) {
        this.rootView = rootView2;
        if (rootView2 != null) {
            this.jalviVelView = (LMJalviVelView) rootView2.findViewById(R.id.jalviVel);
            this.tipAnimation = (ServerFrescoImage) this.rootView.findViewById(R.id.jalviVelTipAnimation);
            this.templateTip = this.rootView.findViewById(R.id.jalviVelTemplateTip);
            this.tipAnimationText = this.rootView.findViewById(R.id.jalviVelTipAnimationText);
            this.minCountTip = this.rootView.findViewById(R.id.jalviVelMinCountTip);
            this.closeButton = this.rootView.findViewById(R.id.jalviVelClose);
            this.contentText = (TextView) this.rootView.findViewById(R.id.jalviVelContent);
            this.closeButton.setOnClickListener(new CloseClickListener(this));
            this.revertButton = this.rootView.findViewById(R.id.jalviVelRevert);
            this.revertButton.setEnabled(false);
            this.revertButton.setOnClickListener(new RevertClickListener(this));
            this.deleteButton = this.rootView.findViewById(R.id.jalviVelDelete);
            this.deleteButton.setEnabled(false);
            this.deleteButton.setOnClickListener(new DeleteClickListener(this));
            this.scrollChild = (LinearLayout) this.rootView.findViewById(R.id.jalviVelScrollChildView);
        }
        this.jalviVelView.setGiftData(new GiftTrack(ConfigHelper.getMaxCount()), false);
        this.jalviVelView.setMode(2);
        this.jalviVelView.setEditorListener(this);
    }

    /**
     * Reads the whole file with one read sized by available() and parses it only when that read
     * fills the buffer; a short read gives an empty list.
     */
    public static List<GiftTrack> parseTemplates(File file) {
        List<GiftTrack> templates2 = new ArrayList<>();
        FileInputStream fis = null;
        try {
            FileInputStream fis2 = new FileInputStream(file);
            fis = fis2;
            byte[] buffer = new byte[fis2.available()];
            if (fis.read(buffer) == buffer.length) {
                // Expects a top-level object with a "templates" array. Entries that are not
                // objects, fail loadFromJson or have no strokes are skipped.
                JSONArray array = new JSONObject(new String(buffer)).optJSONArray("templates");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject item = array.optJSONObject(j);
                        if (item != null) {
                            GiftTrack track = new GiftTrack();
                            if (track.loadFromJson(item) && track.strokes.size() > 0) {
                                templates2.add(track);
                            }
                        }
                    }
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        } catch (IOException | JSONException e2) {
            // On an IO or JSON error the stream is closed and the tracks collected so far are
            // returned.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            // Any other throwable is rethrown after the stream is closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception exc2) {
                }
            }
            throw th;
        }
        return templates2;
    }

    /**
     * Builds holders from the frameSrc folder resolved for basePath. An empty path, a folder that
     * is not ready or not a directory, or no usable files give an empty list; any exception
     * returns the holders collected so far.
     */
    public static List<JalviVelHolder> loadTemplates(String basePath) {
        List<JalviVelHolder> templates2 = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(basePath)) {
                DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
                String filePath = downloadManager.resolveFilePath(basePath, "frameSrc", "", false);
                if (!TextUtils.isEmpty(filePath) && downloadManager.isFileReady(filePath)) {
                    File fileRoot = new File(filePath);
                    if (fileRoot.isDirectory()) {
                        File[] files = fileRoot.listFiles();
                        if (files != null && files.length > 0) {
                            files.toString();
                            int fileCount = files.length;
                            // Template icon name to local png uri
                            Map<String, String> imageMap = new HashMap<>(fileCount);
                            int i = 0;
                            List<GiftTrack> templateGifts = null;
                            while (true) {
                                if (i >= fileCount) {
                                    break;
                                }
                                File file = files[i];
                                if (file == null || !file.isFile()) {
                                    i++;
                                } else {
                                    String fileName = file.getName();
                                    if (fileName.endsWith(".json")) {
                                        // Each .json file replaces the previous result, so only
                                        // the last one listed supplies templates; listFiles gives
                                        // no defined order.
                                        templateGifts = parseTemplates(file);
                                    }
                                    if (fileName.endsWith(".png")) {
                                        imageMap.put(fileName.split("\\.")[0], "file://" + file.getPath());
                                    }
                                    i++;
                                }
                            }
                            if (templateGifts != null && !templateGifts.isEmpty()) {
                                for (int i2 = 0; i2 < templateGifts.size(); i2++) {
                                    GiftTrack template = templateGifts.get(i2);
                                    // A template is kept only when a png shares its icon's base
                                    // name: icon heart.png looks up key heart, and a template with
                                    // no matching image is dropped.
                                    String key = template.icon.split("\\.")[0];
                                    String uri = imageMap.get(key);
                                    if (!TextUtils.isEmpty(uri)) {
                                        int pointCount = ConfigHelper.getMaxCount();
                                        // maxPoints is clamped to 1..1000: 0 gives 1, and 5000
                                        // gives 1000.
                                        template.maxPoints = pointCount < 1 ? 1 : pointCount > 1000 ? 1000 : pointCount;
                                        templates2.add(new JalviVelHolder(template, uri, key));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return templates2;
    }

    /**
     * Points in the drawing view's current track, or 0 when it has none.
     */
    public int getGiftCount() {
        GiftTrack giftTrack = this.jalviVelView.getGiftData();
        if (giftTrack != null) {
            return giftTrack.pointCount;
        }
        return 0;
    }

    public final void clearTipFlags() {
        Iterator<String> it = this.tipFlags.keySet().iterator();
        if (it.hasNext()) {
            this.tipFlags.put(it.next(), false);
        }
    }

    public final void clearLoadingFlags() {
        Iterator<String> it = this.loadingFlags.keySet().iterator();
        if (it.hasNext()) {
            this.loadingFlags.put(it.next(), false);
        }
    }

    /**
     * Sets the background, then plays giftTrack frame by frame; PlaybackListener reports each step
     * back to the coin hint.
     */
    public final void startPlayback(@NonNull GiftTrack giftTrack, Bitmap bitmap) {
        int i;
        LMJalviVelView lMJalviVelView = this.jalviVelView;
        lMJalviVelView.setBitmap(bitmap, ConfigHelper.getBackgroundStyle(), false);
        int frameDuration = ConfigHelper.getInt("section_hand_painted_gift", "hand_painted_gift_framedur", 33);
        // The configured frame duration must be 16..100 ms; 10 or 200 fall back to 33.
        if (frameDuration < 16 || frameDuration > 100) {
            i = 33;
        } else {
            i = frameDuration;
        }
        giftTrack.frameDuration = i;
        int pointCount = ConfigHelper.getMaxCount();
        // The same 1..1000 clamp as in loadTemplates, applied to the track about to play.
        giftTrack.maxPoints = pointCount < 1 ? 1 : pointCount > 1000 ? 1000 : pointCount;
        lMJalviVelView.setGiftData(giftTrack, true);
        lMJalviVelView.startRender(giftTrack.frameDuration, 0, new PlaybackListener());
    }

    /**
     * Starts a fresh empty track tagged with the product's drawPic and puts the product bitmap
     * behind it.
     */
    public final void applyTemplate(@NonNull GiftInfo product2, @NonNull Bitmap bitmap) {
        GiftTrack track = new GiftTrack(ConfigHelper.getMaxCount());
        track.icon = product2.drawPic;
        this.jalviVelView.setGiftData(track, true);
        this.jalviVelView.setBitmap(bitmap, ConfigHelper.getBackgroundStyle(), false);
    }

    /**
     * Swaps in an empty track with the configured max count and redraws it; the background bitmap
     * is cleared too only when toast is true. Delete, the panel toggle and revert outside full
     * mode all pass false.
     */
    public final void reset(boolean toast) {
        this.jalviVelView.setGiftData(new GiftTrack(ConfigHelper.getMaxCount()), false);
        if (toast) {
            this.jalviVelView.setBitmap(null, ConfigHelper.getBackgroundStyle(), true);
        }
        this.jalviVelView.renderFrame();
    }

    /**
     * Takes a View visibility constant; making the tip visible (0) also starts loading its guide
     * animation.
     */
    public final void setTipVisible(int visibility) {
        this.tipAnimation.setVisibility(visibility);
        this.tipAnimationText.setVisibility(visibility);
        if (visibility == 0) {
            this.tipAnimation.loadImage("https://assets.example/cloudres/android/painted_gift_guide.webp", -1, null, false);
        }
    }

    /**
     * Builds the template strip once. It does nothing if the strip already has children or if
     * scrollChild or templateTip is missing, and a null or empty list hides templateTip (8).
     */
    public final void showTemplates(List<JalviVelHolder> templates2) {
        if (this.scrollChild != null && this.scrollChild.getChildCount() <= 0 && this.templateTip != null) {
            if (templates2 == null || templates2.isEmpty()) {
                this.templateTip.setVisibility(8);
                return;
            }
            this.templates = templates2;
            int count = templates2.size();
            this.templateTip.setVisibility(0);
            this.scrollChild.removeAllViews();
            for (int i = 0; i < count; i++) {
                JalviVelHolder template = templates2.get(i);
                View view = LayoutInflater.from(this.scrollChild.getContext()).inflate(R.layout.hand_gift_template_item, this.scrollChild, false);
                // The tag is read back by TemplateClickListener.
                view.setTag(template);
                view.setOnClickListener(new TemplateClickListener());
                ((LMCommonImageView) view.findViewById(R.id.hand_gift_image)).loadImage(template.giftId, 0, null);
                this.scrollChild.addView(view);
            }
        }
    }

    /**
     * Shows a non-empty tip as a centered custom toast, at most once per two seconds for the same
     * text. Example: the same text again after 1 s is dropped, and after 2.5 s it is shown.
     */
    public final void showTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            Boolean show = this.shownTips.get(tip);
            if (show == null) {
                this.shownTips.put(tip, Boolean.TRUE);
            } else if (show.booleanValue()) {
                return;
            }
            Context context2 = AppState.getContext();
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_hand_gift_tip, null);
            ((TextView) view.findViewById(R.id.jalviVelMinCountTip)).setText(tip);
            try {
                // Toast failures are swallowed; the delayed removal below is still posted.
                Toast toast = Toast.makeText(context2.getApplicationContext(), tip, 0);
                toast.setGravity(17, 0, 0);
                toast.setView(view);
                ToastUtils.replaceHandler(toast);
                toast.show();
            } catch (Exception e) {
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shownTips.remove(tip);
                }
            }, 2000);
        }
    }

    /**
     * If the resource lookup throws, tip stays empty and showTip shows nothing.
     */
    public final void showTipRes(int id) {
        Resources resources = ResourceProvider.getInstance().getResources();
        String tip = "";
        try {
            tip = resources.getString(id);
        } catch (Exception e) {
        }
        showTip(tip);
    }

    /**
     * Receives playback callbacks and posts each to the main handler, because updateCoinHint and
     * setTipVisible touch views.
     */
    public class PlaybackListener implements JalviVelSession.AnimatorListener {
        public PlaybackListener() {
        }

        @Override
        public void onStep(JalviVelSession session, int current, int count) {
            // Reports one past current, capped at count: current 4 with count 10 gives 5, and
            // current 10 gives 10.
            int next = current + 1;
            final int s = next <= count ? next : count;
            JalviVelBusiness.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // isPointAdded true keeps the guide tip hidden while points appear.
                    JalviVelBusiness.updateCoinHint(JalviVelBusiness.this, s, true);
                }
            });
        }

        @Override
        public void onStart(JalviVelSession session) {
            JalviVelBusiness.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    JalviVelBusiness.this.setTipVisible(8);
                }
            });
        }

        @Override
        public void onEnd(JalviVelSession session) {
            JalviVelBusiness.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // At the end the real point count is used with isPointAdded false, so the tip
                    // comes back only if the track ended with no points.
                    JalviVelBusiness.updateCoinHint(JalviVelBusiness.this, JalviVelBusiness.this.getGiftCount(), false);
                }
            });
        }
    }
}
