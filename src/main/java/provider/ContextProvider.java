package provider;

import android.content.Context;

import app.context.AppState;

/**
 * The application context, for code that has no context of its own.
 */
public class ContextProvider {
    public static Context get() {
        return AppState.application;
    }
}
