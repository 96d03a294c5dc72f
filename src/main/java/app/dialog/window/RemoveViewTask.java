/*
 * Removes a DialogViewManager's window view from the parent view of its window controller and then
 * calls releaseIfEmpty on the manager, as a Runnable so the work can run later.
 */
package app.dialog.window;

public final class RemoveViewTask implements Runnable {
    public final DialogViewManager manager;
    public final int type;

    public RemoveViewTask(DialogViewManager manager, int type) {
        super();
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Every type value, including any besides 0 and 1, runs the same steps: the view is
        // removed first, then releaseIfEmpty is called.
        switch(this.type) {
            case 0: {
                DialogViewManager viewManager = this.manager;
                viewManager.windowController.getParentView().removeView(viewManager.windowView);
                viewManager.releaseIfEmpty();
                return;
            }
            case 1: {
                DialogViewManager viewManager = this.manager;
                viewManager.windowController.getParentView().removeView(viewManager.windowView);
                viewManager.releaseIfEmpty();
                return;
            }
            default: {
                DialogViewManager viewManager = this.manager;
                viewManager.windowController.getParentView().removeView(viewManager.windowView);
                viewManager.releaseIfEmpty();
                return;
            }
        }
    }
}
