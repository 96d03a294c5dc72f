/*
 * LoggerRegistry returns this one shared logger for every name, so code that checks an
 * isXxxEnabled method first skips building its message, and unchecked calls do nothing.
 */
package logging;

/**
 * A named logger that drops every message and reports every level as disabled; NOP_LOGGER is the
 * one instance.
 */
public final class NOPLogger implements NamedLogger {

    public static final NOPLogger NOP_LOGGER = new NOPLogger();

    /**
     * The private constructor keeps NOP_LOGGER the only instance.
     */
    private NOPLogger() {
    }

    @Override
    public String getName() {
        // The name is the same fixed value whatever name the logger was looked up under.
        return "NOP";
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void debug(String msg) {
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public void info(String msg) {
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }

    @Override
    public void warn(String msg) {
    }

    @Override
    public void warn(String msg, Throwable t) {
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void error(String msg, Throwable t) {
    }
}
