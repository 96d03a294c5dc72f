package base.app.live.activity.sayhi.callback;

import android.util.Pair;

import com.app.network.NetworkLiveData;

import app.dialog.bind.ResultCallback;
import app.network.ResponseContext;

/**
 * The outcome of a say-hi follow (sent through FollowManager) into the say-hi page's check data:
 * on success (result code 1) the pair (uid, 1); on failure result code 2 and no pair.
 */
public class SayHiRequest implements ResultCallback {
    public final String uid;
    public final NetworkLiveData<ResponseContext> liveData;

    public SayHiRequest(String uid, NetworkLiveData<ResponseContext> liveData) {
        this.uid = uid;
        this.liveData = liveData;
    }

    @Override
    public void onLoaded(Object data, boolean silent) {
        ResponseContext context = new ResponseContext();
        context.resultCode = 1;
        context.resultObj = new Pair<>(uid, 1);
        liveData.postValue(context);
    }

    @Override
    public void onFallback(Object data, boolean silent) {
        ResponseContext context = new ResponseContext();
        context.resultCode = 2;
        liveData.postValue(context);
    }
}
