package bootstrap;

/**
 * Hook a class calls from its static initializer when it is loaded (LevelActivity); the tree
 * shows no work done there, so it does nothing.
 */
public class ClassInit {

    public static void onStaticInit() {
    }
}
