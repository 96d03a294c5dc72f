package com.app.live.activity.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogProxy;

/**
 * Cover picker of the live chat: while its dialog is showing, an image-pick result belongs to the
 * chat, not to the prepare and cover pages.
 */
public class CoverPickDialog {
    /** The dialog on screen while a cover is picked; null before it is first shown. */
    public LMDialogProxy dialog;
}
