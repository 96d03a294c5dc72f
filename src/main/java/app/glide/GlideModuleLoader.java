/*
 * Turns a class name into a GlideModuleHook instance by reflection: the class is looked up, built
 * through its no-argument constructor and type-checked.
 */
package app.glide;

/**
 * Loads a module implementation from its class name.
 */
public final class GlideModuleLoader {

    /**
     * A missing class raises IllegalArgumentException. A class that cannot be instantiated, or
     * that is not a GlideModuleHook, raises RuntimeException, so this never returns null.
     */
    public static GlideModuleHook parseModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            module = clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
        }

        if (!(module instanceof GlideModuleHook)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (GlideModuleHook) module;
    }
}
