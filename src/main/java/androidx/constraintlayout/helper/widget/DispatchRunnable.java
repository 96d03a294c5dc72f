package androidx.constraintlayout.helper.widget;

/**
 * A runnable posted for a target, with the kind of work to run on it (LetterChatBoxRemindDialog
 * posts kind 23 on its list when it resumes). The tree shows the work of no kind, so running it
 * does nothing.
 */
public class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
