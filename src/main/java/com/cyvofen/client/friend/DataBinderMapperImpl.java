/*
 * Maps the layout resource ids and view tags of four layouts to their binding classes. getLayoutId
 * turns a root view's tag into a layout id through LayoutIdLookup. getDataBinder takes that id,
 * looks up a local code in layoutIdToBinding, checks the view's tag again and builds the matching
 * binding. convertBrIdToString reads names from BrIdNames, and collectDependencies returns two
 * further mappers, which are created fresh on each call.
 */
package com.cyvofen.client.friend;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.FriendActivityUnifiedFragmentBinding;
import databinding.FriendNotificationActivityPortraitBinding;
import databinding.FriendSearchActivityPortraitBinding;
import databinding.FriendSearchResultActivityPortraitBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final int BINDING_ACTIVITY_UNIFIED_FRAGMENT = 1;
  public static final int BINDING_NOTIFICATION_ACTIVITY_PORTRAIT = 2;
  public static final int BINDING_SEARCH_ACTIVITY_PORTRAIT = 3;
  public static final int BINDING_SEARCH_RESULT_ACTIVITY_PORTRAIT = 4;
  /**
   * Keys are layout resource ids and values are the local codes 1 to 4; get returns 0 for an
   * unknown id, which is why callers test for a value above 0.
   */
  public static final SparseIntArray layoutIdToBinding = new SparseIntArray(4);

  static {
    layoutIdToBinding.put(R.layout.friend_activity_unified_fragment, BINDING_ACTIVITY_UNIFIED_FRAGMENT);
    layoutIdToBinding.put(R.layout.friend_notification_activity_portrait, BINDING_NOTIFICATION_ACTIVITY_PORTRAIT);
    layoutIdToBinding.put(R.layout.friend_search_activity_portrait, BINDING_SEARCH_ACTIVITY_PORTRAIT);
    layoutIdToBinding.put(R.layout.friend_search_result_activity_portrait, BINDING_SEARCH_RESULT_ACTIVITY_PORTRAIT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                      int layoutId) {
    int localizedLayoutId = layoutIdToBinding.get(layoutId);
    // A layout that is not in the table gives 0, skips the switch and ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  BINDING_ACTIVITY_UNIFIED_FRAGMENT: {
          // The tag must equal this string exactly, suffix included; any other value, such as a
          // tag of another type, reaches the throw below.
          if("layout/friend_activity_unified_fragment_0".equals(tag)) {
            return new FriendActivityUnifiedFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_activity_unified_fragment is invalid. Received: " + tag);
        }
        case  BINDING_NOTIFICATION_ACTIVITY_PORTRAIT: {
          if("layout/friend_notification_activity_portrait_0".equals(tag)) {
            return new FriendNotificationActivityPortraitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_notification_activity_portrait is invalid. Received: " + tag);
        }
        case  BINDING_SEARCH_ACTIVITY_PORTRAIT: {
          if("layout/friend_search_activity_portrait_0".equals(tag)) {
            return new FriendSearchActivityPortraitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_search_activity_portrait is invalid. Received: " + tag);
        }
        case  BINDING_SEARCH_RESULT_ACTIVITY_PORTRAIT: {
          if("layout/friend_search_result_activity_portrait_0".equals(tag)) {
            return new FriendSearchResultActivityPortraitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_search_result_activity_portrait is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, and 0 is also the result for any unknown tag below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    // The unboxing is guarded, so a missing tag gives 0 rather than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToBinding.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for presence.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id outside 0 to 15, since SparseArray.get yields null for missing keys.
    String tmpVal = BrIdNames.idToBrName.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below; a new list and new mapper instances
    // are made on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvofen.client.business.DataBinderMapperImpl());
    return result;
  }

  public static class BrIdNames {
    /**
     * Index 0 holds "_all", and ids 1 to 15 map to names in alphabetical order.
     */
    public static final SparseArray<String> idToBrName = new SparseArray<String>(16);
    static {
      idToBrName.put(0, "_all");
      idToBrName.put(1, "backOnclick");
      idToBrName.put(2, "bgColor");
      idToBrName.put(3, "leftIcon");
      idToBrName.put(4, "rightIcon");
      idToBrName.put(5, "rightOnclick");
      idToBrName.put(6, "rightTitle");
      idToBrName.put(7, "rightTitleColor");
      idToBrName.put(8, "showBack");
      idToBrName.put(9, "showClose");
      idToBrName.put(10, "showDivider");
      idToBrName.put(11, "showRight");
      idToBrName.put(12, "stopOnclick");
      idToBrName.put(13, "title");
      idToBrName.put(14, "viewmodel");
      idToBrName.put(15, "whiteMode");
    }
  }

  public static class LayoutIdLookup {
    /**
     * Inverse of the tags checked in getDataBinder: each tag string maps to a layout id that
     * layoutIdToBinding knows, so a tag found here always passes that lookup.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);
    static {
      tagToLayoutId.put("layout/friend_activity_unified_fragment_0", R.layout.friend_activity_unified_fragment);
      tagToLayoutId.put("layout/friend_notification_activity_portrait_0", R.layout.friend_notification_activity_portrait);
      tagToLayoutId.put("layout/friend_search_activity_portrait_0", R.layout.friend_search_activity_portrait);
      tagToLayoutId.put("layout/friend_search_result_activity_portrait_0", R.layout.friend_search_result_activity_portrait);
    }
  }
}
