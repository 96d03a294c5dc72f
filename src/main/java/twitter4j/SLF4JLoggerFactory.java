package twitter4j;

final class SLF4JLoggerFactory extends LoggerFactory {
    public SLF4JLoggerFactory() {
    }

    @Override
    public Logger getLogger(Class<?> className) {
        // slf4j's getLogger(Class) warns when the requested logger class differs from the class
        // that actually asked for it
        return new SLF4JLogger(org.slf4j.LoggerFactory.getLogger(className));
    }
}
