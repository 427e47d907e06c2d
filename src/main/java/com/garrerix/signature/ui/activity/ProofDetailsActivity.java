/*
 * Shows one captured piece of evidence from a local file path, lists its file details, and submits
 * it with a label the user types. The "type" extra read in beforeSetView decides which preview
 * initView builds (image, audio button or video player), the type row text and where the back
 * press leads. Submitting is a chain of callbacks: the commit click stores the label and asks the
 * presenter for OSS credentials, onOSSSigSuccess uploads the file, onUploadVideoSuccess builds the
 * file URL and calls addProof, and addProofResult closes the screen on success. The commit button
 * is disabled while credentials are fetched and the file uploads, and each failure callback
 * enables it again.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.garrerix.entity.ProofDetailsEntity;
import com.garrerix.iresource.R;
import com.garrerix.signature.ProofUtils;
import com.garrerix.signature.contract.ProofDetailsCovenant;
import com.garrerix.signature.event.EElectronDataEvent;
import com.garrerix.signature.presenter.ProofDetailsPresenter;
import com.belratro.common.ShowPhotoActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.DeviceUtils;
import com.belratro.common.utils.GetImageMessageUtils;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.RecordPlayUtil;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.guide.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ProofDetailsActivity extends BaseMvpActivity<ProofDetailsPresenter> implements ProofDetailsCovenant.MvpView{
    private TextView tv_commit;
    private RecyclerView rv_list;
    private RecyclerCommonAdapter<ProofDetailsEntity> mAdapter;
    private FrameLayout fl_layout;
    private CountDownTimer mTimer;
    /**
     * Comes from the "type" extra and stays 0 without extras; values outside 1 to 4 build no
     * preview and never start an upload.
     */
    private int mType;
    /**
     * Local file path used for the preview, for the detail rows, for the upload and for the size
     * sent in addProof.
     */
    private String mPath;
    private String mFileTime;
    private String mFileName;
    /**
     * Set only in onUploadVideoSuccess, so addProof must not run before the upload has finished.
     */
    private String mFileUrl;
    /**
     * Read from the last list row when commit is clicked.
     */
    private String mLabel;
    /**
     * Holds the temporary credentials from ossSig, which are passed straight into the upload.
     */
    private OSSEntity mSSSEntity;
    /**
     * Created only for types 3 and 4; for the other types it stays null, and the lifecycle methods
     * check for that.
     */
    private VideoView videoView;
    /**
     * Not used on this screen except to be handed back to the take-proof route when going back.
     */
    private SignatureVerifyBean mSignatureVerifyBean;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras, mType stays 0 and mPath stays null, so initView adds no preview.
        if (getIntent().getExtras()!=null){
            mType=getIntent().getExtras().getInt("type");
            mPath=getIntent().getExtras().getString("path");
            mSignatureVerifyBean=(SignatureVerifyBean)getIntent().getExtras().getSerializable("verifyBean");
        }
    }

    @Override
    public void setTitleBar() {
        SoftKeyboardFixerForFullscreen.assistActivity(ProofDetailsActivity.this);
        titleBar.y("取证详情");
    }

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_proof_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fl_layout=findViewById(com.garrerix.signature.R.id.fl_layout);
        rv_list=findViewById(com.garrerix.signature.R.id.rv_list);
        tv_commit=findViewById(com.garrerix.signature.R.id.tv_commit);
        //1：照片  2：录音  3：录像  4：录屏
        if (mType==1){
            ImageView imageView=new ImageView(ProofDetailsActivity.this);
            fl_layout.addView(imageView);
            GlideUtil.loadImageView(ProofDetailsActivity.this,mPath,imageView);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    startActivity(ShowPhotoActivity.class, new BundleBuilder().putString("imgUrl",mPath).create());
                }
            });
        }
        // Audio gets a play button centred on a grey panel; the click does nothing when the path
        // is empty.
        if (mType==2){
            RelativeLayout relativeLayout=new RelativeLayout(ProofDetailsActivity.this);
            relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(ProofDetailsActivity.this,com.dalrivia.module.ibase.R.color.c_F2F2F2));
            relativeLayout.setGravity(Gravity.CENTER);
            ImageView voice=new ImageView(ProofDetailsActivity.this);
            voice.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ProofDetailsActivity.this,45),
                    ScreenUtils.dp2px(ProofDetailsActivity.this,45)));
            voice.setImageResource(R.mipmap.paly_start);
            voice.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(mPath)){
                        playVoice(voice, mPath);
                    }
                }
            });
            relativeLayout.addView(voice);
            fl_layout.addView(relativeLayout);
        }
        // setData later replaces this scale type with 10 or 5, depending on whether the file is a
        // video or a screen recording.
        if (mType==3||mType==4){
            videoView=new VideoView(ProofDetailsActivity.this);
            fl_layout.addView(videoView);
            videoView.setScreenScaleType(3);
            setData(mPath, ProofDetailsActivity.this);
        }

        // 提交按钮3秒后才可点击
        tv_commit.setBackground(ContextCompat.getDrawable(ProofDetailsActivity.this, com.garrerix.signature.R.drawable.no_select_proof));
        tv_commit.setEnabled(false);
        // A 3000 ms timer with 1000 ms ticks; the ticks are ignored and only onFinish changes the
        // button, and onDestroy cancels the timer so onFinish does not run after the screen is
        // gone.
        mTimer=new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                tv_commit.setBackground(ContextCompat.getDrawable(ProofDetailsActivity.this, com.garrerix.signature.R.drawable.select_proof));
                tv_commit.setEnabled(true);
            }
        }.start();
        tv_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The label row is the fifth item (index 4 of 5), so size()-1 points at it.
                if (mAdapter!=null){
                    if (mAdapter.getDatas().size()>0){
                        // 最后一项为文件标签输入框
                        RecyclerView.ViewHolder vh=rv_list.findViewHolderForAdapterPosition(mAdapter.getDatas().size()-1);
                        // When that row is scrolled off screen it has no view holder; the click
                        // then only scrolls it into view, and the user has to tap again.
                        if (vh==null){
                            rv_list.scrollToPosition(mAdapter.getDatas().size()-1);
                            return;
                        }
                        View vb=vh.itemView;
                        EditText editText=vb.findViewById(com.garrerix.signature.R.id.et_content);
                        if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(editText)){
                            showToast("请输入文件标签");
                        }else {
                            mLabel=editText.getText().toString();
                            // Disabling before ossSig stops repeated taps from starting a second
                            // request chain while credentials and the upload are pending.
                            if (mType>0&&mType<5){
                                tv_commit.setEnabled(false);
                                mvpPresenter.ossSig();
                            }
                        }
                    }
                }
            }
        });

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        // Item view type 2 marks the last row, which inflates item_edit_title with its et_content
        // field; every other row is type 1 and uses item_proof_details. For example, with the five
        // rows added below, positions 0 to 3 are type 1 and position 4 is type 2.
        rv_list.setAdapter(mAdapter=new RecyclerCommonAdapter<ProofDetailsEntity>(ProofDetailsActivity.this,com.garrerix.signature.R.layout.item_proof_details,new ArrayList<>()) {
            @Override
            public int getItemViewType(int position) {
                if (position==getDatas().size()-1){
                    return 2;
                }else {
                    return 1;
                }
            }

            @Override
            public void convert(RecyclerViewHolder holder, ProofDetailsEntity item, int position) {
                // The label row gets only its title, so convert never writes into the text the
                // user has typed.
                if (getItemViewType(position)==1){
                    TextView tv_name=holder.getView(com.garrerix.signature.R.id.tv_name);
                    TextView tv_content=holder.getView(com.garrerix.signature.R.id.tv_content);
                    tv_name.setText(item.getTitle());
                    tv_content.setText(item.getContent());
                }else if (getItemViewType(position)==2){
                    TextView tv_name=holder.getView(com.garrerix.signature.R.id.tv_name);
                    tv_name.setText(item.getTitle());
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType==1){
                    return super.onCreateViewHolder(parent,viewType);
                }else {
                    return setLayoutId(parent,viewType,com.garrerix.signature.R.layout.item_edit_title);
                }
            }
        });
        // Adds 20 dp on the left and right of every row and nothing above or below.
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.set(SizeUtils.dp2px(20),0,SizeUtils.dp2px(20),0);
            }
        });

        // File time, size and name all come from the local path before the rows are built.
        mFileTime= GetImageMessageUtils.getInstance().getTime(mPath);
        String mFileSize=GetImageMessageUtils.getInstance().getSize(mPath);
        mFileName= GetImageMessageUtils.getInstance().getName(mPath);
        // Stays empty for types outside 1 to 4, which leaves the type row blank.
        String mTypeName="";
        if (mType==4){
            mTypeName="录屏证据";
        }else if (mType==3){
            mTypeName="录像取证";
        }else if (mType==2){
            mTypeName="录音取证";
        }else if (mType==1){
            mTypeName="照片取证";
        }
        // The row order matters: the label row must be added last, because getItemViewType and the
        // commit click both use size()-1 to find it.
        mAdapter.getDatas().add(new ProofDetailsEntity("文件名称：",mFileName));
        mAdapter.getDatas().add(new ProofDetailsEntity("取证时间：",mFileTime));
        mAdapter.getDatas().add(new ProofDetailsEntity("取证类型：",mTypeName));
        mAdapter.getDatas().add(new ProofDetailsEntity("文件大小：",mFileSize));
        mAdapter.getDatas().add(new ProofDetailsEntity("文件标签：",""));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Stops any audio started by playVoice before leaving.
        if (RecordPlayUtil.getInstance().isPlaying()) {
            RecordPlayUtil.getInstance().pause();
            RecordPlayUtil.getInstance().release();
        }
        if (videoView != null) {
            // The screen is left only when the video view does not consume the back press itself.
            if (!videoView.onBackPressed()) {
                // For videos and photos, going back reopens the take-proof route with the same
                // type and verify bean before this screen closes. Audio and screen recordings
                // simply close.
                if (mType==3){
                    JumpUtil.Companion.jumpTo(ProofDetailsActivity.this,"/module_signature/takeProof",new BundleBuilder()
                            .putInt("type",mType).putSerializable("verifyBean",mSignatureVerifyBean).create());
                }
                super.onBackPressed();
            }
        }else {
            if (mType==1){
                JumpUtil.Companion.jumpTo(ProofDetailsActivity.this,"/module_signature/takeProof",new BundleBuilder()
                        .putInt("type",mType).putSerializable("verifyBean",mSignatureVerifyBean).create());
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the timer, the video player and the shared audio player so none of them keeps
        // running after the screen is gone.
        if (mTimer!=null){
            mTimer.cancel();
        }
        if (videoView != null) {
            videoView.release();
        }
        if (RecordPlayUtil.getInstance().isPlaying()) {
            RecordPlayUtil.getInstance().pause();
            RecordPlayUtil.getInstance().release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses video playback while the screen is not in front; onResume picks it up again.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }


    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(2000);//定位间隔2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    /**
     * 播放录音，正在播放时则停止
     *
     * @param image 播放按钮
     * @param path  录音文件路径
     */
    private void playVoice(ImageView image, String path) {
        // The singleton player's isPlaying state decides the toggle. While audio plays the button
        // shows the close icon, and it goes back to the play icon when playback completes or is
        // stopped.
        if (RecordPlayUtil.getInstance().isPlaying()) {
            RecordPlayUtil.getInstance().release();
            image.setImageResource(R.mipmap.paly_start);
        } else {
            image.setImageResource(R.mipmap.close_circle_white);
            RecordPlayUtil.getInstance().playMusic(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    image.setImageResource(R.mipmap.paly_start);
                }
            });
        }

    }

    @Override
    public ProofDetailsPresenter createPresenter() {
        return new ProofDetailsPresenter(this);
    }

    @Override
    public void addProofResult(boolean addProofResult) {
        // On success the screen posts an EElectronDataEvent on the default EventBus and closes; on
        // failure the only change is that submit is enabled again.
        if (addProofResult){
            showToast("提交成功");
            EventBus.getDefault().post(new EElectronDataEvent());
            finish();
        }else {
            tv_commit.setEnabled(true);
        }
    }

    /**
     * Sends the file size from File.length, which is 0 if the file is missing, together with the
     * label, the uploaded URL, the type, a constant 1 and several device details. These go to
     * ProofUtils.addProof, and the presenter sends the map it returns.
     */
    private void addProof(){
        long length=new File(mPath).length();
        Map<String, RequestBody> mMap= ProofUtils.addProof(mFileTime,mFileName,mLabel,mFileUrl,String.valueOf(length),mType,1, DeviceUtils.getDeviceDevice(),DeviceUtils.getDeviceModel(),
                DeviceUtils.getDeviceIncremental(),DeviceUtils.getDeviceAndroidRelease(),DeviceUtils.getCpuMessage(),DeviceUtils.getKernelVersion(),mPath);
        mvpPresenter.addProof(mMap);
    }

    @Override
    public void onOSSSigSuccess(BaseModel<OSSEntity> t) {
        // A response without data is treated as a failure, but it enables submit again without
        // showing a toast.
        if (t.getData()!=null){
            mSSSEntity=t.getData();
            mvpPresenter.uploadVideo(mPath,mSSSEntity.getAccessKeyId(),mSSSEntity.getAccessKeySecret(),mSSSEntity.getSecurityToken());
        }else {
            tv_commit.setEnabled(true);
        }
    }

    @Override
    public void onOSSSigFailure(BaseModel<Object> bean) {
        // Enables submit again and shows the server's message.
        tv_commit.setEnabled(true);
        showToast(bean.getMsg());
    }

    @Override
    public void onUploadVideoSuccess(BaseModel<String> t) {
        // The stored URL is a fixed host prefix joined to the path string returned by the upload.
        mFileUrl="https://proof-files.example"+t.getData();
        // addProof's failure reaches this screen only as a toast, so submit is enabled again here;
        // its loading dialog covers the screen while the request runs.
        tv_commit.setEnabled(true);
        addProof();
    }

    @Override
    public void onUploadVideoFailure(BaseModel<Object> bean) {
        // Enables submit again and shows the server's message so the user can retry.
        tv_commit.setEnabled(true);
        showToast(bean.getMsg());
    }

    int videoWidth=0;
    int videoHeight=0;
    /**
     * Sets up the player without starting it: the controller has no title and does not follow
     * orientation, and scale type 10 is used for videos and 5 for screen recordings. The thumbnail
     * is the frame at 1000000 microseconds (one second in), skips the memory cache, is kept in the
     * disk cache and is centre-cropped. Playback begins only when the user taps play.
     */
    @SuppressLint("CheckResult")
    public void setData(String url, Context context) {
        StandardVideoController controller = new StandardVideoController(context);
        controller.addDefaultControlComponent("", false);
        controller.setEnableOrientation(false);
        videoView.setVideoController(controller);
        if (mType==3) {
            videoView.setScreenScaleType(10);
        }else {
            videoView.setScreenScaleType(5);
        }

        ImageView thumb = controller.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        // These are read just after the view is added, before any layout pass, so both are 0 at
        // this point.
        videoWidth=videoView.getWidth();
        videoHeight=videoView.getHeight();
        // The full-screen button is rebound so that it goes through toggleFullScreens, with the
        // double-click guard.
        controller.findViewById(com.dueeeke.videocontroller.R.id.fullscreen).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                controller.toggleFullScreens();
            }
        });
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .frame(1000000)
                .centerCrop();
        Glide.with(thumb).setDefaultRequestOptions(options).load(url).into(thumb);
        ImageView iv_play =controller.findViewById(com.dueeeke.videocontroller.R.id.start_play);
        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.paly_start));
        iv_play.setBackground(null);
        videoView.setUrl(url);
    }
}
