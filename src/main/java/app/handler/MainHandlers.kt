/*
 * Builds Android Handlers that can be asynchronous, meaning their messages are not held back by
 * synchronization barriers. The object's init block runs on first access. It tries to build a
 * GroupAtMemberSearchWatcher around an async main-looper handler, and any exception turns the
 * result into null.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor

object MainHandlers {

    init {
        val mainTask: AbstractTask? = runCatching {
            GroupAtMemberSearchWatcher(
                createHandler(Looper.getMainLooper(), true), null, false
            )
        }.getOrNull()
    }

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }
        // From API 28 onward, the public static Handler.createAsync is looked up and invoked
        // through reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        // Older platforms: use the hidden async constructor when it exists
        val ctor: Constructor<Handler>
        try {
            ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            // When the hidden constructor is absent, the result falls back to an ordinary
            // synchronous handler.
            return Handler(looper)
        }
        // The callback is null and the async flag is true.
        return ctor.newInstance(looper, null, true)
    }
}
