/*
 * Bottom-anchored, full-width dialog showing a horizontal list of games. onCreate inflates the
 * layout, wires the adapter, shows the spinner and then starts the load through
 * AdStatistics.startBrareVex. The AudioLoadResultListener it passes reads this dialog's public
 * fields to hide the spinner and either fill the adapter or show the empty view, so the views and
 * adapter must be assigned before the request starts.
 */
package brarevex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AdStatistics;

import app.callback.DensityUtil;

import app.dialog3.MemoryDialog;

import com.app.game.drawinggame.adapter.BrareVexChooseAdapter;
import com.app.livesdk.R;

public class BrareVexDialog
  extends MemoryDialog
{
  public BrareVexChooseAdapter adapter;
  public String audioSource;
  public Context context;
  public TextView emptyListView;
  public RecyclerView gameListView;
  /**
   * Bound to the main looper so the listener can post view updates from whichever thread delivers
   * the result.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public ProgressBar progressBar;
  public GameChooseListener resultListener;
  
  public BrareVexDialog(@NonNull Context context, String audioSource)
  {
    super(context, R.style.dialog_game_choose);
    this.audioSource = audioSource;
    this.context = context;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_audio_game_support);
    gameListView = ((RecyclerView)findViewById(R.id.game_list_rv));
    emptyListView = ((TextView)findViewById(R.id.empty_list_tv));
    progressBar = ((ProgressBar)findViewById(R.id.progress_bar));
    // Orientation 0 is horizontal, and the list is not reversed.
    gameListView.setLayoutManager(new LinearLayoutManager(context, 0, false));
    adapter = new BrareVexChooseAdapter(context);
    gameListView.setAdapter(adapter);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    // 80 is Gravity.BOTTOM.
    window.setGravity(80);
    WindowManager.LayoutParams attributes = window.getAttributes();
    // -1 is MATCH_PARENT; the height is a fixed 170 dp converted to pixels for the current screen
    // density.
    attributes.width = -1;
    attributes.height = DensityUtil.dpToPx(170.0F);
    window.setAttributes(attributes);
    window.setWindowAnimations(R.style.bonus_dialog_anim);
    // The spinner stays visible until the listener hides it when the result arrives.
    if (progressBar != null) {
      progressBar.setVisibility(0);
    }
    AdStatistics.startBrareVex(audioSource, true, new AudioLoadResultListener(this));
  }
  
  public interface GameChooseListener {}
}
