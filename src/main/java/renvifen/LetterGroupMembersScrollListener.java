/*
 * Loads more group members when scrolling stops with the last item showing. It checks the dialog's
 * loading and hasMore flags, sets the adapter's bottom status, and asks the dialog for the next
 * batch.
 */
package renvifen;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.dialog.LetterGroupLiveMembersDialog;

import java.util.Objects;

public class LetterGroupMembersScrollListener extends RecyclerView.OnScrollListener {
    public final LetterGroupLiveMembersDialog dialog;

    public LetterGroupMembersScrollListener(LetterGroupLiveMembersDialog letterGroupLiveMembersDialog) {
        this.dialog = letterGroupLiveMembersDialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        LetterGroupLiveMembersDialog letterGroupLiveMembersDialog = this.dialog;
        int openCount = LetterGroupLiveMembersDialog.openCount;
        Objects.requireNonNull(letterGroupLiveMembersDialog);
        // Load the next page once scrolling stops at the last item
        if (i == 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1) {
            LetterGroupLiveMembersDialog letterGroupLiveMembersDialog2 = this.dialog;
            // No load starts while one is running or when the dialog says there is nothing more to
            // fetch.
            if (!letterGroupLiveMembersDialog2.loading && letterGroupLiveMembersDialog2.hasMore) {
                letterGroupLiveMembersDialog2.memberAdapter.setBottomStatus(0);
                // The whole list is refreshed so the bottom row shows the new status before
                // loading starts.
                this.dialog.memberAdapter.notifyDataSetChanged();
                this.dialog.loadMembers(false);
            }
        }
    }
}
