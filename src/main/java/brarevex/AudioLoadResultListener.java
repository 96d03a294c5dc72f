/*
 * Receives a game-list load result and applies it to a BrareVexDialog on the main thread: the
 * spinner is hidden, then the adapter is filled or the empty view shown.
 */
package brarevex;

import com.app.game.drawinggame.adapter.BrareVexChooseAdapter;

import app.global.AudioWebGameStateRequest;

import app.model6.ValueHolder;

import app.api.ResultCallback;

import java.util.ArrayList;

public class AudioLoadResultListener
  implements ResultCallback
{
  public final BrareVexDialog dialog;
  
  public AudioLoadResultListener(BrareVexDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onResult(final int code, final Object result)
  {
    // Posting to the dialog's main-looper handler keeps every view change on the UI thread,
    // whatever thread delivers the result.
    dialog.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // A dismissed dialog is left untouched, so a late result does nothing.
        if (!dialog.isShowing()) {
          return;
        }
        if (dialog.progressBar != null) {
          // 8 is View.GONE; the spinner hides on success and failure alike.
          dialog.progressBar.setVisibility(8);
        }
        // Only code 1 with a RankListResult counts as success; anything else, a null result
        // included, shows the empty view (0 is View.VISIBLE).
        if ((code != 1) || (!(result instanceof AudioWebGameStateRequest.RankListResult)))
        {
          if (dialog.emptyListView != null) {
            dialog.emptyListView.setVisibility(0);
          }
        }
        else
        {
          AudioWebGameStateRequest.RankListResult rankList = (AudioWebGameStateRequest.RankListResult)result;
          BrareVexDialog gameDialog = dialog;
          ArrayList<ValueHolder> games = rankList.games;
          BrareVexChooseAdapter adapter = gameDialog.adapter;
          if (adapter != null)
          {
            adapter.listener = gameDialog.resultListener;
            // A null games list keeps the adapter's current items but still refreshes it.
            if (games != null) {
              adapter.items = games;
            }
            adapter.notifyDataSetChanged();
          }
        }
      }
    });
  }
}
