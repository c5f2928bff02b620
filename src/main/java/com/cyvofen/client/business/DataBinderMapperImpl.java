/*
 * Turns inflated layout roots into their binding objects and back, using three lookup tables built
 * once in static initializers. A layout resource id first goes through LAYOUT_IDS to a small local
 * number; getDataBinder switches on that number, checks the root view's tag and constructs the
 * matching binding class. getLayoutId does the reverse, taking a root tag string to its layout
 * resource id, while convertBrIdToString turns a binding variable id into its name. Unknown inputs
 * give null or 0, so collectDependencies can add a second mapper that covers other layouts.
 */
package com.cyvofen.client.business;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActionBarBasicWithoutFitBinding;
import w2.ActivityBczWebBinding;
import w2.ActivityBczWebLandscapeBinding;
import w2.ActivityFullscreenBczWebBinding;
import w2.ActivityLandscapeBczWebBinding;
import w2.AdCacheActions;
import w2.AppNavigator;
import w2.BczDialogBaseBinding;
import w2.BczDialogButtonDoubleBinding;
import w2.BczDialogButtonTripleBinding;
import w2.BczDialogDatePickUpBinding;
import w2.BczLoadingViewBinding;
import w2.BczToastBinding;
import w2.BczToastImgBinding;
import w2.ItemShareChannelBinding;
import w2.ViewPermissionBannerBinding;
import w2.WinningStreakToastBinding;
import w2.WordCardSection;

