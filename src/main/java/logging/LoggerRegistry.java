package logging;

/**
 * Looks up the logger of a name. The app binds no logging backend here, so every name gets the
 * logger that drops its messages (NOPLogger).
 */
public final class LoggerRegistry {

    private LoggerRegistry() {
    }

    public static NamedLogger getLogger(String name) {
        return NOPLogger.NOP_LOGGER;
    }
}
