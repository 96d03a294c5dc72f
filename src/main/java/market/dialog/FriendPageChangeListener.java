/*
 * Keeps the friend-selection dialog's current fragment matched to the ViewPager page and refreshes
 * the selection marks on the page that becomes visible. onPageSelected stores the selected page as
 * currentFragment, then walks the visible rows of its list. It marks each card by whether its
 * friend is in the selected set of the fragment's adapterCallback, which is cast to the dialog.
 * The scroll callbacks do nothing.
 */
package market.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.market.FansSelectFragment;
import com.app.market.view.LMFollowSelectCard;
import com.app.market.view.LMSelectFriendDialog;
import com.app.user.account.AnchorFriend;

import java.util.List;

public class FriendPageChangeListener implements ViewPager.OnPageChangeListener {

    public final LMSelectFriendDialog dialog;
    /**
     * Raw list whose elements must be FansSelectFragment instances in page order, or the cast in
     * onPageSelected fails.
     */
    public final List pages;

    public FriendPageChangeListener(LMSelectFriendDialog dialog, List pages) {
        this.dialog = dialog;
        this.pages = pages;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.dialog.currentFragment = (FansSelectFragment) this.pages.get(position);

        FansSelectFragment fragment = this.dialog.currentFragment;
        if (fragment.adapterCallback == null || ((LMSelectFriendDialog) fragment.adapterCallback).selectedFriends == null ||
                fragment.recyclerView == null || fragment.adapter == null) {
            return;
        }
        int first = 0;
        int last = 0;
        RecyclerView.LayoutManager manager = fragment.recyclerView.getLayoutManager();
        // With a layout manager other than LinearLayoutManager both bounds stay 0, so only row 0
        // is refreshed.
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager lManager = ((LinearLayoutManager) manager);
            first = lManager.findFirstVisibleItemPosition();
            last = lManager.findLastVisibleItemPosition();
        }
        // When no item is visible the first position is -1, which stops the refresh here.
        if (first < 0 || last < first) {
            return;
        }
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = fragment.recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof LMFollowSelectCard.CardHolder) {
                LMFollowSelectCard.CardHolder cardHolder = (LMFollowSelectCard.CardHolder) viewHolder;
                if (cardHolder != null && cardHolder.selectImage != null) {
                    List<AnchorFriend> friends = fragment.adapter.friends;
                    AnchorFriend friend = null;
                    // A row past the friend list leaves friend null, which is then looked up in
                    // the selected set as null.
                    if (friends != null && i >= 0 && i < friends.size()) {
                        friend = fragment.adapter.friends.get(i);
                    }
                    boolean isSelect = ((LMSelectFriendDialog) fragment.adapterCallback).selectedFriends.contains(friend);
                    cardHolder.selectImage.setSelected(isSelect);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
