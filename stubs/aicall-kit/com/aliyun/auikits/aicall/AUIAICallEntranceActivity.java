// Stands in for com.aliyun.auikits.aicall.AUIAICallEntranceActivity of the Aliyun AUI AICall kit (not served): the screen that starts an AI call, with the agent (robot) id to call.
package com.aliyun.auikits.aicall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AUIAICallEntranceActivity extends Activity {

    /** Read when the settings dialog's listener first runs; it holds no setting. */
    public static int classInitMarker;

    private EditText robotIdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        robotIdView = new EditText(this);
        robotIdView.setId(R.id.et_robot_id);
        robotIdView.setHint("Agent id");
        robotIdView.setVisibility(View.GONE);
        Button start = new Button(this);
        start.setText("Start AI call");
        start.setOnClickListener(v -> startActivity(new Intent(this, AUIAICallInCallActivity.class)));
        root.addView(robotIdView);
        root.addView(start);
        setContentView(root);
    }

    /** A click on the settings title shows or hides the agent id field. */
    public void onSettingTitleClick() {
        robotIdView.setVisibility(robotIdView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
