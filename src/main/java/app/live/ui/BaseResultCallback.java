/*
 * Abstract ResultCallback base that keeps a SelectableItem for subclasses, which must supply
 * onResult.
 */
package app.live.ui;

import adapter.SelectableItem;

import app.api.ResultCallback;

public abstract class BaseResultCallback implements ResultCallback {
    public SelectableItem callback;

    public BaseResultCallback(SelectableItem callback) {
        this.callback = callback;
    }
}
