package com.lorbenix.lmdialogcomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.apollo.ext.CallbackDispatcher;

/**
 * The headless fragment that hosts the dialog of an LMDialogFragmentProxy: it creates the dialog
 * from the proxy, shows it when started, and passes its lifecycle on to the proxy. After a
 * restore the proxy is rebuilt from the class name kept in the arguments.
 */
public class LMDialogFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;

    public final Bundle argumentBundle;
    public LMDialogFragmentProxy proxy;
    public LMDialogItem dialog;
    /** Set once the dialog is created and may be shown. */
    public boolean viewReady;
    /** The state this fragment was restored from; null on a first launch. */
    public Bundle hierarchyState;

    /** Follows the proxy's own lifecycle and calls its matching callbacks. */
    public final LifecycleEventObserver lifecycleObserver = new ProxyLifecycleObserver(this);

    public LMDialogFragment() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        this.argumentBundle = arguments;
    }

    public LMDialogFragment(LMDialogFragmentProxy proxy) {
        this();
        this.proxy = proxy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hierarchyState = savedInstanceState;
        if (proxy == null) {
            proxy = restoreProxy();
            if (proxy == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
        }
        proxy.mContext = requireContext();
        // The proxy looks up the dialog's views in its onCreate, so the dialog is built first.
        createDialog();
        proxy.performCreate(savedInstanceState);
    }

    private void createDialog() {
        if (dialog == null) {
            dialog = proxy.createDialog(requireContext());
            if (dialog == null) {
                return;
            }
            if (dialog instanceof BaseDialog) {
                BaseDialog baseDialog = (BaseDialog) dialog;
                baseDialog.createListener = new DialogCallbackAdapter(this, baseDialog.createListener, false);
                // As the dialog shows, or is hidden or dismissed, its own listener runs, then the proxy's
                // (setOnShowListener, setOnDismissListener).
                baseDialog.setShowListener(new CallbackDispatcher(this, baseDialog.showListener, 18));
                baseDialog.setHideListener(new CallbackDispatcher(this, baseDialog.hideListener, 16));
                baseDialog.setDismissListener(new CallbackDispatcher(this, baseDialog.dismissCallback, 17));
                // Closed in any way (hidden, cancelled by the back key, dismissed), the dialog ends its proxy and this
                // fragment leaves its manager; a state proxy keeps its fragment for its next show.
                baseDialog.dismissListener = new app.nft.callbacks.NftSubscribeCallback(this, proxy instanceof LMDialogFragmentStateProxy);
            }
            viewReady = true;
        }
    }

    /**
     * The dialog's window view stands as this fragment's view, so the proxy's child fragments find
     * their containers in the dialog's layout. Added without a container, the view stays in the
     * dialog's window; added into a container (TaskListActivity's layout_task), the fragment stays
     * headless, as the window view can only be a window's root, and the dialog shows in its window.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container == null && dialog instanceof BaseDialog && ((BaseDialog) dialog).window != null) {
            return ((BaseDialog) dialog).window.getParentView();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (proxy == null) {
            return;
        }
        createDialog();
        if (dialog == null) {
            return;
        }
        // A state proxy attaches the fragment ahead of time and shows the dialog itself.
        if (!(proxy instanceof LMDialogFragmentStateProxy) && !dialog.isShow()) {
            dialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (proxy != null) {
            proxy.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        viewReady = false;
        super.onDestroy();
    }

    /**
     * Closes the dialog if it still shows and takes this fragment off its manager; with
     * allowStateLoss the removal is committed even after the host has saved its state.
     */
    public void dismissDialog(boolean allowStateLoss) {
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        if (!isAdded()) {
            return;
        }
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction().remove(this);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    // The proxy's class name and data stay in the arguments, which survive a restore.
    private LMDialogFragmentProxy restoreProxy() {
        String className = argumentBundle.getString("LMDialog:saved_argument_proxy_classname");
        if (className == null) {
            return null;
        }
        try {
            LMDialogFragmentProxy restored = (LMDialogFragmentProxy) Class.forName(className).newInstance();
            restored.setFragment(this);
            return restored;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Passes the proxy's lifecycle events on to its perform* callbacks. */
    public static class ProxyLifecycleObserver implements LifecycleEventObserver {
        public final LMDialogFragment fragment;

        public ProxyLifecycleObserver(LMDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            LMDialogFragmentProxy proxy = fragment.proxy;
            if (proxy == null) {
                return;
            }
            switch (event) {
                case ON_START:
                    proxy.performStart();
                    break;
                case ON_RESUME:
                    proxy.performResume();
                    break;
                case ON_PAUSE:
                    proxy.performPause();
                    break;
                case ON_STOP:
                    proxy.performStop();
                    break;
                case ON_DESTROY:
                    proxy.performDestroy();
                    break;
                default:
                    break;
            }
        }
    }
}
