/*
 * Fragment-based dialog that lets the user connect a wallet either from a list of wallet apps or
 * through a QR code, with a help button that swaps in a rules fragment. createDialog wraps the
 * base builder and registers this object as create listener. onCreate then builds the two tab
 * fragments, gives the QR tab the session's address and wires a ViewPager to the tab layout.
 * sessionCallback and the context field must be set before the dialog is created, since onCreate
 * reads both. The list fragment reports back through this object as its WalletListListener, and
 * the rule fragment through RuleCallback.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;
import com.app.view.RtlViewPager;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;
import wallet.WalletCallback;
import wallet.WalletInfo;
import wallet.WalletSessionCallback;

public class LMWalletDialog extends LMDialogFragmentProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener,
        LMWalletRuleFra.RuleCallback, LMWalletListFra.WalletListListener {
    public interface WalletDialogListener {

    }

    /**
     * The offered session's address, made from sessionCallback in onCreate and handed to the QR tab.
     */
    public WalletInfo        qrCodeData;
    /**
     * Handed to the wallet list fragment in onCreate, which loads its wallet configs with it.
     */
    public  Context           context;
    public  WalletDialogListener listener;
    /** The wallet session of the page that opens the dialog (WalletManager's), for the chosen wallet. */
    public WalletSessionCallback sessionCallback;
    /** Told of the wallet connection the dialog starts (the NFT page). */
    public WalletCallback walletCallback;

    /**
     * Parallel to titles: index 0 is the list tab and index 1 the QR tab. The pager adapter shares
     * this same list and overwrites or nulls its slots as pages are instantiated or destroyed.
     */
    public  List<BaseFra> fragments;

    public  List<String> titles;

    public SmartTabLayout        tabLayout;
    public RtlViewPager         viewPager;

    public LMCommonImageView closeButton;
    public LMCommonImageView helpButton;
    public Group             walletGroup;

    public LMWalletRuleFra ruleFragment;

    public LMWalletDialog() {
        // Both lists are created here so that onCreate can append to them.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "lm_nft_wallet";
        builder.setContentLayout(
                R.layout.dialog_wallet
        );
        builder.animation = Gravity.FILL_HORIZONTAL;

        // The base builder is wrapped in LMDialogItem.Builder, and the create listener is set on
        // the wrapper, which is the builder that build is called on.
        LMDialogItem.Builder realBuilder = new LMDialogItem.Builder(builder, 2);
        realBuilder.createListener = this;

        return realBuilder.build();
    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        tabLayout = contentView.findViewById(R.id.wallet_tabs_layout);
        viewPager = contentView.findViewById(R.id.viewpager_wallet);
        closeButton = contentView.findViewById(R.id.dialog_close);
        helpButton = contentView.findViewById(R.id.iv_help);
        walletGroup = contentView.findViewById(R.id.group_wallet);
        closeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        LMWalletListFra walletFragment = new LMWalletListFra();
        walletFragment.context = context;
        walletFragment.listener = this;
        LMWalletQRCodeFra qrcodeFragment = new LMWalletQRCodeFra();
        // The QR tab and the chosen wallet app get the offered session's wc: address.
        qrCodeData = new WalletInfo();
        // Throws NullPointerException if sessionCallback was not assigned before the dialog is
        // created.
        qrCodeData.address = sessionCallback.uri;
        qrcodeFragment.walletInfo = qrCodeData;
        // Fragments and titles are added in pairs so that both lists stay the same length;
        // getCount counts titles while getItem indexes fragments.
        fragments.add(walletFragment);
        titles.add(ResourceProvider.getInstance().getString(R.string.wallet_move));
        fragments.add(qrcodeFragment);
        titles.add(ResourceProvider.getInstance().getString(R.string.wallet_qr_code));
        // The pages are hosted by the dialog's own fragment manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getDialogFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }


    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public List<BaseFra> fragments;
        public List<String>  titles;

        public ViewPagerAdapter(FragmentManager fm, List<BaseFra> fragments,List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows titles; null titles give zero pages.
            return titles != null ? titles.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records whichever fragment the base class returns, including one restored from saved
            // state, so the list tracks the live pages. When the position is past the end, the
            // list is padded with null; for example, size 1 and position 1 adds one slot before
            // set.
            BaseFra f = (BaseFra) super.instantiateItem(container, position);
            while (fragments.size() <= position) {
                fragments.add(null);
            }

            fragments.set(position, f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the slot so the list stops holding the destroyed page.
            fragments.set(position, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.dismiss();
        } else if (v == helpButton) {
            // Hides the wallet tabs and places a new rule fragment in the wallet_rule container;
            // replace removes any rule fragment already there. commitAllowingStateLoss lets the
            // commit run even after state was saved, but the change may then not be restored.
            walletGroup.setVisibility(View.GONE);

            ruleFragment = new LMWalletRuleFra();
            ruleFragment.ruleCallback = this;
            getDialogFragmentManager()
                    .beginTransaction().replace(R.id.wallet_rule, ruleFragment)
                    .commitAllowingStateLoss();
        }
    }
}
