/*
 * Gathers unrelated static helpers and one shared instance. The helpers cover null checks that
 * throw with this class's frames trimmed from the stack trace, arithmetic on three-word
 * binary-field elements, rectangles for two side-by-side video panels, lazily created database
 * managers and request query strings. The field arithmetic is a pipeline: multiplyTable forms
 * two-limb carry-less products, multiplyGf combines five of them into a six-word product, and
 * reduce folds six words back to three. multiplyReduce, multiplyAccumulate and powerChain chain
 * those steps through scratch arrays. The instance from getInstance serves as a stream encoder, a
 * result callback that logs failures and a visibility listener.
 */
package app.recharge3;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import app.batch.RequestSigner;
import image.util.BytePool;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import chat.ChatStateUtil;
import app.chatdb.ChatDb;
import app.context.AppState;
import app.global.CountryCodes;
import app.global.StringUtils;
import core.BitUtil;
import app.hostcheck.ResultDispatcher;
import app.image2.Encoder;
import app.pay.CommonUtils2;
import app.risk.BlackBoxManager;
import app.login2.LoginSession;
import app.ui.toast.SignUtils;
import app.video.proxy.VisibilityListener;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.account.social.model.db.SnsAccountDbManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;

public class Intrinsics implements Encoder, ResultCallback, VisibilityListener {
    public static Intrinsics instance;
    public static int topMargin;
    public static int storedInt;
    public static boolean storedFlag;
    public static byte storedByte;
    public static ChatDb chatDb;
    public static SnsAccountDbManager accountDb;
    public static int storedCount;
    public static int x;
    public static int y;
    public static final long[] CURVE_CONSTANTS = {-5270498306774157648L, 5270498306774195053L, 19634136210L};

    public Intrinsics() {
    }

    public Intrinsics(Object obj) {
    }

