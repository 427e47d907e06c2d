/*
 * Shows a list of business-circle posts in a non-scrolling RecyclerView and lets the user like
 * them, open their details, view their media and look up their authors. The list is requested
 * through the presenter with the same request body from initView, from lazyLoad and from the
 * update event. The success callback replaces the adapter's rows. A like tap stores the post id in
 * mId before sending a like or unlike request, and the matching success callback uses mId to find
 * the row and update its state and count. An event-bus subscriber applies like and comment changes
 * reported elsewhere, and static helpers forward to private methods that open the details and
 * photo pages.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.BusinessCircleFabulousEvent;
import com.garrerix.event.UpdateHomeBusinessCircleEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.HomeBusinessCircleCovenant;
import com.garrerix.mvp.HomeBusinessCirclePresenter;
import com.garrerix.ui.activity.BusinessCircleDetailsActivity;
import com.garrerix.ui.activity.PhotoGridItemClickListener;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.MorePhotoActivity;
import com.garrerix.ui.activity.SelectAddressMapActivity;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.AbsCommonAdapter;
import com.belratro.common.adapter.AbsViewHolder;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.entity.TrendsBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view: the presenter is built in createPresenter, and its results come
 * back through the on...Success callbacks below.
 */
public class HomeBusinessCircleFragment extends BaseMvpLazyLoadFragment<HomeBusinessCirclePresenter> implements HomeBusinessCircleCovenant.MvpView {
    private RecyclerCommonAdapter<TemporaryBoxEntity> mListAdapter;
    NonScrollRecyclerView nsrv_list;
    /**
     * Filled only from the "services" argument, when arguments are present.
     */
    private List<TrendsBean> mTrendsBeanList;

    /**
     * Id of the post whose like or unlike request was sent last; it is written by the praise click
     * and read by both like success callbacks.
     */
    private int mId;
    /**
     * Last page returned by a successful list request; it is replaced on every successful reload.
     */
    private BasePage<TemporaryBoxEntity> page;

