/*
 * Builds the "mine" profile page: a header with avatar, name, points, coupons and VIP expiry, plus
 * four menu lists (a four-column function grid, member info, trends and settings). initView binds
 * the views and calls initMenu, which creates the adapters and asks the presenter for grid and
 * member-menu items; the on…DataSuc callbacks append those items to the adapters. While logged in,
 * lazyLoad, onResume and a UserTypeEvent request user info. onGetUserInfo fills the header and
 * then requests VIP info, which is cached in UserVIPHelper. EventBus events update the avatar,
 * name and unread message badge, and each list's clicks go through a static forwarder to a private
 * handler.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.annotation.SuppressLint;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.utils.Foreground;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.garrerix.R;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.UserVIPHelper;
import com.garrerix.event.MineEvent;
import com.garrerix.event.UserTypeEvent;
import com.garrerix.mvp.MineCovenant;
import com.garrerix.mvp.MinePresenter;
import com.garrerix.ui.activity.DownloadContractActivity;
import com.garrerix.ui.activity.EntrustCaseListActivity;
import com.garrerix.ui.activity.InvoiceListActivity;
import com.garrerix.ui.activity.MyBusinessCircleActivity;
import com.garrerix.ui.activity.MyNumberActivity;
import com.garrerix.ui.activity.MyOrderActivity;
import com.garrerix.ui.activity.QRCodeNameActivity;
import com.garrerix.ui.activity.SubVideoActivity;
import com.garrerix.ui.activity.SystemSettingActivity;
import com.garrerix.ui.activity.UserMessageActivity;
import com.garrerix.ui.activity.VipMealActivity;
import com.garrerix.utils.SetMealPopupUtils;
import com.garrerix.utils.http.HttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.MineMenuEntity;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.event.SetGroupNumEvent;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import app.strings.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页面
 */
public class MineFragment extends BaseMvpLazyLoadFragment<MinePresenter> implements MineCovenant.MvpView, View.OnClickListener {
    /**
     * Each adapter starts with an empty list that later callbacks or events fill; the fields are
     * read again by click handlers to look up the clicked item.
     */
    private RecyclerCommonAdapter<MineMenuEntity> mTabAdapter;//常用功能适配器
    private RecyclerCommonAdapter<MineMenuEntity> mMineAdapter;//我的信息适配器
    private RecyclerCommonAdapter<MineMenuEntity> mTrendsAdapter;//我的动态适配器
    private RecyclerCommonAdapter<MineMenuEntity> mSettingAdapter;//系统设置适配器
    /**
     * Last user info received; stays null until onGetUserInfo runs and is then passed to the
     * settings screen.
     */
    private MineEntity mMineEntity;//会员信息实体类
    /**
     * Unread count from the latest SetGroupNumEvent with state 1, kept so that updateUser can
     * redraw the badge after a profile refresh.
     */
    private int mMsgUnreadCount = 0;//未读消息

    /**
     * Assigned in initView; they stay null before it runs, so initMenu and the callbacks depend on
     * initView having run first.
     */
    NonScrollRecyclerView rv_vip;
    NonScrollRecyclerView rv_setting;
    NonScrollRecyclerView rv_trends;
    RoundedImageView riv_img;
    TextView tv_name;
    TextView rtv_type;
    ImageView iv_vip;
    NonScrollRecyclerView rv_list;
    TextView tv_num;
    TextView tv_card;
    TextView tv_time_end;

