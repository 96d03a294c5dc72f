/*
 * Collects unrelated static helpers: arithmetic on 160-bit numbers held as five little-endian
 * 32-bit words, two analytics reporters, a binary search over sorted ints, and shared job-state
 * marker constants. The five-word routines all use ORDER_LIMBS as modulus. mulReduce, square and
 * squareTimes first build a ten-word product with Nat160 and then pass it to reduceWide, which
 * folds it back to five words. reduceOrder works on ten-word values against PRIME_LIMBS instead.
 * The instance methods answer feature-flag queries from remote config, preferences and app state,
 * and the result callbacks have empty bodies.
 */
package app.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import org.bouncycastle.math.raw.Nat;
import app.analytics.EventReporter;
import args.InitArgs;
import app.api.ResultCallback;
import app.recharge3.Intrinsics;
import com.app.user.account.AccountManager2;
import app.util4.ConfigHelper;
import app.context.AppState;
import app.ui.toast.FeatureFlags;
import app.global.CountryCodes;
import jobstate.EmptyState;
import jobstate.IncompleteState;
import jobstate.StateBox;
import app.share2.Lifecycle2;
import app.util2.PrefsStore;
import symbols.NamedSymbol;
import org.bouncycastle.math.raw.Nat160;

public class AppHelper implements FeatureFlags, ResultCallback, Lifecycle2 {
    public static AppHelper sInstance;
    public static boolean sDebugLogging = false;
    public static boolean sDebugEnabled = false;

    /** True when requests go to the test servers instead of the live ones. */
    public static boolean isTestServer = false;

    /** True when live streaming runs against the test environment. */
    public static boolean isTestEnv = false;

    /**
     * Debug switch beside the ones above: when on, a pending (code 101) purchase does not keep the
     * presenter's pay info on the pay helper. Off unless a debug build turns it on.
     */
    public static boolean sSkipPendingInfo = false;

    /**
     * Debug switch: when on, the native crash dump report waits 180 s after start instead of 30 s.
     * Off unless a debug build turns it on.
     */
    public static boolean useLongDelay = false;
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final NamedSymbol COMPLETING_ALREADY = new NamedSymbol("COMPLETING_ALREADY", 9);
    public static final NamedSymbol COMPLETING_WAITING_CHILDREN = new NamedSymbol("COMPLETING_WAITING_CHILDREN", 9);
    public static final NamedSymbol COMPLETING_RETRY = new NamedSymbol("COMPLETING_RETRY", 9);
    public static final NamedSymbol TOO_LATE_TO_CANCEL = new NamedSymbol("TOO_LATE_TO_CANCEL", 9);
    public static final NamedSymbol SEALED = new NamedSymbol("SEALED", 9);
    /**
     * EMPTY_NEW and EMPTY_ACTIVE differ only in the flag passed to EmptyState, false and true
     * respectively, so each case can share one instance.
     */
    public static final EmptyState EMPTY_NEW = new EmptyState(false);
    public static final EmptyState EMPTY_ACTIVE = new EmptyState(true);
    /**
     * Five little-endian words of the modulus used by the five-word routines. Its top word is -1
     * (all ones), so those routines test z[4] == -1 first and only then run the full Nat160.gte
     * comparison.
     */
    public static final int[] ORDER_LIMBS = {-21389, -2, -1, -1, -1};
    /**
     * Ten-word bound checked by reduceOrder; NEG_PRIME_LIMBS holds the seven low words that
     * reduceOrder adds into the sum when it must wrap.
     */
    public static final int[] PRIME_LIMBS = {457489321, 42778, 1, 0, 0, -42778, -3, -1, -1, -1};
    public static final int[] NEG_PRIME_LIMBS = {-457489321, -42779, -2, -1, -1, 42777, 2};

    public AppHelper() {
    }

    public AppHelper(String uri, int value) {
        Uri.parse(uri);
    }

    public AppHelper(InitArgs args) {
    }

