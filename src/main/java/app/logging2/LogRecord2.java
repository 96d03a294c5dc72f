package app.logging2;

/**
 * One recorded log call, kept until the real logger is set; SubstituteLogger looks for a delegate
 * method log(LogRecord2) to replay such records.
 */
public interface LogRecord2 {
}
