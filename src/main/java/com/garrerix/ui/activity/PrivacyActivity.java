/*
 * Privacy settings screen with a consent switch, a link to the system permission page and a link
 * to the privacy policy web page. The switch starts on; a user tap opens a confirmation popup
 * whose cancel and confirm buttons are each served by a PrivacyActivityListener. Static entry
 * points take the activity instance to turn the switch back on or to clear this app's data by
 * running "pm clear" on its own package. No presenter is created.
 */
package com.garrerix.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.garrerix.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.contract.Constants;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import java.io.IOException;

public class PrivacyActivity extends BaseMvpActivity implements View.OnClickListener {

    private Switch rs_pri;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_privacy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rs_pri = findViewById(R.id.rs_pri);
        // Set before the listener is attached, so this initial state never opens the popup.
        rs_pri.setChecked(true);
        rs_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is true only during a user touch, so programmatic changes such as
                // setSwitchChecked do not reopen the popup. The switch has already flipped when
                // this fires.
                if (compoundButton.isPressed()) priSwitch();
            }
        });
        findViewById(R.id.ll_permission).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_permission == v.getId()) {//系统权限
            JumpUtil.Companion.jumpTo("/app/systemPermission");
        }else if(R.id.ll_privacy == v.getId()) {
            // The URL is PUBLIC_USER_AGREEMENT_URL, then "2&code=", then the stored privacy code;
            // the remaining arguments go to startWebActivity positionally, with the title "Privacy
            // Policy".
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2&code=" + SerializableSpTools.getAppPrivacy(),
                    "隐私政策", "", "", "", "", false, 0, true);

        }
    }


    public void priSwitch() {
        // The message asks the user to confirm turning off privacy consent and warns that the app
        // then exits and runs as a reduced version until it is restarted manually.
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确认关闭隐私政策授权信息？\n关闭后会自动退出APP，且只能使用精简版本(退出后需要手动重新启动)");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setContentTextStyle(Typeface.NORMAL);
        popup.setCancelContent("取消");
        popup.setConfirmContent("确认关闭");
        // Cancel and confirm each get a separate listener instance bound to this activity.
        popup.setCustomMessageCancelClick(new PrivacyActivityListener(this));
        popup.setCustomMessageClick(new PrivacyActivityListener(this));
        popup.showPopupWindow();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("隐私");
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, so nothing on this screen goes through the MVP layer.
        return null;
    }

  public static void checkPrivacySwitch(PrivacyActivity activity) {
    activity.setSwitchChecked();
  }

  private void setSwitchChecked() {
    rs_pri.setChecked(true);
  }

  public static void clearUserDataClick(PrivacyActivity activity, View view) {
    activity.performClearUserData(view);
  }

  private void performClearUserData(View view) {
    clearAppUserData(getPackageName());
  }

  //清除指定应用的用户数据
  public Process clearAppUserData(String packageName) {
    // For a package named com.example the command is "pm clear com.example"; performClearUserData
    // always passes this app's own package.
    return execRuntimeProcess("pm clear " + packageName);
  }

  //运行指定的shell命令
  public Process execRuntimeProcess(String cmd) {
    Process p = null;
    try {
      // Runtime.exec(String) splits the command on whitespace and starts it without a shell. The
      // Process is returned without waiting for it, and null is returned when starting throws
      // IOException.
      p = Runtime.getRuntime().exec(cmd);
    } catch (IOException e) {
      // no process available
      e.printStackTrace();
    }
    return p;
  }


}
