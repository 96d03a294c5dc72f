/*
 * Provides this flavor's UI pieces: each call builds a new attribute fragment, anchor dialog or
 * personal menu card, while the title is empty and the image list holds no image data.
 */
package app.live.flavor;

import android.app.Activity;
import android.content.Context;

import app.global.UiProviders;
import app.menu.GameEntranceBase;

import com.app.live.Data.PersonalMenuBuilder;
import com.app.live.Fragment.MyAttributeFragmentNew;
import com.app.user.anchorcard.view.AnchorDialog;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.personal.fragment.MyAttributeBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentFactory implements UiProviders.UiProvider {

    @Override
    public MyAttributeBaseFragment getAttributeFragment() {
        return new MyAttributeFragmentNew();
    }

    @Override
    public AnchorBaseDialog createAnchorDialog(Activity activity) {
        return new AnchorDialog(activity);
    }
    @Override
    public GameEntranceBase createCard(Context context, int type) {
        // The type argument is passed to PersonalMenuBuilder unchanged.
        return new PersonalMenuBuilder(context, type);
    }

    @Override
    public String getTitle(){
        return "";
    }
    @Override
    public List<byte[]> getImages(){
        // A new list on every call with two zero-length arrays, so size() is 2 but there are no
        // bytes to decode.
        List<byte[]> list = new ArrayList<>();
        list.add(new byte[]{});
        list.add(new byte[]{});
        return list;
    }
}
