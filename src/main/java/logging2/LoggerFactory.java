/*
 * Prints diagnostics to standard error. Info lines carry an "SLF4J: " prefix, and failures print
 * the message, a fixed header line and the stack trace. The nested SecurityManager subclass exists
 * only to make getClassContext reachable, exposing the classes on the current call stack.
 */
package logging2;

/**
 * Reports SLF4J diagnostics on standard error.
 */
public final class LoggerFactory {
    public static CallerClassResolver callerClassResolver;
    public static boolean resolverCreationAttempted;

    public static final void reportInfo(final String msg) {
        System.err.println("SLF4J: " + msg);
    }

    public static final void reportFailure(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        t.printStackTrace();
    }

    /**
     * Exposes the calling class context of the current thread.
     */
    public static final class CallerClassResolver extends SecurityManager {

        public CallerClassResolver() {
        }

        /**
         * Widens the protected SecurityManager method to public, so code outside the subclass can
         * read the caller classes.
         */
        @Override
        public Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }
}
