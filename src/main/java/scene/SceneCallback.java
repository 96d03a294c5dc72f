package scene;

/**
 * Where the dialog component writes its log lines: level 1 info, 2 warning, 3 error.
 */
public interface SceneCallback {
    void logLmDialog(int level, String message);
}
