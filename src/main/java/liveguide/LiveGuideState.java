package liveguide;

/** Whether the room's close guide (the slide-to-change-video guide panel) has been shown in this run. */
public class LiveGuideState {
    private static final LiveGuideState INSTANCE = new LiveGuideState();

    public boolean shown;

    public static LiveGuideState getInstance() {
        return INSTANCE;
    }

    public void markShown() {
        shown = true;
    }
}
