/*
 * Combines several static helpers with a few interface implementations on one class. The static
 * helpers are lazy singleton accessors, arithmetic on 256-bit numbers held as 8-word int arrays
 * using BouncyCastle's Nat and Nat256, analytics event reporting through EventReporter, and a
 * thread factory. The multiply, square and squareN methods form a 16-word product and pass it to
 * reduce, which folds it back to 8 words. Most player-related getters read values from the
 * "player" config group through ConfigHelper. fetchBonus builds a BonusRequest and hands it to
 * HttpManager.
 */
package app.player.manager;

import android.content.Context;
import android.text.TextUtils;

import org.bouncycastle.math.raw.Nat;
import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.thread.InvokeThread;
import app.video.proxy.StatsProvider;
import app.video.proxy.VisibilityListener;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

import java.io.OutputStream;

import logging.NOPLogger;

import logging.LogFactory;
import logging.NamedLogger;

import engine.Resource;

import app.util4.ConfigHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import bonus.BonusRequest;

import app.image2.ResourceEncoder;
import org.bouncycastle.math.raw.Nat256;

public class PlayerConfigManager implements StatsProvider, LogFactory, ResultCallback, ResourceEncoder, VisibilityListener {
    /**
     * Created eagerly and separate from instance and bonusInstance, so up to three distinct
     * objects can exist.
     */
    public static final PlayerConfigManager sharedInstance = new PlayerConfigManager();
    /**
     * Eight 32-bit words, least significant first as Nat256 expects. reduce and reduceCarry
     * compare results against it with Nat256.gte.
     */
    public static final int[] modulusWords = new int[]{-977, -2, -1, -1, -1, -1, -1, -1};
    public static final int[] constantsA = new int[]{954529, 1954, 1, 0, 0, 0, 0, 0, -1954, -3, -1, -1, -1, -1, -1, -1};
    public static final int[] constantsB = new int[]{-954529, -1955, -2, -1, -1, -1, -1, -1, 1953, 2};
    public static PlayerConfigManager instance;
    public static PlayerConfigManager bonusInstance;
    public static Context context;
    public static boolean initialized;

    public PlayerConfigManager() {
    }

    public PlayerConfigManager(Object tag) {
    }

    /**
     * Double-checked locking on the class object, so the constructor runs only inside the lock,
     * and only while instance is still null.
     */
    public static PlayerConfigManager getInstance() {
        if (PlayerConfigManager.instance == null) {
            synchronized (PlayerConfigManager.class) {
                if (PlayerConfigManager.instance == null) {
                    PlayerConfigManager.instance = new PlayerConfigManager();
                }
            }
        }
        return PlayerConfigManager.instance;
    }

    public static PlayerConfigManager getBonusInstance() {
        // Locks on an interned string literal, so any other code that synchronizes on the same
        // literal "BonusManager" shares this lock.
        synchronized ("BonusManager") {
            if (PlayerConfigManager.bonusInstance == null) {
                PlayerConfigManager.bonusInstance = new PlayerConfigManager();
            }
        }
        return PlayerConfigManager.bonusInstance;
    }

    // Folds a 16-word value into 8 words modulo the prime held in modulusWords.
    public static void reduce(int[] value, int[] ax) {
        long n = 977 & 0xffffffffL;
        long w8 = value[8] & 0xffffffffL;
        long c0 = n * w8 + (value[0] & 0xffffffffL) + 0L;
        ax[0] = (int) c0;
        long w9 = value[9] & 0xffffffffL;
        long c1 = n * w9 + w8 + (value[1] & 0xffffffffL) + (c0 >>> 32);
        ax[1] = (int) c1;
        long w10 = value[10] & 0xffffffffL;
        long c2 = n * w10 + w9 + (value[2] & 0xffffffffL) + (c1 >>> 32);
        ax[2] = (int) c2;
        long w11 = value[11] & 0xffffffffL;
        long c3 = n * w11 + w10 + (value[3] & 0xffffffffL) + (c2 >>> 32);
        ax[3] = (int) c3;
        long w12 = value[12] & 0xffffffffL;
        long c4 = n * w12 + w11 + (value[4] & 0xffffffffL) + (c3 >>> 32);
        ax[4] = (int) c4;
        long w13 = value[13] & 0xffffffffL;
        long c5 = n * w13 + w12 + (value[5] & 0xffffffffL) + (c4 >>> 32);
        ax[5] = (int) c5;
        long w14 = value[14] & 0xffffffffL;
        long c6 = n * w14 + w13 + (value[6] & 0xffffffffL) + (c5 >>> 32);
        ax[6] = (int) c6;
        long w15 = value[15] & 0xffffffffL;
        long c7 = n * w15 + w14 + (value[7] & 0xffffffffL) + (c6 >>> 32);
        ax[7] = (int) c7;
        // Whatever still lies above word 7 (the carry out of c7 plus the top input word) is folded
        // a second time in the same way. It is split into a low half and a high half.
        long high = (c7 >>> 32) + w15;
        long highLow = high & 0xffffffffL;
        long d0 = n * highLow + (ax[0] & 0xffffffffL) + 0L;
        ax[0] = (int) d0;
        long highHigh = high >>> 32;
        long d1 = n * highHigh + highLow + (ax[1] & 0xffffffffL) + (d0 >>> 32);
        ax[1] = (int) d1;
        long d2 = highHigh + (ax[2] & 0xffffffffL) + (d1 >>> 32);
        ax[2] = (int) d2;
        long d3 = (d2 >>> 32) + (0xffffffffL & ax[3]);
        ax[3] = (int) d3;
        // A carry out of word 3 is pushed upward by Nat.incAt. If that overflows word 7, or the
        // result is not below modulusWords, one Nat.add33To with 977 is applied. The top word of
        // modulusWords is -1, so only an ax[7] of -1 can reach it; this lets the cheap test skip
        // the full gte comparison.
        if ((d3 >>> 32 == 0L ? 0 : Nat.incAt(8, ax, 0, 4)) != 0
                || ax[7] == -1 && Nat256.gte(ax, modulusWords)) {
            Nat.add33To(8, 977, ax);
        }
    }

