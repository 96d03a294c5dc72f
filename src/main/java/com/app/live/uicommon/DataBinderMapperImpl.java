/*
 * Turns a layout resource id and an inflated root view into the matching binding object for this
 * module's twenty-four layouts. getDataBinder first maps the layout id to a dense internal id
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that id and checks the root view's tag
 * before constructing the binding; an id not in the table gives null. getLayoutId goes the other
 * way, from a tag to a layout id, through InnerLayoutIdLookup, and convertBrIdToString names
 * property ids through InnerBrLookup. collectDependencies returns the base adapters mapper as the
 * one dependency of this mapper.
 */
package com.app.live.uicommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.live.uicommon.databinding.ActivityCreateOrModifyLegionLayoutBindingImpl;
import com.app.live.uicommon.databinding.ActivityFragmentContainerLayoutBindingImpl;
import com.app.live.uicommon.databinding.ActivityLegionDetailsLayoutBindingImpl;
import com.app.live.uicommon.databinding.ActivityLegionMembersListLayoutBindingImpl;
import com.app.live.uicommon.databinding.ActivityLegionSearchLayoutBindingImpl;
import com.app.live.uicommon.databinding.ActivityPreparationLegionLayoutBindingImpl;
import com.app.live.uicommon.databinding.ActivityWarehouseLegionLayoutBindingImpl;
import com.app.live.uicommon.databinding.DialogFragmentLegionShareBindingImpl;
import com.app.live.uicommon.databinding.FragmentLegionHomeDetailsLayoutBindingImpl;
import com.app.live.uicommon.databinding.FragmentLegionRankingsLayoutBindingImpl;
import com.app.live.uicommon.databinding.FragmentLegionRankingsListLayoutBindingImpl;
import com.app.live.uicommon.databinding.FragmentLegionSuggestedLayoutBindingImpl;
import com.app.live.uicommon.databinding.FragmentLegionSuggestedListLayoutBindingImpl;
import com.app.live.uicommon.databinding.FragmentPowerSquareLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemLegionMemberListBindingImpl;
import com.app.live.uicommon.databinding.ItemLegionMembersInviteLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemLegionMembersLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemLegionRankListLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemLegionSearchListLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemLegionWarehouseLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemPreparationLegionListLayoutBindingImpl;
import com.app.live.uicommon.databinding.ItemRecommendationListLayoutBindingImpl;
import com.app.live.uicommon.databinding.ListLoadMoreLayoutBindingImpl;
import com.app.live.uicommon.databinding.PopLegionMenuLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layout ids of the live pages' common module (the legion pages and their lists) to
 * their binding classes. Each layout is keyed first by its R.layout id and then checked against
 * the tag its root view carries ("layout/<name>_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 24 without gaps. 0 stays unused because SparseIntArray.get returns
   * 0 for a key it does not hold, and getDataBinder reads 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_ACTIVITYCREATEORMODIFYLEGIONLAYOUT = 1;

  /**
   * Each constant is used twice: as the value stored for its layout in the static block, and as a
   * case label in getDataBinder. A new layout therefore needs an unused number in both places.
   */
  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINERLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYLEGIONDETAILSLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYLEGIONMEMBERSLISTLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYLEGIONSEARCHLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYPREPARATIONLEGIONLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYWAREHOUSELEGIONLAYOUT = 7;

  private static final int LAYOUT_DIALOGFRAGMENTLEGIONSHARE = 8;

  private static final int LAYOUT_FRAGMENTLEGIONHOMEDETAILSLAYOUT = 9;

  private static final int LAYOUT_FRAGMENTLEGIONRANKINGSLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTLEGIONRANKINGSLISTLAYOUT = 11;

  private static final int LAYOUT_FRAGMENTLEGIONSUGGESTEDLAYOUT = 12;

  private static final int LAYOUT_FRAGMENTLEGIONSUGGESTEDLISTLAYOUT = 13;

  private static final int LAYOUT_FRAGMENTPOWERSQUARELAYOUT = 14;

  private static final int LAYOUT_ITEMLEGIONMEMBERLIST = 15;

  private static final int LAYOUT_ITEMLEGIONMEMBERSINVITELAYOUT = 16;

  private static final int LAYOUT_ITEMLEGIONMEMBERSLAYOUT = 17;

  private static final int LAYOUT_ITEMLEGIONRANKLISTLAYOUT = 18;

  private static final int LAYOUT_ITEMLEGIONSEARCHLISTLAYOUT = 19;

  private static final int LAYOUT_ITEMLEGIONWAREHOUSELAYOUT = 20;

  private static final int LAYOUT_ITEMPREPARATIONLEGIONLISTLAYOUT = 21;

  private static final int LAYOUT_ITEMRECOMMENDATIONLISTLAYOUT = 22;

  private static final int LAYOUT_LISTLOADMORELAYOUT = 23;

  /**
   * The highest id; INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup are both sized for 24
   * entries to match.
   */
  private static final int LAYOUT_POPLEGIONMENULAYOUT = 24;

  /**
   * Keyed by layout resource id and valued by the internal ids above, sized so the static block
   * fills it without growing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Filled once when the class loads, before any getDataBinder call can read it. The order of
    // the puts does not matter, since SparseIntArray keeps its keys sorted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_or_modify_legion_layout, LAYOUT_ACTIVITYCREATEORMODIFYLEGIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container_layout, LAYOUT_ACTIVITYFRAGMENTCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legion_details_layout, LAYOUT_ACTIVITYLEGIONDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legion_members_list_layout, LAYOUT_ACTIVITYLEGIONMEMBERSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legion_search_layout, LAYOUT_ACTIVITYLEGIONSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preparation_legion_layout, LAYOUT_ACTIVITYPREPARATIONLEGIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warehouse_legion_layout, LAYOUT_ACTIVITYWAREHOUSELEGIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_legion_share, LAYOUT_DIALOGFRAGMENTLEGIONSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legion_home_details_layout, LAYOUT_FRAGMENTLEGIONHOMEDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legion_rankings_layout, LAYOUT_FRAGMENTLEGIONRANKINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legion_rankings_list_layout, LAYOUT_FRAGMENTLEGIONRANKINGSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legion_suggested_layout, LAYOUT_FRAGMENTLEGIONSUGGESTEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legion_suggested_list_layout, LAYOUT_FRAGMENTLEGIONSUGGESTEDLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_power_square_layout, LAYOUT_FRAGMENTPOWERSQUARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_legion_member_list, LAYOUT_ITEMLEGIONMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_legion_members_invite_layout, LAYOUT_ITEMLEGIONMEMBERSINVITELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_legion_members_layout, LAYOUT_ITEMLEGIONMEMBERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_legion_rank_list_layout, LAYOUT_ITEMLEGIONRANKLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_legion_search_list_layout, LAYOUT_ITEMLEGIONSEARCHLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_legion_warehouse_layout, LAYOUT_ITEMLEGIONWAREHOUSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preparation_legion_list_layout, LAYOUT_ITEMPREPARATIONLEGIONLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommendation_list_layout, LAYOUT_ITEMRECOMMENDATIONLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_load_more_layout, LAYOUT_LISTLOADMORELAYOUT);
    // A layout missing from this table gets null from getDataBinder, however its view is tagged.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_legion_menu_layout, LAYOUT_POPLEGIONMENULAYOUT);
  }

  /**
   * Called with the root view inflated from layoutId. Returns the binding, or null for a layout of
   * another module, and throws when the view belongs to this module but is untagged or tagged for
   * a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 0 means a layout of another module: null lets the binding layer ask the other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id has proved to be this module's, so views of other
      // modules are never checked.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root of a known layout is an error here rather than a null, so the caller
        // sees a failure instead of a missing binding.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts a single tag, the layout's name between layout/ and _0. The comparison
      // is exact, so the tag of another layout throws, even one with a similar name.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEORMODIFYLEGIONLAYOUT: {
          // equals is called on the literal, so a tag that is not a String just fails the match
          // and reaches the throw below.
          if("layout/activity_create_or_modify_legion_layout_0".equals(tag)) {
            return new ActivityCreateOrModifyLegionLayoutBindingImpl(component, view);
          }
          // The message carries the tag that was received, so a mismatch shows what the view
          // carried instead.
          throw new IllegalArgumentException("The tag for activity_create_or_modify_legion_layout is invalid. Received: " + tag);
        }
        // Cases follow the numbering of the constants, 1 to 24, in the same order as the static
        // block and InnerLayoutIdLookup.
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINERLAYOUT: {
          if("layout/activity_fragment_container_layout_0".equals(tag)) {
            return new ActivityFragmentContainerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGIONDETAILSLAYOUT: {
          if("layout/activity_legion_details_layout_0".equals(tag)) {
            return new ActivityLegionDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_legion_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGIONMEMBERSLISTLAYOUT: {
          if("layout/activity_legion_members_list_layout_0".equals(tag)) {
            return new ActivityLegionMembersListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_legion_members_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEGIONSEARCHLAYOUT: {
          if("layout/activity_legion_search_layout_0".equals(tag)) {
            return new ActivityLegionSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_legion_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREPARATIONLEGIONLAYOUT: {
          if("layout/activity_preparation_legion_layout_0".equals(tag)) {
            return new ActivityPreparationLegionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preparation_legion_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWAREHOUSELEGIONLAYOUT: {
          if("layout/activity_warehouse_legion_layout_0".equals(tag)) {
            return new ActivityWarehouseLegionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_warehouse_legion_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTLEGIONSHARE: {
          if("layout/dialog_fragment_legion_share_0".equals(tag)) {
            return new DialogFragmentLegionShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_legion_share is invalid. Received: " + tag);
        }
        // For example, a root tagged layout/fragment_legion_home_details_layout_0 and passed with
        // the id of fragment_legion_home_details_layout yields
        // FragmentLegionHomeDetailsLayoutBindingImpl. The same view passed with the id of
        // fragment_legion_rankings_layout reaches case 10 and throws.
        case  LAYOUT_FRAGMENTLEGIONHOMEDETAILSLAYOUT: {
          if("layout/fragment_legion_home_details_layout_0".equals(tag)) {
            return new FragmentLegionHomeDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legion_home_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGIONRANKINGSLAYOUT: {
          if("layout/fragment_legion_rankings_layout_0".equals(tag)) {
            return new FragmentLegionRankingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legion_rankings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGIONRANKINGSLISTLAYOUT: {
          if("layout/fragment_legion_rankings_list_layout_0".equals(tag)) {
            return new FragmentLegionRankingsListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legion_rankings_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGIONSUGGESTEDLAYOUT: {
          if("layout/fragment_legion_suggested_layout_0".equals(tag)) {
            return new FragmentLegionSuggestedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legion_suggested_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGIONSUGGESTEDLISTLAYOUT: {
          if("layout/fragment_legion_suggested_list_layout_0".equals(tag)) {
            return new FragmentLegionSuggestedListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legion_suggested_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOWERSQUARELAYOUT: {
          if("layout/fragment_power_square_layout_0".equals(tag)) {
            return new FragmentPowerSquareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_power_square_layout is invalid. Received: " + tag);
        }
        // item_legion_member_list and item_legion_members_layout are separate entries with their
        // own tags and bindings, and each tag is checked only under its own case.
        case  LAYOUT_ITEMLEGIONMEMBERLIST: {
          if("layout/item_legion_member_list_0".equals(tag)) {
            return new ItemLegionMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_legion_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEGIONMEMBERSINVITELAYOUT: {
          if("layout/item_legion_members_invite_layout_0".equals(tag)) {
            return new ItemLegionMembersInviteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_legion_members_invite_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEGIONMEMBERSLAYOUT: {
          if("layout/item_legion_members_layout_0".equals(tag)) {
            return new ItemLegionMembersLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_legion_members_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEGIONRANKLISTLAYOUT: {
          if("layout/item_legion_rank_list_layout_0".equals(tag)) {
            return new ItemLegionRankListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_legion_rank_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEGIONSEARCHLISTLAYOUT: {
          if("layout/item_legion_search_list_layout_0".equals(tag)) {
            return new ItemLegionSearchListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_legion_search_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEGIONWAREHOUSELAYOUT: {
          if("layout/item_legion_warehouse_layout_0".equals(tag)) {
            return new ItemLegionWarehouseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_legion_warehouse_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREPARATIONLEGIONLISTLAYOUT: {
          if("layout/item_preparation_legion_list_layout_0".equals(tag)) {
            return new ItemPreparationLegionListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preparation_legion_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDATIONLISTLAYOUT: {
          if("layout/item_recommendation_list_layout_0".equals(tag)) {
            return new ItemRecommendationListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommendation_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTLOADMORELAYOUT: {
          if("layout/list_load_more_layout_0".equals(tag)) {
            return new ListLoadMoreLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_load_more_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POPLEGIONMENULAYOUT: {
          if("layout/pop_legion_menu_layout_0".equals(tag)) {
            return new PopLegionMenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_legion_menu_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside this module, and for an internal id without a case, since
    // the switch has no default.
    return null;
  }

  /**
   * The overload for a layout inflated with several root views; only the first view's tag is
   * looked at.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // No layout of this module has several root views, so only the tag check remains.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout whose first view is untagged throws.
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout with a tagged first view also ends here, so this overload never builds a
    // binding.
    return null;
  }

  /**
   * Reverse lookup from a tag to the layout it names. For example, layout/pop_legion_menu_layout_0
   * gives the id of pop_legion_menu_layout, while null or any tag not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers, so a miss comes back as null and is turned into 0 here rather
    // than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for an id not in InnerBrLookup, for example 3; 0 gives _all.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is built on each call; this mapper keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /** The bindable property ids this module's bindings use (8 is viewModel, as in the app's table). */
  public static class InnerBrLookup {
    /**
     * Sized for its two entries.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the data binding convention for all properties at once, named _all.
      sKeys.put(0, "_all");
      sKeys.put(8, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag checks in getDataBinder. Each key is the tag that a case compares
     * against, and each value is the layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case,
     * so the three tables must change together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/activity_create_or_modify_legion_layout_0", R.layout.activity_create_or_modify_legion_layout);
      sKeys.put("layout/activity_fragment_container_layout_0", R.layout.activity_fragment_container_layout);
      sKeys.put("layout/activity_legion_details_layout_0", R.layout.activity_legion_details_layout);
      sKeys.put("layout/activity_legion_members_list_layout_0", R.layout.activity_legion_members_list_layout);
      sKeys.put("layout/activity_legion_search_layout_0", R.layout.activity_legion_search_layout);
      sKeys.put("layout/activity_preparation_legion_layout_0", R.layout.activity_preparation_legion_layout);
      sKeys.put("layout/activity_warehouse_legion_layout_0", R.layout.activity_warehouse_legion_layout);
      sKeys.put("layout/dialog_fragment_legion_share_0", R.layout.dialog_fragment_legion_share);
      sKeys.put("layout/fragment_legion_home_details_layout_0", R.layout.fragment_legion_home_details_layout);
      sKeys.put("layout/fragment_legion_rankings_layout_0", R.layout.fragment_legion_rankings_layout);
      sKeys.put("layout/fragment_legion_rankings_list_layout_0", R.layout.fragment_legion_rankings_list_layout);
      sKeys.put("layout/fragment_legion_suggested_layout_0", R.layout.fragment_legion_suggested_layout);
      sKeys.put("layout/fragment_legion_suggested_list_layout_0", R.layout.fragment_legion_suggested_list_layout);
      sKeys.put("layout/fragment_power_square_layout_0", R.layout.fragment_power_square_layout);
      sKeys.put("layout/item_legion_member_list_0", R.layout.item_legion_member_list);
      sKeys.put("layout/item_legion_members_invite_layout_0", R.layout.item_legion_members_invite_layout);
      sKeys.put("layout/item_legion_members_layout_0", R.layout.item_legion_members_layout);
      sKeys.put("layout/item_legion_rank_list_layout_0", R.layout.item_legion_rank_list_layout);
      sKeys.put("layout/item_legion_search_list_layout_0", R.layout.item_legion_search_list_layout);
      sKeys.put("layout/item_legion_warehouse_layout_0", R.layout.item_legion_warehouse_layout);
      sKeys.put("layout/item_preparation_legion_list_layout_0", R.layout.item_preparation_legion_list_layout);
      sKeys.put("layout/item_recommendation_list_layout_0", R.layout.item_recommendation_list_layout);
      sKeys.put("layout/list_load_more_layout_0", R.layout.list_load_more_layout);
      // 24 entries, matching both the capacity and the count of internal ids.
      sKeys.put("layout/pop_legion_menu_layout_0", R.layout.pop_legion_menu_layout);
    }
  }
}
