/*
 * Empty BaseCard whose initView adds no views, leaving a blank row.
 */
package com.aliyun.auikits.aicall.base.card;

import android.content.Context;

public class FakeCard extends BaseCard {
    public FakeCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {

    }
}
