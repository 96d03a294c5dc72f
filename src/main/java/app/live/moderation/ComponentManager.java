/*
 * Builds three modules under the MANAGER_* keys and passes this manager to each as its callbacks.
 * setVisible records the new state, notifies every registered ManagerListener through
 * dispatchEvent, and only then calls refresh on each module, so listeners hear of a change before
 * any module refreshes.
 */
package app.live.moderation;

import com.torrovex.video.chat.manager.dialog.DialogManager;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import app.keyboard.SoftKeyboardWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentManager implements ManagerContract {

    public static final String MANAGER_BOTTOM_ENTRY = "MANAGER_BOTTOM_ENTRY";
    public static final String MANAGER_KEYBOARD = "MANAGER_KEYBOARD";
    public static final String MANAGER_DIALOG = "MANAGER_DIALOG";

    private static final int EVENT_INITIALIZED = 0x01;
    private static final int EVENT_VISIBILITY_CHANGED = 0x02;
    private static final int EVENT_ENABLED_CHANGED = 0x03;


    private final int STATE_INITED = 0x01;
    private final int STATE_VISIBLE = 0x03;
    private final int STATE_HIDDEN = 0x04;

    /**
     * Iterated as a HashMap, so modules do not refresh in the order they were put in, and that
     * order is not fixed.
     */
    public final Map<String, BaseManagerModule> modules = new HashMap<>();
    public final List<ManagerListener> listeners = new ArrayList<>();
    public int state = STATE_INITED;

    public ComponentManager() {
        modules.put(MANAGER_BOTTOM_ENTRY, new LiveBottomEntryPresenter(this));
        modules.put(MANAGER_DIALOG, new DialogManager(this));
        modules.put(MANAGER_KEYBOARD, new SoftKeyboardWatcher(this));
    }


    /**
     * Maps each event code to one listener callback, and codes other than the three EVENT_
     * constants are ignored. For the visibility and enabled events params[0] must be a Boolean, or
     * the cast throws ClassCastException.
     */
    public final void dispatchEvent(int event, Object... params) {
        if (listeners.size() == 0) {
            return;
        }

        for (int i = 0; i < listeners.size(); i++) {
            ManagerListener listener = listeners.get(i);
            // A null entry in listeners is skipped and the loop goes on to the next one.
            if (listener == null) continue;

            switch (event) {
                case EVENT_VISIBILITY_CHANGED:
                    listener.onVisibilityChanged((Boolean) params[0]);
                    break;
                case EVENT_INITIALIZED:
                    listener.onShown();
                    break;
                case EVENT_ENABLED_CHANGED:
                    listener.onEnabledChanged((Boolean) params[0]);
                    break;
            }
        }
    }

    public void setVisible(boolean visible) {
        // Only STATE_VISIBLE or STATE_HIDDEN is set here, so STATE_INITED lasts only until the
        // first call.
        state = visible ? STATE_VISIBLE : STATE_HIDDEN;
        dispatchEvent(EVENT_VISIBILITY_CHANGED, visible);

        for (Map.Entry<String, BaseManagerModule> entry : modules.entrySet()) {
            BaseManagerModule module = entry.getValue();
            // A null module is skipped instead of stopping the refresh pass.
            if (module != null) {
                module.refresh();
            }
        }
    }
}
