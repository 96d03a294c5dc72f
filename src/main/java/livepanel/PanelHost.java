package livepanel;

/**
 * The broadcaster's room as host of the live panels (UpLiveActivity implements it): it hands out
 * the room's panel controller, null while no chat fragment is up.
 */
public interface PanelHost {

    PanelController getPanelController();
}
