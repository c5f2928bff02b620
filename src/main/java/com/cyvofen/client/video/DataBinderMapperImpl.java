/*
 * Resolves data binding for the one layout activity_word_tv and gives names for binding variable
 * ids. getLayoutId turns a root view tag into a layout id through LayoutIds. getDataBinder maps
 * that layout id to a local key through layoutKeys and checks the view tag before building
 * ActivityWordTvBinding. collectDependencies lists two further mappers.
 */
package com.cyvofen.client.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import videobinding.ActivityWordTvBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys start at 1 because SparseIntArray.get returns 0 for a missing layout, and getDataBinder
   * reads 0 as a layout it does not handle.
   */
  public static final int ACTIVITY_WORD_TV_LAYOUT_KEY = 1;

  public static final SparseIntArray layoutKeys = new SparseIntArray(1);
  static {
    layoutKeys.put(R.layout.activity_word_tv, ACTIVITY_WORD_TV_LAYOUT_KEY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvofen.client.business.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id with no entry in BrIdNames.
    return BrIdNames.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // R.layout.activity_word_tv yields 1; any other layout id yields 0, and the method returns
    // null.
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ACTIVITY_WORD_TV_LAYOUT_KEY: {
          if ("layout/activity_word_tv_0".equals(tag)) {
            return new ActivityWordTvBinding(bindingComponent, view);
          }
          // A view from this layout that carries any other tag fails here instead of returning
          // null.
          throw new IllegalArgumentException("The tag for activity_word_tv is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Without views there is no first view whose tag could be checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/activity_word_tv_0", R.layout.activity_word_tv);
    }
  }

  public static class BrIdNames {
    /**
     * Ids 0 to 15 are stored with the id as the key; convertBrIdToString reads names from here.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(16);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "backOnclick");
      brNames.put(2, "bgColor");
      brNames.put(3, "leftIcon");
      brNames.put(4, "rightIcon");
      brNames.put(5, "rightOnclick");
      brNames.put(6, "rightTitle");
      brNames.put(7, "rightTitleColor");
      brNames.put(8, "showBack");
      brNames.put(9, "showClose");
      brNames.put(10, "showDivider");
      brNames.put(11, "showRight");
      brNames.put(12, "stopOnclick");
      brNames.put(13, "title");
      brNames.put(14, "viewmodel");
      brNames.put(15, "whiteMode");
    }
  }
}
