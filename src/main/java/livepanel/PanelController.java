package livepanel;

/**
 * The broadcaster room's panel controller, as the room's host hands it out
 * (PanelHost.getPanelController: the chat fragment's panelController). UpLiveActivity drives the
 * DefaultPanelController it is.
 */
public interface PanelController {
}
