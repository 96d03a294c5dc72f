/*
 * Dispatches each log call to a static list of Logger2 instances, which starts with one
 * AndroidLogger. Callers register more loggers through addLogger. The debug and info methods route
 * through log, which formats the message once. While holding the Logger2.class lock, log asks each
 * logger whether the level and tag are loggable before printing to it. Registration takes the same
 * lock, so within this class, adding a logger and iterating the list cannot interleave.
 */
package logging;

import android.util.Log;

import androidx.annotation.Nullable;

import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Help delegate the log call to the declared loggers.
 */
public final class Logs
{
    /** Accessed under a lock on Logger2.class. */
    public static final List<Logger2> loggers = new ArrayList<>();
    public static final AndroidLogger defaultLogger = new AndroidLogger();

    static
    {
        // Add the default logger as the starting point.
        loggers.add(defaultLogger);
    }

    /**
     * Adds the given logger to the logger list.
     *
     * @param logger The logger to be appended.
     */
    public static void addLogger(Logger2 logger)
    {
        if (logger != null)
        {
            synchronized (Logger2.class)
            {
                boolean hasAdded = false;
                for (Logger2 l : loggers)
                {
                    // Duplicates are detected by exact runtime class. A second instance of a class
                    // already present is dropped, even if it is configured differently.
                    if (l.getClass().equals(logger.getClass()))
                    {
                        hasAdded = true;
                        break;
                    }
                }
                if (!hasAdded)
                {
                    loggers.add(logger);
                }
            }
        }
    }

    public static void debug(String tag, String message, Object... args)
    {
        log(Log.DEBUG, tag, null, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        log(Log.INFO, tag, null, message, args);
    }

    public static void log(final int level, final String tag, @Nullable final Throwable throwable,
                    final String message, final Object... args)
    {
        String msg = message;
        try
        {
            // Formatting runs only when arguments are given, so a message containing % with no
            // arguments passes through unchanged. For example, "rate %d" with 5 becomes "rate 5".
            if (args != null && args.length > 0)
            {
                msg = String.format(message, args);
            }
        }
        catch (Exception e)
        {
            // A format failure, such as a mismatched conversion, does not escape log. The raw
            // pattern plus a marker suffix is printed instead.
            msg = CommonUtils2.concatTwoStrings(message, ": !!!! Log format exception: ");
        }

        synchronized (Logger2.class)
        {
            for (Logger2 l : loggers)
            {
                if (l.isLoggable(level, tag))
                {
                    l.println(level, tag, msg, null);
                }
            }
        }

    }

}
