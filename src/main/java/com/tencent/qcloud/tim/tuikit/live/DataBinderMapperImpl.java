/*
 * Maps this module's layout resources to their binding classes and names the other mappers this
 * one depends on. A layout resource id is first turned into a small local number from 1 to 14
 * through a SparseIntArray. getDataBinder switches on that number, checks that the root view's tag
 * names the same layout, and builds the matching binding object. getLayoutId works the other way,
 * from a tag string to a resource id, and convertBrIdToString turns a numeric variable id into its
 * name. Every table is filled once in a static initializer and only read by the methods, so no
 * call order is needed.
 */
package com.tencent.qcloud.tim.tuikit.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceCallBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceCallGrabbingBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceComplaintBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceEvaluateBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceRecordBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceToFaceGrabbingBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.FragmentLawyerFaceRecordBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ItemLawyerFaceRecordBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewAudioingItemBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewCallingBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewCustomerSeriviceBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewUnMatchedBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewUnMatchedGrabbingBindingImpl;
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewVideoingItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 14 layouts handled here must appear in four places that are kept in step: a local
 * constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and an
 * InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

        /**
         * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a
         * missing key, and getDataBinder uses 0 to mean "not one of this module's layouts". The
         * numbers must stay distinct because they are switch labels.
         */
        private static final int LAYOUT_ACTIVITYLAWYERFACECALL = 1;

        private static final int LAYOUT_ACTIVITYLAWYERFACECALLGRABBING = 2;

        private static final int LAYOUT_ACTIVITYLAWYERFACECOMPLAINT = 3;

        private static final int LAYOUT_ACTIVITYLAWYERFACEEVALUATE = 4;

        private static final int LAYOUT_ACTIVITYLAWYERFACERECORD = 5;

        private static final int LAYOUT_ACTIVITYLAWYERFACETOFACEGRABBING = 6;

        private static final int LAYOUT_FRAGMENTLAWYERFACERECORD = 7;

        private static final int LAYOUT_ITEMLAWYERFACERECORD = 8;

        private static final int LAYOUT_VIEWAUDIOINGITEM = 9;

        private static final int LAYOUT_VIEWCALLING = 10;

        private static final int LAYOUT_VIEWCUSTOMERSERIVICE = 11;

        private static final int LAYOUT_VIEWUNMATCHED = 12;

        private static final int LAYOUT_VIEWUNMATCHEDGRABBING = 13;

        private static final int LAYOUT_VIEWVIDEOINGITEM = 14;

        /**
         * Holds resource id to local number pairs. The capacity of 14 equals the number of layouts
         * put in below.
         */
        private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

        static {
            // The resource ids are only known through R, so the table is filled at class load
            // rather than declared as constants. A layout left out here makes getDataBinder return
            // null for it even if a switch case exists.
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lawyer_face_call, LAYOUT_ACTIVITYLAWYERFACECALL);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lawyer_face_call_grabbing, LAYOUT_ACTIVITYLAWYERFACECALLGRABBING);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lawyer_face_complaint, LAYOUT_ACTIVITYLAWYERFACECOMPLAINT);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lawyer_face_evaluate, LAYOUT_ACTIVITYLAWYERFACEEVALUATE);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lawyer_face_record, LAYOUT_ACTIVITYLAWYERFACERECORD);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lawyer_face_to_face_grabbing, LAYOUT_ACTIVITYLAWYERFACETOFACEGRABBING);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lawyer_face_record, LAYOUT_FRAGMENTLAWYERFACERECORD);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lawyer_face_record, LAYOUT_ITEMLAWYERFACERECORD);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_audioing_item, LAYOUT_VIEWAUDIOINGITEM);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_calling, LAYOUT_VIEWCALLING);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_customer_serivice, LAYOUT_VIEWCUSTOMERSERIVICE);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_un_matched, LAYOUT_VIEWUNMATCHED);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_un_matched_grabbing, LAYOUT_VIEWUNMATCHEDGRABBING);
                INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_videoing_item, LAYOUT_VIEWVIDEOINGITEM);
        }

    /**
     * Returns a new list on each call holding one new mapper per dependency, 18 in all, which
     * matches the initial capacity. Only these layout constants are handled by this class itself;
     * the listed mappers cover other modules.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
            result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            result.add(new com.bigkoo.pickerview.DataBinderMapperImpl());
            result.add(new com.contrarywind.view.DataBinderMapperImpl());
            result.add(new com.tordevia.skeletionlib.DataBinderMapperImpl());
            result.add(new com.tordevia.ultraviewpager.DataBinderMapperImpl());
            result.add(new com.dalrivia.module.ibase.DataBinderMapperImpl());
            result.add(new com.github.gzuliyujiang.dialog.DataBinderMapperImpl());
            result.add(new com.github.gzuliyujiang.wheelpicker.DataBinderMapperImpl());
            result.add(new com.github.gzuliyujiang.wheelview.DataBinderMapperImpl());
            result.add(new com.solviro.module_realm.DataBinderMapperImpl());
            result.add(new com.garrerix.iresource.DataBinderMapperImpl());
            result.add(new com.belratro.common.DataBinderMapperImpl());
            result.add(new com.tencent.qcloud.tim.uikit.DataBinderMapperImpl());
            result.add(new com.zhuyong.mp3record.DataBinderMapperImpl());
            result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
            result.add(new me.tatarka.bindingcollectionadapter2.paging.DataBinderMapperImpl());
            result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
            result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a root view tag of the form "layout/<name>_0" into a layout resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for a null tag rather than throwing, the same result as for an unknown tag.
        if (tag == null) {
            return 0;
        }
        // HashMap.get yields null for a tag not listed below. The ternary maps that to 0 instead
        // of letting the auto-unboxing of null throw.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Looks up the name of a binding variable id in InnerBrLookup. For example, 5 gives "vm" and 0
     * gives "_all". SparseArray.get returns null for an id outside 0 to 5, and that null is passed
     * straight back to the caller.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds the binding for a single inflated root view. For example, R.layout.view_calling maps
     * to 10, the tag must equal "layout/view_calling_0", and a ViewCallingBindingImpl is returned.
     * A null tag throws RuntimeException, and a tag naming any other layout throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId gives 0 here, which skips the whole block and reaches the null
        // return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is only read after the layout is known to belong here. A view from another
            // module's layout with a null tag therefore yields null instead of an exception.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with the fixed string for its own layout. Calling equals
            // on the literal avoids a null check and is false for a tag that is not a String.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYLAWYERFACECALL: {
                if ("layout/activity_lawyer_face_call_0".equals(tag)) {
                    return new ActivityLawyerFaceCallBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lawyer_face_call is invalid. Received: " + tag);
            }
                case  LAYOUT_ACTIVITYLAWYERFACECALLGRABBING: {
                if ("layout/activity_lawyer_face_call_grabbing_0".equals(tag)) {
                    return new ActivityLawyerFaceCallGrabbingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lawyer_face_call_grabbing is invalid. Received: " + tag);
            }
                case  LAYOUT_ACTIVITYLAWYERFACECOMPLAINT: {
                if ("layout/activity_lawyer_face_complaint_0".equals(tag)) {
                    return new ActivityLawyerFaceComplaintBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lawyer_face_complaint is invalid. Received: " + tag);
            }
                case  LAYOUT_ACTIVITYLAWYERFACEEVALUATE: {
                if ("layout/activity_lawyer_face_evaluate_0".equals(tag)) {
                    return new ActivityLawyerFaceEvaluateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lawyer_face_evaluate is invalid. Received: " + tag);
            }
                case  LAYOUT_ACTIVITYLAWYERFACERECORD: {
                if ("layout/activity_lawyer_face_record_0".equals(tag)) {
                    return new ActivityLawyerFaceRecordBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lawyer_face_record is invalid. Received: " + tag);
            }
                case  LAYOUT_ACTIVITYLAWYERFACETOFACEGRABBING: {
                if ("layout/activity_lawyer_face_to_face_grabbing_0".equals(tag)) {
                    return new ActivityLawyerFaceToFaceGrabbingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_lawyer_face_to_face_grabbing is invalid. Received: " + tag);
            }
                case  LAYOUT_FRAGMENTLAWYERFACERECORD: {
                if ("layout/fragment_lawyer_face_record_0".equals(tag)) {
                    return new FragmentLawyerFaceRecordBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lawyer_face_record is invalid. Received: " + tag);
            }
                case  LAYOUT_ITEMLAWYERFACERECORD: {
                if ("layout/item_lawyer_face_record_0".equals(tag)) {
                    return new ItemLawyerFaceRecordBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_lawyer_face_record is invalid. Received: " + tag);
            }
                case  LAYOUT_VIEWAUDIOINGITEM: {
                if ("layout/view_audioing_item_0".equals(tag)) {
                    return new ViewAudioingItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_audioing_item is invalid. Received: " + tag);
            }
                case  LAYOUT_VIEWCALLING: {
                if ("layout/view_calling_0".equals(tag)) {
                    return new ViewCallingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_calling is invalid. Received: " + tag);
            }
                case  LAYOUT_VIEWCUSTOMERSERIVICE: {
                if ("layout/view_customer_serivice_0".equals(tag)) {
                    return new ViewCustomerSeriviceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_customer_serivice is invalid. Received: " + tag);
            }
                case  LAYOUT_VIEWUNMATCHED: {
                if ("layout/view_un_matched_0".equals(tag)) {
                    return new ViewUnMatchedBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_un_matched is invalid. Received: " + tag);
            }
                case  LAYOUT_VIEWUNMATCHEDGRABBING: {
                if ("layout/view_un_matched_grabbing_0".equals(tag)) {
                    return new ViewUnMatchedGrabbingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_un_matched_grabbing is invalid. Received: " + tag);
            }
                case  LAYOUT_VIEWVIDEOINGITEM: {
                if ("layout/view_videoing_item_0".equals(tag)) {
                    return new ViewVideoingItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_videoing_item is invalid. Received: " + tag);
            }
            }
        }
        // Null means this mapper has no binding for layoutId. Both throws above fire only for
        // layouts it does own.
        return null;
    }

    /**
     * Variant for a layout whose inflation produced several root views. Only the first view's tag
     * is checked, and on every path that does not throw the method returns null, because no case
     * here builds a binding from views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // Returns null for a null or empty array before views[0] is read, which would otherwise
        // throw.
        if(views == null || views.length == 0) {
            return null;
        }
        // As in the single-view variant, 0 means the layout is not one of the 14 listed, so the
        // tag is not examined.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached both for unknown layouts and for known ones whose first view has a non-null tag.
        return null;
    }

        /**
         * The reverse of INTERNAL_LAYOUT_ID_LOOKUP's key side, keyed by the same tag strings that
         * getDataBinder compares against. A tag changed in one place and not the other breaks
         * either getLayoutId or getDataBinder for that layout.
         */
        public static class InnerLayoutIdLookup {
            /**
             * Has package access and 14 entries, one for each local layout number. It is filled in
             * the static block below when the nested class is first used, which is the first call
             * to getLayoutId.
             */
            static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

            static {
                sKeys.put("layout/activity_lawyer_face_call_0", R.layout.activity_lawyer_face_call);
                    sKeys.put("layout/activity_lawyer_face_call_grabbing_0", R.layout.activity_lawyer_face_call_grabbing);
                    sKeys.put("layout/activity_lawyer_face_complaint_0", R.layout.activity_lawyer_face_complaint);
                    sKeys.put("layout/activity_lawyer_face_evaluate_0", R.layout.activity_lawyer_face_evaluate);
                    sKeys.put("layout/activity_lawyer_face_record_0", R.layout.activity_lawyer_face_record);
                    sKeys.put("layout/activity_lawyer_face_to_face_grabbing_0", R.layout.activity_lawyer_face_to_face_grabbing);
                    sKeys.put("layout/fragment_lawyer_face_record_0", R.layout.fragment_lawyer_face_record);
                    sKeys.put("layout/item_lawyer_face_record_0", R.layout.item_lawyer_face_record);
                    sKeys.put("layout/view_audioing_item_0", R.layout.view_audioing_item);
                    sKeys.put("layout/view_calling_0", R.layout.view_calling);
                    sKeys.put("layout/view_customer_serivice_0", R.layout.view_customer_serivice);
                    sKeys.put("layout/view_un_matched_0", R.layout.view_un_matched);
                    sKeys.put("layout/view_un_matched_grabbing_0", R.layout.view_un_matched_grabbing);
                    sKeys.put("layout/view_videoing_item_0", R.layout.view_videoing_item);
            }

            /**
             * The private constructor stops instances; the class exists only to hold the static
             * table.
             */
            private InnerLayoutIdLookup() {}
        }

        /**
         * Maps numeric variable ids to their names for convertBrIdToString. The ids run without
         * gaps from 0 to 5.
         */
        public static class InnerBrLookup {
            /**
             * The capacity of 6 matches the six puts below.
             */
            static final SparseArray<String> sKeys = new SparseArray<String>(6);

            static {
                // Id 0 is reserved for "_all" and the variable names follow from 1 in alphabetical
                // order, so "bean" is 1 and "vm" is 5.
                sKeys.put(0, "_all");
                    sKeys.put(1, "bean");
                    sKeys.put(2, "data");
                    sKeys.put(3, "isLand");
                    sKeys.put(4, "isStart");
                    sKeys.put(5, "vm");
            }

            /**
             * Like InnerLayoutIdLookup, this class cannot be instantiated and only carries its
             * static table.
             */
            private InnerBrLookup() {}
        }
    }
