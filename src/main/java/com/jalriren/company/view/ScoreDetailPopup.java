package com.jalriren.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalriren.company.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Explains the company's compliance score: the score, what it is made of and when it was last
 * worked out. The values may be set before the caller sets the content view
 * (R.layout.popup_score_detail); they are shown once the view exists.
 */
public class ScoreDetailPopup extends BasePopupWindow {

    private String scoreInfo;
    private String score;
    private String updateTime;
    /** 1 shows the value as a score ("分"), any other type as a rate ("%"). */
    private int showType;

    public ScoreDetailPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setScoreInfo(String scoreInfo) {
        this.scoreInfo = scoreInfo;
        bind();
    }

    public void setScore(String score) {
        this.score = score;
        bind();
    }

    public void setShowType(int showType) {
        this.showType = showType;
        bind();
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        bind();
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        bind();
    }

    private void bind() {
        if (getContentView() == null) {
            return;
        }
        TextView scoreView = findViewById(R.id.tvScore);
        TextView unitView = findViewById(R.id.tvScoreUnit);
        TextView infoView = findViewById(R.id.tvScoreInfo);
        TextView timeView = findViewById(R.id.tvUpdateTime);
        scoreView.setText(TextUtils.isEmpty(score) ? "0" : score);
        unitView.setText(showType == 1 ? "分" : "%");
        infoView.setText(TextUtils.isEmpty(scoreInfo) ? "" : scoreInfo);
        timeView.setText(TextUtils.isEmpty(updateTime) ? "" : updateTime);
    }
}
