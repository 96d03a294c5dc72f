/*
 * Builds a focusable popup menu whose layout is data-bound to a LegionPopHomeMenuViewModel taken
 * from the caller's ViewModelStoreOwner. Item visibility comes from the permission flags on
 * LegionManager.legionInfo. Those flags apply only when the loaded legion's id equals
 * params.legionId. MenuParams carries the required context and owner, plus optional fields that
 * must be set before construction.
 */
package com.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.callback.DensityUtil;
import app.legion.LegionManager;
import com.app.legion.viewmodel.LegionPopHomeMenuViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.databinding.PopLegionMenuLayoutBinding;

public class LegionMenuPopup extends PopupWindow {

    public final MenuParams params;
    public PopLegionMenuLayoutBinding binding;
    public LegionPopHomeMenuViewModel viewModel;

    public LegionMenuPopup(MenuParams params) {
        this.params = params;
        setContentView(LayoutInflater.from(params.context)
                .inflate(com.app.live.uicommon.R.layout.pop_legion_menu_layout, null));
        binding = DataBindingUtil.bind(getContentView());
        // ViewModelProvider returns the same instance for the same owner, so the flags set below
        // persist across popups built from that owner.
        viewModel = new ViewModelProvider(params.owner).get(LegionPopHomeMenuViewModel.class);
        binding.setViewModel(viewModel);
        setWidth(DensityUtil.dp2px(142.0F));
        // -2 is LayoutParams.WRAP_CONTENT, so the height follows the menu content.
        setHeight(-2);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        String legionId = params.legionId;
        viewModel.menuItem = params.listener;
        // An empty id leaves every flag at its current view model value.
        if (!TextUtils.isEmpty(legionId)) {
            LegionBasicInfo info = LegionManager.legionInfo;
            // Menu items follow the permissions of the currently loaded legion
            if (info != null && legionId.equals(info.id)) {
                viewModel.manageVisible.set(info.managePermission == 1);
                viewModel.showEdit.set(info.editPermission == 1);
                viewModel.showShare.set(info.sharePermission == 1);
                viewModel.reportVisible.set(info.reportPermission == 1);
            } else {
                viewModel.manageVisible.set(false);
                viewModel.showEdit.set(false);
            }
        }
    }

    public interface LegionMenuListener {

    }

    public static final class MenuParams {
        public final Context context;
        public final ViewModelStoreOwner owner;
        public String legionId;
        public LegionMenuListener listener;
        public View anchorView;

        public MenuParams(Context context, ViewModelStoreOwner owner) {
            this.context = context;
            this.owner = owner;
        }
    }
}
