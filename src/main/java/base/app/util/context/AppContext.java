package base.app.util.context;

import app.context.AppState;

/**
 * The application's shared state (AppState) under the name many screens use: AppContext.application
 * and AppContext.getContext() are AppState's own, set once when the application starts.
 */
public class AppContext extends AppState {
}
