/*
 * Holds direct references to the close button, send button and recycler view of a select-method
 * dialog layout, so callers can reach them without view lookups. It extends the data binding base
 * class and declares no layout variables.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogRendaBexSelectMethodBinding extends ViewDataBinding {

    @NonNull
    public final Button closeButton;

    @NonNull
    public final AppCompatButton sendButton;

    @NonNull
    public final RecyclerView recyclerView;


    /**
     * The titleView argument is accepted but not stored in any field, so the title is reachable
     * only through the root view.
     */
    public DialogRendaBexSelectMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              Button closeButton, RecyclerView recyclerView, AppCompatButton sendButton,
                                              TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.sendButton = sendButton;

    }

}
