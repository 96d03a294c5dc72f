/*
 * Two unrelated groups of code share this class. The first is static fixed-width modular
 * arithmetic on little-endian int arrays. Eight-word values are reduced against NEG_ONE_MASK and
 * seven-word values against REDUCE_MASK_Q; each add or subtract applies at most one correction,
 * through incrementWords, decrementWords or an inline fix-up. The second is a log upload path: it
 * flushes and zips logs, builds request parameters plus a device JSON blob, posts the file and
 * reports the outcome as an analytics event. The static cachedCountries list is filled by
 * CountryListLoader, and the interface methods at the end do nothing.
 */
package app.startup;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.NetworkMonitor;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.constraintlayout.core.widgets.analyzer.a_2;

import kotlinx.coroutines.internal.UndeliveredElementException;

import org.json.JSONException;
import org.json.JSONObject;

import org.bouncycastle.math.raw.Nat;
import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.context.AppState;
import app.device.DeviceInfo;
import app.image2.Encoder;
import app.pay.CommonUtils2;
import app.recharge3.Intrinsics;
import app.report.ChannelUtil;
import app.util2.PrefsStore;
import app.config2.UrlConfig;
import app.letter.chat.StatsReporter;
import log.collect.LogCollector;
import listener.UploadTask;
import model.UploadRequest;
import model.UploadResult;
import java.util.Collections;
import kotlin.jvm.functions.Function1;
import device.AppInfoHolder;
import org.bouncycastle.math.raw.Nat224;
import org.bouncycastle.math.raw.Nat256;

/**
 * Implements Encoder, ResultCallback and UploadTask with no-op methods, and every field is static,
 * so instances carry no state.
 */
public class CloudUploader implements Encoder, ResultCallback, UploadTask {

    /**
     * Holds no state, so it behaves the same as INSTANCE_ALT or any new instance.
     */
    public static final CloudUploader INSTANCE = new CloudUploader();

    public CloudUploader() {
    }

    /**
     * Like the other constructors, this one ignores its argument.
     */
    public CloudUploader(Object arg) {
    }

    public CloudUploader(boolean flag) {
    }

    /**
     * Runs handler on element and returns the exception to keep. If the handler succeeds,
     * existingException comes back unchanged, possibly null. If it throws and existingException is
     * non-null with a different cause, the throwable is attached to it as suppressed. Otherwise,
     * including when existingException is null, a new UndeliveredElementException wrapping the
     * throwable is returned and replaces the old one.
     */
    public static UndeliveredElementException callUndeliveredHandler(Function1 handler, Object element, UndeliveredElementException existingException) {
        try {
            handler.invoke(element);
        } catch (Throwable throwable) {
            if (existingException != null && existingException.getCause() != throwable) {
                existingException.addSuppressed(throwable);
            } else {
                return new UndeliveredElementException(
                        a_2.i("Exception in undelivered element handler for ", element),
                        throwable);
            }
        }
        return existingException;
    }

    // Modulus of the 8-word routines, least significant word first
    public static final int[] NEG_ONE_MASK = {-1, -1, 0, -1, -1, -1, -1, -2};

    public static final int[] REDUCE_MASK_X = {1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1};

    public static final int[] REDUCE_MASK_Y = {-1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1};

    public static final int[] REDUCE_MASK_B = {1, 0, -2, 1, 1, -2, 0, 2, -2, -3, 3, -2, -1, -1, 0, -2};

    // Modulus of the 7-word routines, least significant word first
    public static final int[] REDUCE_MASK_Q = {1, 0, 0, -1, -1, -1, -1};

    /**
     * The top-word test is a cheap filter before the full compare, because the modulus's top word
     * is -2. For example, output[7] = 0xFFFFFFFE gives 0x7FFFFFFF and goes on to Nat256.gte, while
     * 0xFFFFFFFD gives 0x7FFFFFFE and cannot reach the modulus.
     */
    public static void addAndReduce(int[] input1, int[] input2, int[] output) {
        // A carry out means the true sum passed 2^256. Subtracting the modulus modulo 2^256 still
        // lands on the right value, provided both inputs were below the modulus.
        if (Nat256.add(input1, input2, output) != 0 ||
                ((output[7] >>> 1) >= 0x7fffffff
                        && Nat256.gte(output, NEG_ONE_MASK))) {
            incrementWords(output);
        }
    }

