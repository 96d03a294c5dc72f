/*
 * Shows the selectable country list: each row gets the country name, a flag image looked up from
 * the country code, the selected style when its code equals selectedCountry's code, and a hot
 * badge. Every bind attaches a new CountryAdapter$1 to handle the tap.
 */
package com.app.user.World.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.global.CountryCodes;

import com.app.livesdk.R;
import com.app.user.World.bean.CountryBean;
import com.app.view.LMCommonImageView;

import app.resources.ResourceProvider;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter{

    /**
     * May be null, in which case getItemCount reports 0 and binding returns early.
     */
    public List<CountryBean> countries;
 
    public Context context;

    /**
     * Matched by code. When it is null, onBindViewHolder sets neither style, so a recycled row
     * keeps whatever background and text color it already had.
     */
    public CountryBean selectedCountry;

    /**
     * Typed as the empty nested interface; CountryAdapter$1 casts it to
     * com.app.user.World.CountryClickListener to reach the fragment.
     */
    public CountryClickListener listener;
 
    public CountryAdapter(List<CountryBean> countries, Context context, CountryBean selectedCountry) {
        super();
        this.countries = countries;
        this.context = context;
        this.selectedCountry = selectedCountry;
    }

    @Override
    public int getItemCount() {

        int itemCount = (countries == null) ? 0 : countries.size();
        return itemCount;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int i) {
        CountryViewHolder holder = (CountryViewHolder) arg0;

        // Reads the holder's adapter position rather than the index passed in.
        int position = holder.getAdapterPosition();

        if(countries == null || countries.size() == 0) return;

        final CountryBean country = countries.get(position);

        if(country != null){
            // 显示国家名称
            holder.nameText.setText(country.name);
            // 加载国家国旗图片
            holder.flagImage.displayImage(CountryCodes.getCountryFlagUrl(country.code), R.drawable.default_bmp, null);

            if(selectedCountry != null){
                // 根据国家token判断是否为选中国家，更新选中状态样式
                if(TextUtils.equals(selectedCountry.code, country.code)){
                    holder.rootLayout.setBackgroundResource(R.drawable.bg_world_country_selected);
                    holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.home_country_text_select));
                } else {
                    holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.home_country_txt_normal));
                    holder.rootLayout.setBackgroundResource(R.drawable.bg_world_select_default);
                }
            }

            // 根据国家是否为热门国家显示/隐藏热门标签
            boolean isLogo = country.isHot == 1;
            // Only isHot == 1 shows the badge; any other value hides it, which also resets a
            // recycled row.
            if(isLogo){
                holder.hotLayout.setVisibility(View.VISIBLE);
            }else {
                holder.hotLayout.setVisibility(View.GONE);
            }

            // A new listener is made on each bind, capturing this row's holder and country.
            holder.itemView.setOnClickListener(new CountryAdapter$1(this, holder, country));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int arg1) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_world_select_country, v, false);
     
        CountryViewHolder rst = new CountryViewHolder(view);
        return rst;

    }

    /**
     * 国家列表项ViewHolder
     * 包含国家名称、国旗图片、热门标签等视图元素
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout; // 根布局
        public LMCommonImageView flagImage; // 国旗图片
        public TextView nameText; // 国家名称
        public LinearLayout hotLayout; // 热门标签布局
        public CountryViewHolder(View arg0) {
            super(arg0);
 
            rootLayout = (ConstraintLayout) arg0.findViewById(R.id.country_root);
            flagImage = (LMCommonImageView) arg0.findViewById(R.id.country_img);
            nameText = (TextView) arg0.findViewById(R.id.country_txt);
            hotLayout = (LinearLayout) arg0.findViewById(R.id.country_hot_layout);
 
        }
 
    }

    /**
     * 国家点击监听接口
     * 当用户点击国家列表项时回调
     */
    public interface CountryClickListener {

    }
}
