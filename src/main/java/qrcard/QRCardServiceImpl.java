package qrcard;

import services.QRCardService;

/**
 * The app's QR card service, the one ServiceHolder hands out.
 */
public class QRCardServiceImpl implements QRCardService {
}
