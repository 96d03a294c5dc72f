package sticker;

import java.io.File;
import java.util.List;

import stickerdata.ConfigItemBean;
import app.sticker.config.StickerConfigManager;
import app.sticker.config.StickerListener;

/**
 * The host notes' follow-up work: kind 3 tells the sticker listeners of the new notes (run on the
 * manager's main handler), kind 2 saves the notes' JSON (run on a worker).
 */
public class StickerTask implements Runnable {

    public static final String NOTES_FILE = "sticker_host_notes.json";

    public final StickerConfigManager manager;
    public final List<ConfigItemBean> notes;
    public final int kind;

    public StickerTask(StickerConfigManager manager, List<ConfigItemBean> notes, int kind) {
        this.manager = manager;
        this.notes = notes;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            if (manager.listeners == null) {
                return;
            }
            for (StickerListener listener : manager.listeners) {
                listener.onNotesChanged(notes);
            }
        } else if (kind == 2) {
            if (manager.context == null || manager.store == null) {
                return;
            }
            String json = manager.store.toJsonString(notes);
            manager.store.writeFile(new File(manager.context.getFilesDir(), NOTES_FILE), json);
        }
    }
}
