package helper;

/**
 * The broadcaster layer's refresh helper: it keeps the layer's callback (ChatFraUplive$47), which a
 * posted refresh (TaskDispatcher kind 23, through UpliveHelper$Callback) reaches to refresh the
 * layer's live state.
 */
public class UpliveHelper {

    public Object callback;
}