    /**
     * Adds two 7-word values with Nat224.add, not a subtraction. It then removes REDUCE_MASK_Q
     * once if the add carried out or the sum is at least the modulus. The output[6] == -1 check
     * skips the full compare because the modulus's top word is -1.
     */
    public static void subAndReduce(int[] input1, int[] input2, int[] output) {
        if (Nat224.add(input1, input2, output) != 0 ||
                (output[6] == -1 && Nat224.gte(output, REDUCE_MASK_Q))) {
            decrementWords(output);
        }
    }

    /**
     * Reduces the Nat.inc result once by the 7-word modulus.
     */
    public static void reduceIfNeeded(int[] input1, int[] output) {
        // Only one correction is applied, so the input must already be below the modulus for the
        // result to end up below it.
        if (Nat.inc(7, input1, output) != 0 ||
                (output[6] == -1 && Nat224.gte(output, REDUCE_MASK_Q))) {
            decrementWords(output);
        }
    }

    // On a borrow, corrects the 8-word result back into range
    public static void subtractModP(int[] input1, int[] input2, int[] output) {
        // The fix-up adds the modulus back by subtracting its 2^256 complement: -1 at word 0, +1
        // at word 2, -1 at word 3 and -1 at word 7. Words 1 and 4 to 6 change only when a borrow
        // reaches them.
        if (Nat256.sub(input1, input2, output) != 0) {
            long borrow = ((long) output[0] & 0xFFFFFFFFL) - 1L;
            output[0] = (int) borrow;
            borrow >>= 32;
            if (borrow != 0L) {
                borrow += (long) output[1] & 0xFFFFFFFFL;
                output[1] = (int) borrow;
                borrow >>= 32;
            }
            borrow += ((long) output[2] & 0xFFFFFFFFL) + 1L;
            output[2] = (int) borrow;
            borrow >>= 32;
            borrow += ((long) output[3] & 0xFFFFFFFFL) - 1L;
            output[3] = (int) borrow;
            borrow >>= 32;
            if (borrow != 0L) {
                borrow += (long) output[4] & 0xFFFFFFFFL;
                output[4] = (int) borrow;
                borrow >>= 32;
                borrow += (long) output[5] & 0xFFFFFFFFL;
                output[5] = (int) borrow;
                borrow >>= 32;
                borrow += (long) output[6] & 0xFFFFFFFFL;
                output[6] = (int) borrow;
                borrow >>= 32;
            }
            output[7] = (int) (((long) output[7] & 0xFFFFFFFFL) - 1L + borrow);
        }
    }

    // On a borrow, corrects the 7-word result back into range
    public static void subtractModOrder(int[] input1, int[] input2, int[] output) {
        // On a borrow, adds the modulus back as +1 at word 0 and -1 at word 3. Words 4 to 6 are
        // decremented by Nat.decAt only when word 3 itself borrows.
        if (Nat224.sub(input1, input2, output) != 0) {
            long carry = ((long) output[0] & 0xFFFFFFFFL) + 1L;
            output[0] = (int) carry;
            carry >>= 32;
            if (carry != 0L) {
                carry += (long) output[1] & 0xFFFFFFFFL;
                output[1] = (int) carry;
                carry >>= 32;
                carry += (long) output[2] & 0xFFFFFFFFL;
                output[2] = (int) carry;
                carry >>= 32;
            }
            carry += ((long) output[3] & 0xFFFFFFFFL) - 1L;
            output[3] = (int) carry;
            if ((carry >> 32) != 0L) {
                Nat.decAt(7, output, 4);
            }
        }
    }

