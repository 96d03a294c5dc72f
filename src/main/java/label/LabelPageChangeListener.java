/*
 * Reacts when the label pager lands on a page by reporting a stat for it. On a common tag page it
 * may first show the tag's topic dialog, once for each tag name and id. Whether the dialog is due
 * depends on flags kept in MmkvStore under a key built from the tag.
 */
package label;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import app.dialog4.PrefSaveCallback;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.lable.LabelMainFragment;
import com.app.user.lable.LabelSubAllFragment;
import com.app.user.lable.LabelSubCommonFragment;
import com.app.user.lable.LabelSubNewFragment;
import com.torrovex.video.chat.livedetails.UpLiveDetailsDataTag;

import app.dialog3.MemoryDialog;
import app.jsbridge.StatReporter;
import app.storage.MmkvStore;

public class LabelPageChangeListener implements ViewPager.OnPageChangeListener {

    public final LabelMainFragment fragment;

    public LabelPageChangeListener(LabelMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the fragment list of the main fragment's adapter, so the two must stay
        // in step.
        HomeTabBaseFragment f = fragment.adapter.fragments.get(position);
        if (f instanceof LabelSubCommonFragment) {
            LabelSubCommonFragment common = (LabelSubCommonFragment)f;
            //判断是否需要显示标签弹窗
            MmkvStore store = MmkvStore.getDefaultStore();
            // The key joins tag name and tag id, so the same name with a different id gets its own
            // flags.
            String key = "label_sub_lgbt_dialgo," + common.tagName + "," + common.tagId;
            int flags = store.getInt(key, 0);
            // The dialog is considered only while bit 0x10 is clear; a stored default of 0 means a
            // tag never seen before qualifies.
            if ((flags & 0x10) != 0x10) {
                UpLiveDetailsDataTag tag = common.tagBean;
                if (tag != null) {
                    // extra_info as LabelMainAdapter stores it: title -> iconUrl, icon -> extraText,
                    // content -> remark. showTopicDialog takes the image url third and the text
                    // fourth, so the icon goes in as content and the text as buttonText.
                    String title = tag.iconUrl;
                    String content = tag.extraText;
                    String buttonText = tag.remark;
                    // Title and button text must both be non-empty; content may be empty.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(buttonText)) {
                        MemoryDialog tipDialog = DialogSdkUtil.showTopicDialog(common.getContext(), title, content,
                                buttonText, new PrefSaveCallback(store, key, flags, 2));
                        // show() is called only when a dialog comes back and is not already
                        // showing.
                        if (tipDialog != null && !tipDialog.isShowing()) {
                            tipDialog.show();
                        }
                    }
                }
            }
            // Reported on every selection of a common page, whether or not the dialog appeared.
            StatReporter.reportActivity(common.queryType);
        } else if (f instanceof LabelSubAllFragment) {
            LabelMainFragment labelMainFragment = fragment;
            // visibilityEnabled acts as a one-shot skip: the next selection of the All page clears
            // it without reporting 101.
            if (labelMainFragment.visibilityEnabled) {
                labelMainFragment.visibilityEnabled = false;
            } else {
                StatReporter.reportActivity(101);
            }
        } else if (f instanceof LabelSubNewFragment) {
            // The New page always reports 102.
            StatReporter.reportActivity(102);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
