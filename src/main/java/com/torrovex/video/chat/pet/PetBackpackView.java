/*
 * Backpack panel where the user previews a pet's suits (badges) and backdrops and saves a new
 * pair. setData loads a pet detail, marks its checked items as both in use (selected ids) and
 * previewed (current ids), draws the images and fills the horizontal list for the active tab. Tab
 * taps call slideTo, which moves the slider with a zero-length animation and rebuilds the list in
 * refreshList when that animation ends. Item taps from the adapter arrive in updateSelection,
 * which changes the previewed id, the images and the save button color. Save sends a
 * DecoratePetRequest when the preview differs from what is in use and the item types allow it.
 */
package com.torrovex.video.chat.pet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.SessionManager;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.pet.adapter.PetHorizontalAdapter;
import com.torrovex.video.chat.presenter.pet.PetDialogFragmentPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import app.common.helper.AppHelper;
import imageload.ImageLoadError;
import app.pet.listener.EmptyAnimatorListener;
import app.live.request2.DecoratePetRequest;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.callback.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import petitem.ListItem;

/**
 * 宠物背包视图
 */

public class PetBackpackView extends FrameLayout implements  View.OnClickListener, PetHorizontalAdapter.ItemSelectListener {

    public static final int DEFAULT_INDEX = 0;
    public final Context context;
    public LowMemImageView backButton;
    public ConstraintLayout detailLayout;
    public ServerFrescoImage petIcon;
    public PetHorizontalAdapter adapter;
    /**
     * Last detail given to setData; refreshList and the back button read it again.
     */
    public PetViewModel.PetDetail petData;
    public SpaceItemDecoration spaceDecoration;
    public List<PetViewModel.PetItem> backdropItems;
    public List<PetViewModel.PetBadge> suitItems;
    public PetDialogFragment dialogFragment;

    /**
     * The selected ids change only in setData, and the current ids change on each item tap; any
     * difference between the two pairs is what save sends.
     */
    public String selectedSuitId = "";//正在使用的徽章
    public String selectedBackdropId = "";//正在使用的背景

    public String currentSuitId = "";//当前选中的徽章
    public String currentBackdropId = "";//当前选中的背景

    /**
     * Last image URLs used by loadIcons, both as fallbacks when one path is empty and to skip
     * reloading an unchanged pet icon.
     */
    public String currentIconUrl = "";
    public String currentBackdropUrl = "";
    /**
     * Kept from the last EXACTLY measure spec and used as the measured size.
     */
    public float specWidth;
    public float specHeight;

    public TextView slider;
    public TextView backgroundTab;
    public TextView suitTab;
    public TextView saveButton;
    public ObjectAnimator leftAnimator;
    public ObjectAnimator rightAnimator;
    /**
     * Set in onMeasure; it is the distance the slider moves to sit under the background tab.
     */
    public int sliderWidth;
    /**
     * Null until the first refreshList; setData uses it to stay on the same tab.
     */
    public SlideDirection currentSide;
    public TextView timerView;

    /**
     * Types of the last tapped suit and backdrop; when both are 0, save shows a toast instead of
     * sending a request.
     */
    public int dressUpType = 0;
    public int backdropType = 0;
    /**
     * dressUpCount of the last tapped item, inserted into that toast's text.
     */
    public int level;

    public enum SlideDirection {
        LEFT,
        RIGHT
    }

