/*
 * Keeps a DynamicShareFragment; ShareSuccessCallback reaches its onShareChannel through the
 * fragment field.
 */
package app.dynamic.listener2;

import com.app.dynamic.view.adapter.DynamicShareAdapter;
import com.app.dynamic.view.fragment.DynamicShareFragment;

public class ShareFragmentListener implements DynamicShareAdapter.ShareChannelListener {

    public final DynamicShareFragment fragment;

    public ShareFragmentListener(DynamicShareFragment fragment) {
        this.fragment = fragment;
    }


}
