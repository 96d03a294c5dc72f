/*
 * Binds a list footer that shows a loading spinner, an end-of-list message or a connection-error
 * message. The choice comes from one loadState value shared by every footer this binder binds, and
 * setLoadState changes it and rebinds the whole list through the attached adapter.
 */
package app.dynamic.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.livesdk.R;

public class LoadMoreBinder extends ItemViewBinder
{
    // 0: loading, 1: no more items, 2: connection error
    public int loadState;

    public LoadMoreBinder() {
        // Starts in the no-more-items state, so the footer shows the end message until another
        // state is set.
        this.loadState = 1;
    }

    @Override
    public void bind(@NonNull final RecyclerView.ViewHolder viewHolder, @NonNull final Object pool) {
        final LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
        final LoadMoreItem loadMoreItem = (LoadMoreItem) pool;
        loadMoreViewHolder.itemView.setEnabled(false);
        // Full span makes the footer cover every column of a staggered grid instead of a single
        // cell.
        if (loadMoreViewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) loadMoreViewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
        // Any value other than 0, 1 or 2 changes nothing, so a recycled holder keeps its previous
        // text and visibility.
        final int loadState = this.loadState;
        if (loadState == 1) {
            loadMoreViewHolder.textView.setText(R.string.video_list_end_no_more);
            loadMoreViewHolder.loadMoreLayout.setVisibility(View.GONE);
        } else if (loadState == 2) {
            loadMoreViewHolder.textView.setText(R.string.tips_connection_error);
            loadMoreViewHolder.loadMoreLayout.setVisibility(View.GONE);
        } else if (loadState == 0) {
            loadMoreViewHolder.textView.setText("");
            loadMoreViewHolder.loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup) {
        return new LoadMoreViewHolder(layoutInflater.inflate(R.layout.load_more_provider, viewGroup, false));
    }

    public void setLoadState(final int loadState) {
        this.loadState = loadState;
        // getAdapter throws IllegalStateException while the binder has no adapter, so this works
        // only after the binder is attached.
        this.getAdapter().notifyDataSetChanged();
    }


    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;
        public LinearLayout loadMoreLayout;

        public LoadMoreViewHolder(final View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.txt_loading_state);
            this.loadMoreLayout = (LinearLayout) view.findViewById(R.id.img_load_more);
            view.setTag(this);
        }
    }


    /**
     * Empty marker item; bind casts its item to this type, so any other item type fails with
     * ClassCastException.
     */
    public static class LoadMoreItem
    {
    }
}
