package services;

import qrcard.QRCardServiceImpl;

/**
 * Holds the app-wide services the pages look up (one instance, made on first use).
 */
public class ServiceHolder {
    public static volatile ServiceHolder instance;

    public QRCardService qrCardService = new QRCardServiceImpl();

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder();
                }
            }
        }
        return instance;
    }
}
