package base.app.live.cheez;

/**
 * Whoever showed the cheez surprise dialog; the dialog's detail button opens the detail page in
 * that room's chat (CheezListenerImpl holds the room).
 */
public interface CheezListener {
}
