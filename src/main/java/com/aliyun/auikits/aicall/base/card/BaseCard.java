/*
 * Base LinearLayout for list cards that holds its card type string. Subclasses build their
 * children in initView and may override bindEntity, which by default ignores the entity.
 */
package com.aliyun.auikits.aicall.base.card;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseCard extends LinearLayout {
    public String cardType;

    public BaseCard(Context context) {
        super(context);
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Default does nothing, so a card that does not override it shows no entity data.
     */
    public void bindEntity(CardEntity entity) {
    }

    public abstract void initView(Context context);
}