    /**
     * 初始化菜单
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initMenu() {
        {
            //功能
            rv_list.setLayoutManager(new GridLayoutManager(getMContext(), 4));
            // Four-column grid whose items come only from onTabDataSuc.
            rv_list.setAdapter(mTabAdapter = new RecyclerCommonAdapter<MineMenuEntity>(getMContext(), R.layout.item_tab_list, new ArrayList<>()) {
                @Override
                public void convert(RecyclerViewHolder holder, MineMenuEntity model, int position) {
                    holder.setText(R.id.tv_name, model.getTitle());
                    holder.setImageResource(R.id.iv_img, model.getResImg());
                }
            });
            // Each list's listener is built with its own index: 0 for the grid, 1 member info, 2
            // trends, 3 settings.
            mTabAdapter.setOnItemClickListener(new MineItemClickListener(this, 0));
        }
        {
            //会员信息
            CommonCalls.setNonScrollingVerticalLayout(rv_vip);
            rv_vip.setAdapter(mMineAdapter = new RecyclerCommonAdapter<MineMenuEntity>(mContext, R.layout.item_mine_list, new ArrayList<>()) {
                @Override
                public void convert(RecyclerViewHolder holder, MineMenuEntity model, int position) {
                    View viewLine = holder.getView(R.id.view_line);
                    // The divider is hidden under the last row only, and INVISIBLE keeps its
                    // space; for example, with 6 items, position 5 has no line.
                    viewLine.setVisibility((mMineAdapter.getDatas().size() - 1 != position) ? View.VISIBLE : View.INVISIBLE);
                    holder.setText(R.id.tv_name, model.getTitle());
                    holder.setImageResource(R.id.iv_img, model.getResImg());

                }
            });
            // The data requests below come after both adapters exist, because their callbacks
            // append straight to mTabAdapter and mMineAdapter.
            mMineAdapter.setOnItemClickListener(new MineItemClickListener(this, 1));
            //填充常用功能数据
            mvpPresenter.tabData();
            //填充我得信息
            mvpPresenter.myMenuData();
        }
        {
            //我的动态
            CommonCalls.setNonScrollingVerticalLayout(rv_trends);
            rv_trends.setAdapter(mTrendsAdapter = new RecyclerCommonAdapter<MineMenuEntity>(mContext, R.layout.item_mine_list, new ArrayList<>()) {
                @Override
                public void convert(RecyclerViewHolder holder, MineMenuEntity model, int position) {
                    View viewLine = holder.getView(R.id.view_line);
                    viewLine.setVisibility((mTrendsAdapter.getDatas().size() - 1 != position) ? View.VISIBLE : View.INVISIBLE);
                    holder.setText(R.id.tv_name, model.getTitle());
                    holder.setImageResource(R.id.iv_img, model.getResImg());
                    // The badge shows only for counts above 0; above 99 it is capped as text, so
                    // 150 shows "99+" while 7 shows "7".
                    holder.setVisible(R.id.rtv_remind, model.getNuRed() > 0);
                    holder.setText(R.id.rtv_remind, model.getNuRed() > 99 ? "99+" : String.valueOf(model.getNuRed()));
                }
            });
            mTrendsAdapter.setOnItemClickListener(new MineItemClickListener(this, 2));
        }
        {
            //系统设置
            CommonCalls.setNonScrollingVerticalLayout(rv_setting);
            rv_setting.setAdapter(mSettingAdapter = new RecyclerCommonAdapter<MineMenuEntity>(mContext, R.layout.item_mine_list, new ArrayList<>()) {
                @Override
                public void convert(RecyclerViewHolder holder, MineMenuEntity model, int position) {
                    View viewLine = holder.getView(R.id.view_line);
                    if (mSettingAdapter.getDatas().size() - 1 != position) {
                        viewLine.setVisibility(View.VISIBLE);
                    } else {
                        viewLine.setVisibility(View.INVISIBLE);
                    }

                    holder.setText(R.id.tv_name, model.getTitle());
                    holder.setImageResource(R.id.iv_img, model.getResImg());
                }
            });
            mSettingAdapter.setOnItemClickListener(new MineItemClickListener(this, 3));
            // The settings list is one local entry and never comes from the presenter, so its
            // click handler ignores the position.
            mSettingAdapter.getDatas().add(new MineMenuEntity(R.mipmap.setting_list, "系统设置"));
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 常用功能点击事件
     */
    public static void onTabItemClick(MineFragment mineFragment, View itemView, RecyclerView.ViewHolder holder, int position) {
        // Static entry point that passes the click to the given fragment's private handler.
        mineFragment.handleTabItemClick(itemView, holder, position);
    }

