package module.live.game.drawing.doodle;

import com.app.game.drawinggame.doodlepad.DoodlePad;

/**
 * What the drawing game's doodle pad tells its owner: the page is ready, and the page's script
 * changed the colour, the content, ran a command or drew a stroke (each as the script's JSON).
 * The script calls arrive on a WebView thread, not the main thread.
 */
public interface DoodlePadStatusListener {

    void onStatusChanged(DoodlePad pad, boolean isReady);

    void onDoodleSync(DoodlePad doodlePad, String json);

    void onContentUpdate(DoodlePad doodlePad, String json);

    void onCommandUpdate(DoodlePad doodlePad, String json);

    void onStrokeUpdate(DoodlePad doodlePad, String json);
}