    /**
     * Subtracts the 8-word modulus modulo 2^256 by adding its complement: +1 at word 0, -1 at word
     * 2, +1 at word 3 and +1 at word 7. Words 1 and 4 to 6 change only when a carry reaches them,
     * and a carry out of word 7 is dropped, which is the wraparound.
     */
    public static void incrementWords(int[] output) {
        long carry = (long) output[0] & 0xFFFFFFFFL;
        carry += 1L;
        output[0] = (int) carry;
        carry >>= 32;
        if (carry != 0L) {
            carry += (long) output[1] & 0xFFFFFFFFL;
            output[1] = (int) carry;
            carry >>= 32;
        }
        carry += ((long) output[2] & 0xFFFFFFFFL) - 1L;
        output[2] = (int) carry;
        carry >>= 32;
        carry += ((long) output[3] & 0xFFFFFFFFL) + 1L;
        output[3] = (int) carry;
        carry >>= 32;
        if (carry != 0L) {
            carry += (long) output[4] & 0xFFFFFFFFL;
            output[4] = (int) carry;
            carry >>= 32;
            carry += (long) output[5] & 0xFFFFFFFFL;
            output[5] = (int) carry;
            carry >>= 32;
            carry += (long) output[6] & 0xFFFFFFFFL;
            output[6] = (int) carry;
            carry >>= 32;
        }
        carry += ((long) output[7] & 0xFFFFFFFFL) + 1L;
        output[7] = (int) carry;
    }

    /**
     * Subtracts the 7-word modulus modulo 2^224 by taking 1 from word 0 and adding 1 to word 3. A
     * carry past word 3 goes into words 4 to 6 through Nat.incAt, and any overflow beyond word 6
     * is discarded.
     */
    public static void decrementWords(int[] output) {
        long borrow = (long) output[0] & 0xFFFFFFFFL;
        borrow -= 1L;
        output[0] = (int) borrow;
        borrow >>= 32;
        if (borrow != 0L) {
            borrow += (long) output[1] & 0xFFFFFFFFL;
            output[1] = (int) borrow;
            borrow >>= 32;
            borrow += (long) output[2] & 0xFFFFFFFFL;
            output[2] = (int) borrow;
            borrow >>= 32;
        }
        borrow += ((long) output[3] & 0xFFFFFFFFL) + 1L;
        output[3] = (int) borrow;
        borrow >>= 32;
        if (borrow != 0L) {
            Nat.incAt(7, output, 4);
        }
    }

    /**
     * The full product goes into a fresh 16-word buffer before reduction, so output32 is written
     * only by reduceWide16.
     */
    public static void multiplyModP(int[] input1, int[] input2, int[] output32) {
        int[] temp64 = new int[16];
        Nat256.mul(input1, input2, temp64);
        reduceWide16(temp64, output32);
    }

    /**
     * Same shape as multiplyModP, with a 14-word Nat224 product reduced by reduceWide14.
     */
    public static void multiplyModOrder(int[] input1, int[] input2, int[] output32) {
        int[] temp64 = new int[14];
        Nat224.mul(input1, input2, temp64);
        reduceWide14(temp64, output32);
    }

    /**
     * Zero maps to zero, and any other input maps to REDUCE_MASK_Q minus the input. A reduced
     * nonzero input therefore gives a result from 1 up to the modulus minus one.
     */
    public static void invertOrZero(int[] input32, int[] output32) {
        if (Nat224.isZero(input32)) {
            Nat224.zero(output32);
        } else {
            Nat224.sub(REDUCE_MASK_Q, input32, output32);
        }
    }

