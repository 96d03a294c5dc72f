/*
 * Collects unrelated helpers behind one singleton class, with most of the work in its companion
 * object and the only shared state in instance and appContext. The countdown callbacks push
 * formatted time to RendaBexManager's invite controller and, when the countdown ends, send a
 * dismiss response and close it. The preference and analytics helpers tag what they store or
 * report with the current user id from AccountManager2, and the coroutine helpers convert between
 * Result values and completion states. On the long-array side, splitLongs cuts operands into
 * 49-bit limbs, mulGf multiplies limbs without carries, mulBinaryPoly assembles the product, and
 * reduceLong or xorLongs consumes it. On the 12-word int side, Nat384 products go into reduceWide,
 * which ends in conditionalSubtract and the fold that incrementInts shares.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package guide

import app.analytics.EventReporter as AnalyticsReporter
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import app.context.AppState
import app.api.ResultCallback
import com.app.user.account.AccountManager2
import com.app.user.account.AnchorFriend
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl
import app.jsbridge.CountDownTimer2
import pk.obnelia.RendaBexManager
import app.util2.PrefsStore
import model.TopicInfo
import java.io.File
import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.unboxState
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.params.AsymmetricKeyParameter
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters
import org.bouncycastle.crypto.params.X448PublicKeyParameters
import org.bouncycastle.crypto.prng.EntropySource
import org.bouncycastle.math.raw.Interleave
import org.bouncycastle.math.raw.Nat
import org.bouncycastle.util.Strings
import org.bouncycastle.util.encoders.Hex
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM
import org.bouncycastle.math.raw.Nat384

/**
 * Serves as both a ResultCallback, whose onResult ignores every result, and a CountDownTimer2
 * listener; instances hold no fields, so any instance behaves the same as the one from
 * getInstance.
 */
class SessionManager() : ResultCallback<Any>, CountDownTimer2.CountDownListener {

    constructor(control: NineVcallHostControl) : this()

    override fun onResult(resultCode: Int, data: Any?) {
    }

    override fun onTick(millisUntilFinished: Long) {
        // The controller is read again on every tick, so ticks that arrive while no invite
        // controller exists are dropped without error.
        val controller2 = RendaBexManager.inviteController
        if (controller2 != null) {
            val totalSeconds = CountDownTimer2.formatMinSec(millisUntilFinished)
            // Appending "" turns whatever formatMinSec returns into the String that updateTimeText
            // receives.
            controller2.updateTimeText(totalSeconds + "")
        }
    }

    /**
     * Runs three steps in order: it shows a zero time, sends dismiss response 2 with the
     * controller's result, and then dismisses the controller, so the response goes out before the
     * dismiss. Each step reads inviteController again, and a null controller only skips the steps
     * that need it.
     */
    override fun onFinish() {
        val controller3 = RendaBexManager.inviteController
        if (controller3 != null) {
            val totalSeconds = CountDownTimer2.formatMinSec(0L)
            controller3.updateTimeText(totalSeconds + "")
        }
        val manager = RendaBexManager
        val controller4 = RendaBexManager.inviteController
        // With no controller present, the dismiss response still goes out and carries false as its
        // selected flag.
        var selected = false
        if (controller4 != null) {
            selected = controller4.result
        }
        manager.sendDismissResponse(2, selected, RendaBexManager.pendingData)
        val controller5 = RendaBexManager.inviteController
        controller5?.dismiss()
    }

    /**
     * Keeps a comma-separated list of user ids under one key: an empty store gets "42", and a
     * later call for user 7 turns it into "42,7". Ids are appended without a duplicate check, so
     * calling this twice for one user lists that user twice.
     */
    fun markNewUser() {
        val userId = AccountManager2.INSTANCE.getUserId()
        val prefStore = PrefsStore.getInstance(AppState.application)
        val key = "recommend_is_new_user1"
        var existing = prefStore.getString(key, "")
        if (existing == null || TextUtils.isEmpty(existing)) {
            existing = userId
        } else {
            val withComma = existing + ","
            existing = withComma + userId
        }
        val editStore = PrefsStore.getInstance(AppState.application)
        editStore.editor.putString(key, existing)
        editStore.putValue(key, existing)
    }

    /**
     * Either branch builds the same "userId|registerTime" string, so the call replaces any earlier
     * value under the key: user "42" with time 1000 stores "42|1000".
     */
    fun saveRegisterTime(registerTime: Long) {
        val userId = AccountManager2.INSTANCE.getUserId()
        val prefStore = PrefsStore.getInstance(AppState.application)
        val key = "new_user_regist_time1"
        val existing = prefStore.getString(key, "")
        val updated: String
        updated = if (existing == null || TextUtils.isEmpty(existing)) {
            val line = userId + "|"
            val builder = StringBuilder(line)
            builder.append(registerTime.toString())
            builder.toString()
        } else {
            val line = userId + "|"
            val builder = StringBuilder(line)
            builder.append(registerTime.toString())
            builder.toString()
        }
        val editStore = PrefsStore.getInstance(AppState.application)
        editStore.editor.putString(key, updated)
        editStore.putValue(key, updated)
    }

