package base.common.service;

/**
 * Answer of the check made before a live room is entered: whether the user is in China.
 */
public interface EnterCallback {
    void onResult(boolean inChina);
}
