/*
 * Builds a pet profile screen as one RecyclerView list of mixed rows: a header with the pet's
 * name, level, experience bar, age and birthday, section titles, and rows that each hold a
 * three-column grid of badges or backgrounds. The outer adapter picks a holder type from the class
 * of each ListItem and passes the item to that holder's bind, which checks the class again and
 * fills its views. The header's name field is editable only when the pet's status allows it, and a
 * text watcher limits the name's display width. Any touch on the header hides the keyboard and
 * refreshes the list reachable through its callback.
 */
package com.torrovex.video.chat.pet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.widget.seekbar.IndicatorSeekBar;
import com.torrovex.video.chat.pet.PetDetailListener;
import com.torrovex.video.chat.pet.PetDetailView;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.callback.DensityUtil;

import app.common.helper.AppHelper;

import petedit.NameEditorListener;

import petitem.ListItem;
import petitem.PetDetailItem;
import petitem.PetGroupItem;
import petitem.TitleItem;

import app.resources.ResourceProvider;

import app.context.AppState;

import app.ui.toast.ToastUtils;

/**
 * Refreshes every row when HomePageDataMgr reports new data; a null items list shows as an empty
 * list.
 */
public class PetAdapter extends RecyclerView.Adapter implements HomePageDataMgr.Listener {

    public ArrayList<ListItem> items;
    public Context context;
    /**
     * Copied into each header holder when that holder is created, so it must be set before the
     * list first lays out; setting it later does not reach headers that already exist.
     */
    public PetDetailView.DetailCallback detailListener = null;

    public PetAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onDataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps item classes to view types 1 (group grid), 2 (detail header) and 3 (section title);
        // a position past the end, or any other class, gives -1.
        if (items != null && items.size() > position) {
            ListItem item = items.get(position);
            if (item instanceof PetGroupItem) {
                return 1;
            } else if (item instanceof PetDetailItem) {
                return 2;
            }

            if (item instanceof TitleItem) {
                return 3;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a list that shrank or was cleared without a refresh; each holder's bind
        // then checks the item's class itself and ignores items of another kind.
        if (items == null || items.size() <= position) {
            return;
        }
        ListItem item = items.get(position);

        if (holder instanceof PersonalBaseViewHolder) {
            ((PersonalBaseViewHolder) holder).bind(holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // These type numbers must match getItemViewType: 2 inflates the header, 1 the grid row and
        // 3 the title.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_pet_detail, parent, false);
            PetDetailHeadViewHolder headViewHolder = new PetDetailHeadViewHolder(view, context);
            headViewHolder.listener = detailListener;
            holder = headViewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_pet_detail_list, parent, false);
            holder = new PetDetailContentViewHolder(view, context);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_pet_detail_title, parent, false);
            holder = new PetSubTitleViewHolder(view, context);
        }
        return holder;
    }

    /**
     * Common base for the three row holders; the cast requires each row layout's root to be a
     * ViewGroup.
     */
    public abstract static class PersonalBaseViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public Context context;

