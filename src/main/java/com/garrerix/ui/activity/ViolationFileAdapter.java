/*
 * Binds each FileDetailsEntity in the list to a row that shows its name. Tapping the row's tv_see
 * view routes to the /app/office page and passes the file's url and name under the keys url and
 * title.
 */
package com.garrerix.ui.activity;

import android.content.Context;
import android.view.View;

import com.garrerix.R;
import com.garrerix.entity.FileDetailsEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.util.List;

class ViolationFileAdapter extends RecyclerCommonAdapter<FileDetailsEntity> {

    final ViolationMsgDetailsActivity activity;


    public ViolationFileAdapter(ViolationMsgDetailsActivity activity, Context context, int layoutId, List<FileDetailsEntity> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    /**
     * The bundle is built at click time, so it carries whatever url and name the entity holds when
     * it is tapped.
     */
    public static void openOffice(FileDetailsEntity detailsEntity, View v) {
        JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                .putString("url", detailsEntity.getUrl())
                .putString("title", detailsEntity.getName())
                .create());
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, FileDetailsEntity item, int itemPosition) {
        viewHolder.setText(R.id.tv_file, item.getName());
        // The lambda captures this row's item, so each row opens its own file even after views are
        // recycled.
        viewHolder.setOnClickListener(R.id.tv_see, v -> openOffice(item, v));

    }

}