    /**
     * 常用功能点击事件
     */
    private void handleTabItemClick(final View view, RecyclerView.ViewHolder holder, final int pos) {
        // Logs the clicked item's title under "mine_event" before routing; pos must be inside the
        // grid's current list.
        MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_event", mTabAdapter.getDatas().get(pos).getTitle());
        // Routing is by position, so the meaning of each case depends on the order of items that
        // tabData delivers; positions above 3 do nothing.
        switch (pos) {
            case 0:
                //会员中心
                if (SerializableSpTools.getAuthInfo().getVip_id() == 0) {
                    SetMealPopupUtils.showPopup(Foreground.Companion.get().getCurActivity(),false);
                } else {
                    JumpUtil.Companion.jumpTo("/app/VipEquityActivity");
                }


                break;
            case 1:
                //委托案件
                startActivity(EntrustCaseListActivity.class);
                break;
            case 2:
                //下载合同文档
                startActivity(DownloadContractActivity.class);
                break;
            case 3:
                //升级
                JumpUtil.Companion.jumpTo("/app/change/changeList");
                break;
        }
    }

    /**
     * 我的信息点击事件
     */
    public static void onMineItemClick(MineFragment mineFragment, View itemView, RecyclerView.ViewHolder holder, int position) {
        mineFragment.handleMineItemClick(itemView, holder, position);
    }

    /**
     * 我的信息点击事件
     */
    private void handleMineItemClick(final View view, RecyclerView.ViewHolder holder, final int pos) {
        MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_event", mMineAdapter.getDatas().get(pos).getTitle());
        // Also routed by position, matched to the order of the myMenuData items; positions 0 to 5
        // are handled and any others are ignored.
        switch (pos) {
            case 0:
                //我的订单
                startActivity(MyOrderActivity.class);

                break;
            case 1:
                //我的视频
                startActivity(SubVideoActivity.class);
                break;
            case 2:
                //开票记录
                startActivity(InvoiceListActivity.class);
                break;
            case 3:
                //委托案件
                startActivity(EntrustCaseListActivity.class);
                break;
            case 4:
                //下载合同文档
                startActivity(DownloadContractActivity.class);
                break;
            case 5:
                //升级
                JumpUtil.Companion.jumpTo("/app/change/changeList");
                break;
        }
    }

    /**
     * 我的动态点击事件
     */
    public static void onTrendsItemClick(MineFragment mineFragment, View itemView, RecyclerView.ViewHolder holder, int position) {
        mineFragment.handleTrendsItemClick(itemView, holder, position);
    }

    /**
     * 我的动态点击事件
     */
    private void handleTrendsItemClick(final View view, RecyclerView.ViewHolder holder, final int pos) {
        // Trends items are told apart by their icon resource, not their position, so their order
        // or filtering does not change where a click leads.
        MineMenuEntity mineMenuEntity = mTrendsAdapter.getData().get(pos);
        MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_event", mineMenuEntity.getTitle());
        int resImg = mineMenuEntity.getResImg();
        if (resImg == com.garrerix.iresource.R.mipmap.ic_mine_msg) {
            //我的消息
            JumpUtil.Companion.jumpTo("/app/im/myMessage");
        } else if (resImg == com.garrerix.iresource.R.mipmap.my_business_circle_list) {
            //商圈
            startActivity(MyBusinessCircleActivity.class, CommonCalls.bundleWithInt(0, "isUser").putString("user_id", SerializableSpTools.getAuthInfo().getOriginId()).create());
        } else if (resImg == com.garrerix.iresource.R.mipmap.num_exchange_list) {
            //兑换记录
            startActivity(MyNumberActivity.class);
        } else if (resImg == com.garrerix.iresource.R.mipmap.exchange_code_list) {
            //兑换码奖励
            JumpUtil.Companion.jumpTo("/app/exchangeCode");
        } else if (resImg == R.mipmap.trends_4) {
            //关于我们
            mContext.startWebActivity("https://web.example/reportDist/#/about", "关于我们", "", "", "", "", false, 0, false);
        } else if (resImg == R.mipmap.trends_5) {
            //问题反馈
            JumpUtil.Companion.jumpTo("/app/faceBack");
        }

    }