        public PersonalBaseViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            container = (ViewGroup) itemView;
            this.context = context;
        }

        public abstract void bind(@NonNull RecyclerView.ViewHolder holder, ListItem item);

    }

    public static class PetDetailHeadViewHolder extends PersonalBaseViewHolder {
        public final TextView nameView;
        public final TextView levelView;
        public final IndicatorSeekBar progressBar;
        public final TextView ageView, birthdayView;
        public PetDetailView.DetailCallback listener;
        public final View rootView;
        public static final int DEFAULT_VALUE = 0;

        public PetDetailHeadViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            this.rootView = itemView;
            nameView = itemView.findViewById(R.id.et_pet_detail_name);
            levelView = itemView.findViewById(R.id.tv_pet_level);
            progressBar = itemView.findViewById(R.id.seek_bar_pet_detail);
            birthdayView = itemView.findViewById(R.id.tv_pet_birthday);
            ageView = itemView.findViewById(R.id.tv_pet_age);
            LinearLayout editLl =  itemView.findViewById(R.id.ll_edit_detail);
            BaseImageView editBv = itemView.findViewById(R.id.bv_edit_icon);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void bind(@NonNull RecyclerView.ViewHolder holder, ListItem item) {
            if (holder == null || !(item instanceof PetDetailItem)) {
                return;
            }

            // The detail is cast to PetViewModel.PetDetail; when it is null the header keeps
            // whatever it showed from its previous bind.
            PetViewModel.PetDetail detail = (PetViewModel.PetDetail) ((PetDetailItem)item).detail;
            if (detail == null) {
                return;
            }

            // A null or empty name falls back to the generic pet string resource.
            if (TextUtils.isEmpty(detail.name)) {
                nameView.setText(ResourceProvider.getInstance().getString(R.string.broadcast_pet));
            } else {
                nameView.setText(detail.name);
            }

            levelView.setText(String.format("Lv%s", detail.level));

            // Progress is the share of the current level's experience span already earned, scaled
            // to 0–100: with preExp 100, nextExp 300 and exp 150, max is 200 and progress is 50 *
            // 100 / 200 = 25. A span of zero or less skips the update and leaves the bar at its
            // previous value.
            int max = detail.nextExp - detail.preExp;
            if (max > 0) {
                progressBar.setProgress((detail.exp - detail.preExp) * 100f / max);
            }

            ageView.setText(detail.age);
            // birthday holds seconds; multiplying by the long literal 1000L gives milliseconds in
            // long arithmetic, which SimpleDateFormat.format reads from the boxed Long.
            birthdayView.setText(new SimpleDateFormat("yyyy/MM/dd").format(detail.birthday * 1000L));

            // Caps the name at 10 display units, where a printable ASCII character counts 1 and
            // any other counts 2, so five CJK characters already fill it.
            NameLengthWatcher nameWatcher = new NameLengthWatcher(10,"", 1); //名字改成10个字符

            nameView.addTextChangedListener(nameWatcher);
            // Hides the edit icon while the name is being edited and restores it when focus
            // leaves; setBounds is needed because setCompoundDrawables draws with the drawable's
            // own bounds, which start empty.
            nameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        nameView.setCompoundDrawables(null, null, null, null);
                    }else {
                        Drawable drawable =  ResourceProvider.getInstance().getDrawable(R.drawable.pet_edit_name);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        nameView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });

            nameView.setOnEditorActionListener(new NameEditorListener(this, detail));

            // Listens on the whole header. A press hides the keyboard and moves focus off the
            // name, and every touch event, not only the press, refreshes the adapter reachable
            // through the callback. The cast means any callback set here must be a
            // PetDetailListener, and returning false leaves the event unconsumed so the view's own
            // touch handling still runs.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        PetDetailHeadViewHolder.this.hideKeyboard(nameView);
                    }

                    if (listener != null) {
                        PetDetailListener cb = (PetDetailListener) listener;
                        if (cb.detailView.adapter != null) {
                            cb.detailView.adapter.notifyDataSetChanged();
                        }
                    }

                    return false;
                }
            });

            // Status 0 locks the name: the field is disabled and shows no icon. Any other status
            // enables it with the edit icon on the right, which matches the unfocused state the
            // focus listener restores.
            if (detail.status == 0) {
                nameView.setEnabled(false);
                nameView.setCompoundDrawables(null, null, null, null);
            } else {
                nameView.setEnabled(true);
                Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.pet_edit_name);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
        }

        public final void hideKeyboard(View view) {//隐藏软键盘
            try{
                // A failure getting the service or the window token is only printed, so the focus
                // step below still runs.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }catch(Exception e){e.printStackTrace();}

            //输入完之后释放editext焦点
            if (view!=null) {
                AppHelper.focusParent(view);
            }
        }

        /**
         * An inner class, so afterTextChanged can call the holder's hideKeyboard.
         */
        public class NameLengthWatcher implements TextWatcher {

            public int maxLength;//最大长度
            /**
             * End index, in the new text, of the latest insertion (start + count from
             * onTextChanged); trimming cuts back from this point.
             */
            public int changeEnd = 0;

            public NameLengthWatcher(int maxLen,String content,int limitTipFlag) {
                // A negative limit is clamped to 0.
                if (maxLen >= 0) {
                    maxLength = maxLen;
                } else {
                    maxLength = 0;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // First pass for large pastes: when the text is more than 10 units over the limit
                // and the inserted run ends past maxLength, everything from maxLength to the
                // insertion end is removed at once and a toast is shown.
                if(displayLength(s) > 10+maxLength
                        && maxLength >= 0 && changeEnd >= 0 && maxLength < changeEnd && changeEnd <= s.length()){

                    s.delete(maxLength, changeEnd);

                    ToastUtils.showResource(AppState.application, R.string.pet_name_characters, Toast.LENGTH_SHORT);
                    hideKeyboard(null);
                }

                // Then characters just before changeEnd are removed one at a time until the text
                // fits, so the newest input goes first and earlier text stays. Example with
                // maxLength 10: typing 'k' after 'abcdefghij' gives changeEnd 11 and width 11, so
                // one pass deletes index 10 and stops at width 10. When changeEnd reaches 0 the
                // loop ends, even if the text is still too wide.
                while (displayLength(s)>maxLength) {
                    if (changeEnd > 0 ){
                        changeEnd--;
                        s.delete(changeEnd, changeEnd+1);
                    } else {
                        break;
                    }

                    // The toast and the keyboard hiding repeat once for each removed character.
                    ToastUtils.showResource(AppState.application, R.string.pet_name_characters, Toast.LENGTH_SHORT);
                    hideKeyboard(null);
                }

            }

            // Printable ASCII counts as 1, everything else as 2
            public int displayLength(CharSequence s) {
                // Example: 'ab中' measures 1 + 1 + 2 = 4; a tab or newline also counts 2 because it
                // lies outside 0x20–0x7e.
                int length = 0;
                for (int i =0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c >= 0x20 && c <= 0x7e) {
                        length++;
                    }else {
                        length = length +2;
                    }
                }
                return length;
            }
        }


    }
    
    /**
     * Holds one nested RecyclerView that shows either badges or backgrounds depending on the
     * group's type; a recycled holder can switch between the two.
     */
    public static class PetDetailContentViewHolder extends PersonalBaseViewHolder {
        public final RecyclerView listView ;
        public PetIconAdapter iconAdapter;
        public PetBackgroundAdapter backgroundAdapter;
        /**
         * Created once per holder and shared by both grids.
         */
        public SpaceItemDecoration spaceDecoration;


        public PetDetailContentViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            listView = itemView.findViewById(R.id.list_view);
            // With no item animator, the full refreshes in bind redraw without change animations.
            listView.setItemAnimator(null);
        }

        @Override
        public void bind(@NonNull RecyclerView.ViewHolder holder, ListItem item) {
            if (holder == null || !(item instanceof PetGroupItem)) {
                return;
            }

            if (spaceDecoration == null) {
                spaceDecoration = new SpaceItemDecoration(0);
            }
            PetGroupItem groupItem = (PetGroupItem)item;
            // Type 0 shows badges and type 1 backgrounds; other types leave the grid as last
            // bound. Each adapter is built on first use, then handed the new list and refreshed.
            if (groupItem.type == 0) {
                List<PetViewModel.PetBadge> petIcons = groupItem.badges;
                if (iconAdapter == null ) {
                    iconAdapter = new PetIconAdapter(petIcons, context);
                } else {
                    iconAdapter.pets = petIcons;
                    iconAdapter.notifyDataSetChanged();
                }
                listView.setLayoutManager(new GridLayoutManager(context, 3));
                // Removing before adding keeps a single copy of the decoration when the same
                // holder is bound again; the three spans match the decoration's column math.
                listView.removeItemDecoration(spaceDecoration);
                listView.addItemDecoration(spaceDecoration);
                listView.setAdapter(iconAdapter);
            } else if (groupItem.type == 1) {
                List<PetViewModel.PetItem> petItems = groupItem.backgrounds;
                if (backgroundAdapter == null) {
                    backgroundAdapter = new PetBackgroundAdapter(petItems, context);
                } else {
                    backgroundAdapter.pets = petItems;
                    backgroundAdapter.notifyDataSetChanged();
                }
                listView.setLayoutManager(new GridLayoutManager(context, 3));
                listView.removeItemDecoration(spaceDecoration);
                listView.addItemDecoration(spaceDecoration);
                listView.setAdapter(backgroundAdapter);
            }
        }

        /**
         * Grid adapter for badges: a thumbnail with the pet_icon placeholder and a level label.
         * Its pets list is replaced from outside before notifyDataSetChanged.
         */
        public static class PetIconAdapter extends RecyclerView.Adapter {
            public List<PetViewModel.PetBadge> pets;
            public final Context context;

            public PetIconAdapter(List<PetViewModel.PetBadge> pets, Context context) {
                this.pets = pets;
                this.context = context;
                setHasStableIds(true);
            }

            @Override
            public int getItemCount() {
                return pets == null ? 0 : pets.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (pets == null || pets.size() <= position) {
                    return;
                }

                PetViewModel.PetBadge item = pets.get(position);
                if (holder instanceof  PetDetailItemViewHolder) {
                    PetDetailItemViewHolder viewHolder = (PetDetailItemViewHolder) holder;
                    viewHolder.picView.loadImage(item.iconShrink, R.drawable.pet_icon, null);
                    viewHolder.levelView.setText(String.format("Lv%s", item.level));
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_pet_detail_content, parent, false);
                return new PetDetailItemViewHolder(view);
            }
        }

        /**
         * Same cell layout as PetIconAdapter, but for background items and with the background
         * placeholder image.
         */
        public static class PetBackgroundAdapter extends RecyclerView.Adapter {
            public List<PetViewModel.PetItem> pets;
            public final Context context;

            public PetBackgroundAdapter(List<PetViewModel.PetItem> pets, Context context) {
                this.pets = pets;
                this.context = context;
                setHasStableIds(true);
            }

            @Override
            public int getItemCount() {
                return pets == null ? 0 : pets.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (pets == null || pets.size() <= position) {
                    return;
                }

                PetViewModel.PetItem item = pets.get(position);
                if (holder instanceof  PetDetailItemViewHolder) {
                    PetDetailItemViewHolder viewHolder = (PetDetailItemViewHolder) holder;
                    viewHolder.picView.loadImage(item.iconShrink, R.drawable.pet_default_backgroud, null);
                    viewHolder.levelView.setText(String.format("Lv%s", item.level));
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_pet_detail_content, parent, false);
                return new PetDetailItemViewHolder(view);
            }
        }

        public static class PetDetailItemViewHolder extends RecyclerView.ViewHolder {
            public final LMCommonImageView picView;
            public final TextView levelView;
            public final View rootView;

            public PetDetailItemViewHolder(@NonNull View itemView) {
                super(itemView);
                rootView = itemView;
                picView = itemView.findViewById(R.id.pet_detail_pic);
                levelView = itemView.findViewById(R.id.pet_level);
            }
        }

        /**
         * Spaces the three-column grid: each cell gets 10dp below, the first column 10dp on the
         * left, the third 10dp on the right and the middle none. The column is the layout position
         * mod 3, so position 5 falls in column 2 and gets right padding.
         */
        public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
            public SpaceItemDecoration(int dividerWidth) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.bottom = DensityUtil.dp(10.0F);
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = DensityUtil.dp(10.0F);
                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {

                } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
                    outRect.right = DensityUtil.dp(10.0F);
                }
            }
        }
    }

    /**
     * Section title row, bound from TitleItem items.
     */
    public static class PetSubTitleViewHolder extends PersonalBaseViewHolder {
        public final TextView titleView;

        public PetSubTitleViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            titleView = itemView.findViewById(R.id.pet_decorate_title);

        }

        @Override
        public void bind(@NonNull RecyclerView.ViewHolder holder, ListItem item) {
            // Items that are not TitleItem are ignored, leaving the previous title in place.
            if (holder == null || !(item instanceof TitleItem)) {
                return;
            }
            TitleItem titleItme = (TitleItem) item;
            titleView.setText(titleItme.title);
        }
    }

}
