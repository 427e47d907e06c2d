/*
 * Supplies one shared, lazily created holder factory for top-level AI chat messages. getHolderType
 * inflates item_ai_ai_custom_text into a new AIDAICustomMsgTextHolder on every call, so the
 * HOLDER_ codes 1 through 10 never change what it returns.
 */
package com.garrerix.ai.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class AIMessageHolderFactory {
    /**
     * volatile, together with the double null check in getInstance, gives a single instance that
     * other threads see fully constructed.
     */
    private static volatile AIMessageHolderFactory instance;

    public final int HOLDER_TXT = 1;
    public final int HOLDER_TXT_AI = 10;
    public final int HOLDER_LAW = 2;
    public final int HOLDER_CONTRACT = 3;
    public final int HOLDER_CASE = 4;
    public final int HOLDER_QA = 5;
    public final int HOLDER_CHECK_VIP = 6;
    public final int HOLDER_UNKNOWN = 7;
    public final int HOLDER_CHATGPT = 8;
    public final int HOLDER_AI_CUSTOM = 9;

    public static AIMessageHolderFactory getInstance() {
        if (instance == null) {
            synchronized (AIMessageHolderFactory.class) {
                if (instance == null) {
                    instance = new AIMessageHolderFactory();
                }
            }
        }
        return instance;
    }

    /**
     * viewType is not read. parent only supplies layout params, because attachToRoot is false and
     * RecyclerView attaches the row itself.
     */
    public RecyclerView.ViewHolder getHolderType(ViewGroup parent, int viewType) {
        // 所有消息类型统一使用 AI 自定义文本 Holder
        LayoutInflater inflater = LayoutInflater.from(TUIKit.getAppContext());
        View itemView = inflater.inflate(R.layout.item_ai_ai_custom_text, parent, false);
        return new AIDAICustomMsgTextHolder(itemView);
    }
}
