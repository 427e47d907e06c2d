/*
 * Shows the details of one saved evidence record: a media preview chosen by the type extra, and
 * three lists of labelled values for the record itself, its storage time and hash, and the
 * capturing device. setTitleBar reads the type, path and serialized record from the intent extras,
 * and initView builds every view from those fields, so they must be set before initView runs. The
 * preview is either an image that opens a photo viewer, a play/stop button driving the shared
 * RecordPlayUtil player, or a VideoView set up in setData. The commit button asks the presenter
 * for a certificate ticket, whose answer arrives in getCertTicket and opens the certificate page.
 * The download button requests storage permission and then routes to the download page, while the
 * lifecycle callbacks pause, resume and release the players.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.CertTicketEntity;
import com.garrerix.entity.ProofDetailsEntity;
import com.garrerix.entity.ProofListEntity;
import com.garrerix.iresource.R;
import com.garrerix.signature.ProofUtils;
import com.garrerix.signature.contract.SaveProofDetailsCovenant;
import com.garrerix.signature.presenter.SaveProofDetailsPresenter;
import com.belratro.common.ShowPhotoActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.RecordPlayUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.guide.util.ScreenUtils;

import app.strings.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SaveProofDetailsActivity extends BaseMvpActivity<SaveProofDetailsPresenter> implements View.OnClickListener, SaveProofDetailsCovenant.MvpView {
    //1 图片，2 音频，3、4 视频
    private int mType;
    private FrameLayout fl_layout;
    private RecyclerView rv_list, rv_list_link, rv_list_device;
    private RecyclerCommonAdapter<ProofDetailsEntity> mAdapter, mAdapterLink, mAdapterDevice;
    /**
     * Created only for types 3 and 4, so it stays null for images and audio; every lifecycle use
     * checks for null.
     */
    private VideoView videoView;
    /**
     * Media location used for the preview, the video thumbnail and the download, taken from the
     * "path" extra.
     */
    private String mPath;//地址
    /**
     * Record deserialized from the "proofList" extra; stays null when the intent has no extras,
     * which the click handlers guard against.
     */
    private ProofListEntity mProofListData;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_save_proof_details;
    }

    /**
     * Depends on mType, mPath and mProofListData already holding the extras; with no extras mType
     * is 0, so no preview view is added.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        fl_layout = findViewById(com.garrerix.signature.R.id.fl_layout);
        rv_list = findViewById(com.garrerix.signature.R.id.rv_list);
        rv_list_link = findViewById(com.garrerix.signature.R.id.rv_list_link);
        rv_list_device = findViewById(com.garrerix.signature.R.id.rv_list_device);
        findViewById(com.garrerix.signature.R.id.tv_commit).setOnClickListener(this);
        findViewById(com.garrerix.signature.R.id.tvDown).setOnClickListener(this);
        if (mType == 1) {//添加图片
            //图片
            ImageView imageView = new ImageView(this);
            fl_layout.addView(imageView);
            // Tapping the image opens ShowPhotoActivity with the same path under the "imgUrl" key.
            GlideUtil.loadImageView(this, mPath, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ShowPhotoActivity.class, new BundleBuilder().putString("imgUrl", mPath).create());
                }
            });
        }
        if (mType == 2) {//播放语音
            // Audio preview: a full-size grey container centring a 45dp play button.
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_F2F2F2));
            relativeLayout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dp2px(this, 45), ScreenUtils.dp2px(this, 45)));
            imageView.setImageResource(R.mipmap.paly_start);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // An empty path leaves the button inert instead of starting playback.
                    if (!TextUtils.isEmpty(mPath)) {
                        playVoice(imageView, mPath);
                    }
                }
            });
            relativeLayout.addView(imageView);
            fl_layout.addView(relativeLayout);
        }
        if (mType == 3 || mType == 4) {//播放视频
            //视频
            videoView = new VideoView(this);
            fl_layout.addView(videoView);
            // setData needs videoView to exist, so it must follow the addView above.
            setData(mPath, this);
        }

        //详情
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        // Details list; each row binds the entity's title and content into the shared item layout.
        mAdapter = new RecyclerCommonAdapter<ProofDetailsEntity>(SaveProofDetailsActivity.this, com.garrerix.signature.R.layout.item_proof_details, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ProofDetailsEntity item, final int position) {
                TextView tv_name = ((TextView) holder.getView(com.garrerix.signature.R.id.tv_name));
                TextView tv_content = ((TextView) holder.getView(com.garrerix.signature.R.id.tv_content));
                tv_name.setText(item.getTitle());
                tv_content.setText(item.getContent());
            }
        };
        // Adds 20dp of horizontal inset to every row and no vertical spacing; the other two lists
        // use the same inset.
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            }
        });
        rv_list.setAdapter(mAdapter);
        // Rows are appended straight to the adapter's backing list, so notifyDataSetChanged is
        // called once after the last add.
        mAdapter.getDatas().add(new ProofDetailsEntity("文件名称：", mProofListData.getFile_name()));
        // The subject and location rows are skipped when their text is empty; the remaining rows
        // are always added, even with empty values.
        if (!TextUtils.isEmpty(mProofListData.getUser_info().getName()))
            mAdapter.getDatas().add(new ProofDetailsEntity("取证主体：", mProofListData.getUser_info().getName()));
        if (!TextUtils.isEmpty(mProofListData.getLocation()))
            mAdapter.getDatas().add(new ProofDetailsEntity("取证地址：", mProofListData.getLocation()));
        mAdapter.getDatas().add(new ProofDetailsEntity("取证时间：", mProofListData.getEvidence_time()));
        mAdapter.getDatas().add(new ProofDetailsEntity("取证类型：", getTypeName(mProofListData.getType())));
        // File size is converted to a Long and formatted for display by ImgSaveUtils.
        mAdapter.getDatas().add(new ProofDetailsEntity("文件大小：", ImgSaveUtils.getShowLongFileSzie(Long.valueOf(mProofListData.getFile_size()))));
        mAdapter.getDatas().add(new ProofDetailsEntity("文件标签：", mProofListData.getLabel()));
        mAdapter.notifyDataSetChanged();

        //工程链接
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list_link);
        // Link list uses its own item layout and holds only the storage time and the file's
        // SHA-256 hash.
        mAdapterLink = new RecyclerCommonAdapter<ProofDetailsEntity>(SaveProofDetailsActivity.this, com.garrerix.signature.R.layout.item_proof_details_link, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ProofDetailsEntity item, final int position) {
                TextView tv_name = ((TextView) holder.getView(com.garrerix.signature.R.id.tv_name));
                TextView tv_content = ((TextView) holder.getView(com.garrerix.signature.R.id.tv_content));
                tv_name.setText(item.getTitle());
                tv_content.setText(item.getContent());
            }
        };
        rv_list_link.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            }
        });
        rv_list_link.setAdapter(mAdapterLink);
        mAdapterLink.getDatas().add(new ProofDetailsEntity("存证时间", mProofListData.getCreate_time()));
        mAdapterLink.getDatas().add(new ProofDetailsEntity("存证文件HASH256", mProofListData.getHash()));
        mAdapterLink.notifyDataSetChanged();

        //设备
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list_device);
        // Device list reuses the details item layout.
        mAdapterDevice = new RecyclerCommonAdapter<ProofDetailsEntity>(SaveProofDetailsActivity.this, com.garrerix.signature.R.layout.item_proof_details, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ProofDetailsEntity item, final int position) {
                TextView tv_name = ((TextView) holder.getView(com.garrerix.signature.R.id.tv_name));
                TextView tv_content = ((TextView) holder.getView(com.garrerix.signature.R.id.tv_content));
                tv_name.setText(item.getTitle());
                tv_content.setText(item.getContent());
            }
        };
        rv_list_device.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            }
        });
        rv_list_device.setAdapter(mAdapterDevice);
        mAdapterDevice.getDatas().add(new ProofDetailsEntity("设备名称：", mProofListData.getDevice().getDevice_name()));
        mAdapterDevice.getDatas().add(new ProofDetailsEntity("型号：", mProofListData.getDevice().getModel()));
        mAdapterDevice.getDatas().add(new ProofDetailsEntity("版本号：", mProofListData.getDevice().getVersion()));
        mAdapterDevice.getDatas().add(new ProofDetailsEntity("Android版本号：", mProofListData.getDevice().getAndroid_version()));
        mAdapterDevice.getDatas().add(new ProofDetailsEntity("处理器：", mProofListData.getDevice().getProcessor()));
        // The last row depends on device_type: 1 shows a UDID row, any other value shows the
        // kernel version row instead.
        mAdapterDevice.getDatas().add(new ProofDetailsEntity(mProofListData.getDevice_type() == 1 ? "UDID：" : "内核版本：", mProofListData.getDevice_type() == 1 ? mProofListData.getDevice().getUDID() : mProofListData.getDevice().getCore()));
        mAdapterDevice.notifyDataSetChanged();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("保全详情");
        // Extras are read here rather than in initView; without extras all three fields keep their
        // defaults.
        if (getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getInt("type");
            mPath = getIntent().getExtras().getString("path");
            mProofListData = (ProofListEntity) getIntent().getExtras().getSerializable("proofList");
        }
    }

    @Override
    public SaveProofDetailsPresenter createPresenter() {
        return new SaveProofDetailsPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // When the video view consumes the back press (for example while in full screen) the
        // activity stays open.
        if (videoView != null && videoView.onBackPressed()) {
            return;
        }
        // RecordPlayUtil is a shared singleton, so audio still playing is stopped and released
        // before leaving.
        if (RecordPlayUtil.getInstance().isPlaying()) {
            RecordPlayUtil.getInstance().pause();
            RecordPlayUtil.getInstance().release();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // videoView is null for image and audio records, hence the checks here and in onResume.
        super.onPause();
        if (videoView != null)
            videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.resume();
    }

    @Override
    public void onDestroy() {
        if (videoView != null)
            videoView.release();
        // Audio is released here only for type 2, the only type that starts RecordPlayUtil
        // playback.
        if (mType == 2 && RecordPlayUtil.getInstance().isPlaying()) {
            RecordPlayUtil.getInstance().pause();
            RecordPlayUtil.getInstance().release();
        }
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    public void setData(String image, Context context) {
        StandardVideoController controller = new StandardVideoController(context);
        // The controller's fullscreen view is replaced by a listener that calls toggleFullScreens,
        // and its start button gets the app's play icon with no background.
        controller.addDefaultControlComponent("", false);
        controller.setEnableOrientation(false);
        videoView.setVideoController(controller);
        // Type 3 and type 4 use different screen scale types on the same player.
        if (mType == 3) {
            videoView.setScreenScaleType(10); //视频屏幕适配类型
        } else {
            videoView.setScreenScaleType(5); //视频屏幕适配类型
        }
        ImageView thumb = controller.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        View fullscreen = controller.findViewById(com.dueeeke.videocontroller.R.id.fullscreen);
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.toggleFullScreens();
            }
        });
        RequestOptions requestOptions = new RequestOptions();
        // frame(1000000) asks Glide for the video frame at one second (the value is in
        // microseconds) as the cover; the memory cache is skipped while the disk cache keeps both
        // source and result.
        requestOptions
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(1000000)
                .centerCrop();
        Glide.with(thumb).setDefaultRequestOptions(requestOptions).load(image).into(thumb);//设置封面
        ImageView buttonImg = controller.findViewById(com.dueeeke.videocontroller.R.id.start_play);
        buttonImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.paly_start));
        buttonImg.setBackground(null);

        // Setting the URL last means the controller and cover are in place before playback can be
        // started.
        videoView.setUrl(image); //设置视频播放地址
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing without a record; commit sends the record id, packed by
        // ProofUtils into multipart parts, to the presenter, whose result comes back through
        // getCertTicket.
        if (v.getId() == com.garrerix.signature.R.id.tv_commit) {
            if (mProofListData == null)
                return;
            Map<String, RequestBody> map = ProofUtils.getCertTicket(mProofListData.getId());
            mvpPresenter.getCertTicket(map);
        }
        if (v.getId() == com.garrerix.signature.R.id.tvDown) {
            if (mProofListData == null)
                return;
            // The single storage permission from PermissionExt is requested with a rationale
            // message, and downFile runs only after it is granted.
            IPermission[] two = new IPermission[]{
                    PermissionExt.getExtPermission(),
            };
            PermissionUtils.request(this, two, "为了正常下载存证文件并保存，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsGranted(@NonNull List<? extends IPermission> allGranted) {
                    downFile();
                }
            });
        }

    }

    /**
     * Derives the file name from the text after the last "/", e.g. "media/clip.mp4" gives
     * "clip.mp4"; a path without "/" or ending in "/" yields an empty name and only a toast.
     */
    private void downFile() {
        if (TextUtils.isEmpty(mPath)) {
            showToast("文件名称不正确");
            return;
        }
        String name = "";
        if (mPath.contains("/")) {
            name = mPath.substring(mPath.lastIndexOf("/") + 1);
        }
        if (TextUtils.isEmpty(name)) {
            showToast("文件格式不正确");
            return;
        }
        // Downloading itself happens on the "/app/workOrderDown" route, which receives the name,
        // the full URL and isFromProof set to true.
        JumpUtil.Companion.jumpTo("/app/workOrderDown", com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("fileName", name, "url", mPath).putBoolean("isFromProof", true).create());
    }

    /**
     * Above Android Q the app's own Downloads folder is used; otherwise the external storage root
     * with a trailing "/", and the file name is joined on through StringHelper.
     */
    private String getSavePath(String fileName) {
        String path = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            path = Environment.getExternalStorageDirectory() + "/";
        }
        return StringHelper.joinTwo(path, fileName);
    }

    private String getSavePicPath(String fileName) {
        // Builds the external storage root followed by DCIM/Camera/ and then the file name.
        return StringHelper.joinTwo(StringHelper.appendFour(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator), Environment.DIRECTORY_DCIM, File.separator, "Camera", File.separator), fileName);
    }

    @Override
    public void getCertTicket(boolean isSucc, BaseModel<CertTicketEntity> dataList) {
        if (isSucc) {
            if (dataList.getData() != null) {
                String fileName = dataList.getData().getCert();
                String name = fileName.substring(fileName.lastIndexOf("/") + 1);
                // The certificate opens on the "/app/office" route with its URL and derived file
                // name.
                JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder().putString("title", "查看证书").putString("url", dataList.getData().getCert()).putString("fileName", name).create());
            }
        }
    }

    /**
     * Types 1, 2 and 3 map to photo, audio-recording and video-recording labels; every other
     * value, 4 included, falls through to the screen-recording label.
     */
    private String getTypeName(int type) {
        if (type == 1) {
            return "拍照取证";
        }
        if (type == 2) {
            return "录音取证";
        }
        if (type == 3) {
            return "录像取证";
        }
        return "录屏取证";
    }

    /*播放声音*/
    private void playVoice(ImageView imageView, String path) {
        // Acts as a toggle: while the shared player is playing, a tap releases it and restores the
        // play icon instead of restarting.
        if (RecordPlayUtil.getInstance().isPlaying()) {
            RecordPlayUtil.getInstance().release();
            imageView.setImageResource(R.mipmap.paly_start);
            return;
        }
        // The icon switches to the stop image before playback starts, and the completion listener
        // switches it back once the audio ends.
        imageView.setImageResource(R.mipmap.close_circle_white);
        RecordPlayUtil.getInstance().playMusic(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imageView.setImageResource(R.mipmap.paly_start);
            }
        });
    }
}
