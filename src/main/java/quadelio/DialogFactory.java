package quadelio;

/**
 * Makes the dialogs a live room shows over its gift panel.
 */
public interface DialogFactory {
}
