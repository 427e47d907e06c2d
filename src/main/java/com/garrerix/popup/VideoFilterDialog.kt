/*
 * A bottom-sheet dialog that lists VideoMenu names in a one-column grid. The entry at
 * mDefaultIndex, which starts as pos, is shown in the theme colour and the rest in grey. Tapping
 * an entry stores its position, passes it to comCallBack.onConfirm and dismisses the dialog. The
 * close icon dismisses without reporting anything. initView builds the adapter before wiring the
 * close button.
 */
package com.garrerix.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garrerix.R
import com.garrerix.callback.ComCallBack
import com.garrerix.databinding.FragmentDialogVideoFilterBinding
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.dialog.bottomdialog.BaseBottomDialogFragment
import com.belratro.common.entity.VideoMenu
import com.belratro.common.listener.NoDoubleClickListener

/**
 * 视频过滤弹窗
 */
class VideoFilterDialog(
    var pos: Int,
    var  data : MutableList<VideoMenu?>,
    var comCallBack: ComCallBack
) : BaseBottomDialogFragment<FragmentDialogVideoFilterBinding>() {
    /**
     * Position drawn in the theme colour, compared against each row's position in convert.
     */
    var mDefaultIndex: Int = pos
    var mListAdapter: RecyclerCommonAdapter<VideoMenu>? = null


    private fun initAdapter() {
        binding.filterListView.layoutManager = GridLayoutManager(context, 1)
        mListAdapter = object : RecyclerCommonAdapter<VideoMenu>(
            context,
            R.layout.item_video_filter, data as List<VideoMenu?>
        ) {
            // With mDefaultIndex 2, only row 2 gets theme_006EDC and every other row gets
            // c_333333.
            override fun convert(parentHolder: RecyclerViewHolder, parentitem: VideoMenu, i: Int) {
                parentHolder.setText(R.id.btnItem, parentitem.name)
                parentHolder.setTextColor(
                    R.id.btnItem,
                    ContextCompat.getColor(
                        this@VideoFilterDialog.context!!,
                        if (i == mDefaultIndex) com.garrerix.iresource.R.color.theme_006EDC else com.dalrivia.module.ibase.R.color.c_333333
                    )
                )
            }
        }
        // This pos is the lambda parameter, which shadows the constructor property. It holds the
        // tapped row, which is stored and reported before the dialog closes.
        mListAdapter?.setOnItemClickListener { _, _, pos ->
            mDefaultIndex = pos
            comCallBack.onConfirm(pos)
            dismiss()
        }
        binding.filterListView.adapter = mListAdapter
    }

    override fun initView() {
        initAdapter()
        // Closing here never calls comCallBack, so the caller sees no selection.
        binding.ivClose.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                dismiss()
            }
        })
    }

    override fun getViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogVideoFilterBinding {
        return FragmentDialogVideoFilterBinding.inflate(inflater, container, false)
    }

}
