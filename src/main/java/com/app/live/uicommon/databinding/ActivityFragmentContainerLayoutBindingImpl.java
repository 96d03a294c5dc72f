/*
 * Concrete binding for the container screen that wires three click listeners and turns each click
 * into a view model signal or a new screen. The constructor maps six views from the inflated
 * hierarchy, builds one OnClickListener per source id, then calls invalidateAll, which sets bit
 * 0x2 and requests a rebind. executeBindings attaches the listeners only while that bit is
 * pending. _internalCallbackOnClick reads mViewModel at click time, so swapping the view model
 * needs no reattachment. No observable fields are watched, so changes inside the view model never
 * trigger a rebind here.
 */
package com.app.live.uicommon.databinding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.legion.activity.LegionSearchActivity;
import com.app.legion.viewmodel.LegionPowerSquareActViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.generated.callback.OnClickListener;
import com.app.notification.ActivityAct;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.Objects;

import app.config2.UrlConfig;

public class ActivityFragmentContainerLayoutBindingImpl extends ActivityFragmentContainerLayoutBinding implements OnClickListener.ClickCallback  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are listed here, so mapBindings stores
        // them at slots 4 and 5, after the tagged views at slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_edit_bg, 4);
        sViewsWithIds.put(R.id.fl_power_square_container, 5);
    }
    // listeners
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback10;

    public ActivityFragmentContainerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills a 6-slot array, one slot per tagged or
        // id-listed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityFragmentContainerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields is why onFieldChange always returns false. Slots map to the
        // arguments as 4 and 5 to the frame layouts, 1 to the background, 3 to the banner, 0 to
        // the container and 2 to the title.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[5]
            , (LMCommonImageView) bindings[1]
            , (LowMemImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            );
        // The bound views carry layout tags that are used only for lookup; once the references are
        // held, the tags are cleared.
        this.backgroundImage.setTag(null);
        this.bannerImage.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 3);
        // Source ids follow the assignments in executeBindings: background 1, title 2, banner 3.
        // The field name numbers do not match these ids.
        mCallback9 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 2);
        // Marks everything dirty so that the first executeBindings pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 means a full rebind and covers the 0x1
                // view-model bit. It also replaces the all-ones value from the field initializer,
                // which has already run by the time the constructor body calls this.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including 0x1 from setViewModel, even though
            // executeBindings acts only on 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the binding id this class uses for viewModel, the same id reported by
        // notifyPropertyChanged; any other id leaves state untouched and returns false.
        if (8 == variableId) {
            setViewModel((LegionPowerSquareActViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegionPowerSquareActViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the model change, but executeBindings has no work for it because the
            // click handlers read mViewModel directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation. For example, flags equal to 0x1
        // alone after setViewModel skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backgroundImage.setOnClickListener(mCallback9);
            this.bannerImage.setOnClickListener(mCallback11);
            this.titleText.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionPowerSquareActViewModel viewModel = mViewModel;

                // With no view model, a click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Background click: emits a null value on refreshEvent as a bare signal to its
                    // observers.
                    viewModel.refreshEvent.setValue(null);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionPowerSquareActViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Title click needs both a view model and the clicked view, whose context is used
                // to start the search screen.
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    callbackArg_0.getContext();
                    Context context = callbackArg_0.getContext();
                    // The model was already checked as non-null above, so this call only asserts
                    // it.
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        int searchType = LegionSearchActivity.searchType;
                        Intent intent = new Intent(context, LegionSearchActivity.class);
                        if (!(context instanceof AppCompatActivity)) {
                            // a new task is needed outside an activity context
                            intent.setFlags(268435456);
                        }
                        // The search screen is started with an intent that carries no extras.
                        context.startActivity(intent);
                    }
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LegionPowerSquareActViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Banner click opens the about page in a screen with a title bar. The address is
                // UrlConfig.hostUrl() followed by a fixed path, so it moves with the configured
                // host.
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    callbackArg_0.getContext();
                    Context context = callbackArg_0.getContext();
                    Objects.requireNonNull(viewModel);
                    if (context != null) {
                        ActivityAct.launchWithTitleBar(context, UrlConfig.hostUrl() + "/app/league/dist/about.html", true);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
