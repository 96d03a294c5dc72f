package wallet;

/**
 * The screen that a wallet connection reports to (the NFT page).
 */
public interface WalletCallback {
}
