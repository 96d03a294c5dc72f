/*
 * Mirrors each emitted user list into the share fragment: its summary title, whether anything is
 * selected, and the adapter's rows.
 */
package app.recharge.group;

import androidx.lifecycle.Observer;

import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeAdapter;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeFragment;

import java.util.List;

public class ShareFragmentObserver implements Observer {
    public final ShareGroupRechargeFragment fragment;

    public ShareFragmentObserver(ShareGroupRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {

        List users = (List) value;
        ShareGroupRechargeFragment shareGroupRechargeFragment = this.fragment;
        shareGroupRechargeFragment.viewModel.selectedSummary.set(shareGroupRechargeFragment.buildTitle(users));
        this.fragment.viewModel.hasSelection.set(this.fragment.countSelected(users) > 0);

        ShareGroupRechargeAdapter adapter = this.fragment.adapter;
        // Clearing comes before assignment, so emitting the list the adapter already holds would
        // empty it. The emitted list must be a separate object.
        adapter.users.clear();
        adapter.users = users;
        adapter.notifyDataSetChanged();
    }
}
