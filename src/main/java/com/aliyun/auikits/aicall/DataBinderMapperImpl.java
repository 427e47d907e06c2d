/*
 * Maps data binding ids and layouts for this module and lists the mappers of its dependencies. The
 * layout lookup table is empty, so no layout of this module resolves to a binding here. Binding
 * lookups therefore fall through to the dependency mappers returned by collectDependencies.
 */
package com.aliyun.auikits.aicall;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;

@SuppressWarnings({"unchecked","deprecation"})
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  // This table has no entries, so get returns its default of 0 for every layoutId. Both
  // getDataBinder overloads then skip the tag check and return null.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to "_all", matching InnerBrLookup. Any other id returns null.
    String localizedName = null;
    switch(localId) {
      case 0 :
      localizedName = "_all";
      break;
    }
    return localizedName;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0. Any other tag also gives 0 while InnerLayoutIdLookup.sKeys is empty.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // The capacity of 17 equals the number of mappers added below, so the list never grows.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(17);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alivc.auicommon.DataBinderMapperImpl());
    result.add(new com.bigkoo.pickerview.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.contrarywind.view.DataBinderMapperImpl());
    result.add(new com.tordevia.skeletionlib.DataBinderMapperImpl());
    result.add(new com.tordevia.ultraviewpager.DataBinderMapperImpl());
    result.add(new com.dalrivia.module.ibase.DataBinderMapperImpl());
    result.add(new com.github.gzuliyujiang.dialog.DataBinderMapperImpl());
    result.add(new com.github.gzuliyujiang.wheelpicker.DataBinderMapperImpl());
    result.add(new com.github.gzuliyujiang.wheelview.DataBinderMapperImpl());
    result.add(new com.garrerix.iresource.DataBinderMapperImpl());
    result.add(new com.belratro.common.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.paging.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }
  // Id-to-name table holding the same single pair that convertBrIdToString returns.
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  // Tag-to-layout-id table read by getLayoutId. It is empty, so every lookup misses.
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