    // Folds the upper 8 words of a 16-word product into 8 words
    public static void reduceWide16(int[] wide, int[] output32) {
        // The high words are read as unsigned longs, and shared partial sums (sum23, sum56,
        // sum567, sum0156, total) feed several output words. Each output word adds its low word to
        // a signed combination of the high words.
        long accum0 = (long) wide[8] & 0xFFFFFFFFL;
        long accum1 = (long) wide[9] & 0xFFFFFFFFL;
        long accum2 = (long) wide[10] & 0xFFFFFFFFL;
        long accum3 = (long) wide[11] & 0xFFFFFFFFL;
        long accum4 = (long) wide[12] & 0xFFFFFFFFL;
        long accum5 = (long) wide[13] & 0xFFFFFFFFL;
        long accum6 = (long) wide[14] & 0xFFFFFFFFL;
        long accum7 = (long) wide[15] & 0xFFFFFFFFL;
        long sum23 = accum2 + accum3;
        long sum56 = accum5 + accum6;
        long sum567 = sum56 + (accum7 << 1);
        long sum0156 = accum0 + accum1 + sum56;
        long total = sum23 + (accum4 + accum7) + sum0156;
        long carry = ((long) wide[0] & 0xFFFFFFFFL) + total + accum5 + accum6 + accum7;
        output32[0] = (int) carry;
        carry >>= 32;
        carry += ((long) wide[1] & 0xFFFFFFFFL) + total - accum0 + accum6 + accum7;
        output32[1] = (int) carry;
        carry >>= 32;
        // This term can make carry negative. The arithmetic >> 32 keeps its sign, so the borrow
        // flows into the next word.
        carry += ((long) wide[2] & 0xFFFFFFFFL) - sum0156;
        output32[2] = (int) carry;
        carry >>= 32;
        carry += ((long) wide[3] & 0xFFFFFFFFL) + total - accum1 - accum2 + accum5;
        output32[3] = (int) carry;
        carry >>= 32;
        carry += ((long) wide[4] & 0xFFFFFFFFL) + total - sum23 - accum0 + accum6;
        output32[4] = (int) carry;
        carry >>= 32;
        carry += ((long) wide[5] & 0xFFFFFFFFL) + sum567 + accum2;
        output32[5] = (int) carry;
        carry >>= 32;
        carry += ((long) wide[6] & 0xFFFFFFFFL) + accum3 + accum6 + accum7;
        output32[6] = (int) carry;
        carry >>= 32;
        carry += ((long) wide[7] & 0xFFFFFFFFL) + total + sum567 + accum4;
        output32[7] = (int) carry;
        carry >>= 32;
        // Whatever carry is left above word 7 is folded in and range-checked by addCarryReduce.
        addCarryReduce((int) carry, output32);
    }

    // Folds the upper 7 words of a 14-word product into 7 words
    public static void reduceWide14(int[] input64, int[] output32) {
        long mask0 = ((long) input64[10] & 0xFFFFFFFFL);
        long mask1 = ((long) input64[11] & 0xFFFFFFFFL);
        long mask2 = ((long) input64[12] & 0xFFFFFFFFL);
        long mask3 = ((long) input64[13] & 0xFFFFFFFFL);
        // The -1 here is matched by the +1 in adjust further down, so the two cancel in the final
        // value.
        long folded0 = ((long) input64[7] & 0xFFFFFFFFL) + mask1 - 1L;
        long folded1 = ((long) input64[8] & 0xFFFFFFFFL) + mask2;
        long folded2 = ((long) input64[9] & 0xFFFFFFFFL) + mask3;
        // Words 0 and 3 are held in locals rather than written, because the final carry still has
        // to be folded into them.
        long carry = ((long) input64[0] & 0xFFFFFFFFL) - folded0;
        long firstWordMask = carry & 0xFFFFFFFFL;
        carry >>= 32;
        carry += ((long) input64[1] & 0xFFFFFFFFL) - folded1;
        output32[1] = (int) carry;
        carry >>= 32;
        carry += ((long) input64[2] & 0xFFFFFFFFL) - folded2;
        output32[2] = (int) carry;
        carry >>= 32;
        carry += ((long) input64[3] & 0xFFFFFFFFL) + folded0 - mask0;
        long fourthWord = carry & 0xFFFFFFFFL;
        carry >>= 32;
        carry += ((long) input64[4] & 0xFFFFFFFFL) + folded1 - mask1;
        output32[4] = (int) carry;
        carry >>= 32;
        carry += ((long) input64[5] & 0xFFFFFFFFL) + folded2 - mask2;
        output32[5] = (int) carry;
        carry >>= 32;
        carry += ((long) input64[6] & 0xFFFFFFFFL) + mask0 - mask3;
        output32[6] = (int) carry;
        carry >>= 32;
        // The remaining carry plus one is folded back into words 0 and 3
        long adjust = carry + 1L;
        long word3 = fourthWord + adjust;
        long low = firstWordMask - adjust;
        output32[0] = (int) low;
        low >>= 32;
        // The fold can borrow from word 0. When it does, the borrow is pushed through words 1 and
        // 2 and then into word 3.
        if (low != 0L) {
            low += (long) output32[1] & 0xFFFFFFFFL;
            output32[1] = (int) low;
            low >>= 32;
            low += (long) output32[2] & 0xFFFFFFFFL;
            output32[2] = (int) low;
            word3 += low >> 32;
        }
        output32[3] = (int) word3;
        // One modulus is subtracted if word 3's carry, propagated by Nat.incAt, overflows past
        // word 6, or if the result is at least REDUCE_MASK_Q.
        if ((word3 >> 32) != 0L && Nat.incAt(7, output32, 4) != 0
                || output32[6] == -1 && Nat224.gte(output32, REDUCE_MASK_Q)) {
            decrementWords(output32);
        }
    }

