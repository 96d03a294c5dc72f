/*
 * Lazily creates one shared PlayerSingleton. The null check and creation run under lock, so
 * concurrent first calls all receive the same object.
 */
package app.video.proxy;

public class PlayerSingleton implements TableNames {
    public static final Object lock = new Object();
    public static PlayerSingleton instance;

    public static PlayerSingleton getInstance() {
        PlayerSingleton playerSingleton;
        synchronized (lock) {
            if (instance == null) {
                instance = new PlayerSingleton();
            }
            playerSingleton = instance;
        }
        return playerSingleton;
    }
}
