package intercept;

/**
 * Holds the web views' resource interceptor; interceptor stays null until one is installed, and
 * the web views load everything from the network meanwhile.
 */
public class InterceptorHub {

    private static final InterceptorHub INSTANCE = new InterceptorHub();

    public ResourceInterceptor interceptor;

    public static InterceptorHub getInstance() {
        return INSTANCE;
    }
}
