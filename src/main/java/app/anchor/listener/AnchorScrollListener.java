/*
 * Shows the tab divider on the hosting activity once the personal page list scrolls its content.
 */
package app.anchor.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.AnchorAct;
import com.app.user.anchorpage.fragment.PersonalFra;

public class AnchorScrollListener extends RecyclerView.OnScrollListener {
   public final PersonalFra fragment;

   public AnchorScrollListener(PersonalFra fragment) {
      this.fragment = fragment;
   }

   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Only dy > 0, a downward scroll, counts; upward scrolls and hosts other than AnchorAct
      // leave the divider as it is.
      if(dy > 0 && this.fragment.getActivity() instanceof AnchorAct) {
         ((AnchorAct)this.fragment.getActivity()).setTabDividerVisible(true);
      }

   }
}
