/*
 * Bottom popup where the user enters a participant's name and mobile number, with a suggestion
 * list that follows whichever field is being typed in. Each user edit to either field sends both
 * texts to ItemListener.onItemClick, and suggestions come back through setAdapterData, which fills
 * and shows the list, or hides it and clears the pick when the list is empty. Tapping a row stores
 * it in curSearchEmo and fills both fields through CusEditText.setText, whose programmatic-change
 * flag keeps the text watchers quiet. Confirm needs both fields non-empty, then passes the picked
 * SearchEmo, or a newly built one, to selectedConfirm and dismisses.
 */
package com.belratro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.belratro.common.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.SearchEmo;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottomJoinerPopup extends PopupWindow {
    private Context mContext;
    private Activity mActivity;
    View rootView;
    private ItemListener itemListener;
    private RecyclerCommonAdapter<SearchEmo> mListAdapter;
    /**
     * Backing list given to the adapter when it is built; row clicks read the picked entry from it
     * by position.
     */
    private List<SearchEmo> mCpyList = new ArrayList<>();
    private TextView mTvTitleView;
    private RecyclerView rlvResult;
    private CusEditText etName, etPhone;
    private ConstraintLayout listParent;
    /**
     * Starts false and stays so until setOutsideDismiss(true) is called, so by default taps on the
     * empty area above the sheet do nothing.
     */
    private boolean mOutsideDismiss;

    /**
     * Entry chosen from the list or given to setItemData; when non-null, confirm passes it instead
     * of building a new one, and an empty suggestion result resets it to null.
     */
    private SearchEmo curSearchEmo;

    public BottomJoinerPopup(Context context) {
        super(context);
        initView(context);
    }

    public BottomJoinerPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomJoinerPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BottomJoinerPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Throws ClassCastException unless the context is an Activity; backgroundAlpha and show()
        // both rely on the host activity's window.
        mActivity = (Activity) mContext;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_joiner, null);
        mTvTitleView = rootView.findViewById(R.id.tvTitle);
        rlvResult = rootView.findViewById(R.id.rlvResult);
        listParent = rootView.findViewById(R.id.listParent);
        etName = rootView.findViewById(R.id.etName);
        etPhone = rootView.findViewById(R.id.etPhone);

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        RecyclerView.ItemDecoration mItemDecoration = new BottomItemDecoration(context, R.drawable.pop_item_diver);
        // vSpace is the empty area inside this full-screen popup; when outside dismiss is on, a
        // tap first restores the activity window to fully opaque and then closes the popup.
        rootView.findViewById(R.id.vSpace).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOutsideDismiss) {
                    backgroundAlpha(1f);
                    dismiss();
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                itemListener.onDismiss();
                dismiss();
            }
        });

        rootView.findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.addEmo();
                }
            }
        });

        rootView.findViewById(R.id.ivClose).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.tvConfirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String name = etName.getText().toString();
                String mobile = etPhone.getText().toString();
                // TextUtils.isEmpty rejects only zero-length text, so whitespace passes; on
                // failure a toast says both name and mobile are required, and the popup stays
                // open.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("参与人姓名和手机号都必须填写");
                    return;
                }
                if (itemListener != null) {
                    // A picked entry is passed as is, so text edited in the fields after the pick
                    // is not copied into it; without a pick, a new SearchEmo is built from both
                    // fields.
                    if (curSearchEmo != null) {
                        itemListener.selectedConfirm(curSearchEmo);
                    } else {
                        SearchEmo searchEmo = new SearchEmo();
                        searchEmo.setName(name);
                        searchEmo.setMobile(mobile);
                        itemListener.selectedConfirm(searchEmo);
                    }
                }
                dismiss();
            }
        });

        // 初始化recycview
        rlvResult.setLayoutManager(new LinearLayoutManager(etName.getContext()));
        mListAdapter = new RecyclerCommonAdapter<SearchEmo>(etName.getContext(), R.layout.item_search_result, mCpyList) {
            @Override
            public void convert(RecyclerViewHolder holder, SearchEmo item, int position) {
                holder.setText(R.id.tv_company_name, item.getName() + "   " + item.getMobile());
            }
        };
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // These setText calls go through CusEditText's flag, so the watchers below do not
                // report them; the list stays hidden until the next non-empty result.
                curSearchEmo = mCpyList.get(position);
                etName.setText(mCpyList.get(position).getName());
                etPhone.setText(mCpyList.get(position).getMobile());
                rlvResult.setVisibility(View.GONE);
            }
        });

        rlvResult.setAdapter(mListAdapter);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips changes made by setText (a row pick or setItemData), so only typing
                // reaches the listener.
                if (!etName.isProgrammaticChange()) {
                    // 姓名变化监听
                    inputListener();
                    // The list sits below the name field while that field has text; once the name
                    // is cleared, it moves below the phone field.
                    setLocation(TextUtils.isEmpty(s.toString())?etPhone:etName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etPhone.isProgrammaticChange()) {
                    // 手机号变化监听
                    inputListener();
                    // Mirror of the name watcher: the list sits below the phone field while it has
                    // text, and below the name field once the phone field is empty.
                    setLocation(TextUtils.isEmpty(s.toString())?etName:etPhone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置contentView
        setContentView(rootView);
        Drawable drawable = getBackground();
        drawable.setAlpha(100);
        setBackgroundDrawable(drawable);
        setOutsideDismiss(mOutsideDismiss);
        // Full-screen size lets vSpace cover the area above the sheet; focusable so the edit texts
        // can take keyboard input.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Adjust-resize makes the popup window shrink when the keyboard opens, so the fields stay
        // above it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(com.dalrivia.module.ibase.R.style.BottomPopupAnimation);
    }

    public void hideSoftInput(View v) {
        if (v == null)
            return;
        // Goes through the application's input method service with the given view's window token.
        InputMethodManager imm = (InputMethodManager) BaseApplication.getInstances().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Reports the current text of both fields together, whichever field changed.
     */
    private void inputListener() {
        String etNameText = etName.getText().toString();
        String etPhoneText = etPhone.getText().toString();
        if (itemListener != null) {
            itemListener.onItemClick(etNameText, etPhoneText);
        }
    }

    /**
     * Re-anchors the suggestion list: its top goes to the bottom of v, and its left and right to
     * the parent's, using ConstraintSet's numeric constants (1 left, 2 right, 3 top, 4 bottom, 0
     * parent).
     */
    private void setLocation(View v) {
        ConstraintSet set = new ConstraintSet();
        set.clone(listParent);
        set.connect(rlvResult.getId(), 3, v.getId(), 4);
        set.connect(rlvResult.getId(), 1, 0, 1);
        set.connect(rlvResult.getId(), 2, 0, 2);
        set.applyTo(listParent);
    }

    public void setAdapterData(List<SearchEmo> list) {
        // An empty result hides the list and drops any earlier pick, so confirm then builds a new
        // SearchEmo from the typed text; otherwise the adapter's data is replaced in full and the
        // list is shown.
        if (mListAdapter == null || list.size() <= 0) {
            curSearchEmo = null;
            rlvResult.setVisibility(View.GONE);
        } else {
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(list);
            mListAdapter.notifyDataSetChanged();
            rlvResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the alpha of the host activity's window; 1 is fully opaque.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 初始赋值
     */
    public void setItemData(SearchEmo searchEmo) {
        // Fills the fields through setText, so the watchers do not report this as user input; the
        // entry is kept as the pick that confirm will pass on.
        this.curSearchEmo = searchEmo;
        etName.setText(searchEmo.getName());
        etPhone.setText(searchEmo.getMobile());
    }

    /**
     * 设置点击回调监听
     * @param itemListener
     */
    public void setItemListener(ItemListener itemListener) {
    this.itemListener = itemListener;
    }

    /**
     * Pop是否可以被外部点击隐藏
     * @param cancelable
     */
    public void setOutsideDismiss(boolean cancelable) {
        // Read only by the vSpace click handler; it does not touch the PopupWindow's own
        // outside-touch setting.
        this.mOutsideDismiss = cancelable;
    }

    public void show() {
        // Shown at the bottom of the activity's decor view with no offset, so the constructor
        // context must be an Activity.
        View parent = ((Activity) rootView.getContext()).getWindow().getDecorView();
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void bgAlpha() {
    }

    /**
     * Callbacks to the host: onItemClick carries each typed change of name and phone, onDismiss
     * fires whenever the popup closes, selectedConfirm carries the confirmed entry, and addEmo
     * fires on the add button.
     */
    public interface ItemListener {
        void onItemClick(String name, String phone);  // 回调

        void onDismiss();  //主pop消失

        void selectedConfirm(SearchEmo searchEmo);

        void addEmo();
    }
}