    public PetBackpackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PetBackpackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pet_backpack, this);
        backButton = (LowMemImageView) findViewById(R.id.iv_pet_detail_back);
        detailLayout = (ConstraintLayout) findViewById(R.id.pet_bg_detail);
        petIcon = (ServerFrescoImage) findViewById(R.id.pet_icon);
        saveButton = (TextView) findViewById(R.id.tv_save);
        timerView = (TextView) findViewById(R.id.tv_timer);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pet_list);
        backgroundTab = (TextView) findViewById(R.id.pet_background);
        suitTab = (TextView) findViewById(R.id.pet_suit);
        slider = (TextView) findViewById(R.id.pet_slider);

        // Without an item animator, notifyDataSetChanged redraws rows with no change animation.
        recyclerView.setItemAnimator(null);
        adapter = new PetHorizontalAdapter(context, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        if (spaceDecoration == null) {
            // 10 dp converted to pixels, used as the left gap before each item.
            spaceDecoration = new SpaceItemDecoration(DensityUtil.dpToPx(10.0F));
        }
        // Removing first keeps the decoration from being added twice if this code runs again for
        // the same RecyclerView.
        recyclerView.removeItemDecoration(spaceDecoration);
        recyclerView.addItemDecoration(spaceDecoration);

        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);

        backgroundTab.setOnClickListener(this);
        suitTab.setOnClickListener(this);
        slider.setOnClickListener(this);
        // The adapter reports item taps to updateSelection.
        adapter.itemListener = this;

        saveButton.setOnClickListener(this);
    }

    /**
     * 记录装扮数量并同步给弹窗
     */
    private void setLevelToPetDialogFrg(int level) {
        this.level = level;
        if (dialogFragment != null) {
            // The fragment gets the count only if setPetDialogFragment was called before; the
            // local field is always set.
            dialogFragment.dressUpCount = level;
        }
    }

    private void setPayCountDownShow(long payCountDownTime) {
        // Formats the remaining time with AppHelper.formatDuration and shows it in the timer text.
        String payCountDown = AppHelper.formatDuration(payCountDownTime);
        timerView.setText(payCountDown);
    }

    @Override
    public void updateSelection(View view, String id, int type, String itemIcon, String itemBack, int
            dressUpType, int dressUpCount, int isPay, long payCountDownTime) {
        // Type 0 is a suit and type 1 is a backdrop, matching the type refreshList stamps on each
        // ListItem. An empty string makes loadIcons reuse the current URL for the other image. For
        // example, a backdrop tap with icon b.png calls loadIcons("", "b.png"), which keeps the
        // pet icon and loads b.png as the background.
        if (0 == type) {
            currentSuitId = id;
            this.dressUpType = dressUpType;
            loadIcons(itemIcon, "");
        } else if (1 == type) {
            currentBackdropId = id;
            backdropType = dressUpType;
            loadIcons("", itemIcon);
        }
        // Runs for every type value, including values other than 0 and 1.
        setLevelToPetDialogFrg(dressUpCount);
        refreshSaveButton();
    }

    public final void refreshSaveButton() {
        //选中值和当前使用的是否一致
        if (TextUtils.equals(selectedSuitId, currentSuitId) && TextUtils.equals(selectedBackdropId, currentBackdropId)) {
            // Matching ids (nothing to save) get one color and any difference gets the other;
            // onClick uses the same comparison to decide whether to send.
            saveButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_pet_btn_enable));
        } else {
            saveButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_pet_suit));
        }
    }

    public final void refreshList(SlideDirection direction) {
        // A new list is built on every call, so if petData is null or its list is empty, the
        // adapter ends up with no rows.
        ArrayList<ListItem> petAllList = new ArrayList<>();
        if (direction == SlideDirection.LEFT) {
            currentSide = SlideDirection.LEFT;
            if (petData != null) {
                List<ListItem> petList = new ArrayList<>();
                List<ListItem> skinList = new ArrayList<>();
                // Each entry is copied into a fresh ListItem of type 0, so adapter changes never
                // touch the PetBadge objects.
                if (petData.skins != null && petData.skins.size() > 0) {
                    skinList = new ArrayList<>();
                    for (PetViewModel.PetBadge badge : petData.skins) {
                        ListItem item = new ListItem();
                        item.id = badge.id;
                        item.icon = badge.icon;
                        item.iconShrink = badge.iconShrink;
                        item.iconSmall = badge.iconSmall;
                        item.checked = badge.checked;
                        item.unlocked = badge.unlocked;
                        item.level = badge.level;
                        item.type = 0;
                        item.pay = badge.pay;
                        item.expireSec = badge.expireSec;
                        skinList.add(item);
                    }
                }
                petList.addAll(skinList);
                petAllList.addAll(petList);
            }
        } else if (direction == SlideDirection.RIGHT) {
            currentSide = SlideDirection.RIGHT;
            if (petData != null) {
                List<ListItem> petList = new ArrayList<>();
                List<ListItem> skinList = new ArrayList<>();
                // Backdrops become ListItems of type 1, which updateSelection later reads back as
                // the type.
                if (petData.items != null && petData.items.size() > 0) {
                    skinList = new ArrayList<>();
                    for (PetViewModel.PetItem item : petData.items) {
                        ListItem petListItem = new ListItem();
                        petListItem.id = item.id;
                        petListItem.icon = item.icon;
                        petListItem.iconShrink = item.iconShrink;
                        petListItem.iconSmall = item.iconSmall;
                        petListItem.checked = item.checked;
                        petListItem.unlocked = item.unlocked;
                        petListItem.level = item.level;
                        petListItem.type = 1;
                        petListItem.pay = item.pay;
                        petListItem.expireSec = item.expireSec;
                        skinList.add(petListItem);
                    }
                }
                petList.addAll(skinList);
                petAllList.addAll(petList);
            }
        }
        if (adapter != null) {
            if (adapter.items != null) {
                // Empties the old list object before the adapter is pointed at the new one.
                adapter.items.clear();
            }
            adapter.items = petAllList;
            adapter.notifyDataSetChanged();
        }
    }

    public final void slideTo(final SlideDirection direction) {
        if (direction == SlideDirection.RIGHT) {
            // A tap while the same-direction animator is still running is ignored.
            if (rightAnimator != null && rightAnimator.isRunning()) {
                return;
            }
            // The values 0, 0, sliderWidth with a duration of 0 put the slider straight at
            // sliderWidth, under the background tab.
            rightAnimator = ObjectAnimator.ofFloat(slider, "translationX", 0, 0, sliderWidth);
            rightAnimator.addListener(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The list is rebuilt only after the slider has moved, so the text and the
                    // rows change together.
                    refreshList(direction);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (slider != null) {
                        // Posting defers the label change to the slider's message queue; the label
                        // names the tab now shown.
                        slider.post(new Runnable() {
                            @Override
                            public void run() {
                                if (direction == SlideDirection.LEFT) {
                                    slider.setText(R.string.pet_suit);
                                } else if (direction == SlideDirection.RIGHT) {
                                    slider.setText(R.string.pet_background);
                                }
                            }
                        });
                    }
                }
            });
            rightAnimator.setDuration(0);
            rightAnimator.start();
        } else if (direction == SlideDirection.LEFT) {
            if (leftAnimator != null && leftAnimator.isRunning()) {
                return;
            }
            // The values sliderWidth, 0, 0 end at 0, which puts the slider back under the suit
            // tab.
            leftAnimator = ObjectAnimator.ofFloat(slider, "translationX", sliderWidth, 0, 0);

            leftAnimator.addListener(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    refreshList(direction);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (slider != null) {
                        slider.post(new Runnable() {
                            @Override
                            public void run() {
                                if (direction == SlideDirection.LEFT) {
                                    slider.setText(R.string.pet_suit);
                                } else if (direction == SlideDirection.RIGHT) {
                                    slider.setText(R.string.pet_background);
                                }
                            }
                        });
                    }
                }
            });
            leftAnimator.setDuration(0);
            leftAnimator.start();
        }
    }

    public final void loadIcons(String iconShrinkPath, String badgeShrinkPath) {
        // An empty path falls back to the last loaded URL, so a caller can change one image and
        // keep the other.
        if (TextUtils.isEmpty(iconShrinkPath)) {
            iconShrinkPath = currentIconUrl;
        }
        if (TextUtils.isEmpty(badgeShrinkPath)) {
            badgeShrinkPath = currentBackdropUrl;
        }
        // The pet icon is reloaded only when its URL changed, but the background is fetched on
        // every call.
        if (!TextUtils.equals(currentIconUrl, iconShrinkPath)) {
            petIcon.loadWithRetry(iconShrinkPath, 0);
        }
        // Updated before and whatever the load result, so the next call treats this URL as already
        // shown.
        currentIconUrl = iconShrinkPath;
        final String fBadgeShrinkPath = badgeShrinkPath;
        ImageUtils.loadBitmap(badgeShrinkPath, -1, -1, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String url, View view, final Bitmap bitmap) {
                // The bitmap is applied on detailLayout's message queue through
                // BackgroundBitmapDrawable.
                detailLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        new BackgroundBitmapDrawable(detailLayout,bitmap).adapt();
                    }
                });
                // Stored only on success, so after a failure the old URL stays the fallback while
                // the default background is shown.
                currentBackdropUrl = fBadgeShrinkPath;
            }

            @Override
            public void onBitmapFailed(String url, View view, ImageLoadError error) {
                detailLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        detailLayout.setBackgroundResource(R.drawable.default_pet_back);
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (dialogFragment != null) {
                dialogFragment.showPanel(PetDialogFragment.PET_TYPE.PET_MAIN);
            }
            if (adapter != null) {
                // -1 clears both selection marks before the list is rebuilt.
                adapter.selectedPosition = -1;
                adapter.secondarySelectedPosition = -1;
            }
            // Re-applying petData sets the previewed ids back to those of the checked items and
            // redraws the images and the list.
            setData(petData);
        } else if (v == backgroundTab) {
            slideTo(SlideDirection.RIGHT);
        } else if (v == suitTab) {
            slideTo(SlideDirection.LEFT);
        } else if (v == saveButton) {
            // Save acts only when the previewed suit or backdrop differs from the one in use.
            if (!TextUtils.equals(selectedBackdropId, currentBackdropId) || !TextUtils.equals(selectedSuitId, currentSuitId)) {
                // When both types are 0, the toast text depends on the active tab, and a nonzero
                // level is formatted into it. For example, level 3 passes "3" to String.format.
                if (dressUpType == 0 && backdropType == 0) {
                    String text = "";
                    if (currentSide == SlideDirection.LEFT) {
                        if (level != 0) {
                            text = String.format(ResourceProvider.getInstance().getString(R.string.pet_dress_up_not_use), level + "");
                        } else {
                            text = ResourceProvider.getInstance().getString(R.string.pet_dress_up_not_use);
                        }
                    } else if (currentSide == SlideDirection.RIGHT) {
                        if (level != 0) {
                            text = String.format(ResourceProvider.getInstance().getString(R.string.pet_backdrop_not_use), level + "");
                        } else {
                            text = ResourceProvider.getInstance().getString(R.string.pet_backdrop_not_use);
                        }
                    }
                    ToastUtils.showText(context, text, Toast.LENGTH_SHORT);
                } else {
                    // dialogFragment is read without a null check, so setPetDialogFragment must
                    // have been called before save is tapped.
                    PetDialogFragmentPresenter presenter = dialogFragment.presenter;
                    if (presenter != null) {
                        String petId = dialogFragment.petId;
                        PetViewModel viewModel = presenter.viewModel;
                        if (viewModel != null) {
                            // Sends the previewed suit id, the pet id and the previewed backdrop
                            // id; the result is posted to unlockPetResult.
                            SessionManager.SessionHttpMsg request = new DecoratePetRequest(currentSuitId, petId, currentBackdropId);
                            request.setNetworkLiveData(viewModel.unlockPetResult);
                            HttpManager.getInstance().sendMessage(request);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (leftAnimator != null) {
            leftAnimator.cancel();
            leftAnimator = null;
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
            rightAnimator = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        float specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY specs update the stored size; other modes keep the last value, which is 0
        // before any exact spec.
        if (specWidthMode == MeasureSpec.EXACTLY) {
            specWidth = specWidthSize;
        }
        if (specHeightMode == MeasureSpec.EXACTLY) {
            specHeight = specHeightSize;
        }
        // Replaces the size super chose with the stored spec size.
        setMeasuredDimension((int) (specWidth), (int) (specHeight));
        // super.onMeasure has already measured the slider, so its width is known here.
        sliderWidth = slider.getMeasuredWidth();
    }

    public void setData(PetViewModel.PetDetail data) {
        petData = data;
        if (data != null) {
            suitItems = petData.skins;
            if (petData.skins != null) {
                for (PetViewModel.PetBadge item1 : petData.skins) {
                    // checked == 1 marks the item in use; if several are checked, the last one in
                    // the list wins.
                    if (item1.checked == 1) {
                        selectedSuitId = item1.id;
                        currentSuitId = item1.id;
                    }
                }
            }
            backdropItems = petData.items;
            if (petData.items != null) {
                for (PetViewModel.PetItem item2 : petData.items) {
                    if (item2.checked == 1) {
                        selectedBackdropId = item2.id;
                        currentBackdropId = item2.id;
                    }
                }
            }
        }

        refreshSaveButton();
        if (data != null) {
            loadIcons(data.icon, data.backdropIcon);
            // Set after loadIcons so the stored URLs match the data even when the background load
            // fails.
            currentBackdropUrl = data.backdropIcon;
            currentIconUrl = data.icon;
        }
        // Keeps the tab the user was on; the suit tab is the default the first time.
        if (currentSide != null) {
            if (currentSide == SlideDirection.LEFT) {
                refreshList(SlideDirection.LEFT);
            } else if (currentSide == SlideDirection.RIGHT) {
                refreshList(SlideDirection.RIGHT);
            }
        } else {
            refreshList(SlideDirection.LEFT);
        }
    }

    public void setPetDialogFragment(PetDialogFragment fragment) {
        this.dialogFragment = fragment;
    }


    /**
     * Adds spacing on the left of every item, the first included, and nothing on the other sides.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;


        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = spacing;
        }
    }
}
