package com.app.live.boost.uplive;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;

/**
 * The last row of a boost list: a spinner while the next page loads, the end note once there is
 * no more, nothing otherwise.
 */
public class EmptyHolder extends RecyclerView.ViewHolder {

    public enum Status {
        NORMAL,
        LOADING,
        END
    }

    public final ProgressBar progressView;
    public final TextView endView;

    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
        progressView = itemView.findViewById(R.id.loadmore_progress);
        endView = itemView.findViewById(R.id.loadmore_end);
    }

    public void showStatus(Status status) {
        progressView.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        endView.setVisibility(status == Status.END ? View.VISIBLE : View.GONE);
    }
}
