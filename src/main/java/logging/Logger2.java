package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 日志输出接口定义
 */
public interface Logger2
{

    /**
     * Whether the logger is able to log the message of the given level and tag
     * or not.
     *
     * @param level The level of the message.
     * @param tag   The tag of the message.
     * @return <code>true</code> if is able to log, <code>false</code>
     * otherwise.
     */
    boolean isLoggable(int level, @Nullable final String tag);

    /**
     * Notifies the logger to log.
     * <p>
     * <b>Note that:</b> Must never be <code>null</code>: <code>tag</code>,
     * <code>message</code>.
     *
     * @param level     The level of the message.
     * @param tag       The tag of the message.
     * @param message   The message body.
     * @param throwable A <code>Throwable</code> to log together with the message,
     *                  <b>can be <code>null</code></b>.
     */
    void println(final int level,
                 @NonNull final String tag,
                 @NonNull final String message,
                 @Nullable final Throwable throwable);
}