    /**
     * Adds two five-word values modulo ORDER_LIMBS into zz. Either a carry out of word 4 or a
     * result at or above the modulus triggers one Nat.add33To correction. With both inputs below
     * the modulus, the sum is below twice the modulus, so one correction is enough.
     */
    public static void addReduce(int[] xs, int[] yy, int[] zz) {
        if (Nat160.add(xs, yy, zz) != 0 || (zz[4] == -1 && Nat160.gte(zz, ORDER_LIMBS))) {
            Nat.add33To(5, 21389, zz);
        }
    }

    /**
     * Searches the first size entries of an ascending array. A hit returns its index, and with
     * duplicates it may be any matching index. A miss returns -(insertion point + 1), which is
     * always negative. Example: searching {2, 5, 9} for 6 sets low to 2, then high to 1, and
     * returns -3. A size of 0 returns -1. The unsigned shift keeps mid correct even if low + high
     * overflows int.
     */
    public static int binarySearch(int[] values, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    /**
     * z may be the same array as x or y, because the whole product sits in the scratch array
     * before reduceWide writes z.
     */
    public static void mulReduce(int[] x, int[] y, int[] z) {
        int[] wide = new int[10];
        Nat160.mul(x, y, wide);
        reduceWide(wide, z);
    }

    /**
     * Adds value×21389 to word 0 and value to word 1 of z, carrying through the long sums, and
     * then reduces modulo ORDER_LIMBS. A value of 0 skips the addition and only runs the final
     * range check.
     */
    public static void mulSmall(int value, int[] z) {
        if (value != 0) {
            long word = value & 0xffffffffL;
            long sum0 = (21389 & 0xffffffffL) * word + (z[0] & 0xffffffffL) + 0L;
            z[0] = (int) sum0;
            long sum1 = word + (z[1] & 0xffffffffL) + (sum0 >>> 32);
            z[1] = (int) sum1;
            long sum2 = (sum1 >>> 32) + (0xffffffffL & z[2]);
            z[2] = (int) sum2;
            // Nat.incAt runs only when word 2 overflowed. A nonzero return means the carry left
            // word 4, so add33To corrects the result and the early return skips the final
            // comparison.
            if ((sum2 >>> 32 != 0L ? Nat.incAt(5, z, 0, 3) : 0) != 0) {
                Nat.add33To(5, 21389, z);
                return;
            }
        }
        if (z[4] == -1 && Nat160.gte(z, ORDER_LIMBS)) {
            Nat.add33To(5, 21389, z);
        }
    }

    /**
     * Sends one event at once, with buffering off and tracking on. guildId is checked for null
     * first. A null index, vuid or tuid, or a null signed-in user id, is sent as an empty string,
     * and source is always 2.
     */
    public static final void reportGuildChannel(int act, int state, String guildId, String index, String vuid, String tuid) {
        Intrinsics.checkParameterNotNull(guildId, "guild_id");
        EventReporter eventReporter = new EventReporter("lm_guildchannel");
        eventReporter.setBufferEnabled(false);
        eventReporter.setTrackEnabled(true);
        eventReporter.params.put("source", Integer.valueOf(2));
        eventReporter.params.put("act", Integer.valueOf(act));
        eventReporter.putString("guildID", guildId);
        if (index == null) {
            index = "";
        }
        eventReporter.putString("index", index);
        eventReporter.params.put("state", Integer.valueOf(state));
        if (vuid == null) {
            vuid = "";
        }
        eventReporter.putString("vuid", vuid);
        if (tuid == null) {
            tuid = "";
        }
        eventReporter.putString("tuid", tuid);
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }
        eventReporter.putString("buid", userId);
        eventReporter.report();
    }

    /**
     * Reports three int codes plus url and popUid. A null string is sent as empty so every key is
     * present in each event.
     */
    public static void reportFbPopWindow(int loginStatus, int popType, int act, String url, String popUid) {
        EventReporter create = EventReporter.create("kewl_lm_fb_popwindow");
        create.params.put("login_status", Integer.valueOf(loginStatus));
        create.params.put("pop_type", Integer.valueOf(popType));
        create.params.put("act", Integer.valueOf(act));
        if (url == null) {
            url = "";
        }
        create.putString("url", url);
        if (popUid == null) {
            popUid = "";
        }
        create.putString("pop_uid", popUid);
        create.report();
    }

