/*
 * Maps this module's three data-binding layouts to their generated binding classes and holds the
 * lookup tables the data-binding runtime queries. A layout resource id is first turned into a
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag is checked against the
 * expected tag string before a binding is built. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString turns variable ids into names. collectDependencies lists
 * the mappers of other modules so their layouts can be resolved too.
 */
package com.garrerix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrerix.databinding.FragmentDialogCommentBindingImpl;
import com.garrerix.databinding.FragmentDialogMsgReceiptsBindingImpl;
import com.garrerix.databinding.FragmentDialogVideoFilterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTDIALOGCOMMENT = 1;

  private static final int LAYOUT_FRAGMENTDIALOGMSGRECEIPTS = 2;

  private static final int LAYOUT_FRAGMENTDIALOGVIDEOFILTER = 3;

  /**
   * Keyed by R.layout id; SparseIntArray.get returns 0 for an id not in the table, which is why
   * the local constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_comment, LAYOUT_FRAGMENTDIALOGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_msg_receipts, LAYOUT_FRAGMENTDIALOGMSGRECEIPTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_video_filter, LAYOUT_FRAGMENTDIALOGVIDEOFILTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout does not belong to this module, so the method skips to
    // returning null.
    if(localizedLayoutId > 0) {
      // The tag picks the layout variant; without it no binding class can be chosen, so a missing
      // tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDIALOGCOMMENT: {
          // Only the _0 variant of each layout is accepted; any other tag for a known layout
          // throws, for example "layout/fragment_dialog_comment_1".
          if ("layout/fragment_dialog_comment_0".equals(tag)) {
            return new FragmentDialogCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGMSGRECEIPTS: {
          if ("layout/fragment_dialog_msg_receipts_0".equals(tag)) {
            return new FragmentDialogMsgReceiptsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_msg_receipts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGVIDEOFILTER: {
          if ("layout/fragment_dialog_video_filter_0".equals(tag)) {
            return new FragmentDialogVideoFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_video_filter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, because SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 23 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alivc.auicommon.DataBinderMapperImpl());
    result.add(new com.aliyun.auikits.aicall.DataBinderMapperImpl());
    result.add(new com.bigkoo.pickerview.DataBinderMapperImpl());
    result.add(new com.contrarywind.view.DataBinderMapperImpl());
    result.add(new com.tordevia.skeletionlib.DataBinderMapperImpl());
    result.add(new com.tordevia.ultraviewpager.DataBinderMapperImpl());
    result.add(new com.dalrivia.module.ibase.DataBinderMapperImpl());
    result.add(new com.github.gzuliyujiang.dialog.DataBinderMapperImpl());
    result.add(new com.github.gzuliyujiang.wheelpicker.DataBinderMapperImpl());
    result.add(new com.github.gzuliyujiang.wheelview.DataBinderMapperImpl());
    result.add(new com.solviro.module_realm.DataBinderMapperImpl());
    result.add(new com.jalriren.company.DataBinderMapperImpl());
    result.add(new com.garrerix.iresource.DataBinderMapperImpl());
    result.add(new com.garrerix.signature.DataBinderMapperImpl());
    result.add(new com.belratro.common.DataBinderMapperImpl());
    result.add(new com.tencent.qcloud.tim.tuikit.live.DataBinderMapperImpl());
    result.add(new com.tencent.qcloud.tim.uikit.DataBinderMapperImpl());
    result.add(new com.zhuyong.mp3record.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.paging.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Fixed table from BR ids to variable names; for example, 5 gives "vm". The private constructor
   * stops instances from being created.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "data");
      sKeys.put(3, "isLand");
      sKeys.put(4, "isStart");
      sKeys.put(5, "vm");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each accepted tag string maps to its R.layout id,
   * and getLayoutId reads this table.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_dialog_comment_0", com.garrerix.R.layout.fragment_dialog_comment);
      sKeys.put("layout/fragment_dialog_msg_receipts_0", com.garrerix.R.layout.fragment_dialog_msg_receipts);
      sKeys.put("layout/fragment_dialog_video_filter_0", com.garrerix.R.layout.fragment_dialog_video_filter);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
