/*
 * Defers one call on an LMDialogFragmentStateProxy so it can be posted and run later. Kind 0
 * preloads the dialog under the given FragmentManager and tag; any other kind shows it.
 */
package com.lorbenix.lmdialogcomponent;

import androidx.fragment.app.FragmentManager;

public final class DialogShowTask implements Runnable {
    public final LMDialogFragmentStateProxy proxy;
    public final FragmentManager manager;
    public final String tag;
    public final int kind;

    public DialogShowTask(LMDialogFragmentStateProxy proxy, FragmentManager manager, String tag, int kind) {
        this.kind = kind;
        this.proxy = proxy;
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // The fields are final, so every run of the same task acts on the same proxy, manager and
        // tag.
        switch (this.kind) {
            case 0: {
                LMDialogFragmentStateProxy proxy = this.proxy;
                FragmentManager manager = this.manager;
                String tag = this.tag;
                proxy.preload(manager, tag);
                break;
            }
            default: {
                LMDialogFragmentStateProxy proxy = this.proxy;
                FragmentManager manager = this.manager;
                String tag = this.tag;
                proxy.show(manager, tag);
                break;
            }
        }
    }
}
