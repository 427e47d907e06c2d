/*
 * Runs a remote group search for a keyword and lists the matches, opening a chat when a row is
 * tapped. The base activity calls initView(Bundle), which runs init: views are bound, the adapter
 * is attached, and the keyword from the launching intent is searched at once. A search goes from
 * initData to the presenter's onSearchGroup, and the results come back through searchGroupResult,
 * which fills the shared list handed to SearchResultAdapter. mKeyWords holds the keyword for the
 * text watcher, the search button and the keyboard search action. Touches outside the focused
 * EditText close the soft keyboard.
 */
package com.tencent.qcloud.tim.uikit.modules.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.bumptech.glide.Glide;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.SearchMainCovenant;
import com.tencent.qcloud.tim.uikit.modules.contact.SearchMainPresenter;
import com.tencent.qcloud.tim.uikit.modules.search.model.SearchDataBean;
import com.tencent.qcloud.tim.uikit.modules.search.model.SearchResultAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 远程搜索
 */
public class SearchRemoteActivity extends BaseMvpActivity<SearchMainPresenter> implements SearchMainCovenant.MvpView{

    private EditText mEdtSearch;
    private ImageView mImgvDelete;
    private LinearLayout mGroupLayout;
    private RecyclerView mGroupRcSearch;
    private SearchResultAdapter mGroupRcSearchAdapter;
    /**
     * Kept as one list for the activity's lifetime: each new result clears and refills it, so the
     * adapter always receives the same instance.
     */
    private List<SearchDataBean> mGroupSearchData = new ArrayList<>();
    /**
     * Set to the raw text on every edit and to the trimmed text on a keyboard search, so the
     * search button can send untrimmed text.
     */
    private String mKeyWords;
    private View emptyView;
    /**
     * Holds the GIF loaded in initView; searchGroupResult hides it when any result arrives.
     */
    private View searchRemoteLoading;
    private ImageView ivLoading;

    /**
     * initView must come first because the adapter and keyword steps use the views. The adapter
     * must exist before setListener, which attaches the row click listener only when the adapter
     * is non-null.
     */
    private void init() {
        initView();
        if (mGroupRcSearchAdapter == null) {
            mGroupRcSearchAdapter = new SearchResultAdapter(this);
            mGroupRcSearch.setAdapter(mGroupRcSearchAdapter);
        }
        Intent intent = getIntent();
        if (intent != null) {
            mKeyWords = intent.getStringExtra("search_key_words");
            initData(mKeyWords);
            // The text watcher is registered later in setListener, so this setText leaves
            // mKeyWords unchanged.
            mEdtSearch.setText(mKeyWords);
            doChangeColor(mKeyWords);
        }
        setListener();
    }