    // Folds a single overflow word back into the 8-word value.
    public static void reduceCarry(int h, int[] ax) {
        // h is one extra word above ax[7]. For h = 1, ax[0] gains 977 and ax[1] gains 1, with
        // carries. When h is 0, the folding is skipped but the final comparison against
        // modulusWords still runs.
        if (h != 0) {
            long hw = h & 0xffffffffL;
            long c0 = (977 & 0xffffffffL) * hw + (ax[0] & 0xffffffffL) + 0L;
            ax[0] = (int) c0;
            long c1 = hw + (ax[1] & 0xffffffffL) + (c0 >>> 32);
            ax[1] = (int) c1;
            long c2 = (c1 >>> 32) + (0xffffffffL & ax[2]);
            ax[2] = (int) c2;
            if ((c2 >>> 32 != 0L ? Nat.incAt(8, ax, 0, 3) : 0) != 0) {
                Nat.add33To(8, 977, ax);
                return;
            }
        }

        if (ax[7] != -1 || !Nat256.gte(ax, modulusWords)) {
            return;
        }
        Nat.add33To(8, 977, ax);
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        // The product is written to a fresh 16-word buffer, not to z, so z may be the same array
        // as x or y.
        int[] product = new int[16];
        Nat256.mul(x, y, product);
        reduce(product, z);
    }

    public static void square(int[] x, int[] z) {
        int[] product = new int[16];
        Nat256.square(x, product);
        reduce(product, z);
    }

