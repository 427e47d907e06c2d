/*
 * Shows a non-focusable, full-width drop-down of company search results under an anchor view. Each
 * name is split into a dark prefix as long as the typed keywords and a light remainder.
 * showContrastText stores the keywords in mKeywords, replaces the adapter's data, shows the popup
 * and posts adjustListHeight. That step caps the list at three rows once rows are laid out.
 * mKeywords is shared state that convert reads while binding, so it must be set before the adapter
 * is notified. Tapping a row posts an UpdateBusinessTextEvent with that row's entity on the
 * default EventBus.
 */
package com.garrerix.signature.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrerix.entity.CompanySearchEntity
import com.garrerix.signature.R
import com.garrerix.signature.event.UpdateBusinessTextEvent
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder

import org.greenrobot.eventbus.EventBus

class SearchKsyPopupWind constructor(context: Context?) : PopupWindow(context) {
    private var mKeywords: String? = null
    private var mContext: Context? = null
    private var inflater: LayoutInflater? = null
    private var view: View? = null
    private var nsrv_list: RecyclerView? = null
    private var mAdapterList: RecyclerCommonAdapter<CompanySearchEntity?>? = null

    init {
        mContext = context
        // A null context throws here, because of the non-null assertion.
        inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.view = inflater!!.inflate(R.layout.fragment_dialog_search_key, null)
        this.contentView = this.view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup does not take focus, so focus stays with the window underneath it.
        this.isFocusable = false
        // Together with the non-null background drawable, a touch outside the popup dismisses it.
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        nsrv_list = view!!.findViewById(R.id.nsrv_list)

        nsrv_list!!.layoutManager =
            LinearLayoutManager(contentView.context, LinearLayoutManager.VERTICAL, false)
        mAdapterList =
            object : RecyclerCommonAdapter<CompanySearchEntity?>(
                contentView.context,
                R.layout.item_search_key,
                arrayListOf()
            ) {
                override fun convert(
                    holder: RecyclerViewHolder?,
                    entity: CompanySearchEntity?,
                    i: Int
                ) {
                    // Keyword part in dark grey, the rest of the name in light grey
                    val spannableString = SpannableString(entity!!.certifica_name)
                    val foregroundSpan = ForegroundColorSpan(Color.parseColor("#333333"))
                    // The dark part is chosen by length alone. The name is never searched for the
                    // keyword text.
                    val keyLen = minOf(mKeywords!!.length, spannableString.length)
                    // Requires mKeywords to be set before rows bind; the dark part is capped at the
                    // name's length. Keyword "ab" on "abcd" darkens 0..2, lightens 2..4.
                    spannableString.setSpan(
                        foregroundSpan, 0, keyLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val foregroundSpan1 =
                        ForegroundColorSpan(Color.parseColor("#B3B3B3"))
                    spannableString.setSpan(
                        foregroundSpan1, keyLen, spannableString.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    (holder!!.getView<View>(R.id.tv_text) as TextView).text =
                        spannableString
                }


            }
        nsrv_list!!.adapter = mAdapterList
        // The index selects the entity from the adapter's current data. The popup itself stays
        // open after the event is posted.
        mAdapterList!!.setOnItemClickListener { view, holder, i ->

            EventBus.getDefault().post(
                UpdateBusinessTextEvent(
                    mAdapterList!!.datas.get(i)
                )
            )
        }
        // At construction the data list is still empty, so this first pass leaves the height
        // unchanged.
        nsrv_list?.post(
            Runnable {
                adjustListHeight()
            }
        )
    }


    // Limits the visible list to three rows when there are more results
    private fun adjustListHeight() {
        mAdapterList!!.let {
            // With three or fewer results the existing height is left as it is.
            if (it.datas.size > 3) {
                var params: ViewGroup.LayoutParams? = null
                var firstItem: View? = nsrv_list?.getChildAt(0)
                if (firstItem != null) {
                    // All rows are taken to be as tall as the first visible child. A 120px row
                    // with five results gives a 360px list.
                    var totalHeight: Int = firstItem.getHeight() * 3
                    if (nsrv_list != null)
                        params = nsrv_list?.getLayoutParams()
                    if (params != null)
                        params.height = totalHeight
                    if (nsrv_list != null)
                        nsrv_list?.setLayoutParams(params)
                }
            }
        }
    }


    fun showContrastText(
        view: View?,
        list: List<CompanySearchEntity>,
        keywords: String
    ) {
        // This returns only when the trimmed keywords are empty, because the length test always
        // holds for empty text. One- or two-character keywords carry on.
        if (TextUtils.isEmpty(keywords.trim().toString()) && keywords.trim().toString().length <= 2) return
        // This must be set before notifyDataSetChanged, because convert reads it when rows bind.
        mKeywords = keywords
        mAdapterList!!.datas.clear()
        mAdapterList!!.datas.addAll(list)
        mAdapterList!!.notifyDataSetChanged()
        this.showAsDropDown(view, 0, 0, Gravity.BOTTOM)
        // The call is posted so that it runs after layout, when the first row exists and has a
        // measured height.
        nsrv_list?.post { adjustListHeight() }
    }
}
