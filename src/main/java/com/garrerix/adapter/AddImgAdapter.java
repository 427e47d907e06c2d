/*
 * Drives a grid for picking either images or videos. Each SendPathEntity holds a relative URL that
 * is joined to a fixed host before loading. mIsVideo chooses the rendering. In video mode the last
 * slot is always the add tile, and the other slots show a video snapshot whose tap hands the full
 * video and snapshot addresses to AddVideoClick. In image mode an empty-URL last entry is the add
 * tile, and the other slots show images that open MorePhotoActivity. Close buttons remove entries
 * from the caller's list and refresh, and setIsVideo does not refresh, so it takes effect on the
 * next redraw.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.im.video.CustomStandardVideoController;
import com.garrerix.ui.activity.MorePhotoActivity;
import com.belratro.common.entity.SendPathEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AddImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<SendPathEntity> mList;
    /**
     * Icon for the add tile, which the three-argument constructor replaces.
     */
    private int addImgRes=com.garrerix.R.drawable.add_imgs;
    LayoutInflater layoutInflater;
    /**
     * Fixed tile height in pixels when non-zero, while 0 leaves the layout's own height.
     */
    private int mItemHeight;
    /**
     * Stays false unless setIsVideo(true) is called, so both constructors start in image mode.
     */
    private boolean mIsVideo;

    public AddImgAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }
    public AddImgAdapter(Context context, int addImgRes, int itemHeight) {
        this.mContext = context;
        this.addImgRes = addImgRes;
        this.mItemHeight = itemHeight;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<SendPathEntity> getData() {
        return mList == null ? new ArrayList<SendPathEntity>() : mList;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mIsVideo) {
            // In video mode the last position is the add tile whatever its URL holds. A list
            // without a trailing placeholder therefore shows its last video as the add tile.
            if (position == mList.size() - 1) {
                View view = layoutInflater.inflate(R.layout.grid_add_item, null);
                ImageView addImage = view.findViewById(R.id.iv_add);
                addImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (mItemHeight != 0)
                    addImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mItemHeight));
                addImage.setImageResource(addImgRes);
                view.findViewById(R.id.iv_close).setVisibility(View.GONE);
                return view;
            } else {
                View view = layoutInflater.inflate(R.layout.grid_add_video_item, null);
                view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
                    public void onNoDoubleClick(View v) {
                        // Video removal appends no placeholder, unlike image mode, because the add
                        // tile here is always the last position.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                ImageView player = view.findViewById(R.id.iv_player);
                // The thumbnail is the video's address with a fixed snapshot query appended,
                // loaded into the row's image view.
                GlideUtil.loadImageViewCrop(mContext,   "https://files.example" +mList.get(position).getUrl()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast",player,R.drawable.shape_square,R.drawable.shape_square);
                player.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set the tap does nothing. The first argument is the
                        // video address and the second is the same snapshot address used above.
                        if (mAddVideoClick!=null)
                            mAddVideoClick.onClick("https://files.example" + mList.get(position).getUrl(),"https://files.example" + mList.get(position).getUrl()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast");
                    }
                });

                return view;
            }
        } else {
            View view = layoutInflater.inflate(R.layout.grid_add_item, null);
            ImageView addImage = view.findViewById(R.id.iv_add);
            addImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mItemHeight != 0)
                addImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mItemHeight));
            // Image mode shows the add tile only when the last entry's URL is empty, matching the
            // blank SendPathEntity that the close handler appends.
            if (position == mList.size() - 1&&TextUtils.isEmpty(mList.get(mList.size() - 1).getUrl())) {
                addImage.setImageResource(addImgRes);
                view.findViewById(R.id.iv_close).setVisibility(View.GONE);
                return view;
            } else {
                Glide.with(mContext).load("https://files.example/uploads/" + mList.get(position).getUrl()).error(R.drawable.shape_square).
                        placeholder(R.drawable.shape_square).into(addImage);
                view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
                    public void onNoDoubleClick(View v) {
                        // When the list is full (9 images with no blank entry), a blank one is
                        // appended before removal. For example, 9 images become 8 plus the add
                        // tile.
                        if (mList.get(mList.size() - 1).getUrl().length() != 0) {
                            if (mList.size() == 9) {
                                mList.add(new SendPathEntity());
                            }
                        }
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                //查看大图
                view.findViewById(R.id.iv_add).setOnClickListener(new NoDoubleClickListener() {
                             @Override
                             public void onNoDoubleClick(View view) {
                                 // NEW_TASK lets the start succeed when mContext is not an
                                 // Activity. The viewer gets a one-item list and index 0.
                                 Intent intent = new Intent(AppApplication.getInstances(), MorePhotoActivity.class);
                                 ArrayList<String> photos = new ArrayList<>();
                                 photos.add("https://files.example/uploads/" + mList.get(position).getUrl());
                                 intent.putExtras(new BundleBuilder().
                                         putSerializableList("listData", photos).
                                         putInt("position", 0).create());
                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 mContext.startActivity(intent);
                             }
                         }
                );
                return view;
            }
        }
    }

    private AddVideoClick mAddVideoClick;

    public void setAddVideoClick(AddVideoClick mAddVideoClick) {
        this.mAddVideoClick = mAddVideoClick;
    }

    public boolean isIsVideo() {
        return mIsVideo;
    }

    public void setIsVideo(boolean mIsVideo) {
        this.mIsVideo = mIsVideo;
    }

    public interface AddVideoClick {
        void onClick(String videoPath,String frontPath);
    }

    /**
     * Sets up a VideoView. It attaches a controller with its default components, loads entry i's
     * snapshot into the controller's thumb view, clears the start button background and sets
     * videoUrl. Note that i indexes mList while videoUrl is passed separately.
     */
    private void initVideo(String videoUrl, VideoView mVideoView,int i) {
        CustomStandardVideoController mController = new CustomStandardVideoController(mContext);
        mController.addDefaultControlComponent("", false);
        mVideoView.setVideoController(mController);
        ImageView cover = (ImageView) mController.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        GlideUtil.loadImageViewCrop(mContext, "https://files.example" + mList.get(i).getUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast",cover,R.drawable.shape_square,R.drawable.shape_square);
        ImageView start_play = mController.findViewById(R.id.start_play);
        start_play.setBackground(null);
        mVideoView.setUrl(videoUrl);
    }

    public void setData(List<SendPathEntity> list) {
        // Lists of more than 9 entries are ignored and the previous data stays without a refresh.
        // For example, size 10 gives 9 < 9, which is false.
        if ((list.size() - 1) < 9) {
            mList = list;
            super.notifyDataSetChanged();
        }
    }
}
