package services;

/**
 * The QR card service the wallet QR page takes from ServiceHolder (its one implementation is
 * qrcard.QRCardServiceImpl); the page draws the code itself with QrCodeGenerator.
 */
public interface QRCardService {
}
