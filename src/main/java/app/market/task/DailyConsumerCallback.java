/*
 * Receives daily mission info for a DailyConsumerFragment and posts a DailyTaskUpdateRunnable
 * carrying it to the fragment's mBaseHandler, where the screen is rebuilt; a failed request is
 * ignored.
 */
package app.market.task;

import app.activity3.DailyMissionInfoRequest;
import app.market.handler.ResultCallback;
import com.app.market.fragment.DailyConsumerFragment;

public class DailyConsumerCallback implements ResultCallback {
    public final DailyConsumerFragment fragment;

    public DailyConsumerCallback(DailyConsumerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        DailyMissionInfoRequest.DailyMissionInfo result = (DailyMissionInfoRequest.DailyMissionInfo) data;
        fragment.mBaseHandler.post(new DailyTaskUpdateRunnable(this, result));
    }

    @Override
    public void onFail() {

    }
}
