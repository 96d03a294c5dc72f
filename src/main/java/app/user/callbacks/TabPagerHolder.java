/*
 * Holds the views of a country picker with one tab per continent: init binds the tab strip, pager,
 * flag image and name text from a layout, and loadCountryCatalogs then fills the pager from the
 * shared CountryConfigHolder catalog. The catalog's countryList drives both the continent titles
 * and the pages, so index i of each refers to the same group. Each page is a WorldCountryListFra
 * that receives the continent, its countries and the current country as arguments and reports taps
 * through the holder's countryListCallback. init must run before loadCountryCatalogs, which
 * returns early while viewPager is null.
 */
package app.user.callbacks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.World.WorldCountryListFra;
import com.app.user.World.bean.CountryBean;
import com.app.view.ServerFrescoImage;

import com.europe.live.R;

import java.util.ArrayList;
import java.util.List;

import app.global.main.CountryConfigHolder;
import app.global.main.CountryGroup;
import app.global.main.CountryResponse;

public class TabPagerHolder {
   public SmartTabLayout tabLayout;
   public ViewPager viewPager;
   public View container;
   public ServerFrescoImage flagImage;
   public TextView titleText;
   public CountryResponse countryData;
   public TabSelectListener tabListener;
   /**
    * Created once per holder, so every page the adapter builds shares this one callback.
    */
   public WorldCountryListFra.CountryListCallback countryListCallback = new TabPagerCallback(this);
   /**
    * Told when a country is tapped on one of the pages (the world page sets it).
    */
   public CountrySelectCallback countryCallback;

   /**
    * The world page's hook for a tapped country.
    */
   public interface CountrySelectCallback {
      void onCountrySelected(String code, String name);
   }

   /**
    * The page fragments' callback; a tapped country goes on to the holder's countryCallback.
    */
   public static class TabPagerCallback implements WorldCountryListFra.CountryListCallback {
      public final TabPagerHolder this$0;

      public TabPagerCallback(TabPagerHolder holder) {
         this.this$0 = holder;
      }
   }

   public class CountryPagerAdapter extends FragmentPagerAdapter {
      public List<String> continents;
      public List<CountryGroup> countries;
      public CountryBean selectedCountry;

      /**
       * continents and countries are expected to be index-aligned; loadCountryCatalogs builds the
       * first from the second.
       */
      public CountryPagerAdapter(FragmentManager manager, List<String> continents, List<CountryGroup> countries, CountryBean selectedCountry) {
         super(manager);
         this.continents = continents;
         this.countries = countries;
         this.selectedCountry = selectedCountry;
      }

      /**
       * Page count follows the titles list only, so countries must have at least as many entries.
       */
      public int getCount() {
         return this.continents.size();
      }

      public Fragment getItem(int position) {
         CountryGroup item = (CountryGroup)this.countries.get(position);
         Object group;
         // A null group or null country list becomes empty, so the page still opens with an empty
         // list instead of failing.
         if(item == null) {
            group = new CountryGroup();
         } else {
            group = item;
         }

         String continent = (String)this.continents.get(position);
         ArrayList list = ((CountryGroup)group).countries;
         if(list == null) {
            list = new ArrayList();
         }

         CountryBean country = this.selectedCountry;
         WorldCountryListFra.CountryListCallback callback = TabPagerHolder.this.countryListCallback;
         WorldCountryListFra fra = new WorldCountryListFra();
         Bundle bundle = new Bundle();
         bundle.putString("continent", continent);
         bundle.putParcelableArrayList("country_list", list);
         bundle.putParcelable("country", country);
         // The callback is set on the fragment field rather than placed in the Bundle, which only
         // holds the continent, the parcelable list and the country.
         fra.listener = callback;
         fra.setArguments(bundle);
         return fra;
      }

      public CharSequence getPageTitle(int position) {
         return (CharSequence)this.continents.get(position);
      }
   }

   /**
    * Binds the dialog's views: the continent tabs, their pages and the current country's flag and
    * name.
    */
   public void init(View view) {
      this.container = view;
      this.tabLayout = (SmartTabLayout) view.findViewById(R.id.tabs);
      this.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
      this.flagImage = (ServerFrescoImage) view.findViewById(R.id.flag_img);
      this.titleText = (TextView) view.findViewById(R.id.country_name);
   }

   /**
    * Fills the pages from the country catalog the world page keeps (CountryConfigHolder): one tab
    * per continent, the current country marked. Nothing is shown while no catalog is loaded.
    */
   public void loadCountryCatalogs(FragmentManager manager) {
      this.countryData = CountryConfigHolder.getInstance().countryData;
      if (this.countryData == null || this.countryData.countryList == null || this.viewPager == null) {
         return;
      }
      List<String> continents = new ArrayList<>();
      for (CountryGroup group : this.countryData.countryList) {
         // A null group still adds an empty title, so titles keep the same indexes as countryList.
         continents.add(group == null ? "" : group.interName);
      }
      CountryBean current = this.countryData.currentCountry;
      this.viewPager.setAdapter(new CountryPagerAdapter(manager, continents, this.countryData.countryList, current));
      if (this.tabLayout != null) {
         // Called after setAdapter so the tab strip can read the page count and titles.
         this.tabLayout.setViewPager(this.viewPager);
      }
      // Without a current country the name text keeps whatever it showed before.
      if (this.titleText != null && current != null) {
         this.titleText.setText(current.name);
      }
   }

   public interface TabSelectListener {
   }
}
