/*
 * Disables the fragment's call button when a result arrives with code 1; other codes change
 * nothing. The change is posted to the UI thread because views must be updated there.
 */
package sayhi.callbacks;

import app.logging.MainHandler;

import com.app.live.activity.sayhi.fragment.SayHiFragment;

public class SayHiResultCallback implements app.api.ResultCallback
{
    public final SayHiFragment fragment;
    
    public SayHiResultCallback(SayHiFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int _what, Object _extException)
    {
        if (_what == 1) {
            MainHandler.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    fragment.callButton.setEnabled(false);
                }
            });
        }
    }
}
