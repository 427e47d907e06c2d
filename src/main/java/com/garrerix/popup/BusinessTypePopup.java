/*
 * Shows a searchable list of BusinessTypeEntity rows in a focusable popup and reports user actions
 * through one BusinessTypeListener. Each text change sends the trimmed query to searchFollow. The
 * keyboard search action sends it to searchKey. A row tap highlights that row and sends its entity
 * to onClick. The list is only filled by setData, so a caller answers a search by passing the
 * results to setData. onViewCreated builds the views and the adapter, so setData depends on it
 * having run, and the listener must be set before any typing, searching or tapping.
 */
package com.garrerix.popup;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.BusinessTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class BusinessTypePopup extends BasePopupWindow {
    private RecyclerView rv_type;
    private EditText et_search;

    /**
     * 搜索监听器
     */
    private BusinessTypeListener mBusinessTypeListener;

    /**
     * 业务类型Adapter
     */
    private RecyclerCommonAdapter<BusinessTypeEntity> mListTypeAdapter;

    /**
     * 类型位置
     */
    private int mTypePosition = -1;

    /**
     * 构造方法
     *
     * @param context
     * @param width
     * @param height
     */
    public BusinessTypePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_business_type);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        rv_type = (RecyclerView) findViewById(R.id.rv_type);
        et_search = (EditText) findViewById(R.id.et_search);

        // Making the popup window focusable lets et_search receive keyboard input while the popup
        // is showing.
        getPopupWindow().setFocusable(true);

        //软键盘处理
        setKeyboardAdaptive(true);

        et_search.setOnEditorActionListener(this::handleEditorAction);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, deletions included, so clearing the box sends an empty
                // string once trim is applied.
                mBusinessTypeListener.searchFollow(et_search.getText().toString().trim());
            }
        });

        rv_type.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom offset is set, so every row, the last one included, gets the
                // same gap of SizeUtils.dp2px(20) below it.
                outRect.set(0, 0, 0, SizeUtils.dp2px(20));
            }
        });
        rv_type.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv_type.setAdapter(mListTypeAdapter = new RecyclerCommonAdapter<BusinessTypeEntity>(contentView.getContext(), R.layout.item_conslt_two_type, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, BusinessTypeEntity businessTypeEntity, int position) {
                holder.setText(R.id.tv_content, businessTypeEntity.getName());

                // mTypePosition starts at -1, so no row is highlighted until the first tap; the
                // row at that index gets c_006EDC and every other row gets c_262626.
                if (mTypePosition == position) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_262626));
                }
            }
        });

        //点击监听
        mListTypeAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Storing the index and redrawing every row moves the highlight; setData never
                // touches this index, so after a new list arrives the same position stays
                // highlighted.
                mTypePosition = position;
                mListTypeAdapter.notifyDataSetChanged();
                // The entity is read from the adapter's current data at the tapped position, so it
                // matches what the row displayed.
                mBusinessTypeListener.onClick(mListTypeAdapter.getData().get(position));
            }
        });
    }

    boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed by returning true; any other action returns false and
        // the EditText handles it normally.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(et_search);
            mBusinessTypeListener.searchKey(et_search.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Sets the highlighted index back to 0 before the base class tears the popup down.
        mTypePosition = 0;
        super.onDestroy();
    }

    /**
     * 搜索事件监听器
     */
    public interface BusinessTypeListener {
        void onClick(BusinessTypeEntity businessTypeEntity);

        void searchKey(String searchContent);

        void searchFollow(String searchContent);
    }

    /**
     * 设置业务类型监听器
     */
    public void setBusinessTypeListener(BusinessTypeListener businessTypeListener) {
        this.mBusinessTypeListener = businessTypeListener;
    }

    /**
     * 设置数据
     */
    public void setData(List<BusinessTypeEntity> mData) {
        // Replaces the adapter's list contents in place instead of swapping the list object, then
        // redraws all rows; mData must be non-null because addAll rejects null.
        mListTypeAdapter.getDatas().clear();
        mListTypeAdapter.getDatas().addAll(mData);
        mListTypeAdapter.notifyDataSetChanged();
    }
}
