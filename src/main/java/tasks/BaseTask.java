package tasks;

/** The base of the app's task classes (app.handler.AbstractTask); it declares no work of its own. */
public abstract class BaseTask {

    public BaseTask() {
    }
}
