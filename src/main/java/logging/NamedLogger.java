package logging;

/**
 * A logger known by its name, with a level switch and a write call for each level.
 */
public interface NamedLogger {
    String getName();

    boolean isDebugEnabled();

    void debug(String msg);

    boolean isInfoEnabled();

    void info(String msg);

    boolean isWarnEnabled();

    void warn(String msg);

    void warn(String msg, Throwable t);

    boolean isErrorEnabled();

    void error(String msg);

    void error(String msg, Throwable t);
}
