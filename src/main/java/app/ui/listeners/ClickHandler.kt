/*
 * A click listener that forwards each click to one of three static handlers chosen by kind. Before
 * each call it casts owner, target and popupWindow to the types that handler needs. Kind 0 goes to
 * CommonBD and kind 1 to EditLawyerMessageActivity. Any other kind goes to MoreMsgActivity.
 */
package app.ui.listeners

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

import com.dalrivia.module.ibase.bd.CommonBD
import com.garrerix.ui.activity.EditLawyerMessageActivity
import com.garrerix.ui.activity.MoreMsgActivity

import kotlin.jvm.internal.Ref

class ClickHandler(private val owner: Any?, private val target: Any?, private val kind: Int, private val popupWindow: Any?) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            // The casts run at click time, so arguments of the wrong type for the kind fail only
            // when clicked.
            0 -> CommonBD.handleClick(owner as Ref.LongRef, target as View.OnClickListener, popupWindow as View, view)
            1 -> EditLawyerMessageActivity.onConfirmGoodAreaClick(owner as EditLawyerMessageActivity, target as EditText, popupWindow as PopupWindow, view)
            else -> MoreMsgActivity.invokePopupAreaConfirm(owner as MoreMsgActivity, target as EditText, popupWindow as PopupWindow, view)
        }
    }
}
