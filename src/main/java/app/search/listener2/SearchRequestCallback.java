/*
 * Receives follower search results for the search fragment and forwards them to its search
 * handler, so the result is processed on that handler's thread. The pull event callbacks change
 * nothing on the fragment.
 */
package app.search.listener2;

import android.content.ContentValues;
import android.os.Message;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.search.fragment.SearchFragment;
import app.ui.pullrefresh.PullEventListener;

public class SearchRequestCallback implements PullEventListener, ResultCallback{

    public final SearchFragment fragment;

    public SearchRequestCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int verticalOffset, int range, boolean sideSlipLayoutOpen) {

    }
    @Override
    public void onReleased() {
        ContentValues contentValues = new ContentValues();
        String str = (fragment.searchKeyword == null ? "" : fragment.searchKeyword);
        contentValues.put("keyword", TextUtils.isEmpty(str) ? str : str.replace("&", "_"));
    }

    @Override
    public void onResult(int result, Object data) {
        // Message 201 carries the result code in arg1 and the payload in obj, and goes to
        // searchHandler rather than the fragment's base handler.
        Message message = fragment.searchHandler.obtainMessage();
        message.what = 201;
        message.arg1 = result;
        message.obj = data;
        fragment.searchHandler.sendMessage(message);
    }
}
