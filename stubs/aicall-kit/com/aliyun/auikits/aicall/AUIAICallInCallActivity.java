// Stands in for com.aliyun.auikits.aicall.AUIAICallInCallActivity of the Aliyun AUI AICall kit (not served): the AI voice-call screen; with no real-time call service here it reports that the call can't connect and lets the user hang up.
package com.aliyun.auikits.aicall;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUIAICallInCallActivity extends Activity {

    private TextView statusView;
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText("Connecting…");
        Button hangUp = new Button(this);
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(v -> E0(false, null, null, null));
        root.addView(statusView);
        root.addView(hangUp);
        setContentView(root);
        // No real-time call service can be reached from here, so the call ends at once with an error.
        statusView.setText("The AI call can't connect: no call service is available.");
    }

    /**
     * Ends the call: [error] says whether it ended on an error, [code] and [message] describe it.
     * The screen then closes.
     */
    public void E0(boolean error, Integer code, String message, Object extra) {
        if (ended) {
            return;
        }
        ended = true;
        if (error && message != null) {
            statusView.setText(message);
        }
        finish();
    }
}