    /**
     * At least one squaring is always done, even when count is 0 or negative. For count 3 the
     * steps run square, reduce three times, leaving x to the 8th power reduced into z.
     */
    public static void squareN(int[] x, int count, int[] z) {
        int[] product = new int[16];
        Nat256.square(x, product);
        while (true) {
            reduce(product, z);
            if (--count <= 0) {
                return;
            }
            Nat256.square(z, product);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        // Nat256.sub returns a nonzero borrow when x is below y. In that case the wrapped 256-bit
        // result is corrected with Nat.sub33From 977.
        if (Nat256.sub(x, y, z) != 0) {
            Nat.sub33From(8, 977, z);
        }
    }

    public static void reportFirstCharge(String liveId, String userId, int source, int step, String orderId, int payResult) {
        // Forwards to the full version with side and action both set to 0.
        reportFirstChargeEvent(liveId, userId, source, step, orderId, 0, 0, payResult);
    }

    public static void reportFirstChargeEvent(String liveId, String userId, int source, int step, String orderId, int side, int action, int payResult) {
        // Null strings are sent as "". userId is stored under "u_userid", while the logged-in
        // user's id from AccountManager2 goes under "userid2". The "act" key is always 0.
        EventReporter reporter = EventReporter.create("kewl_first_charge");
        reporter.putString("u_userid", userId == null ? "" : userId);
        reporter.putString("liveid2", liveId == null ? "" : liveId);
        String currentUserId = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid2", currentUserId == null ? "" : currentUserId);
        reporter.params.put("sorce", Integer.valueOf(source));
        reporter.params.put("fr_step", Integer.valueOf(step));
        reporter.putString("fr_orderid", orderId == null ? "" : orderId);
        reporter.params.put("act", Integer.valueOf(0));
        reporter.params.put("fr_side", Integer.valueOf(side));
        reporter.params.put("fr_act", Integer.valueOf(action));
        reporter.params.put("fr_payresult", Integer.valueOf(payResult));
        reporter.report();
    }

    public static void reportMsgAction(String liveId, int messageType, int action, int kid) {
        // Sends the logged-in user's id under "userid2" and the liveId under "liveid2", with null
        // sent as "", plus the three int fields.
        EventReporter reporter = EventReporter.create("kewl_msg_act");
        String currentUserId = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid2", currentUserId == null ? "" : currentUserId);
        reporter.putString("liveid2", liveId == null ? "" : liveId);
        reporter.params.put("msg_type", Integer.valueOf(messageType));
        reporter.params.put("act", Integer.valueOf(action));
        reporter.params.put("kid", Integer.valueOf(kid));
        reporter.report();
    }

    // Bits in defaultsMask select the default value of the matching argument.
    public static Thread createThread(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name,
            int priority, Function0<Unit> block, int defaultsMask) {
        // Bit 1 forces start, bit 2 clears isDaemon, 8 clears name and 0x10 resets priority to -1.
        // For example, a mask of 0x1B gives a started, non-daemon thread with no name set and the
        // inherited priority.
        if ((defaultsMask & 1) != 0) {
            start = true;
        }
        if ((defaultsMask & 2) != 0) {
            isDaemon = false;
        }
        if ((defaultsMask & 8) != 0) {
            name = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            priority = -1;
        }
        Thread thread = new InvokeThread(block);
        if (isDaemon) {
            thread.setDaemon(true);
        }
        // Only positive priorities are applied. Thread.setPriority throws IllegalArgumentException
        // for values above Thread.MAX_PRIORITY.
        if (priority > 0) {
            thread.setPriority(priority);
        }
        if (name != null) {
            thread.setName(name);
        }
        if (start) {
            thread.start();
        }
        return thread;
    }

    @Override
    public NamedLogger getLogger(String name) {
        // Every name gets the same no-op logger.
        return NOPLogger.NOP_LOGGER;
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        // The cast throws ClassCastException when data is not a Resource; otherwise the method
        // returns false and writes nothing to the stream.
        Resource resource = (Resource) data;
        return false;
    }

    /**
     * These overrides return "player" config values read through ConfigHelper, with the third
     * argument as the default. None of them reads any playback state.
     */
    @Override
    public int getCurrentPosition() {
        return ConfigHelper.getInt("player", "player_cache_next_wm", 1000);
    }

    @Override
    public int getDuration() {
        return ConfigHelper.getInt("player", "player_chasing_start", 6000);
    }

    @Override
    public int getVideoWidth() {
        return ConfigHelper.getInt("player", "player_chasing_stop", 3000);
    }

    @Override
    public float getFrameRate() {
        return (float) ConfigHelper.getDouble("player", "player_chasing_rate", (double) 4);
    }

    @Override
    public int getVideoHeight() {
        return ConfigHelper.getInt("player", "player_cache_last_wm", 3000);
    }

    @Override
    public boolean isBuffering() {
        // A nonzero setting means true. The default 1 makes this true, while the default 0 for
        // "player_chasing_skip" makes isPlaying false.
        return ConfigHelper.getInt("player", "player_chasing", 1) != 0;
    }

    @Override
    public boolean isPlaying() {
        return ConfigHelper.getInt("player", "player_chasing_skip", 0) != 0;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public int getTrackIndex(String prefix) {
        // Rounds the millisecond value up to whole seconds for the default: 6000 gives 6 and 6500
        // gives 7. A prefix of "abc" looks up "abc_rec_video_buffertime_max" in "recorder", and a
        // null prefix becomes "null_...".
        int i = getDuration();
        int j = i / 1000 + (i % 1000 > 0 ? 1 : 0);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(prefix);
        stringBuilder.append("_");
        stringBuilder.append("rec_video_buffertime_max");
        return ConfigHelper.getInt("recorder", stringBuilder.toString(), j);
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
    }

    @Override
    public void onResult(int result, Object data) {

    }

    public void fetchBonus(ResultCallback callback, int id, int type, String sid) {
        String userId;
        // A null or empty sid falls back to the logged-in user's id from AccountManager2.
        if (TextUtils.isEmpty(sid)) {
            userId = AccountManager2.INSTANCE.getUserId();
        } else {
            userId = sid;
        }
        BonusRequest request = new BonusRequest(userId, callback, id, type);
        HttpManager.getInstance().sendMessage(request);
    }

}
