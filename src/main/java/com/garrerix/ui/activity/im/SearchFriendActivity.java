/*
 * Finds friends in one of two ways. With fromTYpe 1 it syncs the device address book; otherwise
 * the user types a query and sends it to the server. In contact mode a worker thread reads
 * contacts once READ_CONTACTS is granted, and the main thread then sends their comma-joined phones
 * to the presenter. onSearchFriendSuccess stores the server matches plus unmatched contacts in
 * mailList. Typing filters mailList locally into the adapter. In other modes the apply row sends a
 * server search whose first result opens either a chat history or a friend-request page.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SpanUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.StandardDangerousPermission;
import com.garrerix.R;
import com.garrerix.mvp.SearchFriendCovenant;
import com.garrerix.mvp.SearchFriendPresenter;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.utils.ContactUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.MyContacts;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchFriendActivity extends BaseMvpActivity<SearchFriendPresenter> implements SearchFriendCovenant.MvpView, View.OnClickListener {
    /**
     * Caller mode, read from the intent in beforeSetView. A value of 1 turns on address-book sync
     * and local filtering; any other value (default 2) uses server search through the apply row.
     */
    private int mFromType = 2;
    EditText et_search;
    TextView tv_content;
    RecyclerView rv_list;
    ImageView iv_close;
    LinearLayout ll_apply;
    LinearLayout layout_mail;
    private RecyclerCommonAdapter<UserSearchFriendEntity> mListAdapter;
    /**
     * Server results for the synced contacts followed by placeholder entries for contacts the
     * server did not match. It is replaced wholesale in onSearchFriendSuccess and read only by the
     * text filter.
     */
    private List<UserSearchFriendEntity> mailList = new ArrayList<>();
    /**
     * Scratch list, rebuilt on each text change from the entries of mailList that match the typed
     * text.
     */
    private List<UserSearchFriendEntity> mailSearchList = new ArrayList<>();

    /**
     * 判断sim卡状态
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Any state other than unknown or absent counts as having a card, so a PIN-locked or
        // not-ready SIM still returns true.
        return simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Opens the system messaging composer addressed to phone with content prefilled; the user
     * still has to send it, and the toast is shown before the composer opens.
     */
    private void sendSMS(String phone,String content){

        showToast("发送短信");

        //发短信
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SENDTO);
        //添加短信内容
        mIntent.putExtra("sms_body", content);
        mIntent.setType("vnd.android-dir/mms-sms");
        mIntent.setData(smsToUri);
        startActivity(mIntent);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras, because getExtras returns null otherwise and getInt would
        // then throw. A missing fromTYpe key falls back to 2.
        mFromType = bundle.getInt("fromTYpe",2);
    }

    @Override
    public SearchFriendPresenter createPresenter() {
        return new SearchFriendPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        et_search = (EditText) findViewById(R.id.et_search);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
        layout_mail = (LinearLayout) findViewById(R.id.layout_mail);
        findViewById(R.id.ll_apply).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // In contact mode the loading dialog is shown and the worker thread is created before
        // permission is asked. The thread is started only from the grant callback, so contacts are
        // never read without READ_CONTACTS.
        if (mFromType == 1){
            showLoading("同步数据中...");
            mThread = new Thread(contactRunnable);

            // 获取权限
            LruCache permissionCache = PermissionLists.a;
            // Looks up the permission object by name in the LruCache from PermissionLists. On a
            // miss it creates a dangerous-permission instance and stores it under its name, so
            // later requests reuse it.
            IPermission permission = (IPermission) permissionCache.get("android.permission.READ_CONTACTS");
            if (permission == null) {
                StandardDangerousPermission contactsPermission = new StandardDangerousPermission("android.permission.READ_CONTACTS", "contacts_group", 23);
                permission = contactsPermission;
                permissionCache.put(contactsPermission.getPermissionName(), permission);
            }
            PermissionUtils.request(this, new IPermission[]{permission}, "为了正常使用同步通讯录功能，需要获取您的通讯录权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                    mThread.start();
                }
            });
        }
        // The contacts header is visible only in contact mode.
        layout_mail.setVisibility(mFromType == 1 ? View.VISIBLE : View.GONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear button and echoes the text into tv_content.
                // Outside contact mode it also reveals the apply row that triggers a server
                // search.
                String content = et_search.getText().toString();
                if (content.length()>0){
                    iv_close.setVisibility(View.VISIBLE);
                    if (mFromType != 1){
                        ll_apply.setVisibility(View.VISIBLE);
                    }
                    tv_content.setText(content);

                    // Matching is by substring on phone, then mailName, then name, and the else-if
                    // chain adds each entry at most once. For example, typing 138 keeps an entry
                    // with phone 13812345678 even if its names do not match.
                    mailSearchList.clear();
                    // When mailList is empty (no sync yet, or not in contact mode), the adapter
                    // keeps whatever it showed before.
                    if (mailList.size() > 0) {
                        for (UserSearchFriendEntity user : mailList) {
                            if (!TextUtils.isEmpty(user.getPhone()) && user.getPhone().contains(content)){
                                mailSearchList.add(user);
                            }else if (!TextUtils.isEmpty(user.getMailName()) && user.getMailName().contains(content)){
                                mailSearchList.add(user);
                            }else if (!TextUtils.isEmpty(user.getName()) && user.getName().contains(content)){
                                mailSearchList.add(user);
                            }
                        }

                        //去除自己的数据
                        Iterator<UserSearchFriendEntity> iterator = mailSearchList.iterator();
                        while (iterator.hasNext()) {
                            UserSearchFriendEntity str = iterator.next();
                            if (str.getPhone() != null && str.getPhone().equals(SerializableSpTools.getAuthInfo().getPhone())) {
                                iterator.remove();
                            }
                        }

                        // Replaces the adapter's backing list in place instead of creating a new
                        // adapter.
                        mListAdapter.getDatas().clear();
                        mListAdapter.getDatas().addAll(mailSearchList);
                        mListAdapter.notifyDataSetChanged();
                    }

                }else {
                    // Empty text resets the header, hides both buttons and clears the shown rows;
                    // mailList itself is kept for the next query.
                    iv_close.setVisibility(View.GONE);
                    ll_apply.setVisibility(View.GONE);
                    tv_content.setText("");
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
        CommonCalls.setVerticalLayout(rv_list);

        // Each row shows the entry's name (falling back to mailName), its phone in a two-colour
        // span, an avatar, and an action button chosen from id and status.
        mListAdapter = new RecyclerCommonAdapter<UserSearchFriendEntity>(this, R.layout.item_mail_list_friend, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, final UserSearchFriendEntity userSearchFriendEntity, int position) {

                holder.setText(R.id.tv_name,TextUtils.isEmpty(userSearchFriendEntity.getName())?userSearchFriendEntity.getMailName():userSearchFriendEntity.getName());

                TextView tv_phone = holder.getView(R.id.tv_phone);
                // Label and number are appended as separate spans, each followed by its own size
                // and colour, so the label is grey and the number blue at the same 13 size.
                SpanUtils span_lb_names = new SpanUtils();
                span_lb_names.append("手机号：");
                span_lb_names.setFontSize(13);
                span_lb_names.setForegroundColor(ContextCompat.getColor(SearchFriendActivity.this, com.dalrivia.module.ibase.R.color.c_616161));
                span_lb_names.append(userSearchFriendEntity.getPhone());
                span_lb_names.setFontSize(13);
                span_lb_names.setForegroundColor(ContextCompat.getColor(SearchFriendActivity.this, com.dalrivia.module.ibase.R.color.c_006EDC));

                // An empty avatar loads an empty URL with the default user image as both
                // placeholder and error image. Other values that do not start with http are
                // treated as relative paths and joined to the file host's uploads directory.
                if(TextUtils.isEmpty(userSearchFriendEntity.getAvatar())) {
                    GlideUtil.loadImageViewCrop(SearchFriendActivity.this, "",  holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                } else {
                  String  avatar = userSearchFriendEntity.getAvatar().startsWith("http")?userSearchFriendEntity.getAvatar():"https://files.example/" + "uploads/" + userSearchFriendEntity.getAvatar();
                    GlideUtil.loadImageViewCrop(SearchFriendActivity.this, avatar,  holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                }

                tv_phone.setText(span_lb_names.create());
                // An id of "0" or an empty id marks a contact with no account, such as the
                // placeholders added in onSearchFriendSuccess; its button becomes an SMS invite.
                if("0".equals(userSearchFriendEntity.getId()) || TextUtils.isEmpty(userSearchFriendEntity.getId())){
                    RadiusTextView rtv_add = holder.getView(R.id.rtv_add);
                    rtv_add.setEnabled(true);
                    rtv_add.getDelegate().P = ContextCompat.getColor(SearchFriendActivity.this, R.color.white);
                    rtv_add.getDelegate().i = ContextCompat.getColor(SearchFriendActivity.this, com.dalrivia.module.ibase.R.color.c_FF6E6E);
                    rtv_add.setText("邀请");
                    rtv_add.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // SEND_SMS goes through the same cache lookup as READ_CONTACTS. The
                            // composer opens only after the grant and only when a SIM is present;
                            // otherwise a no-SIM toast appears.
                            LruCache permissionCache = PermissionLists.a;
                            IPermission permission = (IPermission) permissionCache.get("android.permission.SEND_SMS");
                            if (permission == null) {
                                StandardDangerousPermission smsPermission = new StandardDangerousPermission("android.permission.SEND_SMS", "sms_group", 23);
                                permission = smsPermission;
                                permissionCache.put(smsPermission.getPermissionName(), permission);
                            }
                            PermissionUtils.request(SearchFriendActivity.this, new IPermission[]{permission}, "为了正常使用发送短信功能，需要获取您的短信权限", new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                    // 判断卡
                                    if (hasSimCard(SearchFriendActivity.this)){
                                        sendSMS(userSearchFriendEntity.getPhone(),"我正在“律友通”添加你为好友，你快点击链接http://down.app.example/ 下载律友通APP注册跟我成为好友吧");

                                    }else{
                                        showToast("无sim卡");
                                    }
                                }
                            });
                        }
                    });
                }else{
                    // Status 1 means already a friend, so the button is disabled and shows the
                    // already-added label. Any other status shows 添加, which opens the
                    // friend-request page with this entry.
                    if (userSearchFriendEntity.getStatus() == 1) {

                        RadiusTextView rtv_add = holder.getView(R.id.rtv_add);
                        rtv_add.getDelegate().P = ContextCompat.getColor(SearchFriendActivity.this, com.dalrivia.module.ibase.R.color.c_70000000);
                        rtv_add.getDelegate().i = ContextCompat.getColor(SearchFriendActivity.this, R.color.white);
                        rtv_add.setText(getString(com.garrerix.iresource.R.string.already_add));
                        rtv_add.setEnabled(false);

                    }else{
                        RadiusTextView rtv_add = holder.getView(R.id.rtv_add);
                        rtv_add.setEnabled(true);
                        rtv_add.getDelegate().P = ContextCompat.getColor(SearchFriendActivity.this, R.color.white);
                        rtv_add.getDelegate().i = ContextCompat.getColor(SearchFriendActivity.this, com.dalrivia.module.ibase.R.color.c_006EDC);
                        rtv_add.setText("添加");
                        rtv_add.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                startActivity(SearchWhetherFriendActivity.class, new BundleBuilder().putSerializable("friendList",userSearchFriendEntity).create());
                            }
                        });
                    }
                }
            }
        };
        rv_list.setAdapter(mListAdapter);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The apply row sends a server search only when the field has text; otherwise it shows an
        // empty-input toast.
        if (v.getId() == R.id.ll_apply) {
            int type = CommonCalls.textLength(et_search);
            if (type != 0) {

                // The list holds only the typed text, so the comma join below returns that text
                // unchanged; for example, 13812345678 stays 13812345678.
                List<String> userNames = new ArrayList<>();
                userNames.add(et_search.getText().toString());
                StringBuilder sb = new StringBuilder();
                Iterator<String> it = userNames.iterator();
                while (it.hasNext()) {
                    sb.append(it.next());
                    if (!it.hasNext()) {
                        break;
                    }
                    sb.append(",");
                }
                Map<String, RequestBody> params = IMHttpUtils.searchFriend(sb.toString());
                // Flag 0 selects the manual-search branch of onSearchFriendSuccess; contact sync
                // passes 1.
                mvpPresenter.searchFriend(params,0);

            } else {
                showToast("搜索内容不能为空");
            }
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();

        }
        else if (v.getId() == R.id.iv_close) {
            // Clearing et_search also fires afterTextChanged, which repeats this reset through its
            // empty-text branch.
            tv_content.setText("");
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            ll_apply.setVisibility(View.GONE);
            mListAdapter.getDatas().clear();
            mListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setTitleBar() {

    }

    @Override
    public void onSearchFriendSuccess(BaseModel<List<UserSearchFriendEntity>> baseModel,List<UserSearchFriendEntity> searchFriendList,int isMail) {

        // The not-found toast appears only for manual search when the field has text.
        if (isMail == 0 && searchFriendList.size() == 0 && !TextUtils.isEmpty(et_search.getText())){

            ToastUtil.toastShortMessage("未找到该用户");
            return;
        }

        if (isMail == 0){
            // Only the first result is used. Status 1 (already a friend) opens the chat history
            // with that user; any other status opens the friend-request page.
            if (searchFriendList.get(0).getStatus() == 1) {

                // The sender id is fw_id when set, otherwise the account id, and it stays empty
                // when no login info is stored.
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                String loginName = "";
                if (authInfo != null) {
                    loginName = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
                }

                UserSearchFriendEntity userSearchFriendEntity = searchFriendList.get(0);
                BundleBuilder builder = new BundleBuilder();
                // The target id prefers the account id and falls back to the IM id. The IM id is
                // also passed as toUid and search_target_uid.
                String userId = TextUtils.isEmpty(userSearchFriendEntity.getId()) ? userSearchFriendEntity.getIm_id() : userSearchFriendEntity.getId();
                startActivity(SingleChatHistoryActivity.class,
                        builder.putSerializable("userId", userId)
                                .putString("fromUid", loginName)
                                .putString("search_target_uid", userSearchFriendEntity.getIm_id())
                                .putString("toUid", userSearchFriendEntity.getIm_id())
                                .putBoolean("isChat", true)
                                .putSerializable("search_target_uid", userSearchFriendEntity.getIm_id())
                                .create());
            } else {
                startActivity(SearchWhetherFriendActivity.class, new BundleBuilder().putSerializable("friendList", searchFriendList.get(0)).create());
            }
        }else{

            // Contact sync appends a placeholder for every local contact for which isEqual reports
            // no match in the server results. Each placeholder has the contact's phone and name,
            // status 0 and no id, so its row renders an invite button.
            for (MyContacts myContacts : mListData) {
                if (!myContacts.isEqual(searchFriendList)) {
                    UserSearchFriendEntity userSearchFriendEntity = new UserSearchFriendEntity();
                    userSearchFriendEntity.setPhone(myContacts.getPhone());
                    userSearchFriendEntity.setName(myContacts.getName());
                    userSearchFriendEntity.setStatus(0);
                    searchFriendList.add(userSearchFriendEntity);
                }
            }

            // mailList becomes server matches followed by the placeholders. Nothing is shown until
            // the user types a filter.
            mailList.clear();
            mailList.addAll(searchFriendList);
        }
    }

    public void searchFriend(String userId) {

        // Requests the IM SDK profile for this single user id.
        List<String> userNames = CommonCalls.listOfOne(userId);
        V2TIMManager.getInstance().getUsersInfo(userNames, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {


            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {


                Map<String, byte[]> customInfo = v2TIMUserFullInfos.get(0).getCustomInfo();

                V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Worker that reads the address book; it is created in initView and started once READ_CONTACTS
     * is granted.
     */
    private Thread mThread = null;
    /**
     * Device contacts, written on the worker thread and read on the main thread when building the
     * request and merging results. It stays null until the worker runs.
     */
    private ArrayList<MyContacts> mListData;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler mHandler = new Handler();
    @SuppressLint("NewApi")
    private final Runnable contactRunnable = new Runnable() {
        @Override
        public void run() {

            // Reads the whole address book off the main thread, then hands request building to the
            // main thread.
            mListData = ContactUtils.getAllContacts(SearchFriendActivity.this);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            List<String> contactsPhoneList = new ArrayList<>();

                            // mailList is cleared only when contacts were found; with none, the
                            // request is still sent with an empty phone string.
                            if (mListData.size() > 0) {
                                mailList.clear();
                                for (MyContacts myContacts : mListData) {
                                    contactsPhoneList.add(myContacts.getPhone());
                                }
                            }

                            // Joins phones with commas and no trailing separator; for example, 138
                            // and 139 become 138,139.
                            StringBuilder sb = new StringBuilder();
                            Iterator<String> it = contactsPhoneList.iterator();
                            while (it.hasNext()) {
                                sb.append(it.next());
                                if (!it.hasNext()) {
                                    break;
                                }
                                sb.append(",");
                            }
                            Map<String, RequestBody> params = IMHttpUtils.searchFriend(sb.toString());
                            // Skips the request if the presenter is gone. Flag 1 routes the reply
                            // to the contact-merge branch of onSearchFriendSuccess.
                            if (mvpPresenter != null){
                                mvpPresenter.searchFriend(params,1);
                            }
                        }
                    });
                }
            }, 0);

        }
    };
}