    companion object {
        /**
         * Marked volatile so that the unlocked first check in getInstance sees an instance another
         * thread has published.
         */
        @Volatile
        @JvmField
        var instance: SessionManager? = null

        /**
         * Is not assigned in this file, and while it stays null isNetworkConnected reports a
         * connection.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Serves as the 12-word bound that conditionalSubtract and modAddOrSub pass to Nat.gte
         * when the top word is all ones.
         */
        @JvmField
        val offsetsA = intArrayOf(-1, 0, 0, -1, -2, -1, -1, -1, -1, -1, -1, -1)

        @JvmField
        val offsetsB = intArrayOf(1, -2, 0, 2, 0, -2, 0, 2, 1, 0, 0, 0, -2, 1, 0, -2, -3, -1, -1, -1, -1, -1, -1, -1)

        @JvmField
        val offsetsC = intArrayOf(-1, 1, -1, -3, -1, 1, -1, -3, -2, -1, -1, -1, 1, -2, -1, 1, 2)

        @JvmStatic
        fun getInstance(): SessionManager? {
            // Double-checked locking: the check inside the lock stops two threads that both saw
            // null from each creating an instance, and after the first call this returns without
            // locking.
            if (instance == null) {
                synchronized(SessionManager::class.java) {
                    if (instance == null) {
                        instance = SessionManager()
                    }
                }
            }
            return instance
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun wrapResult(value: Any?, continuation: Continuation<*>): Result<Any?> {
            // Turns a coroutine completion state back into a Result: a CompletedExceptionally
            // becomes a failure carrying its cause, and any other value, null included, becomes a
            // success.
            return if (value is kotlinx.coroutines.CompletedExceptionally) {
                Result.failure(value.cause)
            } else {
                Result.success(value)
            }
        }

        @JvmStatic
        fun reportFollowSuggest(source: Int, userId: String?, type: Int) {
            // Fills labels with "" and onlive with 2 on the caller's behalf.
            reportFollowSuggestDetail(source, userId, type, "", 2)
        }

        @JvmStatic
        fun reportFollowSuggestDetail(source: Int, userId: String?, type: Int, labels: String?, onlive: Int) {
            // Null ids are written as "" so every key is present; userid2 is always the signed-in
            // user, while f_userid is the user the suggestion is about.
            val event = AnalyticsReporter.createDefault("kewl_followsuggest_detail")
            event.values.put("source", source)
            val currentUserId = AccountManager2.INSTANCE.getUserId()
            event.put("userid2", currentUserId ?: "")
            event.put("f_userid", userId ?: "")
            event.values.put("suggesttype", type)
            event.put("labels", labels ?: "")
            event.values.put("onlive", onlive)
            event.report()
        }

        @JvmStatic
        fun buildFollowValues(pagetype: Int, datatype: Int, followtype: Int, follownumber: Int, allselected: Boolean) {
            // The values are collected into a local ContentValues that the method creates itself.
            val values = ContentValues()
            values.put("pagetype", pagetype)
            values.put("datatype", datatype)
            values.put("followtype", followtype)
            values.put("follownumber", follownumber)
            // The flag is stored as the string "1" or "0", and neither string contains '&', so the
            // replacement step leaves it as it is.
            val selectStr = if (allselected) "1" else "0"
            val processed = if (!TextUtils.isEmpty(selectStr)) selectStr.replace("&", "_") else selectStr
            values.put("allselected", processed)
        }

        @JvmStatic
        fun reportTopicPage(page: Int, action: Int, topicId: String?, liveId: String?, subscribe: Int, source: Int, targetUserId: String?) {
            // As in the follow-suggest report, userid2 is the signed-in user and userid3 the
            // target user, with nulls written as "".
            val e = AnalyticsReporter.createDefault("kewl_topic")
            e.values.put("page", page)
            e.values.put("action", action)
            e.put("topicid", topicId ?: "")
            e.put("liveid2", liveId ?: "")
            e.values.put("subscribe", subscribe)
            e.values.put("source", source)
            val myId = AccountManager2.INSTANCE.getUserId()
            e.put("userid2", myId ?: "")
            e.put("userid3", targetUserId ?: "")
            e.report()
        }

        @JvmStatic
        fun reportTopicDetails(action: Int, topicId: String?, liveId: String?, sn: Int, pvnum: Int, targetUserId: String?, sourceType: Byte) {
            // Takes the same id fields as reportTopicPage but adds sn and pvnum and stores source
            // as a Byte.
            val e = AnalyticsReporter.createDefault("kewl_topic_details")
            e.values.put("action", action)
            e.put("topicid", topicId ?: "")
            e.put("liveid2", liveId ?: "")
            e.values.put("sn", sn)
            e.values.put("pvnum", pvnum)
            val myId = AccountManager2.INSTANCE.getUserId()
            e.put("userid2", myId ?: "")
            e.put("userid3", targetUserId ?: "")
            e.values.put("source", sourceType)
            e.report()
        }

        // Starts the block in the current thread and returns its state, or the suspension marker.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
        @JvmStatic
        fun <T> runCoroutine(ctx: kotlinx.coroutines.internal.ScopeCoroutine<T>, receiver: Any?, block: Function2<*, *, *>?): Any? {
            // A throw from block is captured as a CompletedExceptionally failure, so it passes through makeCompletingOnce
            // like any other result.
            val result: Any? = try {
                (block as (Any?, Continuation<T>) -> Any?).invoke(receiver, ctx)
            } catch (err: Throwable) {
                kotlinx.coroutines.CompletedExceptionally(err, false)
            }
            // Suspension returns at once; makeCompletingOnce runs only for a value the block actually produced.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // makeCompletingOnce settles the coroutine with this result and answers with a waiting
            // marker, a failed state, or the final value.
            val state = ctx.makeCompletingOnce(result)
            // A COMPLETING_WAITING_CHILDREN answer (children still running) is also reported to the caller as suspension.
            if (state === kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            // A failed final state is rethrown to the caller instead of being returned.
            if (state is kotlinx.coroutines.CompletedExceptionally) {
                throw state.cause
            }
            // unboxState removes the internal wrapper the library puts around values that would
            // otherwise look like an incomplete state.
            return state.unboxState()
        }

        /**
         * A success is the raw value: kotlinx-coroutines 1.10 keeps no cancellation block in a completion
         * state (its CompletedWithCancellation is gone), so the block is not kept either.
         * A failure always becomes CompletedExceptionally(failure, false).
         */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun resultToState(value: Result<Any?>, block: ((Throwable) -> Unit)?): Any? {
            val failure = value.exceptionOrNull()
            if (failure == null) {
                // For a success, getOrNull returns the stored value, which may itself be null.
                return value.getOrNull()
            }
            return kotlinx.coroutines.CompletedExceptionally(failure, false)
        }

        @JvmStatic
        fun wrapResultDefault(value: Result<Any?>, param: ((Throwable) -> Unit)?, bitmask: Int): Any? = resultToState(value, null)

        @JvmStatic
        fun Throwable.addSuppressedCompat(other: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception is asked
            // to suppress itself, so the identity check turns that case into a no-op.
            if (this !== other) {
                this.addSuppressed(other)
            }
        }

        @JvmStatic
        fun checkActive(context: CoroutineContext) {
            // ensureActive throws CancellationException once the context's Job is cancelled, and a
            // context without a Job passes unchecked.
            context[Job]?.ensureActive()
        }

        @JvmStatic
        fun buildMatrix(field: GF2mField, polynomial: PolynomialGF2mSmallM): GF2Matrix {
            // The table gets one row per degree of the polynomial and one column per field
            // element.
            val state = polynomial.degree
            // There is one column per field element, so degree 4 gives 16 columns.
            val tableSize = 1 shl field.degree
            val table = Array(state) { IntArray(tableSize) }
            val powers = Array(state) { IntArray(tableSize) }

            // Compute powers matrix
            for (x in 0 until tableSize) {
                // The polynomial at x (Horner evaluation over the polynomial's field), inverted.
                val value = polynomial.evaluateAt(x)
                powers[0][x] = field.inverse(value)
            }

            // Row p is row p - 1 multiplied by x in the field, so rows must be filled in order.
            for (power in 1 until state) {
                for (x in 0 until tableSize) {
                    powers[power][x] = field.mult(powers[power - 1][x], x)
                }
            }

            // Row pos sums powers[power] times coefficient state + power - pos over power 0..pos.
            // Row 0 therefore uses only the leading coefficient, and row 1 uses coefficient state
            // - 1 with powers[0] plus coefficient state with powers[1].
            for (pos in 0 until state) {
                for (x in 0 until tableSize) {
                    for (power in 0..pos) {
                        val investment = field.mult(powers[power][x], polynomial.getCoefficient(state + power - pos))
                        table[pos][x] = table[pos][x] xor investment
                    }
                }
            }

            // There are state·degree bit rows, each packing tableSize bits into 32-bit ints, rounded
            // up: 16 columns need one int and 33 need two.
            val bitmask = Array(state * field.degree) { IntArray((tableSize + 31) ushr 5) }

            // Column pos lives in int pos / 32 at bit pos % 32; column 37, for example, lands in
            // int 1 under mask 1 shl 5.
            for (pos in 0 until tableSize) {
                val segment = pos ushr 5
                val mask = 1 shl (pos and 31)
                for (layer in 0 until state) {
                    val item = table[layer][pos]
                    for (bit in 0 until field.degree) {
                        if ((item ushr bit) and 1 != 0) {
                            // The highest bit of a layer's value goes to that layer's first row.
                            // With degree 4, layer 0 bit 3 lands in row 0 and bit 0 lands in row 3.
                            val positionIndex = (field.degree * (layer + 1) - bit - 1)
                            // Each row and column pair is visited once and the array starts at
                            // zero, so the XOR acts as a plain bit set.
                            bitmask[positionIndex][segment] = bitmask[positionIndex][segment] xor mask
                        }
                    }
                }
            }

            return GF2Matrix(tableSize, bitmask)
        }

        @JvmStatic
        fun toUtf8Bytes(str: String?): ByteArray {
            // Throws NullPointerException for null input because of the non-null assertion.
            return str!!.toByteArray(Charset.forName("UTF-8"))
        }

        @JvmStatic
        fun ensureHashPrefix(input: String?): String {
            // Null and "" both give "", "tag" becomes "#tag", and "#tag" comes back unchanged.
            if (TextUtils.isEmpty(input)) {
                return ""
            }
            val s = input!!
            if (s.startsWith("#")) {
                return s
            }
            return "#" + s
        }

        @JvmStatic
        fun KClass<*>.toJavaObjectClass(): Class<*> {
            val javaClass: Class<*> = this.java
            // Non-primitive classes come back as they are, while a primitive maps to its wrapper:
            // Int::class, whose Java class is int, becomes java.lang.Integer.
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            when (javaClass.name) {
                "boolean" -> return Boolean::class.javaObjectType
                "byte" -> return Byte::class.javaObjectType
                "short" -> return Short::class.javaObjectType
                "int" -> return Int::class.javaObjectType
                "float" -> return Float::class.javaObjectType
                "long" -> return Long::class.javaObjectType
                "double" -> return Double::class.javaObjectType
                "char" -> return Character::class.java
                "void" -> return Void::class.javaObjectType
                else -> return javaClass
            }
        }

        @JvmStatic
        fun normalizeInRange(init: Int, next: Int, step: Int): Int {
             // With a positive step this returns the largest value not above next that matches
             // init modulo step. With init 0, next 10 and step 3, floorMod gives 1 - 0 = 1, so the
             // result is 9. If init is already at or past next, next itself is returned.
             if (step > 0) {
                 return if (init >= next) next else next - floorMod(floorMod(next, step) - floorMod(init, step), step)
             } else if (step < 0) {
                 // With a negative step this mirrors the positive case, giving the smallest value
                 // not below next that matches init: init 10, next 0, step -3 yields 0 + (1 - 0) =
                 // 1.
                 return if (init <= next) next else next + floorMod(floorMod(init, -step) - floorMod(next, -step), -step)
             } else {
                 throw IllegalArgumentException("Step is zero.")
             }
        }

        @JvmStatic
        fun countFriendsWithType(type: Int, anchorFriendList: List<AnchorFriend?>?): Int {
            // A null or empty list counts 0, and null entries are skipped instead of failing the
            // newFans comparison.
            if (anchorFriendList == null || anchorFriendList.isEmpty()) {
                return 0
            }
            var count = 0
            for (i in 0 until anchorFriendList.size) {
                val anchorFriend = anchorFriendList[i]
                if (anchorFriend != null && anchorFriend.newFans == type) {
                    count++
                }
            }
            return count
        }

        @JvmStatic
        fun joinSourceIds(topicInfos: List<TopicInfo>?): String {
             // Null gives "", and ids a, b, c give "a,b,c"; the comma is left off after the last
             // id.
             if (topicInfos == null) return ""
             val sb = StringBuilder()
             for (i in 0 until topicInfos.size) {
                 sb.append(topicInfos[i].id)
                 if (i != topicInfos.size - 1) {
                     sb.append(",")
                 }
             }
             return sb.toString()
        }

        @JvmStatic
        fun getUriSize(uri: Uri, resolver: ContentResolver): Long {
             // A content URI takes its size from the SIZE column, a file URI from File.length, and
             // any other scheme returns -1.
             return when (uri.scheme) {
                 "content" -> {
                     var cursor: Cursor? = null
                     // Stays -1 when the resolver returns no cursor.
                     var size: Long = -1
                     try {
                         cursor = resolver.query(uri, null, null, null, null)
                         if (cursor != null) {
                             val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                             cursor.moveToFirst()
                             size = cursor.getLong(sizeIndex)
                         }
                     } finally {
                         // Closing happens in finally, so the cursor is released even when reading
                         // the column throws.
                         cursor?.close()
                     }
                     size
                 }
                 "file" -> {
                     val file = File(uri.path)
                     file.length()
                 }
                 else -> -1
             }
        }

        @JvmStatic
        fun mulBinaryPoly(x: LongArray, y: LongArray, z: LongArray) {
            // Every mulGf call XORs into z, so z must arrive zeroed; mulReduceLongs and
            // mulAddLongs both pass freshly allocated arrays.
            val xl = LongArray(4)
            val yl = LongArray(4)

            splitLongs(x, xl)
            splitLongs(y, yl)

            // Each of these limb products XORs two words into z, starting at the offset it is
            // given.
            mulGf(xl[0], yl[0], z, 0)
            mulGf(xl[1], yl[1], z, 1)
            mulGf(xl[2], yl[2], z, 2)
            mulGf(xl[3], yl[3], z, 3)

            for (i in 5 downTo 1) {
                z[i] = z[i] xor z[i - 1]
            }
            mulGf(xl[0] xor xl[1], yl[0] xor yl[1], z, 1)
            mulGf(xl[2] xor xl[3], yl[2] xor yl[3], z, 3)
            for (i in 7 downTo 2) {
                z[i] = z[i] xor z[i - 2]
            }
            val d0 = xl[0] xor xl[2]
            val d1 = xl[1] xor xl[3]
            val d2 = yl[0] xor yl[2]
            val d3 = yl[1] xor yl[3]
            mulGf(d0 xor d1, d2 xor d3, z, 3)

            val zl = LongArray(3)
            mulGf(d0, d2, zl, 0)
            mulGf(d1, d3, zl, 1)

            val z0 = zl[0]
            val z1 = zl[1]
            val z2 = zl[2]

            z[2] = z[2] xor z0
            z[3] = z[3] xor z0 xor z1
            z[4] = z[4] xor z2 xor z1
            z[5] = z[5] xor z2

            val r0 = z[0]
            val r1 = z[1]
            val r2 = z[2]
            val r3 = z[3]
            val r4 = z[4]
            val r5 = z[5]
            val r6 = z[6]
            val r7 = z[7]

            // Repacks eight words spaced 49 bits apart into 64-bit words. r1 sits at bit 49, so
            // its low 15 bits finish z[0] and its remaining bits start z[1], and r2 at bit 98
            // enters z[1] at bit 34.
            z[0] = r0 xor (r1 shl 49)
            z[1] = r1.ushr(15) xor (r2 shl 34)
            z[2] = r2.ushr(30) xor (r3 shl 19)
            z[3] = r3.ushr(45) xor (r4 shl 4) xor (r5 shl 53)
            z[4] = r4.ushr(60) xor (r5.ushr(11)) xor (r6 shl 38)
            z[5] = r6.ushr(26) xor (r7 shl 23)
            z[6] = r7.ushr(41)
            // Clearing z[7] leaves a seven-word result, which is the layout reduceLong and
            // xorLongs read.
            z[7] = 0
        }

        @JvmStatic
        fun isNullOrEmpty(c: CharSequence?): Boolean {
            return c == null || c.length == 0
        }

        @JvmStatic
        fun isNetworkConnected(): Boolean {
            val ctx = appContext ?: return true
            // A missing context or connectivity service is reported as connected, not as offline.
            val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
            // A null activeNetworkInfo, meaning no active network, makes the result false.
            val info = manager.activeNetworkInfo
            return info != null && info.isConnected
        }

        // Describes a public key: the labels, a 20-byte digest fingerprint in hex and the encoded key data.
        @JvmStatic
        fun describePublicKey(title: String, prefix: String, key: AsymmetricKeyParameter): String {
            val buffer = StringBuffer()
            val newline = Strings.lineSeparator()

            // Any key that is not one of the first three types is cast to Ed25519, so any other
            // key type throws ClassCastException.
            val publicKeyData: ByteArray = when (key) {
                is X448PublicKeyParameters -> key.encoded
                is Ed448PublicKeyParameters -> key.encoded
                is X25519PublicKeyParameters -> key.encoded
                else -> (key as Ed25519PublicKeyParameters).encoded
            }

            buffer.append(prefix)
                .append(" ")
                .append(title)
                .append(" [")

            // SHAKE with a 256 bit-strength parameter is squeezed to exactly 20 bytes, which are
            // then printed as lowercase two-digit hex pairs joined by colons: bytes 0x0a and 0xff
            // print as "0a:ff".
            val digest = SHAKEDigest(256)
            digest.update(publicKeyData, 0, publicKeyData.size)

            val hash = ByteArray(20)
            digest.doFinal(hash, 0, hash.size)

            val fingerprintBuilder = StringBuffer()
            for (i in 0 until hash.size) {
                if (i > 0) {
                    fingerprintBuilder.append(":")
                }
                val hexDigits = "0123456789abcdef"
                fingerprintBuilder.append(hexDigits[(hash[i].toInt().ushr(4)) and 0x0F])
                fingerprintBuilder.append(hexDigits[hash[i].toInt() and 0x0F])
            }
            buffer.append(fingerprintBuilder.toString()).append("]").append(newline).append("    public data: ")
            // The full encoded key follows as one unbroken hex string.
            buffer.append(Strings.fromByteArray(Hex.encode(publicKeyData, 0, publicKeyData.size))).append(newline)

            return buffer.toString()
        }

        @JvmStatic
        fun floorMod(x: Int, y: Int): Int {
            val result = x % y
            if (result < 0) {
                return result + y
            }
            return result
        }

        /**
         * When Nat.sub reports a borrow, this subtracts the pattern that incrementInts adds. z[2]
         * is touched only when a carry reaches it.
         */
        @JvmStatic
        fun subtractModInts(x: IntArray, y: IntArray, z: IntArray) {
            // Nat.sub returns nonzero when the 12-word difference borrows. Each step then reads a
            // word as unsigned, applies its entry, and adds the previous step's shr 32, which is
            // -1 after a borrow and 1 after a carry.
            if (Nat.sub(12, x, y, z) != 0) {
                val cc = (z[0].toLong() and 0xFFFFFFFFL) - 1L
                z[0] = cc.toInt()
                val cc1 = (z[1].toLong() and 0xFFFFFFFFL) + 1L + (cc shr 32)
                z[1] = cc1.toInt()
                var carry = cc1 shr 32
                if (carry != 0L) {
                    val cc2 = carry + (z[2].toLong() and 0xFFFFFFFFL)
                    z[2] = cc2.toInt()
                    carry = cc2 shr 32
                }
                val cc3 = (z[3].toLong() and 0xFFFFFFFFL) - 1L + carry
                z[3] = cc3.toInt()
                val cc4 = (z[4].toLong() and 0xFFFFFFFFL) - 1L + (cc3 shr 32)
                z[4] = cc4.toInt()
                if (cc4 shr 32 != 0L) {
                    // A borrow out of word 4 continues through the upper words via Nat.decAt from
                    // word 5.
                    Nat.decAt(12, z, 5)
                }
            }
        }

        @JvmStatic
        fun mulIntsMod(x: IntArray, y: IntArray, z: IntArray) {
            val tt = IntArray(24)
            // Two 12-word inputs give a 24-word product, which reduceWide folds back into z.
            Nat384.mul(x, y, tt)
            reduceWide(tt, z)
        }

        @JvmStatic
        fun mulReduceLongs(x: LongArray, y: LongArray, z: LongArray) {
            val xy = LongArray(8)
            // The unreduced seven-word product goes through an eight-word scratch array before
            // reduceLong.
            mulBinaryPoly(x, y, xy)
            reduceLong(xy, z)
        }

        @JvmStatic
        fun mulAddLongs(x: LongArray, y: LongArray, zz: LongArray) {
            val xy = LongArray(8)
            mulBinaryPoly(x, y, xy)
            // XOR is addition for these carry-less products, so this adds the product into zz
            // without reducing; word 7 of zz is left untouched.
            xorLongs(zz, xy, zz)
        }

        // Folds the upper twelve words of a 24-word product back into twelve words.
        @JvmStatic
        fun reduceWide(wide: IntArray, z: IntArray) {
            // Words 16..23 are read as unsigned values and combined with words 0..15 through the
            // shared sums T0..T7, so each sum is computed once; words 12..15 enter only through
            // T0..T3.
            val N16 = wide[0x10].toLong() and 0xFFFFFFFFL
            val N17 = wide[0x11].toLong() and 0xFFFFFFFFL
            val N18 = wide[0x12].toLong() and 0xFFFFFFFFL
            val N19 = wide[0x13].toLong() and 0xFFFFFFFFL
            val N20 = wide[0x14].toLong() and 0xFFFFFFFFL
            val N21 = wide[0x15].toLong() and 0xFFFFFFFFL
            val N22 = wide[0x16].toLong() and 0xFFFFFFFFL
            val N23 = wide[0x17].toLong() and 0xFFFFFFFFL

            val T0 = (wide[0x0C].toLong() and 0xFFFFFFFFL) + N20 - 1L
            val T1 = (wide[0x0D].toLong() and 0xFFFFFFFFL) + N22
            val T2 = (wide[0x0E].toLong() and 0xFFFFFFFFL) + N22 + N23
            val T3 = (wide[0x0F].toLong() and 0xFFFFFFFFL) + N23
            val T4 = N17 + N21
            val T5 = N21 - N23
            val T6 = T0 + T5
            val T7 = N22 - N23

            // Each output word adds the signed shr 32 of the step before it, so intermediate
            // negative sums pass on as borrows.
            val cc = (wide[0x0].toLong() and 0xFFFFFFFFL) + T6 + 0L
            z[0] = cc.toInt()
            val cc1 = (wide[0x1].toLong() and 0xFFFFFFFFL) + N23 - T0 + T1 + (cc shr 32)
            z[1] = cc1.toInt()
            val cc2 = (wide[0x2].toLong() and 0xFFFFFFFFL) - N21 - T1 + T2 + (cc1 shr 32)
            z[2] = cc2.toInt()
            val cc3 = (wide[0x3].toLong() and 0xFFFFFFFFL) - T2 + T3 + T6 + (cc2 shr 32)
            z[3] = cc3.toInt()
            val cc4 = (wide[0x4].toLong() and 0xFFFFFFFFL) + N16 + N21 + T1 - T3 + T6 + (cc3 shr 32)
            z[4] = cc4.toInt()
            val cc5 = (wide[0x5].toLong() and 0xFFFFFFFFL) - N16 + T1 + T2 + T4 + (cc4 shr 32)
            z[5] = cc5.toInt()
            val cc6 = (wide[0x6].toLong() and 0xFFFFFFFFL) + N18 - N17 + T2 + T3 + (cc5 shr 32)
            z[6] = cc6.toInt()
            val cc7 = (wide[0x7].toLong() and 0xFFFFFFFFL) + N16 + N19 - N18 + T3 + (cc6 shr 32)
            z[7] = cc7.toInt()
            val cc8 = (wide[0x8].toLong() and 0xFFFFFFFFL) + N16 + N17 + N20 - N19 + (cc7 shr 32)
            z[8] = cc8.toInt()
            val cc9 = (wide[0x9].toLong() and 0xFFFFFFFFL) + N18 - N20 + T4 + (cc8 shr 32)
            z[9] = cc9.toInt()
            val cc10 = (wide[0x0A].toLong() and 0xFFFFFFFFL) + N18 + N19 - T5 + T7 + (cc9 shr 32)
            z[10] = cc10.toInt()
            val cc11 = (wide[0x0B].toLong() and 0xFFFFFFFFL) + N19 + N20 - T7 + (cc10 shr 32)
            z[11] = cc11.toInt()

            // The final carry plus one becomes the multiplier n: a carry of 0 gives n = 1, and a
            // carry of -1 gives n = 0.
            conditionalSubtract(((cc11 shr 32) + 1L).toInt(), z)
        }

        @JvmStatic
        fun reduceLong(wide: LongArray, z: LongArray) {
            val N0 = wide[0]
            val N1 = wide[1]
            val N2 = wide[2]
            val N3 = wide[3]
            val N4 = wide[4]
            val N5 = wide[5]
            val N6 = wide[6]

            // Folds a seven-word value down to four words, with the high words N5 and N6 shifted
            // back into the low ones.
            val T4 = N4 xor (N6 ushr 50)
            val T3 = N3 xor ((N6 ushr 1) xor (N6 shl 14)) xor (N5 ushr 50)
            val T3s = T3 ushr 1

            z[0] = N0 xor (T4 shl 63) xor T3s xor (T3s shl 15)
            z[1] = (T3s ushr 49) xor (N1 xor (N5 shl 63) xor ((T4 ushr 1) xor (T4 shl 14)))
            z[2] = N2 xor (N6 shl 63) xor ((N5 ushr 1) xor (N5 shl 14)) xor (T4 ushr 50)
            // Only the low bit of T3 stays in z[3], so results span three words and one bit, the
            // same width expandLongs reads.
            z[3] = 1L and T3
        }

        @JvmStatic
        fun conditionalSubtract(n: Int, z: IntArray) {
            // tc stays 0 when n is 0, so only the all-ones top-word check can then trigger the
            // extra increment.
            var tc = 0L
            if (n != 0) {
                // Adds n times the pattern +1, -1, 0, +1, +1 to words 0..4, the pattern
                // incrementInts adds once. Word 2 changes only when a carry or borrow reaches it.
                val cc = (n.toLong() and 0xFFFFFFFFL)
                val uu = (z[0].toLong() and 0xFFFFFFFFL) + cc + 0L
                z[0] = uu.toInt()
                val uu2 = (z[1].toLong() and 0xFFFFFFFFL) - cc + (uu shr 32)
                z[1] = uu2.toInt()
                var uu3 = uu2 shr 32
                if (uu3 != 0L) {
                    val t = (z[2].toLong() and 0xFFFFFFFFL)
                    uu3 += t
                    z[2] = uu3.toInt()
                    uu3 = uu3 shr 32
                }
                uu3 += (z[3].toLong() and 0xFFFFFFFFL) + cc
                z[3] = uu3.toInt()
                uu3 = uu3 shr 32
                uu3 += (z[4].toLong() and 0xFFFFFFFFL) + cc
                z[4] = uu3.toInt()
                tc = uu3 shr 32
            }
            // One increment follows if the carry out of word 4 survives Nat.incAt from word 5, or
            // if the top word is all ones and Nat.gte holds against offsetsA.
            if (tc != 0L && Nat.incAt(12, z, 5) != 0 || z[11] == -0x1 && Nat.gte(12, z, offsetsA)) {
                incrementInts(z)
            }
        }

        @JvmStatic
        fun squareInts(xSs: IntArray, zSs: IntArray) {
            val tt = IntArray(24)
            // Uses the same 24-word scratch and reduction as mulIntsMod, but for a square.
            Nat384.square(xSs, tt)
            reduceWide(tt, zSs)
        }

        /**
         * Same loop shape over Nat384.square and reduceWide: at least one pass runs even when count is
         * 0 or less.
         */
        @JvmStatic
        fun powSquareInts(x: IntArray, count: Int, z: IntArray) {
            var loopCount = count
            val tt = IntArray(24)
            Nat384.square(x, tt)
            while (true) {
                reduceWide(tt, z)
                if (--loopCount <= 0) {
                    break
                }
                Nat384.square(z, tt)
            }
        }

        /**
         * Squares count times over the seven-word layout, with one squaring even when count is 0
         * or less.
         */
        @JvmStatic
        fun powSquareLongs(x: LongArray, count: Int, z: LongArray) {
            var loopCount = count
            val tt = LongArray(8)
            // Squaring without carries spreads each bit of the input to twice its position, which
            // is what the interleave expansion does.
            expandLongs(x, tt)
            while (true) {
                reduceLong(tt, z)
                if (--loopCount <= 0) {
                    break
                }
                expandLongs(z, tt)
            }
        }

        /**
         * After Nat.add, a nonzero carry, or an all-ones top word that passes Nat.gte against
         * offsetsA, triggers one incrementInts.
         */
        @JvmStatic
        fun modAddOrSub(x: IntArray, y: IntArray, z: IntArray) {
            val c = Nat.add(12, x, y, z)
            if (c != 0 || z[11] == -1 && Nat.gte(12, z, offsetsA)) {
                incrementInts(z)
            }
        }

        @JvmStatic
        fun xorLongs(x: LongArray, y: LongArray, z: LongArray) {
            // Only words 0..6 are combined, matching the seven-word results that mulBinaryPoly and
            // reduceLong work with.
            z[0] = x[0] xor y[0]
            z[1] = x[1] xor y[1]
            z[2] = x[2] xor y[2]
            z[3] = x[3] xor y[3]
            z[4] = x[4] xor y[4]
            z[5] = x[5] xor y[5]
            z[6] = x[6] xor y[6]
        }

        /**
         * Adds the pattern +1, -1, 0, +1, +1 to words 0..4 and hands any carry out to Nat.incAt
         * from word 5.
         */
        @JvmStatic
        fun incrementInts(z: IntArray) {
            // The signed shr 32 carries both a carry and the borrow from the -1 on word 1 into the
            // next word.
            val uu = (z[0].toLong() and 0xFFFFFFFFL) + 1L
            z[0] = uu.toInt()
            var tc = uu shr 32
            tc += (z[1].toLong() and 0xFFFFFFFFL) - 1L
            z[1] = tc.toInt()
            tc = tc shr 32
            if (tc != 0L) {
                tc += (z[2].toLong() and 0xFFFFFFFFL)
                z[2] = tc.toInt()
                tc = tc shr 32
            }
            tc += (z[3].toLong() and 0xFFFFFFFFL) + 1L
            z[3] = tc.toInt()
            tc = tc shr 32
            tc += (z[4].toLong() and 0xFFFFFFFFL) + 1L
            z[4] = tc.toInt()
            tc = tc shr 32
            if (tc != 0L) {
                Nat.incAt(12, z, 5)
            }
        }

        @JvmStatic
        fun padOrRepeatBytes(entropySource: EntropySource, sizeInBytes: Int): ByteArray {
            val rndBytes = ByteArray(sizeInBytes)
            // A single draw is enough when it covers the requested bits, and then its first
            // sizeInBytes bytes are copied.
            if (sizeInBytes * 8 <= entropySource.entropySize()) {
                System.arraycopy(entropySource.entropy, 0, rndBytes, 0, sizeInBytes)
            } else {
                // Otherwise draws repeat at offsets of entropySize()/8 bytes and the last one is cut to fit.
                // For example, 128-bit draws for 40 bytes land at 0, 16 and 32, and the last
                // copies 8 bytes.
                val step = entropySource.entropySize() / 8
                var ind = 0
                while (ind < sizeInBytes) {
                    val el = entropySource.entropy
                    if (el.size <= sizeInBytes - ind) {
                        System.arraycopy(el, 0, rndBytes, ind, el.size)
                    } else {
                        System.arraycopy(el, 0, rndBytes, ind, sizeInBytes - ind)
                    }
                    ind += step
                }
            }
            return rndBytes
        }

        @JvmStatic
        fun securityCategoryName(level: Int): String {
            // Only levels 5 and 6 are accepted; any other level throws IllegalArgumentException.
            return when (level) {
                5 -> "qTESLA-p-I"
                6 -> "qTESLA-p-III"
                else -> throw IllegalArgumentException("unknown security category: " + level)
            }
        }

        @JvmStatic
        fun splitLongs(x: LongArray, z: LongArray) {
            val x0 = x[0]
            val x1 = x[1]
            val x2 = x[2]
            val x3 = x[3]
            // Splits four input words into four limbs at bits 0, 49, 98 and 147. The first three
            // are masked to 49 bits, while the last keeps everything from bit 147 up.
            val mask = 0x1FFFFFFFFFFFFL

            z[0] = x0 and mask
            z[1] = ((x0.ushr(49)) xor (x1 shl 15)) and mask
            z[2] = ((x1.ushr(34)) xor (x2 shl 30)) and mask
            z[3] = (x2.ushr(19)) xor (x3 shl 45)
        }

        @JvmStatic
        fun mulGf(x: Long, y: Long, z: LongArray, off: Int) {
             // u[i] holds y multiplied without carries by i for each 3-bit i (u[0] is 0), so x can
             // be consumed three bits per lookup.
             val u = LongArray(8)
             u[1] = y
             u[2] = u[1] shl 1
             u[3] = u[2] xor y
             u[4] = u[2] shl 1
             u[5] = u[4] xor y
             u[6] = u[3] shl 1
             u[7] = u[6] xor y

             val xInt = x.toInt()
             // The first two lookups cover bits 0..5 of x directly, and the loop covers 15-bit
             // windows starting at bits 36, 21 and 6.
             var v = u[xInt and 7] xor (u[(xInt ushr 3) and 7] shl 3)
             var h = 0L
             var k = 36
             do {
                 val xInner = (x.ushr(k)).toInt()
                 val shifted = u[xInner and 7] xor (u[(xInner ushr 3) and 7] shl 3) xor (u[(xInner ushr 6) and 7] shl 6) xor (u[(xInner ushr 9) and 7] shl 9)
                 val shifted2 = shifted xor (u[(xInner ushr 12) and 7] shl 12)
                 v = v xor (shifted2 shl k)
                 // Kotlin uses only the low six bits of a shift count, so ushr(-k) shifts by 64 -
                 // k: for k = 36 it moves right by 28, catching the bits that shl k pushed past
                 // bit 63.
                 h = h xor (shifted2.ushr(-k))
                 k -= 15
             } while (k > 0)

             // The low 49 bits of the product go to z[off], and everything above goes to z[off +
             // 1].
             z[off] = z[off] xor (0x1FFFFFFFFFFFFL and v)
             z[off + 1] = z[off + 1] xor ((v.ushr(49)) xor (h shl 15))
        }

        @JvmStatic
        fun expandLongs(x: LongArray, z: LongArray) {
            Interleave.expand64To128(x[0], z, 0)
            Interleave.expand64To128(x[1], z, 2)
            Interleave.expand64To128(x[2], z, 4)
            // Only bit 0 of x[3] is kept, so inputs are treated as three words plus one bit.
            z[6] = x[3] and 1L
        }

        @JvmStatic
        fun constantTimeEquals(left: ByteArray, right: ByteArray): Boolean {
            if (right.size < left.size) {
                // A right array shorter than left always gives false, since left always equals
                // itself.
                return !constantTimeEquals(left, left)
            }
            var p = 0
            // Differences are ORed over every byte of left with no early exit, so the loop runs
            // the full length whether or not the bytes match.
            for (i in left.indices) {
                p = p or (left[i].toInt() xor right[i].toInt())
            }
            return p == 0
        }
    }
}
