/*
 * Lets two activities and one fragment share a photo grid click listener. The host is kept as
 * Object because the targets include a fragment as well as activities. The list captured at
 * construction is passed along with each click.
 */
package com.garrerix.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garrerix.ui.fragment.HomeBusinessCircleFragment;

import java.util.List;

// Forwards photo grid item clicks, with the photo list, to the host selected by kind.
public final class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object host;
    public final List items;

    /**
     * The list reference is stored, not copied, so later changes to that list are seen by the next
     * click.
     */
    public PhotoGridItemClickListener(List list, int i, Object obj) {
        this.kind = i;
        this.host = obj;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Kinds 0 and 1 are matched exactly. Any other value casts the host to
        // HomeBusinessCircleFragment and calls its static openMorePhotos.
        switch (this.kind) {
            case 0:
                ((BusinessCircleDetailsActivity) this.host).onPhotoGridItemClick(this.items, adapterView, view, i, j);
                return;
            case 1:
                ((CaseLawDetailActivity) this.host).openBasicPhotos(this.items, adapterView, view, i, j);
                return;
            default:
                HomeBusinessCircleFragment.openMorePhotos((HomeBusinessCircleFragment) this.host, this.items, adapterView, view, i, j);
                return;
        }
    }
}
