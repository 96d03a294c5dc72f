/*
 * Fills in the admin guide dialog once its layout view is created. It stores the title and guide
 * TextViews on the dialog. The dialog's showAdmin flag picks either the super-admin or the admin
 * title and description. Up to four phrases, read from string resources, are then coloured inside
 * the description with the common button colour. The finished SpannableString is put into the
 * guide TextView.
 */
package renvifen;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.letter.view.dialog.AdminGuideDialog;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Objects;

import app.letter.listener2.LetterViewUtils;
import app.resources.ResourceProvider;

public class AdminGuideViewListener implements LMDialogItem.OnDialogCreateListener {
    public final AdminGuideDialog dialog;

    public AdminGuideViewListener(AdminGuideDialog adminGuideDialog) {
        this.dialog = adminGuideDialog;
    }

    @Override
    public void onCreate(LMDialogItem dialogItem, View view) {
        AdminGuideDialog adminGuideDialog = this.dialog;
        Objects.requireNonNull(adminGuideDialog);
        // These views are kept on the dialog so it can reach them after creation.
        adminGuideDialog.titleView = (TextView) view.findViewById(R.id.guide_title);
        adminGuideDialog.guideTv = (TextView) view.findViewById(R.id.guide_tv);
        if (adminGuideDialog.showAdmin) {
            adminGuideDialog.titleView.setText(R.string.admin_guide_super_admin);
        } else {
            adminGuideDialog.titleView.setText(R.string.admin_guide_admin);
        }
        ResourceProvider resources = ResourceProvider.getInstance();
        // The description starts as the super-admin text and is replaced by the admin text when
        // showAdmin is false. This matches the title choice above.
        int descriptionRes = R.string.admin_guide_super_admin_des;
        String description = resources.getString(descriptionRes);
        if (!adminGuideDialog.showAdmin) {
            description = ResourceProvider.getInstance().getString(R.string.admin_guide_admin_des);
        }
        String colorTextOne = ResourceProvider.getInstance().getString(R.string.adming_guide_change_color_one);
        String colorTextTwo = ResourceProvider.getInstance().getString(R.string.adming_guide_change_color_two);
        String colorTextThree = ResourceProvider.getInstance().getString(R.string.adming_guide_change_color_three);
        String colorTextFour = ResourceProvider.getInstance().getString(R.string.adming_guide_change_color_four);
        // indexOf finds only the first occurrence of each phrase and gives -1 when the phrase is
        // absent.
        int indexOf = description.indexOf(colorTextOne);
        int indexOf2 = description.indexOf(colorTextTwo);
        int indexOf3 = description.indexOf(colorTextThree);
        int indexOf4 = description.indexOf(colorTextFour);
        SpannableString spannableString = new SpannableString(description);
        // Highlight each key phrase found inside the description
        if (indexOf > 0) {
            // The test is > 0, so a phrase that is missing (-1) or sits at the very start of the
            // description (index 0) is left uncoloured. A phrase found at index 5 is coloured.
            LetterViewUtils.setSpanColor(colorTextOne, indexOf, spannableString, new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.common_color_button)), indexOf, 17);
        }
        if (indexOf2 > 0) {
            LetterViewUtils.setSpanColor(colorTextTwo, indexOf2, spannableString, new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.common_color_button)), indexOf2, 17);
        }
        if (indexOf3 > 0) {
            LetterViewUtils.setSpanColor(colorTextThree, indexOf3, spannableString, new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.common_color_button)), indexOf3, 17);
        }
        if (indexOf4 > 0) {
            LetterViewUtils.setSpanColor(colorTextFour, indexOf4, spannableString, new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.common_color_button)), indexOf4, 17);
        }
        // The text is set only after all spans are attached, so it shows with every highlight in
        // place.
        adminGuideDialog.guideTv.setText(spannableString);
    }
}
