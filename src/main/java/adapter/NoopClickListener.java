package adapter;

import android.content.DialogInterface;

import com.app.user.adapter.LiveReplayAdapter;

/** The cancel button of the delete-replay dialog: the dialog closes and nothing is deleted. */
public class NoopClickListener implements DialogInterface.OnClickListener {

    public final LiveReplayAdapter adapter;

    public NoopClickListener(LiveReplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
