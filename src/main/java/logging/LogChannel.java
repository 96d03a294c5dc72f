package logging;

import scene.SceneCallback;

/**
 * Where the dialog configuration writes its log lines; level 1 is info, 2 warning, 3 error.
 */
public interface LogChannel extends SceneCallback {
}
