package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.view.RoundRectWebView;

/**
 * Binding for the H5 variant of the lucky fentetra, which holds only the web view.
 */
public abstract class FragmentLuckyFentetraH5Binding extends ViewDataBinding {

    @NonNull
    public final RoundRectWebView webView;

    public FragmentLuckyFentetraH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                              RoundRectWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

}
