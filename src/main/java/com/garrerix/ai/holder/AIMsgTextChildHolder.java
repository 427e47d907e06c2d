/*
 * Shows the concatenated text of a message's text entries in one TextView. bindingData replaces
 * the content, while appendContent adds further entries after whatever is already shown.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageText;
import com.garrerix.R;

import java.util.List;

public class AIMsgTextChildHolder extends AIBaseChildHolder{

    private TextView mTxtAi;

    public AIMsgTextChildHolder(@NonNull View itemView) {
        super(itemView);
        this.mTxtAi = itemView.findViewById(R.id.txAi);
    }

    public void appendContent(List<AICustomMessageText> data) {
        // Entries are joined with no separator, so ["Hel","lo"] appends "Hello". A null list
        // throws NullPointerException.
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = data.size();i < size; i++) {
            AICustomMessageText item = data.get(i);
            builder.append(item.getText());
        }
        mTxtAi.append(builder);
    }

    @Override
    public void bindingData(Context context, AICustomMessage entity, int position) {
        // Cleared first so that a message with no text list shows nothing, rather than the
        // previous row's text.
        mTxtAi.setText("");
        if (null == entity.getTexts()) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = entity.getTexts().size();i < size; i++) {
            // Each element is read as an AICustomMessageText, so any other type throws
            // ClassCastException.
            AICustomMessageText item = entity.getTexts().get(i);
            builder.append(item.getText());
        }
        mTxtAi.setText(builder.toString());
    }

    public void clearContent() {
        mTxtAi.setText("");
    }

    public TextView getTxtAi() {
        return mTxtAi;
    }

    /**
     * Swaps the view that later binds and appends write to.
     */
    public void setTxtAi(TextView mTxtAi) {
        this.mTxtAi = mTxtAi;
    }
}
