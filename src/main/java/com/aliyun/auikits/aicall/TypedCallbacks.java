package com.aliyun.auikits.aicall;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.net.interfaces.NetDialogFactory;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.jalriren.company.ui.PersonnelManageActivity;
import com.jalriren.company.ui.RolePersonnelActivity;
import com.jalriren.company.ui.RulesSystemActivity;
import com.jalriren.company.ui.SigningCenterActivity;
import com.jalriren.company.view.TipsPopup;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
    , RecyclerCommonAdapter.OnItemClickListener, NetDialogFactory
    , DefaultRefreshFooterCreator
{
    /**
     * Selects which branch the switch-based callbacks take; callbacks without a switch ignore it.
     */
    public final int type;

    public TypedCallbacks(int i) {
        this.type = i;
    }

    private final void dispatchItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize a(CornerSize cornerSize) {
        int i = MaskableFrameLayout.d;
        if (!(cornerSize instanceof AbsoluteCornerSize)) {
            return cornerSize;
        }
        AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) cornerSize;
        return new ClampedCornerSize(absoluteCornerSize.a);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int b(Editable editable) {
        int i = TextInputLayout.C0;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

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

    @Override // com.orhanobut.dialogplus.OnClickListener
    public void d(DialogPlus dialogPlus, View view) {
        if (view.getId() == R.id.btn_confirm) {
            dialogPlus.b();
        }
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object e() {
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

    @Override
    public RefreshFooter f(Context context, SmartRefreshLayout smartRefreshLayout) {
        return MySmartRefreshLayout.createFooter(context, smartRefreshLayout);
    }

    // androidx.core.view.OnApplyWindowInsetsListener
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int i = AUIAIChatInChatActivity.DEFAULT_VALUE;
        Insets insets2 = insets.d(7);
        v.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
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
                int none = RulesSystemActivity.NONE;
                return;
            }
        }
    }
}
