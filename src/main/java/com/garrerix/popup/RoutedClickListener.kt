/*
 * Forwards each click to one of three handlers, chosen by kind. Kinds 0 and 1 send the holder,
 * comment entity, dialog, index and view to the onPraiseClick method of a comment-dialog adapter.
 * Any other kind sends a LongRef, a wrapped listener and a view to CommonBD.handleIntervalClick.
 * The constructor used decides what the untyped fields hold, so the casts in onClick work only
 * when kind matches those argument types.
 */
package com.garrerix.popup

import android.view.View
import com.dalrivia.module.ibase.bd.CommonBD
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.entity.VideoCommentEntity
import kotlin.jvm.internal.Ref

class RoutedClickListener : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> CommentDialogInitAdapter1.onPraiseClick(payload as RecyclerViewHolder, subject as VideoCommentEntity, owner as CommentDialog, index, view)
            1 -> CommentDialogInitAdapter1ConvertChildAdapter1.onPraiseClick(payload as RecyclerViewHolder, subject as VideoCommentEntity, owner as CommentDialog, index, view)
            else -> CommonBD.handleIntervalClick(index, payload as Ref.LongRef, subject as View.OnClickListener, owner as android.view.View, view)
        }
    }

    val kind: Int
    val index: Int
    val payload: Any
    val subject: Any
    val owner: Any

    /**
     * Fixes kind to 2 so clicks take the interval-click branch, with payload as its LongRef.
     */
    constructor(
        index: Int,
        payload: Ref.LongRef,
        subject: View.OnClickListener,
        owner: android.view.View
    ) {
        kind = 2
        this.index = index
        this.payload = payload
        this.subject = subject
        this.owner = owner
    }

    /**
     * The caller picks kind: 0 routes to CommentDialogInitAdapter1, 1 to its child adapter, and
     * other values reach the interval-click branch.
     */
    constructor(
        payload: RecyclerViewHolder,
        subject: VideoCommentEntity,
        owner: CommentDialog,
        index: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.payload = payload
        this.subject = subject
        this.owner = owner
        this.index = index
    }
}
