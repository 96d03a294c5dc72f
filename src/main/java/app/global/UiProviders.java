/*
 * Holds one shared UiProvider, created by reflection from FragmentFactory when the class loads,
 * through which callers obtain an anchor dialog, an attribute fragment, image byte arrays, a title
 * and game entrance cards.
 */
package app.global;

import android.app.Activity;
import android.content.Context;

import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.personal.fragment.MyAttributeBaseFragment;

import app.live.flavor.FragmentFactory;
import app.menu.GameEntranceBase;

import java.util.List;

public class UiProviders {
    public static UiProvider provider;

    static {
        // Class.newInstance needs an accessible no-argument constructor; if construction or the
        // cast fails, the exception is printed and provider stays null, so callers must check it.
        try {
            provider = (UiProvider) FragmentFactory.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface UiProvider {
        AnchorBaseDialog createAnchorDialog(Activity activity);

        MyAttributeBaseFragment getAttributeFragment();

        List<byte[]> getImages();

        String getTitle();

        GameEntranceBase createCard(Context context, int gameType);
    }
}
