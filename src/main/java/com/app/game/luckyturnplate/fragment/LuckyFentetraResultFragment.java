/*
 * Shows the outcome of a draw in a dialog that cannot be cancelled. The window is screen width
 * minus 14 dp on each side. The dialog dismisses itself when resultInfo or either of its lists is
 * missing. Otherwise it sizes the gift list from the gift count, uses a vertical list for one gift
 * or a three-column grid for more, and labels the confirm button from the number of messages.
 * resultInfo must be set before show, because onCreate reads it.
 */
package com.app.game.luckyturnplate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.ResourceProvider;
import app.game.fentetra.ResultGridItemDecoration;
import app.callback.DensityUtil;

import com.app.game.luckyturnplate.adapter.LuckyFentetraResultAdapter;
import com.app.game.luckyturnplate.bean.LuckyFentetraResultInfo;
import com.app.livesdk.R;
import com.app.livesdk.databinding.DialogResultLuckyFentetraBinding;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * @Description ---store_$_转盘结果弹窗
 */
public class LuckyFentetraResultFragment extends LMDialogFragmentProxy {

    public DialogResultLuckyFentetraBinding binding;
    public LuckyFentetraResultInfo resultInfo;
    public String drawCount = "";
    public DismissListener listener;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder(context);
        baseBuilder.id = "LuckyTurnResult";
        baseBuilder.setContentLayout(R.layout.dialog_result_lucky_fentetra);
        // Back press and outside touches do not close the dialog, so it closes only through its
        // own controls or the listener.
        baseBuilder.setCancelable(false);
        return baseBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DialogWindowHelper) getDialogHelper()).setWindowSize(DensityUtil.displayMetrics.widthPixels - DensityUtil.dpToPx(14) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        DialogResultLuckyFentetraBinding binding = DataBindingUtil.bind(((DialogWindowHelper)getDialogHelper()).getContentView());
        this.binding = binding;


        binding.setFragment(this);
        binding.setLifecycleOwner(this);

        // Missing data closes the dialog at once, before any size or adapter is set.
        if (resultInfo == null || resultInfo.getMessages() == null || resultInfo.getGifts() == null) {
            dismiss();
            return;
        }
        // 需要校正下 grid 数组高度
        int gridH = 0;
        int itemHeight = DensityUtil.dpToPx(98); // 固定
        final int gridMarginV = DensityUtil.dpToPx(8); // 固定

        int itemPaddingV, lines;
        // Rounds up to whole rows of three: 7 gifts gives 2 full rows plus 1, so 3 lines.
        lines = resultInfo.getGifts().size() / 3 + (resultInfo.getGifts().size() % 3 == 0 ? 0 : 1);
        // From three lines up, the height is fixed at two rows plus 8 dp margin plus 40 dp
        // padding, so larger results scroll. Example: 2 lines gives 196 + 8 + 20 dp.
        if (lines >= 3) {
            gridH = (itemHeight * 2) + gridMarginV;
            itemPaddingV = DensityUtil.dpToPx(40); // 固定
            gridH += itemPaddingV;
        } else if (lines <= 0) {
            gridH = 0;
        } else {
            gridH = (itemHeight * lines) + gridMarginV;
            itemPaddingV = DensityUtil.dpToPx(20); // 固定
            gridH += itemPaddingV;
        }

        // A single gift overrides the height with 164 dp and a vertical list. This matches the
        // adapter's single-item layout for a one-gift list.
        if (resultInfo.getGifts().size() == 1) {
            gridH = DensityUtil.dpToPx(144) + DensityUtil.dpToPx(20); // 144 固定
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            binding.recyclerView.addItemDecoration(new ResultGridItemDecoration(this, lines));
        }
        // 计算一下高度
        ViewGroup.LayoutParams layoutParams = binding.recyclerView.getLayoutParams();
        // Writes the computed height straight into the list's existing layout params.
        layoutParams.height = gridH;

        // The message count sets the label: 1 uses the single-draw text and 10 the multi-draw text
        // with "10". Any other count is labelled "100", and the same value is kept in the
        // drawCount field.
        int drawCount = resultInfo.getMessages().size();
        switch (drawCount) {
            case 1:
                this.drawCount = "1";
                binding.confirmButton.setText(ResourceProvider.getInstance().getString(R.string.lucky_fentetra_result_turn_lottery, this.drawCount));
                break;
            case 10:
                this.drawCount = "10";
                binding.confirmButton.setText(ResourceProvider.getInstance().getString(R.string.lucky_fentetra_result_turn_mutli_lottery, this.drawCount));
                break;
            default:
                this.drawCount = "100";
                binding.confirmButton.setText(ResourceProvider.getInstance().getString(R.string.lucky_fentetra_result_turn_mutli_lottery, this.drawCount));
                break;
        }

        LuckyFentetraResultAdapter resultDataAdapter = new LuckyFentetraResultAdapter(resultInfo.getGifts());
        binding.recyclerView.setAdapter(resultDataAdapter);
    }

    /**
     * Declares no methods; the wheel fragment supplies the instance.
     */
    public interface DismissListener {
    }
}
