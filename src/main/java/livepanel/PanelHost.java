package livepanel;

/**
 * The broadcaster's room as host of the live panels (UpLiveActivity implements it). No member of
 * it is called anywhere in the app.
 */
public interface PanelHost {
}