    /**
     * Adds two ten-word values into zz. A carry out of word 9, or a top word of all ones with zz
     * at or above PRIME_LIMBS, makes the seven NEG_PRIME_LIMBS words get added into the low end of
     * zz. A carry out of that addition is then pushed upward from word 7 by Nat.incAt.
     */
    public static void reduceOrder(int[] xx, int[] yy, int[] zz) {
        if (Nat.add(10, xx, yy, zz) != 0 || (zz[9] == -1 && Nat.gte(10, zz, PRIME_LIMBS))) {
            int[] negPrime = NEG_PRIME_LIMBS;
            if (Nat.addTo(negPrime.length, negPrime, zz) != 0) {
                Nat.incAt(10, zz, negPrime.length);
            }
        }
    }

    // Returns the wrapped state when the value is a box holding one, else the value itself.
    public static final Object unwrapValue(Object value) {
        // A value that is not a StateBox casts to null and is returned unchanged. A box whose
        // state is null is also returned as the box itself.
        StateBox box = (StateBox) (!(value instanceof StateBox) ? null : value);
        if (box != null) {
            IncompleteState state = box.state;
            if (state != null) {
                value = state;
            }
        }
        return value;
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean isChinaRegion() {
        // A null or empty ISO code counts as false, and the case-insensitive match also accepts
        // "cn".
        String country = CountryCodes.getIsoCode();
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return country.equalsIgnoreCase("CN");
    }

    @Override
    public boolean isDownloadResumingDisabled() {
        // With the default of 0 this returns true, so resuming counts as disabled unless the
        // config holds a nonzero value.
        return ConfigHelper.getInt("download_resuming", "is_download_resuming", 0) == 0;
    }

    @Override
    public boolean isWebClearEnabled() {
        // Any config value other than 1, including the default 0, leaves web clearing off.
        return ConfigHelper.getInt("webviewcash", "use_web_clear", 0) == 1;
    }

    @Override
    public int getExtraMode() {
        return (int) AppState.launchTime;
    }

    @Override
    public boolean isManualWebClearCacheEnabled() {
        return ConfigHelper.getInt("webviewcash", "manual_web_clear_cash", 0) == 1;
    }

    @Override
    public boolean isTrustSwitchOn() {
        // Inverted preference: the switch reads as on while https_pack_capture is false or unset,
        // and as off once it is stored as true.
        return !PrefsStore.getInstance(AppState.application).getBoolean("https_pack_capture", false);
    }

    @Override
    public int getExtraLevel() {
        return (int) AppState.resumeTime;
    }

    @Override
    public boolean isExtraEnabled() {
        // On only when the config value is exactly 1; a missing key falls back to 0.
        return ConfigHelper.getInt("so_name", "key_get_so_name", 0) == 1;
    }

    @Override
    public void start() {
        System.currentTimeMillis();
    }

    /**
     * Zero maps to zero because ORDER_LIMBS - 0 would equal the modulus itself. Any other x below
     * the modulus gives ORDER_LIMBS - x, which lies between 1 and the modulus minus 1.
     */
    public static void negate(int[] x, int[] z) {
        if (Nat160.isZero(x)) {
            Nat160.zero(z);
        } else {
            Nat160.sub(ORDER_LIMBS, x, z);
        }
    }

    public static void reduceCanonical(int[] x, int[] z) {
        // A one-bit left shift doubles x into z. An outgoing bit, or a doubled value at or above
        // ORDER_LIMBS, gets the single add33To correction, and one correction is enough because 2x
        // stays below twice the modulus.
        if (Nat.shiftUpBit(5, x, 0, z) != 0 || (z[4] == -1 && Nat160.gte(z, ORDER_LIMBS))) {
            Nat.add33To(5, 21389, z);
        }
    }

    // Folds a 10-word value back into 5 words modulo ORDER_LIMBS.
    public static void reduceWide(int[] wide, int[] result) {
        // Each high word i+5 is multiplied by 21389 and added to word i. The same high word is
        // also added to word i+1, as mulSmall does, while each long sum carries its upper 32 bits
        // into the next word.
        long multiplier = 21389 & 0xffffffffL;
        long word5 = wide[5] & 0xffffffffL;
        long sum0 = multiplier * word5 + (wide[0] & 0xffffffffL) + 0L;
        result[0] = (int) sum0;
        long word6 = wide[6] & 0xffffffffL;
        long sum1 = multiplier * word6 + word5 + (wide[1] & 0xffffffffL) + (sum0 >>> 32);
        result[1] = (int) sum1;
        long word7 = wide[7] & 0xffffffffL;
        long sum2 = multiplier * word7 + word6 + (wide[2] & 0xffffffffL) + (sum1 >>> 32);
        result[2] = (int) sum2;
        long word8 = wide[8] & 0xffffffffL;
        long sum3 = multiplier * word8 + word7 + (wide[3] & 0xffffffffL) + (sum2 >>> 32);
        result[3] = (int) sum3;
        long word9 = wide[9] & 0xffffffffL;
        long sum4 = multiplier * word9 + word8 + (wide[4] & 0xffffffffL) + (sum3 >>> 32);
        result[4] = (int) sum4;
        // The leftover carry from word 4 plus word 9 stays below 2^33, so carryHigh is 0 or 1.
        // Both parts are folded into the low words the same way once more.
        long carry = (sum4 >>> 32) + word9;
        long carryLow = carry & 0xffffffffL;
        long fold0 = multiplier * carryLow + (result[0] & 0xffffffffL) + 0L;
        result[0] = (int) fold0;
        long carryHigh = carry >>> 32;
        long fold1 = multiplier * carryHigh + carryLow + (result[1] & 0xffffffffL) + (fold0 >>> 32);
        result[1] = (int) fold1;
        long fold2 = carryHigh + (result[2] & 0xffffffffL) + (fold1 >>> 32);
        result[2] = (int) fold2;
        long fold3 = (fold2 >>> 32) + (0xffffffffL & result[3]);
        result[3] = (int) fold3;
        // A carry that still runs past word 4, or a result that reached the modulus, gets one last
        // add33To correction.
        if ((fold3 >>> 32 == 0L ? 0 : Nat.incAt(5, result, 0, 4)) != 0
                || result[4] == -1 && Nat160.gte(result, ORDER_LIMBS)) {
            Nat.add33To(5, 21389, result);
        }
    }

    /**
     * Works like mulReduce with x multiplied by itself, with Nat160.square filling the ten-word
     * product.
     */
    public static void square(int[] x, int[] z) {
        int[] wide = new int[10];
        Nat160.square(x, wide);
        reduceWide(wide, z);
    }

    /**
     * Squares and reduces count times in a row, so count 3 leaves x^8 modulo ORDER_LIMBS in z. A
     * count of 0 or less still squares once, because count is checked only after the first
     * reduction. x is read only by the first square, so z may be the same array as x.
     */
    public static void squareTimes(int[] x, int count, int[] z) {
        int[] wide = new int[10];
        Nat160.square(x, wide);
        while (true) {
            reduceWide(wide, z);
            if (--count <= 0) {
                return;
            }
            Nat160.square(z, wide);
        }
    }

    /**
     * A borrow out of word 4 means x was below y. Nat.sub33From then applies the counterpart of
     * the add33To step so that z returns to the reduced range.
     */
    public static void subtract(int[] x, int[] y, int[] z) {
        if (Nat160.sub(x, y, z) != 0) {
            Nat.sub33From(5, 21389, z);
        }
    }

    @Override
    public void onResult(int code, Object result) {
    }
}
