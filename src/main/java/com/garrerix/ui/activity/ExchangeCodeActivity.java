/*
 * Lets the user type an exchange code and submit it to the presenter only after confirming an
 * agreement popup, and loads a background image at start. The commit button opens the popup on its
 * first tap; on later taps it opens it only when the trimmed input is not empty. Confirming the
 * popup runs commitChange, which passes the code to the presenter, and setExchangeResult then
 * clears the field on success and toasts the message. The background is a raw resource that Luban
 * compresses into an app folder before Glide shows it; the raw resource URI is set directly when
 * setup throws or compression fails. initView builds the popup before returning, so it exists by
 * the first tap.
 */
package com.garrerix.ui.activity;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.iresource.R;
import com.garrerix.mvp.ExchangeCodeContract;
import com.garrerix.mvp.ExchangeCodePresenter;
import com.garrerix.popup.ExchangeAgreementPopup;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.PlaceHolderEditText;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 兑换码
 */
public class ExchangeCodeActivity extends BaseMvpActivity<ExchangeCodePresenter> implements ExchangeCodeContract.MvpView {

    /**
     * Flips to true on the first commit tap and never resets: the first tap shows the agreement,
     * later taps check the code first.
     */
    private static final String TAG = "ExchangeCodeActivity";
    /**
     * Created once in initPopup during initView. Both click paths open it, and its confirm
     * callback is the only caller of commitChange.
     */
    private ExchangeAgreementPopup mExchangeAgreementPopup;
    private PlaceHolderEditText mEtInput;
    private TextView mRtCommit;
    private ImageView mIvBg;
    private boolean isAgreePrivacy;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_exchange_code;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mIvBg = findViewById(com.garrerix.R.id.ivBg);
        mEtInput = findViewById(com.garrerix.R.id.et_code);
        mRtCommit = findViewById(com.garrerix.R.id.rt_btn);
        // Sets the display transformation to HideReturnsTransformationMethod, so the code is shown
        // as typed rather than masked, with carriage returns hidden.
        mEtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mRtCommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // The first tap shows the agreement and sets the flag. Every later tap goes to
                // getCarInfo.
                if (!isAgreePrivacy) {
                    showPrivacyPop();
                    isAgreePrivacy = true;
                } else {
                    getCarInfo();
                }
            }
        });
        initPopup();
        loadBackground();
    }

    /**
     * Opens the popup directly, without checking the input; on the first tap an empty code is
     * caught later, in commitChange.
     */
    private void showPrivacyPop() {
        mExchangeAgreementPopup.showPopupWindow();
    }

    /**
     * 提交兑换
     */
    private void commitChange() {
        // Reads the field again after the popup is confirmed and trims it, so "  AB12 " is sent as
        // "AB12", while blank input only shows the hint toast. With no presenter, nothing is sent
        // and no message appears.
        final String code = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toasty.normal(this, getString(R.string.exchange_input_hint), 0).show();
            return;
        }
        if (mvpPresenter!=null){
            mvpPresenter.exchangeUse(code);
        }

    }

    /**
     * 兑换结果
     * @param isOK
     * @param msg
     */
    @Override
    public void setExchangeResult(boolean isOK, String msg) {
        // Success clears the field, so a later commit needs a newly typed code; the presenter's
        // message is toasted whether or not the exchange worked.
        if (isOK){
            mEtInput.setText("");
        }
        Toasty.normal(this, msg, 0).show();
    }
    /**
     * Sends nothing itself: it checks the trimmed input and, if it is not empty, reopens the
     * agreement popup, whose confirm leads to commitChange.
     */
    private void getCarInfo() {
        if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
            Toasty.normal(this, getString(R.string.exchange_input_hint), 0).show();
            return;
        }
        if (mExchangeAgreementPopup != null) {
            mExchangeAgreementPopup.showPopupWindow();
        }
    }

    private String getPath() {
        // Builds the Luban output folder as /Luban/image/ under the app-specific external files
        // directory.
        String path = getExternalFilesDir(null) + "/Luban/image/";
        File file = new File(path);
        if (file.exists()) {
            return path;
        } else {
            // A failed mkdirs is only logged; the same path string is returned either way.
            boolean mkdirs = file.mkdirs();
            if (mkdirs) {
                Log.e(TAG, "文件创建成功");
                return path;
            } else {
                Log.e(TAG, "文件创建失败");
            }
        }
        return path;
    }

    private void initPopup() {
        mExchangeAgreementPopup = new ExchangeAgreementPopup(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,"“法保通”体验卡使用协议", Constants.PUBLIC_USER_AGREEMENT_URL+"4");
        mExchangeAgreementPopup.setExchangeAgreementListener(new ExchangeAgreementPopup.ExchangeAgreementListener() {
            @Override
            public void onDefine() {
                // Dismisses before committing, so the popup closes even when commitChange stops at
                // the empty-input toast.
                mExchangeAgreementPopup.dismiss();
                commitChange();
            }
        });
    }

    private void loadBackgroundOrFallback() {
        try {

            // Exceptions thrown while loadVipImg runs land in this catch; failures reported
            // through the listener's onError are handled there instead.
            loadVipImg();
        } catch (Exception e) {
            // The fallback shows the raw resource directly by its android.resource URI, posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse("android.resource://"+getPackageName()+"/raw/exchange_code_bg");
                    mIvBg.setImageURI(uri);
                }
            });

        }
    }
    private void loadBackground() {
        loadBackgroundOrFallback();
    }
    private void loadVipImg() throws IOException {
        Uri uri = Uri.parse("android.resource://"+getPackageName()+"/raw/exchange_code_bg");
        FileTypeUtil.getFileOrFilesSize(uri.getPath(), FileTypeUtil.SIZETYPE_KB);
        Luban.Builder builder = Luban.with(this);
        // Luban is configured by assigning builder fields directly; the target folder and the
        // listener must both be set before launch.
        builder.load(uri);
        builder.mTargetDir = getPath();
        OnCompressListener onCompressListeners = new OnCompressListener() {
            @Override
            public void onStart() {
                LoggerUtil.i("fbw", "开始压缩");
                // The loading indicator shown here is hidden in onSuccess and onError.
                showLoading();
            }

            @Override
            public void onSuccess(File file) {
                hide();
                // Glide is handed a string made by prefixing the compressed file's path with an
                // android.resource scheme and package.
                String path2 = "android.resource://com.garrerix" + file.getPath();
                FileTypeUtil.getFileOrFilesSize(path2, FileTypeUtil.SIZETYPE_KB);
                File file1 = new File(path2);
                Glide.with(ExchangeCodeActivity.this).load(path2).into(mIvBg);
            }

            @Override
            public void onError(Throwable e) {
                hide();
                try {
                    // Falls back to the same raw resource URI used in loadBackgroundOrFallback,
                    // catching any exception from setting it.
                    Uri uri = Uri.parse("android.resource://"+getPackageName()+"/raw/exchange_code_bg");
                    mIvBg.setImageURI(uri);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
        builder.mCompressListener = onCompressListeners;
        builder.launch();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.exchange_code_title));
        titleBar.r(getString(R.string.exchange_record_title));
        titleBar.s(getResources().getColor(com.garrerix.R.color.white));
        titleBar.z(getResources().getColor(com.garrerix.R.color.white));
        titleBar.m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back));
        titleBar.setBackground(null);
        titleBar.v(14);
        // The TextView returned by e(Gravity.END) is made bold, and the listener passed to p
        // routes to /app/exchangeRecord through JumpUtil.
        TextView textRight = titleBar.e(Gravity.END);
        textRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/app/exchangeRecord");
            }
        });
    }

    @Override
    public ExchangeCodePresenter createPresenter() {
        // Passes this activity as the MvpView, whose setExchangeResult displays exchange outcomes.
        return new ExchangeCodePresenter(this);
    }


}
