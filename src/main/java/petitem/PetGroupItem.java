/*
 * Copies the in-use entry of a pet's suit or backdrop list onto the inherited row fields, so the
 * grid shows the group as one ordinary row; callers fill the list matching the constructor's type
 * and call refresh after each change.
 */
package petitem;

import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid row of the pet detail list: the pet's suits (type 0, badges) or backdrops (type 1,
 * backgrounds). refresh takes the row's own fields from the entry in use (checked), or clears them
 * when none is.
 */
public class PetGroupItem extends ListItem {

    /**
     * Read only when type is 0, backgrounds only when it is 1; any other type leaves the row
     * blank.
     */
    public final List<PetViewModel.PetBadge> badges = new ArrayList<>();
    public final List<PetViewModel.PetItem> backgrounds = new ArrayList<>();

    public PetGroupItem(int type) {
        this.type = type;
    }

    public void refresh() {
        // Clearing first means an empty list, or one with nothing checked, keeps no values from an
        // earlier refresh.
        id = null;
        icon = null;
        iconShrink = null;
        iconSmall = null;
        checked = 0;
        unlocked = 0;
        level = 0;
        pay = 0;
        expireSec = 0;
        if (type == 0) {
            for (PetViewModel.PetBadge badge : badges) {
                // Nulls are skipped and the first checked entry wins; the return stops the scan,
                // so later checked entries are never copied.
                if (badge != null && badge.checked == 1) {
                    id = badge.id;
                    icon = badge.icon;
                    iconShrink = badge.iconShrink;
                    iconSmall = badge.iconSmall;
                    checked = 1;
                    unlocked = badge.unlocked;
                    level = badge.level;
                    pay = badge.pay;
                    expireSec = badge.expireSec;
                    return;
                }
            }
        } else if (type == 1) {
            for (PetViewModel.PetItem item : backgrounds) {
                if (item != null && item.checked == 1) {
                    id = item.id;
                    icon = item.icon;
                    iconShrink = item.iconShrink;
                    iconSmall = item.iconSmall;
                    checked = 1;
                    unlocked = item.unlocked;
                    level = item.level;
                    pay = item.pay;
                    expireSec = item.expireSec;
                    return;
                }
            }
        }
    }
}