    /**
     * 系统设置点击事件
     */
    public static void onSettingItemClick(MineFragment mineFragment, View itemView, RecyclerView.ViewHolder holder, int position) {
        mineFragment.handleSettingItemClick(itemView, holder, position);
    }

    /**
     * 系统设置点击事件
     */
    private void handleSettingItemClick(final View view, RecyclerView.ViewHolder holder, final int pos) {
        MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_event", mSettingAdapter.getDatas().get(pos).getTitle());
        // Passes the current mMineEntity, which is null if no user info has arrived yet.
        startActivity(SystemSettingActivity.class, new BundleBuilder().putSerializable("mineMsg", mMineEntity).create());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_vip = mView.findViewById(R.id.rv_vip);
        rv_setting = mView.findViewById(R.id.rv_setting);
        rv_trends = mView.findViewById(R.id.rv_trends);
        riv_img = mView.findViewById(R.id.riv_img);
        tv_name = mView.findViewById(R.id.tv_name);
        rtv_type = mView.findViewById(R.id.rtv_type);
        iv_vip = mView.findViewById(R.id.iv_vip);
        rv_list = mView.findViewById(R.id.rv_list);
        tv_num = mView.findViewById(R.id.tv_num);
        tv_card = mView.findViewById(R.id.tv_card);
        tv_time_end = mView.findViewById(R.id.tv_time_end);
        // Header areas share this fragment's onClick, which dispatches on the view id.
        mView.findViewById(R.id.rl_user).setOnClickListener(this);
        mView.findViewById(R.id.iv_code).setOnClickListener(this);
        mView.findViewById(R.id.iv_vip).setOnClickListener(this);
        mView.findViewById(R.id.ll_num).setOnClickListener(this);
        mView.findViewById(R.id.ll_card).setOnClickListener(this);

        // Runs after the lookups above, because initMenu uses the rv_* fields.
        initMenu();
    }

