/*
 * Full-screen editor for a list of short text entries shown as removable chips in a flow layout.
 * onViewCreated adds the caller's entries to the adapter's data, and from then on adds and
 * removals work only on mAdapter.getDatas(). Complete needs at least one entry: it hides the
 * keyboard, dismisses, and passes that adapter list to CompleteListener. The close icon dismisses
 * without any callback, and taps outside cannot close the popup.
 */
package com.garrerix.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.FlowLayoutManager;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.SizeUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class GoodAreaPopup extends BasePopupWindow {

    private CompleteListener mCompleteListener;
    private List<String> mList;
    private EditText ret_add;
    private RadiusTextView rtv_add;
    private RecyclerView rv_list;
    private RecyclerCommonAdapter<String> mAdapter;
    private View view_key;
    private View view_key_top;

    public GoodAreaPopup(Context context, List<String> list) {
        // mList must be assigned before setContentView, because onViewCreated reads it.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mList = list;
        setContentView(R.layout.popup_good_area);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        ret_add = findViewById(R.id.ret_add);
        rtv_add = findViewById(R.id.rtv_add);
        rv_list = findViewById(R.id.rv_list);
        view_key = findViewById(R.id.view_key);
        view_key_top = findViewById(R.id.view_key_top);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        setOutSideTouchable(false);
        setOutSideDismiss(false);


        // A tap on the background layout only hides the keyboard, leaving the popup open.
        findViewById(R.id.cl_layout).setOnClickListener(v -> onHideKeyboardClicked(v));
        findViewById(R.id.iv_close).setOnClickListener(v -> onCancelClicked(v));
        findViewById(R.id.tv_complete).setOnClickListener(v -> onCompleteClicked(v));


        rv_list.setLayoutManager(new FlowLayoutManager());
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each chip gets a 12dp left gap and a 13dp bottom gap, with no top or right
                // spacing, so rows are separated by the bottom gap alone.
                outRect.set(SizeUtil.dp2px(12f), 0, 0, SizeUtil.dp2px(13f));
            }
        });
        rv_list.setAdapter(mAdapter = new RecyclerCommonAdapter<String>(contentView.getContext(), R.layout.item_good_area, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String obj, int position) {
                holder.setText(R.id.tv_text, obj);

                ImageView iv_close = holder.getView(R.id.iv_close);

                // position is captured when the row is bound. notifyDataSetChanged then rebinds
                // every row, so after index 1 is removed from [a, b, c], c is rebound with
                // position 1 and its close icon removes the right entry.
                iv_close.setOnClickListener(v -> {
                    mAdapter.getDatas().remove(position);
                    mAdapter.notifyDataSetChanged();
                });
            }
        });

        rtv_add.setOnClickListener(v -> onAddClicked(v));

        // Clearing before addAll keeps the adapter holding exactly the caller's entries, with no
        // duplicates, even if this method runs again.
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(mList);
        mAdapter.notifyDataSetChanged();
    }

    void onHideKeyboardClicked(View view) {
        SoftKeyBoardUtil.hideKeyBoard(ret_add);
    }

    void onCancelClicked(View view) {
        SoftKeyBoardUtil.hideKeyBoard(ret_add);
        dismiss();
    }

    /**
     * An empty list only shows a toast asking for at least one entry. Otherwise the popup
     * dismisses before completeData is called. mCompleteListener is called without a null check,
     * so it must be set before the user can complete.
     */
    void onCompleteClicked(View view) {
        if (mAdapter.getDatas().size() > 0) {
            SoftKeyBoardUtil.hideKeyBoard(ret_add);
            dismiss();
            mCompleteListener.completeData(mAdapter.getDatas());
        } else {
            ToastUtil.toastShortMessage("请添加擅长的领域");
        }
    }

    void onAddClicked(View view) {
        // The empty check runs first, so blank input gets the how-to hint instead of the length
        // message. Input with a textLength of 1 passes this check and is then rejected by the next
        // one.
        if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(ret_add)) {
            ToastUtil.toastShortMessage("输入擅长的领域点击添加，可添加多个");
            return;
        }

        if (com.aliyun.auikits.aiagent.CommonCalls.textLength(ret_add) < 2) {
            ToastUtil.toastShortMessage("不能少于2个字");
            return;
        }

        // Nothing checks for an existing entry, so the same text can be added more than once.
        mAdapter.getDatas().add(ret_add.getText().toString());
        mAdapter.notifyDataSetChanged();
        // The field is cleared only after a successful add, so rejected input stays in place for
        // the user to correct.
        ret_add.setText("");
    }

    public void setCompleteListener(CompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    public interface CompleteListener {
        void completeData(List<String> list);
    }
}
