package hook;

/**
 * Work an upload request runs when the transfer executes it.
 */
public abstract class RequestHook {
    public abstract void onExecute();
}