    public static void throwReifiedStub() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static void throwReifiedInlineError() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    // The values are assembled but not handed on anywhere.
    public static void buildSourceValues(String str, int i, int i2, int i3) {
        ContentValues contentValues = new ContentValues();
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }
        contentValues.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
        if (str == null) {
            str = "";
        }
        contentValues.put("userid3", !TextUtils.isEmpty(str) ? str.replace("&", "_") : str);
        contentValues.put("source1", Integer.valueOf(i));
        contentValues.put("source2", Integer.valueOf(i2));
        contentValues.put("source3", Integer.valueOf(i3));
    }

    // Drops every stack frame up to and including the last one of the given class.
    public static Throwable trimStackTrace(Throwable th, String str) {
        // Keeps the last matching frame, not the first. For frames [Intrinsics, Intrinsics,
        // Caller, Other] with str Intrinsics, last ends at 1 and becomes 2, so the trace becomes
        // [Caller, Other]. With no match, last goes from -1 to 0 and the whole trace is kept. The
        // throwable is changed in place and also returned.
        StackTraceElement[] stackTrace = th.getStackTrace();
        int length = stackTrace.length;
        int last = -1;
        for (int i = 0; i < length; i++) {
            if (str.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        last++;
        th.setStackTrace(Arrays.copyOfRange(stackTrace, last, length));
        return th;
    }

    public static String concatWith(String str, Object obj) {
        return androidx.constraintlayout.core.widgets.analyzer.a_2.i(str, obj);
    }

    public static String formatMessage(String str, Object obj) {
        return concatWith(str, obj);
    }

    /**
     * Adds one more stack frame above buildParameterNullMessage, which reads a frame at a fixed
     * depth.
     */
    public static void checkNotNullParam(Object obj, String str) {
        checkParameterNotNull(obj, str);
    }

    /**
     * Each throwing helper below builds its exception, strips this class's frames so the trace
     * starts at the caller, and then throws.
     */
    public static void throwNullPointer() {
        KotlinNullPointerException exception = new KotlinNullPointerException();
        trimStackTrace(exception, Intrinsics.class.getName());
        throw exception;
    }

    public static void throwLateinitNotInitialized(String str) {
        String message = CommonUtils2.concat3("lateinit property ", str, " has not been initialized");
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        trimStackTrace(exception, Intrinsics.class.getName());
        throw exception;
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static void checkExpressionNotNull(Object obj, String str) {
        if (obj == null) {
            IllegalStateException exception = new IllegalStateException(CommonUtils2.concat(str, " must not be null"));
            trimStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static void requireNotNull(Object obj) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException();
            trimStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static void requireNotNullNamed(Object obj, String str) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(CommonUtils2.concat(str, " must not be null"));
            trimStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static void checkParameterNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(buildParameterNullMessage(str));
            trimStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static void checkArgumentNotNull(Object obj, String str) {
        if (obj == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildParameterNullMessage(str));
            trimStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static String buildParameterNullMessage(String str) {
        // Index 4 picks a frame a fixed number of levels above this method. Adding or removing a
        // wrapper between the checked method and this call therefore changes which class and
        // method the message names.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        return CommonUtils2.newBuilderFive("Parameter specified as non-null is null: method ", element.getClassName(), ".",
                element.getMethodName(), ", parameter ").append(str).toString();
    }

    @Override
    public boolean encode(Object data, OutputStream outputStream) {
        // The data must be an InputStream, or the cast throws. Bytes are copied in pooled-buffer
        // chunks until read returns -1, and only that path returns true. An IOException from
        // either stream returns false, possibly after part of the data was written. Neither stream
        // is closed here.
        InputStream inputStream = (InputStream) data;
        byte[] buffer = BytePool.instance.obtain();
        boolean z = false;
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    z = true;
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException unused) {
        } finally {
            BytePool.instance.release(buffer);
        }
        return z;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public void onResult(int i, Object obj) {
        // Code 1 counts as success and stays silent; any other code is logged with its payload.
        if (i != 1) {
            LogHelper.d("AnchorDialog", "sendSayHiMsg failed result = " + i + ", objParam = " + obj);
        }
    }

    @Override
    public void onForegroundChanged(boolean z) {
    }

    public String buildQueryParams() {
        StringBuilder builder = new StringBuilder();
        // Parameters go in a fixed order, each after the first prefixed by '&'. Only the token,
        // country code and SSO token pass through the single-argument URLEncoder.encode, which
        // uses the platform default charset. The SSO token is appended only when a login session
        // exists.
        builder.append(CommonUtils2.newBuilderWith("tuid=").append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        builder.append("&token=" + URLEncoder.encode(SessionManager.instance.getToken()));
        builder.append("&netst=" + CommonsSDK.getNetworkType());
        builder.append("&lm_s_ts=" + String.valueOf(System.currentTimeMillis()));
        builder.append("&lm_s_str=" + SignUtils.buildNonce());
        builder.append(StringUtils.appendAndStart(new StringBuilder().append("&lm_s_id="), RequestSigner.appId, builder, "&tongdun_black_box=")
                .append(BlackBoxManager.getBlackBoxId()).toString());
        builder.append("&countryCode=" + URLEncoder.encode(CountryCodes.getIsoCode()));
        LoginSession.SessionInfo sessionInfo = LoginSession.instance.getSessionInfo();
        if (sessionInfo != null) {
            builder.append(CommonUtils2.newBuilderWith("&sso_token=").append(URLEncoder.encode(sessionInfo.ssoToken)).toString());
        }
        return builder.toString();
    }

    public void openLink(String str, Context context) {
        if (context != null && !TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // Starting only after an activity resolves the VIEW intent avoids
            // ActivityNotFoundException; a link nothing can open is dropped silently.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    public void openUrl(String str, boolean z) {
        // A malformed string only prints its stack trace, so the dispatcher is never called and
        // the caller gets no signal.
        try {
            ResultDispatcher.instance.notifyResult(new URL(str), z);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static Intrinsics getInstance() {
        // Created on first call under the class lock; the inner null test stops two threads that
        // both saw null from creating two instances.
        if (instance == null) {
            synchronized (Intrinsics.class) {
                if (instance == null) {
                    instance = new Intrinsics();
                }
            }
        }
        return instance;
    }

    /**
     * Rect takes right and bottom, so width is halved only for the left panel. With widthPixels
     * 1080, height is 540*4/3 = 720. For i 0 the result is Rect(0, topMargin, 540, topMargin+720);
     * any other i gives Rect(540, topMargin, 1080, topMargin+720). topMargin is computed from 100
     * dp once and then cached.
     */
    public static Rect getPanelRect(int i, Context context) {
        if (topMargin == 0) {
            topMargin = DensityUtil.dpToPx(100.0f);
        }
        int width = DensityUtil.displayMetrics.widthPixels;
        int height = ((width / 2) * 4) / 3;
        int left;
        int top;
        if (i == 0) {
            left = 0;
            width /= 2;
            top = topMargin;
        } else {
            left = width / 2;
            top = topMargin;
        }
        return new Rect(left, top, width, height + top);
    }

    /** The video panel of PK host i (0 left, 1 right), as getPanelRectDefault gives it. */
    public static Rect getInterviewRect(int i) {
        return getPanelRectDefault(i);
    }

    /**
     * Same layout, but from the chat state's width and panel top, raised by 2 px. With screenWidth
     * 720 and panelTop 200, i 1 gives Rect(360, 198, 720, 678).
     */
    public static Rect getPanelRectDefault(int i) {
        int width = ChatStateUtil.screenWidth;
        int height = ((width / 2) * 4) / 3;
        int left;
        int top;
        if (i == 0) {
            left = 0;
            width /= 2;
            top = ChatStateUtil.panelTop;
        } else {
            left = width / 2;
            top = ChatStateUtil.panelTop;
        }
        top -= 2;
        int bottom = height + top;
        new Rect(left, top, width, bottom).toString();
        return new Rect(left, top, width, bottom);
    }

    /**
     * Maps a rect given as top i, left i2, width i3 and height i4 on an i5-by-i6 source onto an
     * i7-by-i8 target, using one scale for both axes.
     */
    public static Rect scaleRect(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        boolean z;
        Rect rect = new Rect();
        float sourceHeight = (float) i6;
        float sourceWidth = (float) i5;
        float ratio = sourceHeight / sourceWidth;
        float targetWidth = (float) i7;
        int round = Math.round(targetWidth * ratio);
        float targetHeight = (float) i8;
        int round2 = Math.round(targetHeight / ratio);
        float scale;
        // round is the fitted height and round2 the fitted width. Width is fitted (z true) when
        // round overflows the target height by more than 1%, or when round2 does not overflow the
        // target width. Example: a 360x640 source into 1080x1800 gives round 1920, which exceeds
        // 1818, so scale is 1080/360 = 3.
        if (round > ((int) (((double) i8) * 1.01d)) || round2 <= ((int) (((double) i7) * 1.01d))) {
            scale = targetWidth / sourceWidth;
            z = true;
        } else {
            scale = targetHeight / sourceHeight;
            z = false;
        }
        rect.top = Math.round(((float) i) * scale);
        rect.left = Math.round(((float) i2) * scale);
        rect.bottom = Math.round(((float) (i + i4)) * scale);
        int right = rect.right = Math.round(((float) (i2 + i3)) * scale);
        // Only when upscaling by more than 1% is the overflow on the other axis split evenly. In
        // the example the offset is (1920-1800)/2 = 60, so a top of 10 becomes 30 - 60 = -30.
        if (((double) scale) > 1.01d) {
            if (z) {
                int offset = (round - i8) / 2;
                rect.top -= offset;
                rect.bottom -= offset;
            } else {
                int offset = (round2 - i7) / 2;
                rect.left -= offset;
                rect.right = right - offset;
            }
        }
        return rect;
    }

    public static SnsAccountDbManager getAccountDb() {
        // Locks on the literal "dbmanager", which is interned, so getChatDb and this method share
        // one lock. AppState.application must be set before the first call.
        synchronized ("dbmanager") {
            if (accountDb == null) {
                accountDb = new SnsAccountDbManager(AppState.application.getApplicationContext());
            }
        }
        return accountDb;
    }

    public static ChatDb getChatDb() {
        synchronized ("dbmanager") {
            if (chatDb == null) {
                chatDb = new ChatDb(AppState.application.getApplicationContext());
            }
        }
        return chatDb;
    }

    // Carry-less product of two three-word field elements, written as six words.
    public static void multiplyGf(long[] x, long[] y, long[] zz) {
        // The three input words are re-split into 55-bit limbs: a0 is the low 55 bits of x0, a1
        // spans x0 and x1, and a2 holds the rest.
        long x0 = x[0];
        long x1 = x[1];
        long a2 = x[2] << 18 ^ x1 >>> 46;
        long a1 = (x1 << 9 ^ x0 >>> 55) & 0x7fffffffffffffL;
        long a0 = x0 & 0x7fffffffffffffL;
        long y0 = y[0];
        long y1 = y[1];
        long b2 = y1 >>> 46 ^ y[2] << 18;
        long b1 = (y0 >>> 55 ^ y1 << 9) & 0x7fffffffffffffL;
        long b0 = y0 & 0x7fffffffffffffL;
        // Five two-word limb products are stored: a0·b0 at offset 0, a2·b2 at 2, the limb sums at
        // 4, and sums with limbs shifted by one and two bits at 6 and 8. These five replace the
        // nine of a limb-by-limb product.
        long[] products = new long[10];
        multiplyTable(a0, b0, products, 0);
        multiplyTable(a2, b2, products, 2);
        long aSum = a0 ^ a1 ^ a2;
        long bSum = b0 ^ b1 ^ b2;
        multiplyTable(aSum, bSum, products, 4);
        long aShift = a1 << 1 ^ a2 << 2;
        long bShift = b1 << 1 ^ b2 << 2;
        multiplyTable(a0 ^ aShift, b0 ^ bShift, products, 6);
        multiplyTable(aSum ^ aShift, bSum ^ bShift, products, 8);
        long t0 = products[6] ^ products[8];
        long t1 = products[7] ^ products[9];
        long v0 = t0 << 1 ^ products[6];
        long v1 = t0 ^ t1 << 1 ^ products[7];
        long u0 = products[0];
        long u1 = products[1] ^ products[0] ^ products[4];
        long u2 = products[1] ^ products[5];
        long w0 = v0 ^ u0 ^ products[2] << 4 ^ products[2] << 1;
        long w1 = u1 ^ v1 ^ products[3] << 4 ^ products[3] << 1 ^ w0 >>> 55;
        long w2 = u2 ^ t1 ^ w1 >>> 55;
        long r1 = w1 & 0x7fffffffffffffL;
        long c0 = (w0 & 0x7fffffffffffffL) >>> 1 ^ (r1 & 1L) << 54;
        long r2 = w2 >>> 1;
        // Each c ^= c << 1, << 2, … << 32 chain turns a word into its prefix XOR, where every bit
        // becomes the XOR of itself and all lower bits. This undoes a carry-less multiplication by
        // (1 + x), and bit 54 of each 55-bit result carries into the next limb through >>> 54.
        long e1 = c0 ^ c0 << 1;
        long e2 = e1 ^ e1 << 2;
        long e3 = e2 ^ e2 << 4;
        long e4 = e3 ^ e3 << 8;
        long e5 = e4 ^ e4 << 16;
        long q0 = (e5 ^ e5 << 32) & 0x7fffffffffffffL;
        long c1 = r1 >>> 1 ^ (w2 & 1L) << 54 ^ q0 >>> 54;
        long g1 = c1 ^ c1 << 1;
        long g2 = g1 ^ g1 << 2;
        long g3 = g2 ^ g2 << 4;
        long g4 = g3 ^ g3 << 8;
        long g5 = g4 ^ g4 << 16;
        long q1 = (g5 ^ g5 << 32) & 0x7fffffffffffffL;
        long c2 = r2 ^ q1 >>> 54;
        long h1 = c2 ^ c2 << 1;
        long h2 = h1 ^ h1 << 2;
        long h3 = h2 ^ h2 << 4;
        long h4 = h3 ^ h3 << 8;
        long h5 = h4 ^ h4 << 16;
        long q2 = h5 ^ h5 << 32;
        // zz is filled in 55-bit limb form, and the shifts below repack it into contiguous 64-bit
        // words; for example, z1 << 55 supplies bits 55 to 63 of word 0.
        zz[0] = u0;
        zz[1] = u1 ^ q0 ^ products[2];
        zz[2] = u2 ^ q1 ^ q0 ^ products[3];
        zz[3] = q1 ^ q2;
        zz[4] = products[2] ^ q2;
        zz[5] = products[3];
        long z0 = zz[0];
        long z1 = zz[1];
        long z2 = zz[2];
        long z3 = zz[3];
        long z4 = zz[4];
        long z5 = zz[5];
        zz[0] = z0 ^ z1 << 55;
        zz[1] = z1 >>> 9 ^ z2 << 46;
        zz[2] = z2 >>> 18 ^ z3 << 37;
        zz[3] = z3 >>> 27 ^ z4 << 28;
        zz[4] = z4 >>> 36 ^ z5 << 19;
        zz[5] = z5 >>> 45;
    }

    /**
     * Expand-then-reduce runs n times, and at least once when n is 0 or below. x is read fully
     * before z is written, so x and z may be the same array.
     */
    public static void powerChain(long[] x, int n, long[] z) {
        long[] tt = new long[6];
        expandPoints(x, tt);
        while (true) {
            reduce(tt, z);
            n--;
            if (n > 0) {
                expandPoints(z, tt);
            } else {
                return;
            }
        }
    }

    public static void xorArrays(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
    }

    /**
     * Compares instead of subtracting, so compare(Integer.MIN_VALUE, 1) gives -1 rather than an
     * overflowed positive value.
     */
    public static int compare(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    public static void multiplyTable(long x, long y, long[] z, int zOff) {
        // u[j] is the carry-less product of y and the 3-bit value j, with u[0] left at 0, so three
        // lookups cover 9 bits of x.
        long[] u = new long[8];
        u[1] = y;
        u[2] = u[1] << 1;
        u[3] = u[2] ^ y;
        u[4] = u[2] << 1;
        u[5] = u[4] ^ y;
        u[6] = u[3] << 1;
        u[7] = u[6] ^ y;
        int low = (int) x;
        int k = 47;
        // The low 2 bits come first, then rounds at k = 47, 38, 29, 20, 11 and 2 cover bits 2 to
        // 55, so x must fit in 55 bits. In Java v >>> (-k) equals v >>> (64 - k), which gathers
        // the bits pushed past bit 63 into h.
        long g = u[low & 3];
        long h = 0;
        do {
            int bits = (int) (x >>> k);
            long t = u[bits & 7] ^ (u[(bits >>> 3) & 7] << 3);
            long v = t ^ (u[(bits >>> 6) & 7] << 6);
            g ^= v << k;
            h ^= v >>> (-k);
            k -= 9;
        } while (k > 0);
        z[zOff] = g & 36028797018963967L;
        z[zOff + 1] = (h << 9) ^ (g >>> 55);
    }

    public static void expandPoints(long[] x, long[] zz) {
        BitUtil.spreadBits(x[0], zz, 0);
        BitUtil.spreadBits(x[1], zz, 2);
        BitUtil.spreadBits(x[2], zz, 4);
    }

    public static void multiplyReduce(long[] x, long[] y, long[] z) {
        long[] tt = new long[6];
        multiplyGf(x, y, tt);
        reduce(tt, z);
    }

    public static void multiplyAccumulate(long[] x, long[] y, long[] zz) {
        // Sums into zz without reducing, so several products can share one later reduce.
        long[] tt = new long[6];
        multiplyGf(x, y, tt);
        xorArrays(zz, tt, zz);
    }

    // Folds a six-word product back into a three-word field element.
    public static void reduce(long[] xx, long[] z) {
        long x0 = xx[0];
        long x1 = xx[1];
        long x2 = xx[2];
        long x3 = xx[3];
        long x4 = xx[4];
        long x5 = xx[5];
        // Words 5 and 4 are folded down with shifts of 29, 32, 35 and 36. The bits of word 2 above
        // bit 35 then fold into word 0 with shifts 0, 3, 6 and 7, leaving a 64+64+35-bit result.
        // All inputs are read into locals before z is written.
        long t3 = x3 ^ (x5 >>> 35 ^ x5 >>> 32 ^ x5 >>> 29 ^ x5 >>> 28);
        long t2 = x2 ^ (x5 << 29 ^ x5 << 32 ^ x5 << 35 ^ x5 << 36) ^ (x4 >>> 28 ^ (x4 >>> 35 ^ x4 >>> 32 ^ x4 >>> 29));
        long top = t2 >>> 35;
        z[0] = x0 ^ (t3 << 29 ^ t3 << 32 ^ t3 << 35 ^ t3 << 36) ^ top ^ top << 3 ^ top << 6 ^ top << 7;
        z[1] = x1 ^ (x4 << 29 ^ x4 << 32 ^ x4 << 35 ^ x4 << 36) ^ (t3 >>> 28 ^ (t3 >>> 35 ^ t3 >>> 32 ^ t3 >>> 29));
        z[2] = 0x7ffffffffL & t2;
    }
}
