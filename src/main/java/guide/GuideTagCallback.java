package guide;

/**
 * Host of the new-host guide (GuideState.host): told the tag of the guide step that was closed,
 * to run what follows that step.
 */
public interface GuideTagCallback {
    void handleDialogTag(String tag);
}