    /**
     * Adds carry times the modulus complement, using the same word pattern as incrementWords
     * scaled by the carry, which is treated as unsigned. For carry 2 this is +2 at word 0, -2 at
     * word 2, +2 at word 3 and +2 at word 7. With carry 0, only the final compare and correction
     * run.
     */
    public static void addCarryReduce(int carry, int[] output32) {
        long overflow;
        if (carry != 0) {
            long extra = carry & 0xFFFFFFFFL;
            long sum = ((long) output32[0] & 0xFFFFFFFFL) + extra;
            output32[0] = (int) sum;
            sum >>= 32;
            if (sum != 0L) {
                sum += (long) output32[1] & 0xFFFFFFFFL;
                output32[1] = (int) sum;
                sum >>= 32;
            }
            sum += ((long) output32[2] & 0xFFFFFFFFL) - extra;
            output32[2] = (int) sum;
            sum >>= 32;
            sum += ((long) output32[3] & 0xFFFFFFFFL) + extra;
            output32[3] = (int) sum;
            sum >>= 32;
            if (sum != 0L) {
                sum += (long) output32[4] & 0xFFFFFFFFL;
                output32[4] = (int) sum;
                sum >>= 32;
                sum += (long) output32[5] & 0xFFFFFFFFL;
                output32[5] = (int) sum;
                sum >>= 32;
                sum += (long) output32[6] & 0xFFFFFFFFL;
                output32[6] = (int) sum;
                sum >>= 32;
            }
            sum += ((long) output32[7] & 0xFFFFFFFFL) + extra;
            output32[7] = (int) sum;
            overflow = sum >> 32;
        } else {
            overflow = 0L;
        }
        if (overflow != 0L ||
                ((output32[7] >>> 1) >= 0x7fffffff
                        && Nat256.gte(output32, NEG_ONE_MASK))) {
            incrementWords(output32);
        }
    }

    /**
     * The 7-word counterpart of addCarryReduce. It applies -extra at word 0 and +extra at word 3,
     * pushes any overflow into words 4 to 6 through Nat.incAt, then subtracts the modulus once on
     * a carry out or when the value is at least the modulus.
     */
    public static void subCarryReduce(int carry, int[] output32) {
        long overflow;
        if (carry != 0) {
            long extra = carry & 0xFFFFFFFFL;
            long sum = ((long) output32[0] & 0xFFFFFFFFL) - extra;
            output32[0] = (int) sum;
            sum >>= 32;
            if (sum != 0L) {
                sum += (long) output32[1] & 0xFFFFFFFFL;
                output32[1] = (int) sum;
                sum >>= 32;
                sum += (long) output32[2] & 0xFFFFFFFFL;
                output32[2] = (int) sum;
                sum >>= 32;
            }
            sum += ((long) output32[3] & 0xFFFFFFFFL) + extra;
            output32[3] = (int) sum;
            overflow = sum >> 32;
        } else {
            overflow = 0L;
        }
        if (overflow != 0L && Nat.incAt(7, output32, 4) != 0
                || (output32[6] == -1 && Nat224.gte(output32, REDUCE_MASK_Q))) {
            decrementWords(output32);
        }
    }

    /**
     * Output may be the same array as the input, because the square is built in a separate buffer.
     */
    public static void squareModP(int[] input32, int[] output32) {
        int[] squared = new int[16];
        Nat256.square(input32, squared);
        reduceWide16(squared, output32);
    }

    /**
     * Uses the 7-word path: a 14-word square folded by reduceWide14.
     */
    public static void squareModOrder(int[] input32, int[] output32) {
        int[] squared = new int[14];
        Nat224.square(input32, squared);
        reduceWide14(squared, output32);
    }

