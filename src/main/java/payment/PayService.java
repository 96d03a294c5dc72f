package payment;

/**
 * The app's payment service, as its holder hands it out (UpLivePrepareFragment reads it before it
 * sends a host short of gold to the recharge page).
 */
public interface PayService {
}
