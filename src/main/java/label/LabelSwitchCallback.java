/*
 * Receives the outcome of switching the label page's country code. On an error or a departed
 * fragment it calls toggleCountryCode to revert the switch. On success it refreshes the home data,
 * updates the area text and rebuilds the adapter.
 */
package label;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.account.AccountManager;
import com.app.user.lable.LabelMainFragment;

import app.context.AppState;
import app.homepage.data.LoadCallback;
import app.jsbridge.StatReporter;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class LabelSwitchCallback implements LoadCallback {

    public final LabelMainFragment fragment;

    public LabelSwitchCallback(LabelMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        fragment.toggleCountryCode();
        // Toasts through fragment.act after the switch is reverted.
        ToastUtils.showResource(fragment.act, R.string.switch_toggle_country_failed, 0);
    }

    @Override
    public void onFinish() {
        // When the fragment is gone the switch is reverted and no view is touched.
        if (!fragment.isActivityAlive() || !fragment.isAdded()) {
            fragment.toggleCountryCode();
            return;
        }
        StatReporter.reportActivity(100003);
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // needRefresh is set and the caches keyed "1" and "9" are cleared before the adapter is
        // rebuilt.
        dataMgr.needRefresh = true;
        dataMgr.clearCache("1");
        dataMgr.clearCache("9");
        // When the stored toggle is true, dstArea fills the first slot of the string and
        // currentArea the second; when it is false the order is swapped.
        boolean status = PrefsStore.getInstance(AppState.getContext()).isToggleStatusCountryCode(
                AccountManager.INSTANCE.getUserId());
        fragment.areaText.setText(ResourceProvider.getInstance().getString(
                R.string.feature_toggle_area,
                fragment.getAreaName(status ? fragment.tipInfo.dstArea : fragment.tipInfo.currentArea),
                fragment.getAreaName(status ? fragment.tipInfo.currentArea : fragment.tipInfo.dstArea)));
        // Runs last so the rebuilt adapter reads the data that was just cleared.
        fragment.initAdapter();
    }
}
