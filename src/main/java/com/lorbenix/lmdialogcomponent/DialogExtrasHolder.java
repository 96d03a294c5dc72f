package com.lorbenix.lmdialogcomponent;

/**
 * 弹窗附加数据容器，参考{@link LMDialogItem#getContainer()}
 */
public interface DialogExtrasHolder {

    /**
     * This is an empty marker type.
     */
    interface Marker {
    }

    /**
     * Marker of a listener for touches outside the dialog.
     */
    interface Marker2 {
    }
}