/**
 * Holds no instance state; every table is static and filled before first use, so one instance can
 * serve all lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run densely from 1 to 18 and serve only as switch labels in
   * getDataBinder; 0 is never used, because LAYOUT_IDS reports a missing key as 0.
   */
  public static final int LAYOUT_ACTIONBARBASIC = 1;

  public static final int LAYOUT_ACTIONBARBASICWITHOUTFIT = 2;

  public static final int LAYOUT_ACTIVITYBCZWEB = 3;

  public static final int LAYOUT_ACTIVITYBCZWEBLANDSCAPE = 4;

  public static final int LAYOUT_ACTIVITYFULLSCREENBCZWEB = 5;

  public static final int LAYOUT_ACTIVITYLANDSCAPEBCZWEB = 6;

  public static final int LAYOUT_BCZDIALOGBASE = 7;

  public static final int LAYOUT_BCZDIALOGBUTTONDOUBLE = 8;

  public static final int LAYOUT_BCZDIALOGBUTTONSINGLE = 9;

  public static final int LAYOUT_BCZDIALOGBUTTONTRIPLE = 10;

  public static final int LAYOUT_BCZDIALOGDATEPICKUP = 11;

  public static final int LAYOUT_BCZIMGDIALOG = 12;

  public static final int LAYOUT_BCZLOADINGVIEW = 13;

  public static final int LAYOUT_BCZTOAST = 14;

  public static final int LAYOUT_BCZTOASTIMG = 15;

  public static final int LAYOUT_ITEMSHARECHANNEL = 16;

  public static final int LAYOUT_VIEWPERMISSIONBANNER = 17;

  public static final int LAYOUT_WINNINGSTREAKTOAST = 18;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above. A SparseIntArray avoids
   * boxing, and its get returns 0 for absent keys, which callers treat as a layout this mapper
   * does not handle.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(18);

  static {
    LAYOUT_IDS.put(R.layout.action_bar_basic, LAYOUT_ACTIONBARBASIC);
    LAYOUT_IDS.put(R.layout.action_bar_basic_without_fit, LAYOUT_ACTIONBARBASICWITHOUTFIT);
    LAYOUT_IDS.put(R.layout.activity_bcz_web, LAYOUT_ACTIVITYBCZWEB);
    LAYOUT_IDS.put(R.layout.activity_bcz_web_landscape, LAYOUT_ACTIVITYBCZWEBLANDSCAPE);
    LAYOUT_IDS.put(R.layout.activity_fullscreen_bcz_web, LAYOUT_ACTIVITYFULLSCREENBCZWEB);
    LAYOUT_IDS.put(R.layout.activity_landscape_bcz_web, LAYOUT_ACTIVITYLANDSCAPEBCZWEB);
    LAYOUT_IDS.put(R.layout.bcz_dialog_base, LAYOUT_BCZDIALOGBASE);
    LAYOUT_IDS.put(R.layout.bcz_dialog_button_double, LAYOUT_BCZDIALOGBUTTONDOUBLE);
    LAYOUT_IDS.put(R.layout.bcz_dialog_button_single, LAYOUT_BCZDIALOGBUTTONSINGLE);
    LAYOUT_IDS.put(R.layout.bcz_dialog_button_triple, LAYOUT_BCZDIALOGBUTTONTRIPLE);
    LAYOUT_IDS.put(R.layout.bcz_dialog_date_pick_up, LAYOUT_BCZDIALOGDATEPICKUP);
    LAYOUT_IDS.put(R.layout.bcz_img_dialog, LAYOUT_BCZIMGDIALOG);
    LAYOUT_IDS.put(R.layout.bcz_loading_view, LAYOUT_BCZLOADINGVIEW);
    LAYOUT_IDS.put(R.layout.bcz_toast, LAYOUT_BCZTOAST);
    LAYOUT_IDS.put(R.layout.bcz_toast_img, LAYOUT_BCZTOASTIMG);
    LAYOUT_IDS.put(R.layout.item_share_channel, LAYOUT_ITEMSHARECHANNEL);
    LAYOUT_IDS.put(R.layout.view_permission_banner, LAYOUT_VIEWPERMISSIONBANNER);
    LAYOUT_IDS.put(R.layout.winning_streak_toast, LAYOUT_WINNINGSTREAKTOAST);
  }

  /**
   * Returns a fresh one-element list on each call, holding the data binding library's base
   * adapters mapper, so a lookup that gets null or 0 here can be tried there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. For example, layoutId R.layout.bcz_toast maps to
   * 14, which selects the LAYOUT_BCZTOAST case; a root tagged "layout/bcz_toast_0" yields a new
   * BczToastBinding, and any other non-null tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // A result of 0 means the layout is absent from LAYOUT_IDS; the tag is then never read, and
    // the method falls through to return null.
    if(localizedLayoutId > 0) {
      // The root tag must be present for a known layout: a null tag means the view did not come
      // from a layout this mapper recognises, and the method fails at once rather than returning a
      // binding that does not fit the view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 18 local numbers has its own case, and each case either returns or throws, so
      // within this switch a known layout never reaches the final return. The tag is compared with
      // equals on the string literal, so a non-String tag simply fails the match and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARBASIC: {
          if("layout/action_bar_basic_0".equals(tag)) {
            // The class constructed here is the one this mapper pairs with action_bar_basic; the
            // tag check is what ties the view to it, not the class name.
            return new AdCacheActions(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_bar_basic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONBARBASICWITHOUTFIT: {
          if("layout/action_bar_basic_without_fit_0".equals(tag)) {
            return new ActionBarBasicWithoutFitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_bar_basic_without_fit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBCZWEB: {
          if("layout/activity_bcz_web_0".equals(tag)) {
            return new ActivityBczWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bcz_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBCZWEBLANDSCAPE: {
          if("layout/activity_bcz_web_landscape_0".equals(tag)) {
            return new ActivityBczWebLandscapeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bcz_web_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLSCREENBCZWEB: {
          if("layout/activity_fullscreen_bcz_web_0".equals(tag)) {
            return new ActivityFullscreenBczWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fullscreen_bcz_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANDSCAPEBCZWEB: {
          if("layout/activity_landscape_bcz_web_0".equals(tag)) {
            return new ActivityLandscapeBczWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_landscape_bcz_web is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZDIALOGBASE: {
          if("layout/bcz_dialog_base_0".equals(tag)) {
            return new BczDialogBaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_dialog_base is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZDIALOGBUTTONDOUBLE: {
          if("layout/bcz_dialog_button_double_0".equals(tag)) {
            return new BczDialogButtonDoubleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_dialog_button_double is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZDIALOGBUTTONSINGLE: {
          if("layout/bcz_dialog_button_single_0".equals(tag)) {
            // As with the other cases, the returned type is whatever class this mapper pairs with
            // bcz_dialog_button_single; any change must keep the layout, the tag and the class in
            // step.
            return new AppNavigator(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_dialog_button_single is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZDIALOGBUTTONTRIPLE: {
          if("layout/bcz_dialog_button_triple_0".equals(tag)) {
            return new BczDialogButtonTripleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_dialog_button_triple is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZDIALOGDATEPICKUP: {
          if("layout/bcz_dialog_date_pick_up_0".equals(tag)) {
            return new BczDialogDatePickUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_dialog_date_pick_up is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZIMGDIALOG: {
          if("layout/bcz_img_dialog_0".equals(tag)) {
            // bcz_img_dialog is bound to WordCardSection here; a maintainer renaming either side
            // must update this case and the tag table together.
            return new WordCardSection(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_img_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZLOADINGVIEW: {
          if("layout/bcz_loading_view_0".equals(tag)) {
            return new BczLoadingViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZTOAST: {
          if("layout/bcz_toast_0".equals(tag)) {
            return new BczToastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_BCZTOASTIMG: {
          if("layout/bcz_toast_img_0".equals(tag)) {
            return new BczToastImgBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bcz_toast_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARECHANNEL: {
          if("layout/item_share_channel_0".equals(tag)) {
            return new ItemShareChannelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_share_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERMISSIONBANNER: {
          if("layout/view_permission_banner_0".equals(tag)) {
            return new ViewPermissionBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_permission_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_WINNINGSTREAKTOAST: {
          if("layout/winning_streak_toast_0".equals(tag)) {
            return new WinningStreakToastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for winning_streak_toast is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from LAYOUT_IDS.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, keeping the "not handled" answer the same as
    // for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the auto-unboxing of the Integer; without it an unknown tag would
    // throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Nested class, so the map is built only when getLayoutId first reaches it, not when the outer
   * class loads. Its 18 keys must match, character for character, the tag strings compared in
   * getDataBinder; a key that drifts makes getLayoutId return 0 for a layout that getDataBinder
   * still binds.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized for the 18 entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/action_bar_basic_0", R.layout.action_bar_basic);
      sKeys.put("layout/action_bar_basic_without_fit_0", R.layout.action_bar_basic_without_fit);
      sKeys.put("layout/activity_bcz_web_0", R.layout.activity_bcz_web);
      sKeys.put("layout/activity_bcz_web_landscape_0", R.layout.activity_bcz_web_landscape);
      sKeys.put("layout/activity_fullscreen_bcz_web_0", R.layout.activity_fullscreen_bcz_web);
      sKeys.put("layout/activity_landscape_bcz_web_0", R.layout.activity_landscape_bcz_web);
      sKeys.put("layout/bcz_dialog_base_0", R.layout.bcz_dialog_base);
      sKeys.put("layout/bcz_dialog_button_double_0", R.layout.bcz_dialog_button_double);
      sKeys.put("layout/bcz_dialog_button_single_0", R.layout.bcz_dialog_button_single);
      sKeys.put("layout/bcz_dialog_button_triple_0", R.layout.bcz_dialog_button_triple);
      sKeys.put("layout/bcz_dialog_date_pick_up_0", R.layout.bcz_dialog_date_pick_up);
      sKeys.put("layout/bcz_img_dialog_0", R.layout.bcz_img_dialog);
      sKeys.put("layout/bcz_loading_view_0", R.layout.bcz_loading_view);
      sKeys.put("layout/bcz_toast_0", R.layout.bcz_toast);
      sKeys.put("layout/bcz_toast_img_0", R.layout.bcz_toast_img);
      sKeys.put("layout/item_share_channel_0", R.layout.item_share_channel);
      sKeys.put("layout/view_permission_banner_0", R.layout.view_permission_banner);
      sKeys.put("layout/winning_streak_toast_0", R.layout.winning_streak_toast);
    }
  }

  /**
   * Maps binding variable ids 0 to 15 to their names, with 0 reserved for "_all". The ids are
   * dense, so a SparseArray suits this table better than a map of boxed keys.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "backOnclick");
      sKeys.put(2, "bgColor");
      sKeys.put(3, "leftIcon");
      sKeys.put(4, "rightIcon");
      sKeys.put(5, "rightOnclick");
      sKeys.put(6, "rightTitle");
      sKeys.put(7, "rightTitleColor");
      sKeys.put(8, "showBack");
      sKeys.put(9, "showClose");
      sKeys.put(10, "showDivider");
      sKeys.put(11, "showRight");
      sKeys.put(12, "stopOnclick");
      sKeys.put(13, "title");
      sKeys.put(14, "viewmodel");
      sKeys.put(15, "whiteMode");
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
}
