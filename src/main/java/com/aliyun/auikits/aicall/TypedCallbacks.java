/*
 * Implements several unrelated library callback interfaces in one class, and the integer type
 * field picks the behaviour where it varies. The Gson ObjectConstructor path builds an empty
 * container chosen by type. The TipsPopup path opens a company route. Other callbacks ignore type:
 * they wrap absolute corner sizes, count text length with null as zero, create a refresh footer,
 * turn window insets into view padding and dismiss a dialog on confirm. Type is fixed at
 * construction and is the only state, so one instance can be reused across calls.
 */
package com.aliyun.auikits.aicall;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.jalriren.company.ui.PersonnelManageActivity;
import com.jalriren.company.ui.RolePersonnelActivity;
import com.jalriren.company.ui.SigningCenterActivity;
import com.jalriren.company.view.TipsPopup;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.refresh.CustomFooterView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

// Shared callback implementation; the behaviour is selected by the type passed to the constructor.
public final class TypedCallbacks
        implements OnApplyWindowInsetsListener
    , OnClickListener
    , ShapeAppearanceModel.CornerSizeUnaryOperator
    , TextInputLayout.LengthCounter
    , ObjectConstructor
    , TipsPopup.OnClickDefineListener
    , RecyclerCommonAdapter.OnItemClickListener
    , DefaultRefreshFooterCreator
{
    /**
     * The type code fixed by the constructor. construct() maps 4 to 11 to specific containers, and
     * onDefineClick and onItemClick also switch on it.
     */
    public final int type;

    public TypedCallbacks(int i) {
        this.type = i;
    }

    private final void dispatchItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * Only absolute sizes are replaced. An AbsoluteCornerSize of 24 becomes a ClampedCornerSize
     * built from 24, while relative or other sizes are returned as the same object.
     */
    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        if (!(cornerSize instanceof AbsoluteCornerSize)) {
            return cornerSize;
        }
        AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) cornerSize;
        return new ClampedCornerSize(absoluteCornerSize.getCornerSize());
    }

    /**
     * A null editable counts as length 0, so the counter gets a number even for a field with no
     * text object.
     */
    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    /**
     * Every branch, including the default for any unlisted type, jumps to the same gainService
     * route, so the destination does not depend on type.
     */
    @Override
    public void onDefineClick(View v) {
        switch (this.type) {
            case 13:
                JumpUtil.Companion.jumpTo("/module_company/gainService");
                break;
            case 14:
                JumpUtil.Companion.jumpTo("/module_company/gainService");
                break;
            case 16: {
                int index = PersonnelManageActivity.DEFAULT_INDEX;
                JumpUtil.Companion.jumpTo("/module_company/gainService");
                break;
            }
            case 17: {
                int index = PersonnelManageActivity.DEFAULT_INDEX;
                JumpUtil.Companion.jumpTo("/module_company/gainService");
                break;
            }
            case 20: {
                int index = SigningCenterActivity.DEFAULT_TAB_INDEX;
                JumpUtil.Companion.jumpTo("/module_company/gainService");
                break;
            }
            default: {
                int index = SigningCenterActivity.DEFAULT_TAB_INDEX;
                JumpUtil.Companion.jumpTo("/module_company/gainService");
                break;
            }
        }
    }

    /**
     * Only the confirm button dismisses; a click on any other view leaves the dialog open.
     */
    @Override // com.orhanobut.dialogplus.OnClickListener
    public void onClick(DialogPlus dialogPlus, View view) {
        if (view.getId() == R.id.btn_confirm) {
            dialogPlus.dismiss();
        }
    }

    /**
     * Returns a new empty container on each call, chosen by type. For example, type 6 yields a
     * TreeMap and type 9 an ArrayList, while any type outside 4 to 11, such as 0 or 12, falls
     * through to an ArrayDeque.
     */
    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        switch (this.type) {
            case 4:
                return new LinkedTreeMap(true);
            case 5:
                return new LinkedHashMap();
            case 6:
                return new TreeMap();
            case 7:
                return new ConcurrentHashMap();
            case 8:
                return new ConcurrentSkipListMap();
            case 9:
                return new ArrayList();
            case 10:
                return new LinkedHashSet();
            case 11:
                return new TreeSet();
            default:
                return new ArrayDeque();
        }
    }

    /**
     * Builds a new CustomFooterView for every refresh layout that asks for a footer, so no footer
     * view is shared between layouts.
     */
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        return new CustomFooterView(context);
    }

    // androidx.core.view.OnApplyWindowInsetsListener
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Takes the insets selected by type mask 7 and applies them as padding, replacing whatever
        // padding the view had before.
        Insets insets2 = insets.getInsets(7);
        v.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
        // The insets are returned as received rather than consumed, so child views still get them.
        return insets;
    }

    @Override
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.type) {
            case 15:
                break;
            case 18: {
                int initialValue = RolePersonnelActivity.INITIAL_VALUE;
                break;
            }
            default: {
                return;
            }
        }
    }
}
