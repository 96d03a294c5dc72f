/*
 * Turns a layout resource ID and an inflated root view into the matching generated binding object
 * for the sixteen layouts listed here. It also answers the reverse lookups that the data binding
 * runtime asks for. A layout ID is first folded into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag and builds
 * the binding. InnerLayoutIdLookup maps the same tags back to layout IDs, and InnerBrLookup maps
 * binding variable IDs to their names. Layouts this mapper does not know yield null instead of an
 * error, and collectDependencies names one further mapper from the data binding library's base
 * adapters.
 */
package com.app.livesdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.livesdk.databinding.DialogRendaBexSelectMethodBindingImpl;
import com.app.livesdk.databinding.DialogResultLuckyFentetraBindingImpl;
import com.app.livesdk.databinding.FragmentLuckyFentetraBindingImpl;
import com.app.livesdk.databinding.FragmentLuckyFentetraH5BindingImpl;
import com.app.livesdk.databinding.ItemActLayoutBindingImpl;
import com.app.livesdk.databinding.ItemNewUserRecommendBindingImpl;
import com.app.livesdk.databinding.ItemRendaBexPunishLayoutBindingImpl;
import com.app.livesdk.databinding.ItemRecommendForYouBindingImpl;
import com.app.livesdk.databinding.LayoutShareGroupRechargeBindingImpl;
import com.app.livesdk.databinding.LayoutFentetraViewBindingImpl;
import com.app.livesdk.databinding.LuckyFentetraFipperViewBindingImpl;
import com.app.livesdk.databinding.LuckyFentetraGiftItemBindingImpl;
import com.app.livesdk.databinding.LuckyFentetraResultMutliGiftItemBindingImpl;
import com.app.livesdk.databinding.LuckyFentetraResultSingleGiftItemBindingImpl;
import com.app.livesdk.databinding.LuckyFentetraSendViewBindingImpl;
import com.app.livesdk.databinding.RecommentForyouFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 16 and must stay positive and distinct, because
   * SparseIntArray.get returns 0 for an ID it does not hold and getDataBinder treats 0 as unknown.
   * The constant names do not always match the layout they stand for
   * (LAYOUT_DIALOGRESULTLUCKYTURNPLATE pairs with dialog_result_lucky_fentetra), so go by the put
   * calls below.
   */
  private static final int LAYOUT_DIALOGPKGAMESELECTMETHOD = 1;

  private static final int LAYOUT_DIALOGRESULTLUCKYTURNPLATE = 2;

  private static final int LAYOUT_FRAGMENTLUCKYTURNPLATE = 3;

  private static final int LAYOUT_FRAGMENTLUCKYTURNPLATEH5 = 4;

  private static final int LAYOUT_ITEMACTLAYOUT = 5;

  private static final int LAYOUT_ITEMNEWUSERRECOMMEND = 6;

  private static final int LAYOUT_ITEMPKGAMEPUNISHLAYOUT = 7;

  private static final int LAYOUT_ITEMRECOMMENDFORYOU = 8;

  private static final int LAYOUT_LAYOUTSHAREGROUPRECHARGE = 9;

  private static final int LAYOUT_LAYOUTTURNPLATEVIEW = 10;

  private static final int LAYOUT_LUCKYTURNPLATEFIPPERVIEW = 11;

  private static final int LAYOUT_LUCKYTURNPLATEGIFTITEM = 12;

  private static final int LAYOUT_LUCKYTURNPLATERESULTMUTLIGIFTITEM = 13;

  private static final int LAYOUT_LUCKYTURNPLATERESULTSINGLEGIFTITEM = 14;

  private static final int LAYOUT_LUCKYTURNPLATESENDVIEW = 15;

  private static final int LAYOUT_RECOMMENTFORYOUFRAGMENT = 16;

  /**
   * Filled once in the static block when the class is initialised, so every lookup made through
   * getDataBinder sees all sixteen entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each layout added here also needs a matching case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. A layout put here without a case falls through the switch and returns
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pk_game_select_method, LAYOUT_DIALOGPKGAMESELECTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_result_lucky_fentetra, LAYOUT_DIALOGRESULTLUCKYTURNPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lucky_fentetra, LAYOUT_FRAGMENTLUCKYTURNPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lucky_fentetra_h5, LAYOUT_FRAGMENTLUCKYTURNPLATEH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_act_layout, LAYOUT_ITEMACTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_user_recommend, LAYOUT_ITEMNEWUSERRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pk_game_punish_layout, LAYOUT_ITEMPKGAMEPUNISHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_for_you, LAYOUT_ITEMRECOMMENDFORYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_group_recharge, LAYOUT_LAYOUTSHAREGROUPRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fentetra_view, LAYOUT_LAYOUTTURNPLATEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lucky_fentetra_fipper_view, LAYOUT_LUCKYTURNPLATEFIPPERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lucky_fentetra_gift_item, LAYOUT_LUCKYTURNPLATEGIFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lucky_fentetra_result_mutli_gift_item, LAYOUT_LUCKYTURNPLATERESULTMUTLIGIFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lucky_fentetra_result_single_gift_item, LAYOUT_LUCKYTURNPLATERESULTSINGLEGIFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lucky_fentetra_send_view, LAYOUT_LUCKYTURNPLATESENDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recomment_foryou_fragment, LAYOUT_RECOMMENTFORYOUFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.item_act_layout the lookup gives 5 and the switch takes the
    // LAYOUT_ITEMACTLAYOUT case. A root tagged "layout/item_act_layout_0" then yields a new
    // ItemActLayoutBindingImpl. Any ID not in the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts reach the tag check, so an untagged view passed with some other layout ID
    // returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be verified, so it fails with a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so none falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPKGAMESELECTMETHOD: {
          // The tag must be exactly "layout/", then the layout name, then "_0". The same strings
          // are the keys in InnerLayoutIdLookup, so the two must be changed together.
          if("layout/dialog_pk_game_select_method_0".equals(tag)) {
            // The binding class is chosen by the case, not by matching names:
            // dialog_pk_game_select_method builds DialogRendaBexSelectMethodBindingImpl.
            return new DialogRendaBexSelectMethodBindingImpl(component, view);
          }
          // Any other tag value is rejected with an IllegalArgumentException that quotes the
          // received tag.
          throw new IllegalArgumentException("The tag for dialog_pk_game_select_method is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESULTLUCKYTURNPLATE: {
          if("layout/dialog_result_lucky_fentetra_0".equals(tag)) {
            return new DialogResultLuckyFentetraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_result_lucky_fentetra is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLUCKYTURNPLATE: {
          if("layout/fragment_lucky_fentetra_0".equals(tag)) {
            return new FragmentLuckyFentetraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lucky_fentetra is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLUCKYTURNPLATEH5: {
          if("layout/fragment_lucky_fentetra_h5_0".equals(tag)) {
            return new FragmentLuckyFentetraH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lucky_fentetra_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTLAYOUT: {
          if("layout/item_act_layout_0".equals(tag)) {
            return new ItemActLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_act_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWUSERRECOMMEND: {
          if("layout/item_new_user_recommend_0".equals(tag)) {
            return new ItemNewUserRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_user_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPKGAMEPUNISHLAYOUT: {
          if("layout/item_pk_game_punish_layout_0".equals(tag)) {
            // Here too the layout item_pk_game_punish_layout maps to a binding class whose name
            // differs from the layout name.
            return new ItemRendaBexPunishLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pk_game_punish_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDFORYOU: {
          if("layout/item_recommend_for_you_0".equals(tag)) {
            return new ItemRecommendForYouBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_for_you is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREGROUPRECHARGE: {
          if("layout/layout_share_group_recharge_0".equals(tag)) {
            return new LayoutShareGroupRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_group_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTURNPLATEVIEW: {
          if("layout/layout_fentetra_view_0".equals(tag)) {
            return new LayoutFentetraViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fentetra_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LUCKYTURNPLATEFIPPERVIEW: {
          if("layout/lucky_fentetra_fipper_view_0".equals(tag)) {
            return new LuckyFentetraFipperViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lucky_fentetra_fipper_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LUCKYTURNPLATEGIFTITEM: {
          if("layout/lucky_fentetra_gift_item_0".equals(tag)) {
            return new LuckyFentetraGiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lucky_fentetra_gift_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LUCKYTURNPLATERESULTMUTLIGIFTITEM: {
          if("layout/lucky_fentetra_result_mutli_gift_item_0".equals(tag)) {
            return new LuckyFentetraResultMutliGiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lucky_fentetra_result_mutli_gift_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LUCKYTURNPLATERESULTSINGLEGIFTITEM: {
          if("layout/lucky_fentetra_result_single_gift_item_0".equals(tag)) {
            return new LuckyFentetraResultSingleGiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lucky_fentetra_result_single_gift_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LUCKYTURNPLATESENDVIEW: {
          if("layout/lucky_fentetra_send_view_0".equals(tag)) {
            return new LuckyFentetraSendViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lucky_fentetra_send_view is invalid. Received: " + tag);
        }
        // Last case; a new layout added to the lookup table needs its own case placed before the
        // closing brace of this switch.
        case  LAYOUT_RECOMMENTFORYOUFRAGMENT: {
          if("layout/recomment_foryou_fragment_0".equals(tag)) {
            return new RecommentForyouFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recomment_foryou_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout IDs that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, and a known layout whose first root is untagged
      // still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first root falls out and returns
      // null; no layout here is bound through this array form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for tags not listed. The null check turns that into 0 instead of
    // failing when the Integer is unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID outside 0 to 7, so unknown binding variable IDs come
    // back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base-adapters mapper is created on every call rather than being kept.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys are binding variable IDs. Entry 0 is "_all", and entries 1 to 7 hold the variable names
     * in alphabetical order.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "giftInfo");
      sKeys.put(2, "luckyFentetraFragment");
      sKeys.put(3, "luckyFentetraGiftInfo");
      sKeys.put(4, "luckyFentetraResult");
      sKeys.put(5, "luckyFentetraViewModel");
      sKeys.put(6, "mPriceMap");
      sKeys.put(7, "shareRechareModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps each accepted root tag back to its layout ID, one entry per layout. The keys are the
     * same strings that getDataBinder compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/dialog_pk_game_select_method_0", R.layout.dialog_pk_game_select_method);
      sKeys.put("layout/dialog_result_lucky_fentetra_0", R.layout.dialog_result_lucky_fentetra);
      sKeys.put("layout/fragment_lucky_fentetra_0", R.layout.fragment_lucky_fentetra);
      sKeys.put("layout/fragment_lucky_fentetra_h5_0", R.layout.fragment_lucky_fentetra_h5);
      sKeys.put("layout/item_act_layout_0", R.layout.item_act_layout);
      sKeys.put("layout/item_new_user_recommend_0", R.layout.item_new_user_recommend);
      sKeys.put("layout/item_pk_game_punish_layout_0", R.layout.item_pk_game_punish_layout);
      sKeys.put("layout/item_recommend_for_you_0", R.layout.item_recommend_for_you);
      sKeys.put("layout/layout_share_group_recharge_0", R.layout.layout_share_group_recharge);
      sKeys.put("layout/layout_fentetra_view_0", R.layout.layout_fentetra_view);
      sKeys.put("layout/lucky_fentetra_fipper_view_0", R.layout.lucky_fentetra_fipper_view);
      sKeys.put("layout/lucky_fentetra_gift_item_0", R.layout.lucky_fentetra_gift_item);
      sKeys.put("layout/lucky_fentetra_result_mutli_gift_item_0", R.layout.lucky_fentetra_result_mutli_gift_item);
      sKeys.put("layout/lucky_fentetra_result_single_gift_item_0", R.layout.lucky_fentetra_result_single_gift_item);
      sKeys.put("layout/lucky_fentetra_send_view_0", R.layout.lucky_fentetra_send_view);
      sKeys.put("layout/recomment_foryou_fragment_0", R.layout.recomment_foryou_fragment);
    }
  }
}
