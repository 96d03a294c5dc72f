package petitem;

import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid row of the pet detail list: the pet's skins (type 0) or its backdrops (type 1).
 */
public class PetGroupItem extends ListItem {
    public final List<PetViewModel.PetBadge> badges = new ArrayList<>();
    public final List<PetViewModel.PetItem> backgrounds = new ArrayList<>();

    public PetGroupItem(int type) {
        this.type = type;
    }

    /** Drops the empty entries the server list may carry, so the grid binds only real ones. */
    public void refresh() {
        while (badges.remove(null)) {
        }
        while (backgrounds.remove(null)) {
        }
    }
}
