/*
 * Turns a child view type code into a newly inflated RecyclerView holder: 1 gives a text row, 2 a
 * link row and 3 a detail row, each from its own layout. One shared instance is created lazily and
 * carries the type codes as instance constants, so callers read the codes through getInstance()
 * and pass them back to getHolderType.
 */
package com.garrerix.ai.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class AIMessageChildHolderFactory {
    /**
     * volatile works with the second null check inside the lock so that no thread can see a partly
     * built instance.
     */
    private static volatile AIMessageChildHolderFactory instance;

    public final int HOLDER_TXT = 1;
    public final int HOLDER_LINK = 2;
    public final int HOLDER_DETAIL = 3;

    public static AIMessageChildHolderFactory getInstance() {
        if (instance == null) {
            synchronized (AIMessageChildHolderFactory.class) {
                if (instance == null) {
                    instance = new AIMessageChildHolderFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each row is inflated against parent so its layout params resolve, but with attachToRoot
     * false, because RecyclerView attaches rows itself. Any code other than 1, 2 or 3 returns
     * null, so callers must handle that.
     */
    public RecyclerView.ViewHolder getHolderType(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(TUIKit.getAppContext());
        View itemView = null;
        switch (viewType) {
            case HOLDER_TXT:
                //文字
                itemView = inflater.inflate(R.layout.item_ai_child_text, parent, false);
                return new AIMsgTextChildHolder(itemView);
            case HOLDER_LINK:
                //跳转
                itemView = inflater.inflate(R.layout.item_ai_child_link, parent, false);
                return new AIMsgLinkChildHolder(itemView);
            case HOLDER_DETAIL:
                //详情
                itemView = inflater.inflate(R.layout.item_ai_child_detail, parent, false);
                return new AIMsgDetailChildHolder(itemView);
            default:
                return null;
        }
    }
}