    /**
     * A null or empty keyword hides the result area and sends no request.
     */
    private void initData(String keyWord) {
        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            mGroupLayout.setVisibility(View.VISIBLE);
            if (mvpPresenter != null) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                // The owner id is fw_id when it is non-empty; an empty fw_id falls back to
                // getId().
                mvpPresenter.onSearchGroup(TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() :  authInfo.getFw_id(), keyWord);
            }
        } else {
            mGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置群数据源
     * @param beanList list数据源
     */
    private void setGroupData(List<SearchDataBean> beanList) {
        // The old rows are cleared before the new ones are added, so results from earlier searches
        // never mix in.
        mGroupSearchData.clear();
        mGroupSearchData.addAll(beanList);
        mGroupRcSearchAdapter.setDataSource(mGroupSearchData, 3);
    }

    private void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });
        // Re-runs the search with mKeyWords as typed, but does not call doChangeColor, so the
        // highlighted text stays at the last keyboard search.
        findViewById(R.id.tvSearch).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                initData(mKeyWords);
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    mKeyWords = editable.toString();
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on some keyboards reports IME_ACTION_UNSPECIFIED rather than SEARCH, so
                // both start a search; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String trim = mEdtSearch.getText().toString().trim();
                    // The delete icon shows only while the trimmed text is non-empty, so "  "
                    // hides it and also hides the results through initData.
                    if (trim.length() == 0) {
                        mImgvDelete.setVisibility(View.GONE);
                    } else {
                        mImgvDelete.setVisibility(View.VISIBLE);
                    }
                    mKeyWords = trim;
                    initData(mKeyWords);
                    doChangeColor(mKeyWords);
                    return true;
                }
                return false;
            }
        });
        if (mGroupRcSearchAdapter != null) {
            mGroupRcSearchAdapter.setOnItemClickListener(new SearchResultAdapter.onItemClickListener() {
                @Override
                public void onClick(View view, int position) {

                    List<SearchDataBean> dataSource = mGroupRcSearchAdapter.getDataSource();
                    // The bounds check skips clicks whose position is past the current list, which
                    // can happen after a refresh.
                    if (dataSource != null && position < dataSource.size()) {
                        ChatInfo chatInfo = new ChatInfo();
                        SearchDataBean bean = dataSource.get(position);
                        // A non-empty group ID opens a group chat. Otherwise a one-to-one chat
                        // uses the user ID and prefers the remark over the nickname for the title.
                        if (!TextUtils.isEmpty(bean.getGroupID())) {
                            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                            chatInfo.setChatName(TextUtils.isEmpty(bean.getGroupName()) ? "" : bean.getGroupName());
                            chatInfo.setId(bean.getGroupID());
                        } else {
                            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                            chatInfo.setId(bean.getUserID());
                            chatInfo.setChatName(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
                        }
                        // The chat screen is reached through the action string. ChatInfo goes
                        // through LargeParamsUtil under "chatInfo", and only the conversation id
                        // rides in the extras bundle.
                        Intent intent = new Intent();
                        intent.setAction("com.garrerix.tim.chat.activity");
                        LargeParamsUtil.pushParams("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("search_conversation_id", chatInfo.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        mImgvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, so mKeyWords becomes "" and a later
                // search-button tap hides the results.
                mEdtSearch.setText("");
                mGroupLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null or "" clears the adapter's highlight; any other text is sent as is.
     */
    private void doChangeColor(String trim) {
        if (trim == null || trim.equals("")) {
            mGroupRcSearchAdapter.setText(null);
        } else {
            mGroupRcSearchAdapter.setText(trim);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is still passed to super, so the tap reaches
        // its target after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideInput(currentFocus, ev)) {
                hideSoftInput(currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(IBinder token) {
        // A null token, when nothing has focus, leaves the keyboard alone.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // The check uses the view's window position with strict bounds. Example: an EditText at
        // left 0 with width 100 gives x=50 inside (false, keep the keyboard), while x=150 or x=100
        // is outside (true, hide it). Views that are not EditTexts never hide the keyboard.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling, so the activity closes even if that
        // handling does not finish it.
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.search_remote_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        init();
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public SearchMainPresenter createPresenter() {
        return new SearchMainPresenter(this);
    }

    @Override
    public void searchGroupResult(List<SearchDataBean> result, boolean isToast) {
        // The loading view is hidden for empty and non-empty results alike. The empty view shows
        // only for null or empty lists, and the toast appears only when the presenter passes
        // isToast.
        searchRemoteLoading.setVisibility(View.GONE);
        showEmpty(result == null || result.size() == 0);
        if (result != null && result.size() != 0) {
            setGroupData(result);
        }else{
            if(isToast) {
                ToastUtil.toastShortMessage("暂无该群数据");
            }
        }
    }

    /**
     * Binds the views, gives the RecyclerView a linear layout manager through AiAgentUtils, and
     * starts the loading GIF with Glide.
     */
    private void initView(){
        emptyView = findViewById(R.id.searchEmptyGroup);
        searchRemoteLoading = findViewById(R.id.searchRemoteLoading);
        ivLoading = findViewById(R.id.ivSearchLoading);
        mEdtSearch = findViewById(R.id.edt_search);
        mImgvDelete = findViewById(R.id.imgv_delete);
        mGroupRcSearch = findViewById(R.id.group_rc_search);;
        AiAgentUtils.setLinearLayoutManager(mGroupRcSearch);
        mGroupLayout = findViewById(R.id.group_layout);
        Glide.with(this)
                .asGif()
                .load(com.garrerix.iresource.R.drawable.ic_remote_loading)
                .into(ivLoading);
    }

    private void showEmpty(boolean show){
        if(!show){
            emptyView.setVisibility(View.GONE);
            return;
        }
        // The rtvRemote child is hidden each time the empty view is shown, so only the rest of the
        // empty view appears for remote searches.
        emptyView.findViewById(R.id.rtvRemote).setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

}
