/*
 * Shows one image full screen so it can be zoomed and panned. The path or URL comes from the
 * "oriImage" intent extra and is loaded with Glide into a PhotoView that starts from a new
 * identity display matrix. All three inner listeners are registered but do nothing, except that
 * the fling listener reports every single fling as handled. The back control is wired through
 * ViewClickDispatcher to the static onBackClick, which calls onBackPressed.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.tencent.qcloud.tim.uikit.component.photoview.OnMatrixChangedListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnPhotoTapListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public class PhotoPreViewActivity extends AppCompatActivity {
	
	private PhotoView mPhotoView;
	private Matrix mCurrentDisplayMatrix = null;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this and the
		// fullscreen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo_pre);
		
		Intent intent = getIntent();
		String oriPath = intent.getStringExtra("oriImage");
		mPhotoView = findViewById(R.id.photo_view);
		// A missing "oriImage" extra gives a null path, which is handed to Glide unchanged.
		Glide.with(this).load(oriPath).into(mPhotoView);
		mCurrentDisplayMatrix = new Matrix();
		mPhotoView.setDisplayMatrix(mCurrentDisplayMatrix);
		mPhotoView.setOnMatrixChangeListener(new MatrixChangeListener());
		mPhotoView.setOnPhotoTapListener(new PhotoTapListener());
		mPhotoView.setOnSingleFlingListener(new SingleFlingListener());

        findViewById(R.id.photo_view_back).setOnClickListener(new ViewClickDispatcher(this,5));
		
	}
	
	private void handleBackClick(View v) {
        onBackPressed();
    }
    /**
     * Static entry that takes the activity instance, so the dispatcher can route the back click to
     * the private handler.
     */
    public static void onBackClick(PhotoPreViewActivity viewActivity,View view){
        viewActivity.handleBackClick(view);
    }
	
	
	public class MatrixChangeListener implements OnMatrixChangedListener {
		
		private MatrixChangeListener() {
		}
		
		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}
	
	public class PhotoTapListener implements OnPhotoTapListener {
		
		private PhotoTapListener() {
		}
		
		@Override
		public void onPhotoTap(ImageView view, float x, float y) {
		}
	}
	
	public class SingleFlingListener implements OnSingleFlingListener {
		
		private SingleFlingListener() {
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Returning true marks each single fling as consumed by this listener.
			return true;
		}
	}
	
	
}
