/*
 * Shows one page per VideoEntity in a ViewPager, with each page's cover, avatar, text, counts and
 * like icon, and forwards comment, share, like, speed and full-screen taps to a VideoViewItemClick
 * callback. Pages removed in destroyItem go into mViewPool, and instantiateItem takes them back
 * out before inflating anything new, so a page only has its views looked up once. The ViewHolder
 * is kept in the root view's tag so a reused page can find its child views again. Removing a page
 * also cancels the PreloadManager task for that entry's video URL.
 */
package com.garrerix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.LoadingLine;
import com.garrerix.R;
import com.garrerix.widget.dkplay.cache.PreloadManager;
import com.garrerix.widget.dkplay.component.TikTokView;
import com.garrerix.widget.dkplay.controller.DoubleClick;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.entity.VideoEntity;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {

    /**
     * Backing list, held by reference, so any change the caller makes to it is seen here. A null
     * list makes getCount return 0.
     */
    private List<VideoEntity> mVideoBeans;

    /**
     * Detached page roots waiting for reuse. Views are added by destroyItem and taken out by
     * instantiateItem.
     */
    private List<View> mViewPool = new ArrayList<>();

    /**
     * Value passed to onSpeedChange; instantiateItem sets it back to 1 each time it builds a page.
     */
    private int speedValue = 1;

    private VideoViewItemClick mViewItemClick;

    public Tiktok2Adapter(List<VideoEntity> videoBeans, VideoViewItemClick videoViewItemClick) {
        this.mVideoBeans = videoBeans;
        this.mViewItemClick = videoViewItemClick;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {
        // Remove the view before pooling it so it has no parent when instantiateItem adds it to a
        // container again.
        View itemView = (View) object;
        container.removeView(itemView);
        // The bounds check covers a list that shrank after this page was built; without it, get
        // would throw for a page past the new end.
        if (mVideoBeans != null && position < mVideoBeans.size()) {
            VideoEntity videoEntity = mVideoBeans.get(position);
            PreloadManager.getInstance(container.getContext())
                    .removePreloadTask(videoEntity.getVideoUrl());
        }
        mViewPool.add(itemView);
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE for an empty list makes the ViewPager drop every page it holds; otherwise
        // the PagerAdapter default keeps pages where they are.
        if (mVideoBeans == null || mVideoBeans.size() == 0) return POSITION_NONE;
        else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final Context context = container.getContext();
        View itemView = null;
        // Reuse the oldest pooled view when there is one; otherwise itemView stays null and a
        // fresh one is inflated below.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }

        speedValue = 1;

        ViewHolder holder;
        if (itemView == null) {
            // Inflated without attaching (false) because addView near the end attaches it, which
            // is the same path a pooled view takes.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            holder = new ViewHolder(itemView);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        VideoEntity videoBean = mVideoBeans.get(position);

        Glide.with(context)
                .load(videoBean.getConvertImage())
                .placeholder(android.R.color.white)
                .into(holder.mThumb);

        Glide.with(context)
                .load(videoBean.getUserHeadUrl())
                .placeholder(com.garrerix.iresource.R.mipmap.defalut_user)
                .into(holder.mRoundedImageView);

        holder.mTvTopic.setText(videoBean.getContent());

        holder.mTvName.setText(videoBean.getUserName());

        // A reused page may still show the last speed label, so it is reset to the normal-speed
        // text along with speedValue.
        holder.mTvSpeed.setText("正常");

        // Concatenating with an empty string turns each count into text for setText.
        holder.mTvPraise.setText("" + videoBean.getFabulous_num());
        holder.mTvComment.setText("" + videoBean.getComment_num());
        holder.mTvShare.setText("" + videoBean.getShare_num());

        Drawable drawable;

        // A state of 2 shows the normal like icon, and every other value shows the selected one.
        // For example, state 1 gives video_parise_selected.
        if (videoBean.getFabulous_state() == 2) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.video_parise_normal);
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.video_parise_selected);
        }

        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon would not show at its size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //当前使用TextView加载图片，
            holder.mTvPraise.setCompoundDrawables(null, drawable, null, null);
        }


        // Listeners are set again on each bind, so a reused view reports the new position and not
        // the one it had before.
        holder.mTvComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mViewItemClick != null) {
                    mViewItemClick.onComment(mVideoBeans.get(position), position);
                }
            }
        });

        holder.mTvShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mViewItemClick != null) {
                    mViewItemClick.onShare(mVideoBeans.get(position), position);
                }
            }
        });

        holder.mTvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewItemClick != null) {
                    mViewItemClick.onPraise(mVideoBeans.get(position), position);
                }
            }
        });

        holder.mTikTokView.setDoubleClick(new DoubleClick() {
            @Override
            public void onDoubleClick(int touchCount) {
                // Only a count above 1 counts as a like. This gesture goes to the same onPraise as
                // tapping the like count.
                if (mViewItemClick != null && touchCount > 1) {
                    mViewItemClick.onPraise(mVideoBeans.get(position), position);
                }
            }
        });

        holder.mTvSpeed.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mViewItemClick != null) {
                    mViewItemClick.onSpeedChange(speedValue, position);
                }
            }
        });

        holder.mTvFullScreen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mViewItemClick != null) {
                    mViewItemClick.onPlayFullScreen(mVideoBeans.get(position), position);
                }
            }
        });


        // The holder keeps the page's current position, which is updated on every reuse.
        holder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    public static class ViewHolder {
        public TikTokView mTikTokView;
        public TextView mTitle;
        public ImageView mThumb;

        public TextView mTvComment;
        public TextView mTvSpeed;
        public TextView mTvFullScreen;

        public LoadingLine mLoadingLine;

        public ProgressBar mProgressBar;

        public int mPosition;

        public TextView mTvTopic;
        public TextView mTvName;
        public RoundedImageView mRoundedImageView;
        public TextView mTvPraise;
        public TextView mTvShare;

        public RelativeLayout mPlayerContainer;

        public ViewHolder(View rootView) {
            mTikTokView = rootView.findViewById(R.id.tiktok_View);
            // Title and thumbnail are looked up inside the TikTokView and not from the page root.
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mTvComment = rootView.findViewById(R.id.tvComment);
            mTvSpeed = rootView.findViewById(R.id.tvSpeed);
            mTvFullScreen = rootView.findViewById(R.id.tvFullScreen);
            mLoadingLine = rootView.findViewById(R.id.loadingView);
            mProgressBar = rootView.findViewById(R.id.bottom_progress);
            mTvTopic = rootView.findViewById(R.id.tvTopic);
            mTvName = rootView.findViewById(R.id.tvName);
            mRoundedImageView = rootView.findViewById(R.id.ivIcon);
            mTvPraise = rootView.findViewById(R.id.tvPraise);
            mTvShare = rootView.findViewById(R.id.tvShare);

            mPlayerContainer = rootView.findViewById(R.id.container);

            // Tagging the root with this holder is what lets instantiateItem get it back with
            // getTag when the view is reused.
            rootView.setTag(this);
        }
    }

    public interface VideoViewItemClick {
        void onSpeedChange(float speedValue, int pos);

        void onPlayFullScreen(VideoEntity videoEntity, int pos);

        void onComment(VideoEntity videoEntity, int pos);

        void onShare(VideoEntity videoEntity, int pos);

        void onPraise(VideoEntity videoEntity, int pos);
    }

    /**
     * Swaps the entry only when position is below the list size. Nothing is notified, so a page
     * that is already built keeps the old values until instantiateItem binds it again. A negative
     * position or a null list throws inside the try, and the stack trace is printed.
     */
    public void updateBean(int position, VideoEntity resultListBean) {
        try {
            if (position < mVideoBeans.size()) {
                mVideoBeans.set(position, resultListBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
