/*
 * Serves MsgNotifyFragment as both its loading layout's reload handler and its list's item click
 * handler. A reload calls MsgNotifyFragment.reload, and a tap passes only the tapped position to
 * onNotifyItemClick, not the view or the view holder.
 */
package com.jalriren.company.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.widget.LoadingLayout;

public final class MsgNotifyFragmentListener implements LoadingLayout.OnReloadListener, RecyclerCommonAdapter.OnItemClickListener {
    public final MsgNotifyFragment fragment;

    public MsgNotifyFragmentListener(MsgNotifyFragment msgNotifyFragment) {
        this.fragment = msgNotifyFragment;
    }

    @Override // com.belratro.common.widget.LoadingLayout.OnReloadListener
    public final void onReload(View view) {
        MsgNotifyFragment.reload(this.fragment);
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        MsgNotifyFragment.onNotifyItemClick(this.fragment, i);
    }
}