    /**
     * Squares count times on the 8-word path. For count 3 it runs square, reduce, square, reduce,
     * square, reduce, giving x^8. A count of zero or less still performs one squaring, because the
     * check comes after the first reduction.
     */
    public static void squareRepeated(int[] input32, int count, int[] output32) {
        int[] squared = new int[16];
        Nat256.square(input32, squared);

        while (true) {
            reduceWide16(squared, output32);
            if (--count <= 0) {
                break;
            }
            Nat256.square(output32, squared);
        }
    }

    /**
     * Reduces the Nat.shiftUpBit result once by the 7-word modulus.
     */
    public static void negateModP(int[] input32, int[] output32) {
        // Nat.shiftUpBit moves the 7-word value up one bit with a zero shifted in, which doubles
        // it. The bit shifted out acts as the carry.
        if (Nat.shiftUpBit(7, input32, 0, output32) != 0 ||
                (output32[6] == -1 && Nat224.gte(output32, REDUCE_MASK_Q))) {
            decrementWords(output32);
        }
    }



    /**
     * Stays null until a CountryListLoader runs. The loader replaces it with a new list of
     * UserProfile entries while holding the CloudUploader.class lock.
     */
    public static ArrayList cachedCountries;

    public static final CloudUploader INSTANCE_ALT = new CloudUploader();


    /**
     * Reads AppState.application on every call, so that field must be set before any upload or
     * JSON method runs.
     */
    public Context getContext() {
        return AppState.application.getApplicationContext();
    }

    /**
     * Builds a JSON string of device and install details. A JSONException is rethrown unchecked
     * through sneakyThrow, even though the method declares no exception, and uploadLogFile catches
     * it.
     */
    public String buildDeviceInfoJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            Context context = getContext();

            String androidId = "";
            // Any failure reading android_id is swallowed, and "aid" is then sent empty.
            try {
                androidId = Settings.System
                        .getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
            }
            jsonObject.put("aid", androidId);
            jsonObject.put("prodid", LiveMeCommonFlavor.api.getPackageName());
            jsonObject.put("cn", ChannelUtil.getChannel());
            jsonObject.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("mcc", DeviceInfo.getMcc(getContext()));
            jsonObject.put("fingerprint", Build.FINGERPRINT);
            // Sends 0 when no first-install time has been stored.
            jsonObject.put("firstInstTime", PrefsStore.getInstance(getContext())
                    .getLong("cm_first_install_time", 0));
            jsonObject.put("memory", CommonsSDK.getMaxMemory());
            String result = jsonObject.toString();
            Intrinsics.requireNotNullNamed(result, "obj.toString()");
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Flushes LogHelper before LogCollector builds the archive, so that pending log output can be
     * included. Returns false without uploading when the zip path is null or empty. Otherwise it
     * delegates to uploadLogFile with no extra parameters.
     */
    public boolean uploadLatestLog() {
        LogHelper.getInstance().flush();
        LogCollector.collectLogs(true, false);
        String absolutePath = LogCollector.getLogZipPath();
        File latestLogFile = null;
        if (!TextUtils.isEmpty(absolutePath)) {
            Intrinsics.requireNotNull(absolutePath);
            latestLogFile = new File(absolutePath);
        }
        if (latestLogFile != null) {
            String fileName = a_2
                    .m(CommonUtils2.newBuilderWith("Android_"), "_Log.zip");
            return uploadLogFile(latestLogFile, fileName, Collections.emptyMap());
        } else {
            return false;
        }
    }

