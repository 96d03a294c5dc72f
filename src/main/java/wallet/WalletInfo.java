package wallet;

/**
 * A connected crypto wallet as the wallet screens show it: its address.
 */
public class WalletInfo {
    public String address;
}
