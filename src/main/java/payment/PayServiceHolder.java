package payment;

/**
 * Holds the app's one payment service; service stays null until a payment module installs one.
 */
public class PayServiceHolder {
    private static final PayServiceHolder INSTANCE = new PayServiceHolder();

    public PayService service;

    public static PayServiceHolder getInstance() {
        return INSTANCE;
    }
}
