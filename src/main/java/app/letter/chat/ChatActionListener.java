/*
 * Callback contract: a label getter plus dismiss, cancel, primary and secondary hooks.
 */
package app.letter.chat;

public interface ChatActionListener {

    String getLabel();

    void onDismiss();

    void onCancel();

    void onPrimaryAction();

    void onSecondaryAction();
}
