package app.rendabex.dialog;

import android.animation.Animator;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Holds a thanks dialog while it shows and its enter and exit animations; the dialog's dismiss,
 * cancel and destroy listeners clear the dialog and stop both animations.
 */
public class ThanksViewHolder {
    public LMDialogItem dialog;
    public Animator enterAnimator;
    public Animator exitAnimator;
}