    /**
     * Builds the form parameters, uploads the file, and returns true only for a response whose
     * JSON status is 200. After the upload it always tries to send a "log_upload_info_sensor"
     * event with the parameters and the outcome. A failure there is printed and does not change
     * the return value.
     */
    public boolean uploadLogFile(File file, String fileName, Map info) {
        String errorMessage;
        Intrinsics.checkNotNullParam(file, "file");
        Intrinsics.checkNotNullParam(fileName, "uploadName");
        Intrinsics.checkNotNullParam(info, "paramMap");
        Intrinsics.formatMessage("uploadLog file: ", file.getAbsolutePath());
        // Captured before the parameters are built, so upload_time also covers parameter building
        // and the request itself.
        long startTime = System.currentTimeMillis();
        Map<String, String> params = new LinkedHashMap();
        AccountManager2 accountInfo = AccountManager2.INSTANCE;
        params.put("tuid", accountInfo.getUserId());
        params.put("os", "android");
        params.put("uptime", String.valueOf(System.currentTimeMillis()));
        params.put("ver", "4.5.25");
        params.put("model", Build.MODEL);
        params.put("countrycode", getContext().getResources().getConfiguration().locale.getCountry());
        String networkType = AppInfoHolder.getNetworkType();
        int networkValue;
        // Maps the network type to a number: WIFI is 5, 2G is 2, 3G is 3, 4G is 4. Any other
        // value, including null, becomes 1.
        if (TextUtils.equals("WIFI", networkType)) {
            networkValue = 5;
        } else if (TextUtils.equals("2G", networkType)) {
            networkValue = 2;
        } else if (TextUtils.equals("3G", networkType)) {
            networkValue = 3;
        } else if (TextUtils.equals("4G", networkType)) {
            networkValue = 4;
        } else {
            if ((NetworkMonitor.mobileNetwork() || NetworkMonitor.wifiNetwork()) && !NetworkMonitor.mobileNetwork()) {
                NetworkMonitor.wifiNetwork();
            }
            networkValue = 1;
        }
        params.put("net", String.valueOf(networkValue));
        params.put("sver", Build.VERSION.RELEASE);
        params.put("nickname", accountInfo.getCurrentAccount().nickname);
        params.put("verifytype", String.valueOf(accountInfo.getCurrentAccount().verifiedState));

        // If building the device JSON throws, jsdata is sent as an empty string.
        String deviceInfoJson = "";
        try {
            deviceInfoJson = this.buildDeviceInfoJson();
        } catch (Exception e) {
        }
        params.put("jsdata", deviceInfoJson);
        // LinkedHashMap.putAll replaces the value of any default key the caller repeats but keeps
        // that key's original position.
        params.putAll(info);
        Intrinsics.formatMessage("uploadLog param: ", params);

        boolean uploadSucceeded = false;
        String result = "";
        try {
            // Posts to the server base plus "/backserver/upload", with the file under the
            // "filelog" field.
            result = StatsReporter.uploadFile(fileName, Intrinsics.formatMessage(UrlConfig.serverBase(), "/backserver/upload"), "filelog", file, params);
            Intrinsics.formatMessage("result: ", result);
            JSONObject jsonObject = new JSONObject(result);
            // A non-JSON response or a missing status field throws here. The exception text then
            // becomes error_text, and the result stays false.
            uploadSucceeded = jsonObject.getInt("status") == 200;
            errorMessage = "";
        } catch (Exception exception) {
            exception.printStackTrace();
            errorMessage = exception.toString();
        }
        try {
            EventReporter reporter = EventReporter.createDefault("log_upload_info_sensor");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.equals(key, "countryCode")) {
                    String countryCode = entry.getValue();
                    String val = "";
                    if (countryCode != null) {
                        val = countryCode;
                    }
                    reporter.putString("countrycode", val);
                } else {
                    reporter.putString(entry.getKey(), entry.getValue());
                }
            }
            // Besides the request parameters, the event records success as 1 or 0, the elapsed
            // milliseconds, the raw response, the file size and the error text.
            reporter.params.put("upload_result", Integer.valueOf(uploadSucceeded ? 1 : 0));
            long endTime = System.currentTimeMillis();
            reporter.params.put("upload_time", Long.valueOf(endTime - startTime));
            reporter.putString("json_reuslt", result);
            reporter.params.put("report_ver", Integer.valueOf(1));
            long fileSize = file.length();
            reporter.params.put("file_size", Long.valueOf(fileSize));
            reporter.putString("error_text", errorMessage);
            reporter.report();
        } catch (Exception reportException) {
            reportException.printStackTrace();
        }
        return uploadSucceeded;
    }

    /**
     * Empty UploadTask callbacks, so nothing reacts to upload success or failure.
     */
    @Override
    public void onFail(UploadRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
    }

    @Override
    public void onSuccess(UploadRequest request, UploadResult uploadResult) {
    }

    /**
     * Always reports that encoding failed and writes nothing to the stream.
     */
    @Override
    public boolean encode(Object data, OutputStream stream) {
        return false;
    }

    @Override
    public String getId() {
        // A constant empty id.
        return "";
    }

    @Override
    public void onResult(int status, Object result) {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception is thrown unchanged. The method never returns; its return
        // type exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
