/*
 * Records one log call with its level, tag, message and optional throwable. It also captures the
 * current time and calling thread when the entry is created. It renders all of this as one text
 * record that ends with a newline.
 */
package logging;

import android.util.Log;

import app.pay.CommonUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日志条目
 * 包含如下内容：
 *  级别，标签，提示信息和异常
 *  日志时间，线程信息
 */
public class LogEntry
{
    public String tag = null;           // 标签
    public String message = null;       // 信息
    public Throwable throwable = null;  // 异常信息
    public int level = 0;               // 日志级别
    public long timestamp;              // 日志时间
    public long threadId;               // 线程编号
    public String threadName = null;    // 线程名称


    public LogEntry(String tag, int level, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        // The time and thread are captured here, not in toString. They therefore describe the
        // thread that built the entry, even if another thread formats it later.
        this.timestamp = System.currentTimeMillis();
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Any level outside the five handled constants, such as Log.ASSERT, keeps this label.
        String levelStr = "UNKNOWN";
        switch (level)
        {
            case Log.VERBOSE:
                levelStr = "VERBOSE";
                break;
            case Log.DEBUG:
                levelStr = "DEBUG";
                break;
            case Log.INFO:
                levelStr = "INFO";
                break;
            case Log.WARN:
                levelStr = "WARN";
                break;
            case Log.ERROR:
                levelStr = "ERROR";
                break;
            default:
                break;
        }
        builder.append(levelStr);
        builder.append("/");
        Date date = new Date(timestamp);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // A new formatter is built on every call because SimpleDateFormat instances are not
        // thread-safe. The time is rendered in the device's default time zone, with a 24-hour
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA); //HH表示24小时
        builder.append(sdf.format(calendar.getTime()));
        builder.append("[");
        builder.append(threadName);
        builder.append(" ");
        builder.append(threadId);
        builder.append("]");
        builder.append("[");
        CommonUtils2.appendThree(builder,tag,"]","[");
        builder.append(message);
        builder.append("]");
        // The stack-trace block, with its marker line, is appended only when a throwable was
        // supplied. Otherwise the record is just the header, the tag, the message and the trailing
        // newline.
        if (throwable != null)
        {
            builder.append(" * Exception :\n");
            builder.append(Log.getStackTraceString(throwable));
        }
        builder.append("\n");
        return builder.toString();
    }
}
