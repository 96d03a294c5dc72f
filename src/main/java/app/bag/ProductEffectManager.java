/*
 * Process-wide holder of product effect state: per-product counts, bubble style maps and a cached
 * effect style. fetchEffectsDelayed waits on the main-thread handler, sends an effect list
 * request, and on success hands the returned map to EffectMapUpdater, which rebuilds itemCounts on
 * that handler. updateCount edits counts as products change, getCount reads them, and product "1"
 * lives in defaultCount instead of the map.
 */
package app.bag;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import app.api.ResultCallback;
import app.config4.AppConfig;
import app.bag2.BubbleStyle;
import app.bag.request.ChatBubbleRequest;
import app.bag.request.EffectListRequest;
import app.live.task.DispatchTask;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductEffectManager {
    /**
     * Counts keyed by product id text; null until first filled.
     */
    public Map<String, Integer> itemCounts = null;

    public static class EffectStyle {
        public String primaryColorHex;
        public String secondaryColorHex;
        public String[] gradientHexes;
        @ColorInt
        public int primaryColor;
        @ColorInt
        public int secondaryColor;
        public List<Integer> gradientColors;

        /**
         * Every empty or unparseable input falls back to a fixed default instead of throwing, and
         * the gradient list ends with at least one color, e.g. {"bad"} parses nothing and gets the
         * single default entry.
         */
        public EffectStyle(String str, String str2, String[] strArr) {
            this.primaryColorHex = str;
            this.secondaryColorHex = str2;
            this.gradientHexes = strArr;
            if (!TextUtils.isEmpty(str)) {
                try {
                    this.primaryColor = Color.parseColor(str);
                } catch (Exception e) {
                    this.primaryColor = -15994881;
                }
            } else {
                this.primaryColor = -15994881;
            }
            if (!TextUtils.isEmpty(str2)) {
                try {
                    this.secondaryColor = Color.parseColor(str2);
                } catch (Exception e) {
                    this.secondaryColor = -1;
                }
            } else {
                this.secondaryColor = -1;
            }
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            if (strArr != null && strArr.length > 0) {
                int n2 = strArr.length;
                for (int i = 0; i < n2; ++i) {
                    String string2 = strArr[i];
                    try {
                        // A bad entry is skipped alone, so {"#FF0000", "bad"} yields one color.
                        arrayList.add(Color.parseColor(string2));
                        continue;
                    } catch (Exception ignored) {
                        // Do nothing
                    }
                }
                if (arrayList.size() == 0) {
                    arrayList.add(1275068416);
                }
            } else {
                arrayList.add(1275068416);
            }
            this.gradientColors = arrayList;
        }
    }

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile ProductEffectManager instance;
    public Map<String, BubbleStyle> effectsByKey;
    public Map<String, BubbleStyle> effectsByCode;
    public Map<String, BubbleStyle> effectsByTag;
    public EffectStyle style;
    public Map<String, ChatBubbleRequest.WearChatBubble> styleCache;
    /**
     * Static, so the last key passed to scheduleRefresh is shared across instances.
     */
    public static String pendingKey = "";
    public Handler handler;
    public int defaultCount = 1;

    public ProductEffectManager() {
        // Main-looper handler, so delayed work and EffectMapUpdater run on the UI thread whichever
        // thread calls in.
        handler = new Handler(Looper.getMainLooper());
        effectsByKey = new HashMap<String, BubbleStyle>();
        effectsByCode = new HashMap<String, BubbleStyle>();
        effectsByTag = new HashMap<String, BubbleStyle>();
        styleCache = new HashMap<String, ChatBubbleRequest.WearChatBubble>();
    }

    public static ProductEffectManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized ("ProductEffectManager") {
                if (instance == null) {
                    instance = new ProductEffectManager();
                }
            }
        }
        return instance;
    }

    public final String orEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Product "1" answers from defaultCount; any other key gives 0 when the map is null, empty or
     * lacks it.
     */
    public int getCount(String key) {
        if (TextUtils.equals(key, "1")) {
            return defaultCount;
        } else if (itemCounts == null || itemCounts.size() <= 0 || !itemCounts.containsKey(key)) {
            return 0;
        } else {
            return itemCounts.get(key);
        }
    }

    /**
     * Builds the effect list request with the caller's callback and queues it on HttpManager;
     * nothing is returned here.
     */
    public void submitUse(String userId, String roomId, int useType, ResultCallback callback) {
        final EffectListRequest request = new EffectListRequest(userId, roomId, useType, callback);
        HttpManager.getInstance().sendMessage(request);
    }

    public void requestEffects(String s) {
        final ChatBubbleRequest chatBubbleRequest = new ChatBubbleRequest(s, new CallbackRouter(this, 22));
        HttpManager.getInstance().sendMessage(chatBubbleRequest);
    }

    /**
     * Stores key in pendingKey, then runs a DispatchTask holding this manager, key and runnable
     * after delay milliseconds.
     */
    public void scheduleRefresh(int delay, String key, Runnable runnable) {
        AppConfig.getInstance().getEffectInit();
        pendingKey = key;
        handler.postDelayed(new DispatchTask(this, key, runnable, 6), delay);
    }

    public void fetchEffectsDelayed(int n) {
        // Read at call time, before the delay, so the later request carries this value.
        int effectInitValue = AppConfig.getInstance().getEffectInit();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ProductEffectManager.this.submitUse(AccountManager2.INSTANCE.getUserId(),
                        "", effectInitValue, new ResultCallback() {
                    @Override
                    public void onResult(int n, Object object) {
                        // Only result 1 with an EffectListResult goes on; other replies leave the
                        // current counts as they are.
                        if (n != 1 || object == null || !(object instanceof EffectListRequest.EffectListResult)) {
                            return;
                        }
                        EffectListRequest.EffectListResult effectListResult = (EffectListRequest.EffectListResult)object;
                        if (effectListResult.initStatus == 1) {
                            AppConfig.getInstance().resetEffectInit();
                        }
                        ProductEffectManager manager = ProductEffectManager.this;
                        Map<String, BubbleStyle> effects = effectListResult.effects;
                        // The rebuild is posted to the main handler instead of running inside this
                        // callback.
                        manager.handler.post(new EffectMapUpdater(manager, effects));
                    }
                });
            }
        }, n);
    }

    /**
     * Action 1 stores count; actions 0 and 2 remove the entry only when its stored value equals
     * count, e.g. stored 3 and count 3 removes it while count 2 keeps it; other actions change no
     * count. Product "1" skips the map and clears style.
     */
    public void updateCount(String productId, int count, int action) {
        if (TextUtils.equals((CharSequence) productId, (CharSequence) "1")) {
            if (1 == action) {
                this.defaultCount = count;
            } else {
                this.defaultCount = 1;
            }
            style = null;
            return;
        }
        switch (action) {
            case 1:
                if (itemCounts == null) {
                    itemCounts = new HashMap<String, Integer>();
                }
                itemCounts.put(productId, count);
                break;
            case 0:
            case 2:
                if (itemCounts != null && itemCounts.containsKey(productId)) {
                    int n = itemCounts.get(productId);
                    if (n == count) {
                        itemCounts.remove(productId);
                    }
                }
                break;
            default:
                break;
        }
        // Any action on product "12" refetches chat bubbles for the current user.
        if (String.valueOf(12).equalsIgnoreCase(productId)) {
            this.requestEffects(AccountManager2.INSTANCE.getUserId());
        }
    }
}