    @Override
    public void lazyLoad() {
        // Fetches user info only when logged in and once the presenter exists; otherwise it does
        // nothing.
        if (SerializableSpTools.isLogin()) {
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
            if (mvpPresenter != null) {
                mvpPresenter.getUserInfo(map);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_user) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal");
            //个人信息
            startActivity(UserMessageActivity.class);
        } else if (view.getId() == R.id.iv_vip) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_vip");
            //会员中心
            startActivity(VipMealActivity.class);
        } else if (view.getId() == R.id.iv_code) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_qr");
            //二维码名片
            startActivity(QRCodeNameActivity.class);
        } else if (view.getId() == R.id.ll_num) {
            //积分
            startActivity(MyNumberActivity.class);

        } else if (view.getId() == R.id.ll_card) {
            //卡券
            JumpUtil.Companion.jumpTo("/app/myCardVoucher");

        }
    }

    @Override
    public void onGetUserInfo(BaseModel<MineEntity> modelData, boolean isSuc) {
        // mMineEntity is overwritten even when the response has no data, which clears any earlier
        // profile.
        mMineEntity = modelData.getData();
        if (modelData.getData() != null) {
            // The presenter draws name, type, avatar and VIP icon, and gets the trends adapter and
            // the stored unread count.
            mvpPresenter.updateUser(mMineEntity, tv_name, rtv_type, riv_img, iv_vip, mTrendsAdapter, mMsgUnreadCount);

            //填充数据
            tv_num.setText(String.valueOf(mMineEntity.getCredit()));
            tv_card.setText(String.valueOf(mMineEntity.getCoupons_number()));
            // The expiry line is hidden for vip_id 0; when shown, it holds the converted date
            // followed by "到期", or stays empty if the end time is blank.
            tv_time_end.setVisibility(modelData.getData().getVip_id() == 0 ? View.GONE : View.VISIBLE);
            tv_time_end.setText(TextUtils.isEmpty(modelData.getData().getVip_end_time()) ? "" : StringHelper.joinTwo(TimeChangeUtils.changeYmdTime(modelData.getData().getVip_end_time()), "到期"));
        }

        //获取会员信息
        Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getVipInfo(map);
    }

    @Override
    public void onGetVipInfoResult(SetMealEntity setMealEntity, String msg) {
        if (setMealEntity != null) {
            // A non-null result is cached in the UserVIPHelper singleton; otherwise a non-empty
            // message is shown as a short toast, and a null result with an empty message shows
            // nothing.
            UserVIPHelper.getInstance().setSetMealEntity(setMealEntity);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }


    @Override
    public void onMyMenuDataSuc(List<MineMenuEntity> data) {
        // Appends without clearing, so a second delivery of the same data would duplicate the
        // rows.
        mMineAdapter.getDatas().addAll(data);
        mMineAdapter.notifyDataSetChanged();
    }


    @Override
    public void onMyAboutDataSuc(List<MineMenuEntity> data) {
        //动态
        mTrendsAdapter.getDatas().addAll(data);
        // Also appends; rows already in the list stay, and badge values are set on them later by
        // setUnreadNum.
        mTrendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user info each time the fragment resumes, on the same login and presenter
        // checks as lazyLoad.
        if (SerializableSpTools.isLogin()) {
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
            if (mvpPresenter != null) {
                mvpPresenter.getUserInfo(map);
            }
        }
    }

    @Override
    public void onTabDataSuc(List<MineMenuEntity> data) {
        // Appends the grid items whose positions handleTabItemClick maps to actions.
        mTabAdapter.getDatas().addAll(data);
        mTabAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void setDataUser(MineEvent mineEvent) {
        // An avatar value that is already a URL is used as is; any other value is appended to the
        // upload base path. The default user image serves as both placeholder and error image.
        GlideUtil.loadImageViewCrop(mContext, RegexUtil.isUrl(mineEvent.getUserMessageEntity().getAvatar()) ? mineEvent.getUserMessageEntity().getAvatar() : "https://files.example/uploads/" + mineEvent.getUserMessageEntity().getAvatar(), riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
        tv_name.setText(mineEvent.getUserMessageEntity().getName());
    }

    @Subscribe
    public void setUnreadNum(SetGroupNumEvent mEvent) {
        //设置消息数量
        if (mEvent.getState() == 1) {
            this.mMsgUnreadCount = mEvent.getNum();
            // Sets the count on the first entry with the message icon and redraws the list; if the
            // list is still empty, only the field keeps the count for later.
            if (mTrendsAdapter.getDatas().size() > 0) {
                for (MineMenuEntity mineMenuEntity : mTrendsAdapter.getDatas()) {
                    if (mineMenuEntity.getResImg() == com.garrerix.iresource.R.mipmap.ic_mine_msg) {
                        mineMenuEntity.setNuRed(mMsgUnreadCount);
                        break;
                    }
                }
                mTrendsAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public boolean isRegisterEventBus() {
        // Turns on EventBus registration so the three @Subscribe methods receive events.
        return true;
    }

    @Override
    public MinePresenter createPresenter() {
        // The presenter gets this fragment as its view and reports back through the MvpView
        // callbacks.
        return new MinePresenter(this);
    }

    @Subscribe
    public void setUserType(UserTypeEvent event) {

        // Fetches user info again with the shared request body on any UserTypeEvent; unlike
        // lazyLoad, it does not check login first.
        Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getUserInfo(map);
    }
}
