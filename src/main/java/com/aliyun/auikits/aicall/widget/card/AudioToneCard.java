/*
 * Shows one voice tone in a list card. initView inflates card_audio_tone and caches its icon, tag,
 * title and selector views. bindEntity then fills those views from an AudioToneData, so initView
 * must have run before bindEntity, which writes straight to the cached fields.
 */
package com.aliyun.auikits.aicall.widget.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.auikits.aicall.R;
import com.aliyun.auikits.aicall.base.card.BaseCard;
import com.aliyun.auikits.aicall.base.card.CardEntity;
import com.aliyun.auikits.aicall.bean.AudioToneData;

public class AudioToneCard extends BaseCard {
    public ImageView iconView;
    public ImageView tagView;
    public TextView titleView;
    public TextView selectorView;

    public AudioToneCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.card_audio_tone, this, true);
        iconView = view.findViewById(R.id.iv_audio_tone);
        tagView = view.findViewById(R.id.iv_audio_tone_tag);
        titleView = view.findViewById(R.id.tv_audio_tone_title);
        selectorView = view.findViewById(R.id.tv_audio_tone_selector);
    }

    @Override
    public final void bindEntity(CardEntity entity) {
        // A null payload or one of another type returns early, leaving whatever an earlier bind
        // displayed.
        if (entity.data == null || !(entity.data instanceof AudioToneData)) return;
        final AudioToneData data = (AudioToneData) entity.data;
        iconView.setImageResource(data.iconResId);
        titleView.setText(data.title);
        // A selected tone shows the tag image and hides the selector text, and an unselected tone
        // shows the reverse, so exactly one of the two is visible after binding.
        if (data.isSelected) {
            tagView.setVisibility(VISIBLE);
            selectorView.setVisibility(GONE);
        } else {
            tagView.setVisibility(GONE);
            selectorView.setVisibility(VISIBLE);
        }
    }
}
