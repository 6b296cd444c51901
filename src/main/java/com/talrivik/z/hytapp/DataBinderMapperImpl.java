/*
 * Maps layout resource ids and root view tags to the binding class for each layout, so the data
 * binding runtime can build a binding for an inflated view. A resource id is first turned into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag string then picks
 * the variant for the layout folder the view came from: plain, land or port. getLayoutId goes the
 * other way, from a tag back to a resource id, and convertBrIdToString turns the ids in BR back
 * into variable names. collectDependencies hands back the base adapters mapper as the one mapper
 * this one depends on.
 */
package com.talrivik.z.hytapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrivik.z.hytapp.databinding.AcAlterPwdBindingImpl;
import com.talrivik.z.hytapp.databinding.AcBindPhoneBindingImpl;
import com.talrivik.z.hytapp.databinding.AcHistroyBindingImpl;
import com.talrivik.z.hytapp.databinding.AcOneKeyLoginBindingImpl;
import com.talrivik.z.hytapp.databinding.AcOneKeyLoginBindingPortImpl;
import com.talrivik.z.hytapp.databinding.AcReportBindingImpl;
import com.talrivik.z.hytapp.databinding.AcShowExplainBindingImpl;
import com.talrivik.z.hytapp.databinding.AcUpdateInfoBindingImpl;
import com.talrivik.z.hytapp.databinding.AcWebviewBindingImpl;
import com.talrivik.z.hytapp.databinding.ActivityBaseToolbarWithFragmentBindingImpl;
import com.talrivik.z.hytapp.databinding.ActivityBaseWithFragmentBindingImpl;
import com.talrivik.z.hytapp.databinding.ActivityLaunchBindingImpl;
import com.talrivik.z.hytapp.databinding.ActivityLaunchBindingLandImpl;
import com.talrivik.z.hytapp.databinding.ActivityLaunchBindingPortImpl;
import com.talrivik.z.hytapp.databinding.ActivityMainBindingImpl;
import com.talrivik.z.hytapp.databinding.FgHistoryBindingImpl;
import com.talrivik.z.hytapp.databinding.FragmentHomeBigBindingImpl;
import com.talrivik.z.hytapp.databinding.FragmentHomeBindingImpl;
import com.talrivik.z.hytapp.databinding.FragmentHomeBindingLandImpl;
import com.talrivik.z.hytapp.databinding.FragmentHomeBindingPortImpl;
import com.talrivik.z.hytapp.databinding.ItemHistoryBindingImpl;
import com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBigBindingImpl;
import com.talrivik.z.hytapp.databinding.LayoutHomeToolbarBindingImpl;
import com.talrivik.z.hytapp.databinding.LayoutReportToolbarBigBindingImpl;
import com.talrivik.z.hytapp.databinding.LayoutReportToolbarBindingImpl;
import com.talrivik.z.hytapp.databinding.LayoutToolbarBindingImpl;
import com.talrivik.z.hytapp.databinding.LayoutToolbarImgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean that the layout is not one of these.
   */
  private static final int LAYOUT_ACALTERPWD = 1;

  private static final int LAYOUT_ACBINDPHONE = 2;

  private static final int LAYOUT_ACHISTROY = 3;

  private static final int LAYOUT_ACONEKEYLOGIN = 4;

  private static final int LAYOUT_ACREPORT = 5;

  private static final int LAYOUT_ACSHOWEXPLAIN = 6;

  private static final int LAYOUT_ACUPDATEINFO = 7;

  private static final int LAYOUT_ACWEBVIEW = 8;

  private static final int LAYOUT_ACTIVITYBASETOOLBARWITHFRAGMENT = 9;

  private static final int LAYOUT_ACTIVITYBASEWITHFRAGMENT = 10;

  private static final int LAYOUT_ACTIVITYLAUNCH = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_FGHISTORY = 13;

  private static final int LAYOUT_FRAGMENTHOME = 14;

  private static final int LAYOUT_FRAGMENTHOMEBIG = 15;

  private static final int LAYOUT_ITEMHISTORY = 16;

  private static final int LAYOUT_LAYOUTHOMETOOLBAR = 17;

  private static final int LAYOUT_LAYOUTHOMETOOLBARBIG = 18;

  private static final int LAYOUT_LAYOUTREPORTTOOLBAR = 19;

  private static final int LAYOUT_LAYOUTREPORTTOOLBARBIG = 20;

  private static final int LAYOUT_LAYOUTTOOLBAR = 21;

  private static final int LAYOUT_LAYOUTTOOLBARIMG = 22;

  /**
   * Capacity 22 matches the 22 layouts put in the static block below. Keys are R.layout ids and
   * values are the local constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout has exactly one entry here even when it has several folder variants; the variant
    // is told apart later by the view tag, not by the resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_alter_pwd, LAYOUT_ACALTERPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_bind_phone, LAYOUT_ACBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_histroy, LAYOUT_ACHISTROY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_one_key_login, LAYOUT_ACONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_report, LAYOUT_ACREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_show_explain, LAYOUT_ACSHOWEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_update_info, LAYOUT_ACUPDATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.ac_webview, LAYOUT_ACWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.activity_base_toolbar_with_fragment, LAYOUT_ACTIVITYBASETOOLBARWITHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.activity_base_with_fragment, LAYOUT_ACTIVITYBASEWITHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.fg_history, LAYOUT_FGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.fragment_home_big, LAYOUT_FRAGMENTHOMEBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.layout_home_toolbar, LAYOUT_LAYOUTHOMETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.layout_home_toolbar_big, LAYOUT_LAYOUTHOMETOOLBARBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.layout_report_toolbar, LAYOUT_LAYOUTREPORTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.layout_report_toolbar_big, LAYOUT_LAYOUTREPORTTOOLBARBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrivik.z.hytapp.R.layout.layout_toolbar_img, LAYOUT_LAYOUTTOOLBARIMG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and reaches the final return null, so
    // this mapper reports that it has no binding for that id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag read here has the form folder/name_0 and is the only thing that tells the variants
      // of a layout apart. With no tag the variant cannot be chosen, so a known layout with a null
      // tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the strings known for that layout and throws
      // IllegalArgumentException if none match. A view inflated from an unlisted folder therefore
      // fails loudly rather than being bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACALTERPWD: {
          if ("layout/ac_alter_pwd_0".equals(tag)) {
            return new AcAlterPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_alter_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACBINDPHONE: {
          if ("layout/ac_bind_phone_0".equals(tag)) {
            return new AcBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACHISTROY: {
          if ("layout/ac_histroy_0".equals(tag)) {
            return new AcHistroyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_histroy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACONEKEYLOGIN: {
          // ac_one_key_login has a port variant and a default variant, each with its own binding
          // class. The tag strings differ, so checking port first does not change which class is
          // chosen.
          if ("layout-port/ac_one_key_login_0".equals(tag)) {
            return new AcOneKeyLoginBindingPortImpl(component, view);
          }
          if ("layout/ac_one_key_login_0".equals(tag)) {
            return new AcOneKeyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_one_key_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACREPORT: {
          if ("layout/ac_report_0".equals(tag)) {
            return new AcReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACSHOWEXPLAIN: {
          if ("layout/ac_show_explain_0".equals(tag)) {
            return new AcShowExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_show_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACUPDATEINFO: {
          if ("layout/ac_update_info_0".equals(tag)) {
            return new AcUpdateInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_update_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACWEBVIEW: {
          if ("layout/ac_webview_0".equals(tag)) {
            return new AcWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASETOOLBARWITHFRAGMENT: {
          if ("layout/activity_base_toolbar_with_fragment_0".equals(tag)) {
            return new ActivityBaseToolbarWithFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_toolbar_with_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASEWITHFRAGMENT: {
          if ("layout/activity_base_with_fragment_0".equals(tag)) {
            return new ActivityBaseWithFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_with_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          // activity_launch has three variants (layout, layout-land, layout-port), each mapped to
          // its own binding class. For example, the tag "layout-land/activity_launch_0" gives
          // ActivityLaunchBindingLandImpl.
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          if ("layout-land/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingLandImpl(component, view);
          }
          if ("layout-port/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          // activity_main is listed only under layout-port, and its plain Impl class serves that
          // variant. A tag from any other folder, such as "layout/activity_main_0", throws here.
          if ("layout-port/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHISTORY: {
          if ("layout/fg_history_0".equals(tag)) {
            return new FgHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          // fragment_home has land, default and port variants. Because the three strings are
          // distinct, the order of the checks does not affect the result.
          if ("layout-land/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingLandImpl(component, view);
          }
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          if ("layout-port/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEBIG: {
          // fragment_home_big is known only in its port form; any other tag for this layout
          // throws.
          if ("layout-port/fragment_home_big_0".equals(tag)) {
            return new FragmentHomeBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORY: {
          if ("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMETOOLBAR: {
          if ("layout/layout_home_toolbar_0".equals(tag)) {
            return new LayoutHomeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMETOOLBARBIG: {
          if ("layout/layout_home_toolbar_big_0".equals(tag)) {
            return new LayoutHomeToolbarBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_toolbar_big is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREPORTTOOLBAR: {
          if ("layout/layout_report_toolbar_0".equals(tag)) {
            return new LayoutReportToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_report_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREPORTTOOLBARBIG: {
          if ("layout/layout_report_toolbar_big_0".equals(tag)) {
            return new LayoutReportToolbarBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_report_toolbar_big is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBARIMG: {
          if ("layout/layout_toolbar_img_0".equals(tag)) {
            return new LayoutToolbarImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_img is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local constant 1
    // to 22 has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only views[0] is used for the tag, so a null or empty array has nothing to inspect and
    // returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag still throws here, even though the empty switch
      // below would lead to null anyway.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every call that gets past the tag check returns null: none of
      // these layouts is bound through the multi-view form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as a tag missing from the table, so callers can treat 0
    // as meaning no such layout.
    if (tag == null) {
      return 0;
    }
    // Several tags can map to one resource id; for example, the land, port and plain tags of
    // fragment_home all give R.layout.fragment_home. The null check comes before unboxing, so an
    // unknown tag cannot cause a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 3 gives null. The
    // four entries match the constants in BR one for one.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is created on each call; this list is the only place this class
    // refers to another mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means it is built when convertBrIdToString first touches
   * InnerBrLookup, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "gladValue");
      sKeys.put(3, "homeData");
    }
  }

  /**
   * The capacity of 27 equals the number of tag strings below. It is more than the 22 layouts
   * because ac_one_key_login, activity_launch and fragment_home each have two or three folder
   * variants.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/ac_alter_pwd_0", com.talrivik.z.hytapp.R.layout.ac_alter_pwd);
      sKeys.put("layout/ac_bind_phone_0", com.talrivik.z.hytapp.R.layout.ac_bind_phone);
      sKeys.put("layout/ac_histroy_0", com.talrivik.z.hytapp.R.layout.ac_histroy);
      // Both ac_one_key_login tags map to the same resource id, so getLayoutId cannot tell the
      // variants apart; getDataBinder does that from the tag string itself.
      sKeys.put("layout-port/ac_one_key_login_0", com.talrivik.z.hytapp.R.layout.ac_one_key_login);
      sKeys.put("layout/ac_one_key_login_0", com.talrivik.z.hytapp.R.layout.ac_one_key_login);
      sKeys.put("layout/ac_report_0", com.talrivik.z.hytapp.R.layout.ac_report);
      sKeys.put("layout/ac_show_explain_0", com.talrivik.z.hytapp.R.layout.ac_show_explain);
      sKeys.put("layout/ac_update_info_0", com.talrivik.z.hytapp.R.layout.ac_update_info);
      sKeys.put("layout/ac_webview_0", com.talrivik.z.hytapp.R.layout.ac_webview);
      sKeys.put("layout/activity_base_toolbar_with_fragment_0", com.talrivik.z.hytapp.R.layout.activity_base_toolbar_with_fragment);
      sKeys.put("layout/activity_base_with_fragment_0", com.talrivik.z.hytapp.R.layout.activity_base_with_fragment);
      sKeys.put("layout/activity_launch_0", com.talrivik.z.hytapp.R.layout.activity_launch);
      sKeys.put("layout-land/activity_launch_0", com.talrivik.z.hytapp.R.layout.activity_launch);
      sKeys.put("layout-port/activity_launch_0", com.talrivik.z.hytapp.R.layout.activity_launch);
      sKeys.put("layout-port/activity_main_0", com.talrivik.z.hytapp.R.layout.activity_main);
      sKeys.put("layout/fg_history_0", com.talrivik.z.hytapp.R.layout.fg_history);
      sKeys.put("layout-land/fragment_home_0", com.talrivik.z.hytapp.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_0", com.talrivik.z.hytapp.R.layout.fragment_home);
      sKeys.put("layout-port/fragment_home_0", com.talrivik.z.hytapp.R.layout.fragment_home);
      sKeys.put("layout-port/fragment_home_big_0", com.talrivik.z.hytapp.R.layout.fragment_home_big);
      sKeys.put("layout/item_history_0", com.talrivik.z.hytapp.R.layout.item_history);
      sKeys.put("layout/layout_home_toolbar_0", com.talrivik.z.hytapp.R.layout.layout_home_toolbar);
      sKeys.put("layout/layout_home_toolbar_big_0", com.talrivik.z.hytapp.R.layout.layout_home_toolbar_big);
      sKeys.put("layout/layout_report_toolbar_0", com.talrivik.z.hytapp.R.layout.layout_report_toolbar);
      sKeys.put("layout/layout_report_toolbar_big_0", com.talrivik.z.hytapp.R.layout.layout_report_toolbar_big);
      sKeys.put("layout/layout_toolbar_0", com.talrivik.z.hytapp.R.layout.layout_toolbar);
      sKeys.put("layout/layout_toolbar_img_0", com.talrivik.z.hytapp.R.layout.layout_toolbar_img);
    }
  }
}
