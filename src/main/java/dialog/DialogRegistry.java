/*
 * Records dialogs registered by type and name, and returns the DialogListener2 for a type.
 */
package dialog;

public interface DialogRegistry {
    void onRegister(int type, String name);

    void onUnregister(int type, String name);

    DialogListener2 getDialog(int type);
}
