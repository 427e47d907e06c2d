package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belratro.common.base.BaseActivity;
import com.belratro.common.entity.VideoEntity;
import com.dueeeke.videoplayer.player.VideoView;
import com.garrerix.widget.dkplay.cache.PreloadManager;

/**
 * Full-screen (landscape) playback of one lecture video, route /app/videoPlayScreenList. Opened
 * from VideoPlayActivity's full-screen button with the video ("videoEntity"), its speed
 * ("curSpeed") and position ("duration"); it plays on from there. Leaving hands back the video,
 * the speed and the position reached ("videoEntity", "speed", "curPosition"), so the list player
 * continues where this one stopped.
 */
public class VideoPlayScreenActivity extends BaseActivity {

    private VideoView mVideoView;
    private VideoEntity mVideoEntity;
    private float mSpeed = 1f;
    private long mPosition;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mVideoEntity = (VideoEntity) extras.getSerializable("videoEntity");
            mSpeed = extras.getFloat("curSpeed", 1f);
            mPosition = extras.getLong("duration", 0L);
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_video_play_screen;
    }

    @Override
    public void setTitleBar() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mVideoView = findViewById(com.garrerix.R.id.video_view);
        if (mVideoEntity == null) {
            return;
        }
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        mVideoView.setUrl(PreloadManager.getInstance(this).getPlayUrl(mVideoEntity.getVideoUrl()));
        mVideoView.setSpeed(mSpeed);
        mVideoView.seekTo(mPosition);
        mVideoView.start();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("videoEntity", mVideoEntity);
        data.putExtra("speed", mVideoView.getSpeed());
        data.putExtra("curPosition", mVideoView.getCurrentPosition());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }
}