    public static HomeBusinessCircleFragment getInstance() {
        return new HomeBusinessCircleFragment();
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // An unchecked cast of the serialized "services" argument; it stays null when the
            // fragment has no arguments.
            mTrendsBeanList = (List<TrendsBean>) getArguments().getSerializable("services");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home_business_circle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = mView.findViewById(R.id.nsrv_list);
        // Turns off nested scrolling so this list does not join nested-scroll handling with a
        // parent.
        nsrv_list.setNestedScrollingEnabled(false);
        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        // Binds each post row; because holders are recycled, every branch must set each view it
        // touches, or a row keeps values from an earlier item.
        mListAdapter = new RecyclerCommonAdapter<TemporaryBoxEntity>(mContext, R.layout.item_business_circle_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, TemporaryBoxEntity item, int position) {
                // Maps user_class 1 to 4 to the labels personal, enterprise, lawyer and law firm;
                // any other value shows "not set".
                if (item.getUser().getUser_class()==1){
                    holder.setText(R.id.tv_type,"个人");
                } else if (item.getUser().getUser_class() == 2) {
                    holder.setText(R.id.tv_type,"企业");
                } else if (item.getUser().getUser_class() == 3) {
                    holder.setText(R.id.tv_type,"律师");
                }else if (item.getUser().getUser_class() == 4) {
                    holder.setText(R.id.tv_type,"律所");
                }else {
                    holder.setText(R.id.tv_type,"未设置");
                }

                //判断是否有地址信息
                if ("1".equals(item.getPosition_status())){
                    holder.setVisible(R.id.ll_address,true);
                    holder.setText(R.id.tv_title,item.getPosition_name());
                    if (TextUtils.isEmpty(item.getLatitude())){
                        TextUtils.isEmpty(item.getLongitude());
                    }
                }else {
                    holder.setVisible(R.id.ll_address,false);
                }

                holder.setText(R.id.tv_name,item.getUser()!=null?item.getUser().getName():"");


                // Hides the text view when the content is empty, then renders any emoji codes in
                // the text into it.
                holder.setVisible(R.id.tv_content, item.getText_content().length()!=0);
                TextView title = (TextView) holder.getView(R.id.tv_content);
                FaceManager.handlerEmojiText(title, item.getText_content(),false);

                holder.setText(R.id.tv_time,item.getCreate_time());

                // Hides the divider on the last row only; with 3 rows, position 2 gives 3 - 1 ==
                // 2, so its divider is hidden.
                holder.setVisible(R.id.view_line, !(mListAdapter.getDatas().size() - 1 == position));
                ImageView iv_header = (ImageView) holder.getView(R.id.riv_img);
                if(!TextUtils.isEmpty(item.getUser().getAvatar())){
                    // An avatar that starts with "http" (this also covers "https") is loaded as
                    // given. Any other value is appended to the uploads base URL, so "u/1.png"
                    // becomes the base plus "u/1.png". The default user image is used as both
                    // placeholder and error image.
                    if (item.getUser().getAvatar().startsWith("http") || item.getUser().getAvatar().startsWith("https")) {
                        GlideUtil.loadImageViewCrop(HomeBusinessCircleFragment.this.getMContext(), item.getUser().getAvatar(),iv_header, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                    }else {
                        GlideUtil.loadImageViewCrop(HomeBusinessCircleFragment.this.getMContext(), "https://files.example/uploads/"+item.getUser().getAvatar(), iv_header, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                    }
                }else {
                    GlideUtil.loadImageViewCrop(HomeBusinessCircleFragment.this.getMContext(), "https://files.example/uploads/"+item.getUser().getAvatar(), iv_header, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                }

                holder.setText(R.id.tv_praise,String.valueOf(item.getFabulous_num()));
                // A comment count of 0 shows the word "comment" instead of the number.
                if(item.getComment_num()==0){
                    holder.setText(R.id.tv_msg, "评论");
                }else {
                    holder.setText(R.id.tv_msg, String.valueOf(item.getComment_num()));
                }

                // Only state 1 shows the liked icon; any other value, including the 2 written on
                // unlike, shows the not-liked icon.
                if (item.getFabulous_state() == 1) {
                    holder.setImageResource(R.id.iv_praise, R.mipmap.yes_good);
                }else {
                    holder.setImageResource(R.id.iv_praise, R.mipmap.no_give_good);
                }

                GlideUtil.loadImageViewBCWidth(mContext, "https://files.example/uploads/"+item.getVip_icon(), (ImageView) holder.getView(R.id.iv_type));

                // Empty media content hides all three media views: the video frame, the image grid
                // and the play logo.
                if(item.getMedia_content().length()==0){
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.nsgv_imgs, false);
                    holder.setVisible(R.id.iv_play_logo, false);
                } else{
                    if(item.getMedia_type() ==1){//图片
                        holder.setVisible(R.id.iv_play, false);
                        holder.setVisible(R.id.nsgv_imgs, true);
                        holder.setVisible(R.id.iv_play_logo, false);

                        NonSlidingTouchGridView gridView = (NonSlidingTouchGridView) holder.getView(R.id.nsgv_imgs);
                        // Media content is a comma-separated list of relative paths, so
                        // "a.jpg,b.jpg" gives two grid cells.
                        String temp[] = item.getMedia_content().split(",");// 分割成字符串数组
                        List<String> list = new ArrayList<>();
                        for (String s : temp) {
                            list.add(s);
                        }
                        gridViewDataAdapter(gridView, list, item);

                    }
                    else{
                        holder.setVisible(R.id.nsgv_imgs, false);
                        holder.setVisible(R.id.iv_play, true);
                        holder.setVisible(R.id.iv_play_logo, true);
                        if (item.getMedia_content().endsWith("mp4")) {
                            //视频
                            GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/"+item.getMedia_content()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", (ImageView) holder.getView(R.id.iv_play), R.drawable.shape_square, R.drawable.shape_square);
                            holder.setOnClickListener(R.id.iv_play, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    startActivity(OpenVideoViewActivity.class, new BundleBuilder().putString("url", "https://files.example/uploads/"+item.getMedia_content()).putString("urlImg",
                                            "https://files.example/uploads/" + item.getMedia_content()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").create());
                                }
                            });
                        } else {
                            holder.setImageResource(R.id.iv_play, R.drawable.shape_square);
                            // Clearing the listener keeps a recycled view from still opening an
                            // earlier row's video.
                            holder.getView(R.id.iv_play).setOnClickListener(null);
                        }
                    }
                }


                holder.setOnClickListener(R.id.ll_msg, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opening comments requires login; when logged out the user goes to the
                        // login screen and the details page is not opened.
                        if(!SerializableSpTools.isLogin()){
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder().putSerializable("data", item).putInt("state", 0).create());

                    }
                });
                holder.setOnClickListener(R.id.ll_praise, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if(!SerializableSpTools.isLogin()){
                            startActivity(LoginActivity.class);
                            return;
                        }
                        // mId must be set before the request is sent, because the success
                        // callbacks find the row by this id.
                        mId=item.getId();
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("appid", SerializableSpTools.getAuthInfo().getAppid());
                        stringStringHashMap.put("dynamic_id",String.valueOf(item.getId()));
                        Map<String, RequestBody> requestBodyMap = PartMapHttpUtils.generateRequestBody(stringStringHashMap);

                        // The current state picks the request: state 1 sends an unlike, any other
                        // value sends a like. Both requests carry appid and dynamic_id as
                        // multipart parts.
                        if (item.getFabulous_state() == 1) {//取消点赞
                            mvpPresenter.fabulousDel(requestBodyMap);
                        }else {//点赞
                            mvpPresenter.fabulous(requestBodyMap);
                        }
                    }
                });
                holder.setOnClickListener(R.id.cl_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Tapping the avatar fetches IM info for the author's user id. The reply
                        // arrives in onGetImUserInfoSuccess. Unlike the other taps, this one does
                        // not check login.
                        Map<String, RequestBody> requestBodyMap = IMHttpUtils.getImUserInfo(String.valueOf(item.getUser().getId()));
                        mvpPresenter.getImUserInfo(requestBodyMap);
                    }
                });
            }
        };
        nsrv_list.setAdapter(mListAdapter);
        // Row taps go to a FragmentEventListener built with this fragment and 1.
        mListAdapter.setOnItemClickListener(new FragmentEventListener(this, 1));
        ((SimpleItemAnimator) nsrv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) nsrv_list.getItemAnimator()).setChangeDuration(0);
        // Sends the first list request and sets mHasLoadedOnce, so a later lazyLoad does not
        // request the list again.
        Map<String, RequestBody> homeBusinessRequestBody = BusinessCircleHttpUtils.getHomeBusinessRequestBody(1);
        mvpPresenter.getBusinessPublic(homeBusinessRequestBody);
        mHasLoadedOnce=true;
    }

    @Override
    public void lazyLoad() {
        // Does nothing before the presenter exists, or once a list request has already been sent.
        if(mvpPresenter!=null){
            if(mHasLoadedOnce){
                return;
            }
            Map<String, RequestBody> homeBusinessRequestBody = BusinessCircleHttpUtils.getHomeBusinessRequestBody(1);
            mvpPresenter.getBusinessPublic(homeBusinessRequestBody);
        }
    }


    @Override
    public HomeBusinessCirclePresenter createPresenter() {
        return new HomeBusinessCirclePresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onFabulousDelSuccess(BaseModel<Object> baseModel) {
        // Updates every row whose id equals mId, with no early exit. For example, id 42 with count
        // 5 becomes state 2 and count 4.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId()==mId){
                mListAdapter.getDatas().get(i).setFabulous_state(2);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num()-1);
                mListAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onFabulousSuccess(BaseModel<Object> baseModel) {
        // Mirrors the unlike callback: a matching row becomes state 1 and its count rises by one,
        // so 5 becomes 6.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId()==mId){
                mListAdapter.getDatas().get(i).setFabulous_state(1);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num()+1);
                mListAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onGetBusinessPublicSuccess(BaseModel<BasePage<TemporaryBoxEntity>> baseModel) {
        // Replaces all rows with the new page only when it has a data list. Otherwise the current
        // rows and the stored page stay as they are.
        if (baseModel.getData().getData()!=null){
            page = baseModel.getData();
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(page.getData());
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> imUserInfoBaseModel) {
        // Passes the fetched author info, together with the context, to
        // AddFriendUtil.searchFriend.
        AddFriendUtil.searchFriend(imUserInfoBaseModel.getData(), mContext);
    }

    @Subscribe
    public void updateData(UpdateHomeBusinessCircleEvent event) {
        if(mvpPresenter!=null){
            Map<String, RequestBody> homeBusinessRequestBody = BusinessCircleHttpUtils.getHomeBusinessRequestBody(1);
            mvpPresenter.getBusinessPublic(homeBusinessRequestBody);
        }
    }

    @Subscribe
    public void updateFabulous(BusinessCircleFabulousEvent event) {
        // Only event states 0, 1 and 2 are applied; other states leave the list unchanged.
        if(event.getState()==0||event.getState()==1||event.getState()==2){
            for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
                if (mListAdapter.getDatas().get(i).getId()==event.getId()){
                    mListAdapter.getDatas().get(i).setFabulous_state(event.getFabulousState());
                    // A fabulous state of 1 adds one to the count, and any other state subtracts
                    // one. The comment count is replaced by the event's value rather than
                    // adjusted. For example, count 5 with state 1 becomes 6.
                    mListAdapter.getDatas().get(i).setFabulous_num((event.getFabulousState()==1)?mListAdapter.getDatas().get(i).getFabulous_num()+1:mListAdapter.getDatas().get(i).getFabulous_num()-1);
                    mListAdapter.getDatas().get(i).setComment_num(event.getCommentNum());
                    mListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Sets up a post's image grid with 5dp spacing in both directions and one cell per path, each
     * loaded from the uploads base URL.
     */
    private void gridViewDataAdapter(NonSlidingTouchGridView gridView, List<String> listSrc, TemporaryBoxEntity item) {
        gridView.setVerticalSpacing(SizeUtils.dp2px(5f));
        gridView.setHorizontalSpacing(SizeUtils.dp2px(5f));
        gridView.setAdapter(new AbsCommonAdapter<String>(mContext, R.layout.item_trends_img, listSrc) {
            @Override
            public void convert(AbsViewHolder viewHolder, String item, int position) {
                GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/"+item, (ImageView) viewHolder.getView(R.id.riv_img), R.drawable.shape_square, R.drawable.shape_square);
            }
        });
        // Cell taps are handled by a PhotoGridItemClickListener given the path list, 2 and this
        // fragment. Touches outside any cell go to a forwarder built with 11, this fragment and
        // the post.
        gridView.setOnItemClickListener(new PhotoGridItemClickListener(listSrc, 2,this));
        gridView.setOnTouchInvalidPositionListener(new com.aliyun.auikits.aicall.PopupAndGridClickForwarder(11,this,item));
    }

    /**
     * Static entry point that lets code holding only a fragment reference open the details page,
     * which is passed state 1.
     */
    public static void openBusinessCircleDetails(HomeBusinessCircleFragment fragment,TemporaryBoxEntity item){
        fragment.openDetailsPage(item);
    }
    private void openDetailsPage(TemporaryBoxEntity item) {
        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder().putInt("state", 1).putSerializable("data", item).create());
    }

    public static void handleItemClick(HomeBusinessCircleFragment fragment,View view, RecyclerView.ViewHolder viewHolder, int position) {
        fragment.handleItemClickInternal(view,viewHolder,position);
    }

    /**
     * Opens the tapped row's details with state 0, after the same login check used by the comment
     * button.
     */
    private void handleItemClickInternal(View view, RecyclerView.ViewHolder viewHolder, int position) {
        if(!SerializableSpTools.isLogin()){
            startActivity(LoginActivity.class);
            return;
        }
        // The position indexes the adapter's data list directly, so it must be a valid row index.
        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder().putSerializable("data",  (Serializable) mListAdapter.getDatas().get(position)).putInt("state", 0).create());
    }
    /**
     * Opens the map screen, passing the place name, longitude and latitude as strings.
     */
    private void startMap(String position, String longitude, String latitude) {
        startActivity(SelectAddressMapActivity.class, com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("position_name", position, "longitude", longitude).putString("latitude", latitude).create());
    }
    public static void openMorePhotos(HomeBusinessCircleFragment fragment, List listSrc, AdapterView<?> parent, View view, int position, long id) {
        fragment.openMorePhotosPage(listSrc,parent,view,position,id);
    }
    /**
     * Opens the full photo viewer with the whole path list and the index of the tapped image.
     */
    private void openMorePhotosPage(List listSrc, AdapterView<?> parent, View view, int position, long id) {
        startActivity(MorePhotoActivity.class, new BundleBuilder().putSerializableList("listData", listSrc).putInt("position", position).create());
    }

}
