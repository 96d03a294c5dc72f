package twitter4j;

import app.config4.b;
import pq.c;

final class SLF4JLoggerFactory extends LoggerFactory {
    public SLF4JLoggerFactory() {
    }

    @Override
    public Logger getLogger(Class<?> className) {
        b logger = c.e(className.getName());
        // Warn when the requested logger class differs from the class that actually asked for it
        if (c.d) {
            sv.c.b securityManager = sv.c.a;
            Class<?> callingClass = null;
            if (securityManager == null) {
                if (sv.c.b) {
                    securityManager = null;
                } else {
                    securityManager = null;
                    try {
                        securityManager = new sv.c.b(null);
                    } catch (SecurityException e) {
                    }
                    sv.c.a = securityManager;
                    sv.c.b = true;
                }
            }
            if (securityManager != null) {
                Class<?>[] classContext = securityManager.getClassContext();
                String utilName = sv.c.class.getName();
                int index;
                for (index = 0; index < classContext.length && !utilName.equals(classContext[index].getName()); index++) {
                }
                int callerIndex;
                if (index >= classContext.length || (callerIndex = index + 2) >= classContext.length) {
                    throw new IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                }
                callingClass = classContext[callerIndex];
            }
            if (callingClass != null && !callingClass.isAssignableFrom(className)) {
                sv.c.a(String.format("Detected logger name mismatch. Given name: \"%s\"; computed name: \"%s\".",
                        logger.getName(), callingClass.getName()));
                sv.c.a("See http://www.slf4j.org/codes.html#loggerNameMismatch for an explanation");
            }
        }
        return new SLF4JLogger(logger);
    }
}
