/*
 * Shows a bottom-sheet dialog listing a video's comments, with a nested reply list inside each
 * comment row, and lets the user post comments or replies and toggle likes. Every request goes
 * through the VideoCommentCall passed in. Top-level pages are asked for from initView and
 * load-more, and are applied by setVideoCommentData. Reply pages are fetched per row and applied
 * in their own callback. Tapping Reply or a row stores the reply target in four shared fields; the
 * send callback reads them and then resets them, so a send with no target selected posts a
 * top-level comment.
 */
package com.garrerix.popup

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.garrerix.R
import com.garrerix.callback.CommentChildCall
import com.garrerix.callback.CommentPraiseCall
import com.garrerix.callback.VideoCommentCall
import com.garrerix.databinding.FragmentDialogCommentBinding
import com.garrerix.mvp.VideoPlayCovenant
import com.garrerix.widget.im.CommentInputFragmentLayout
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.base.AppClient
import com.belratro.common.dialog.bottomdialog.BaseBottomDialogFragment
import com.belratro.common.entity.AuthInfo
import com.belratro.common.entity.VideoCommentEntity
import com.belratro.common.entity.VideoEntity
import com.belratro.common.listener.NoDoubleClickListener
import com.belratro.common.utils.SerializableSpTools
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * Bottom dialog for one video. commentCall performs comment paging, sending, liking and unliking,
 * and reports results back through callbacks.
 */
class CommentDialog(
    var video: VideoEntity,
    var commentCall: VideoCommentCall
) : BaseBottomDialogFragment<FragmentDialogCommentBinding>() {

    /**
     * Adapter for the top-level comments. Its data list is mutated directly and then followed by a
     * matching notify call.
     */
    var mListAdapter: RecyclerCommonAdapter<VideoCommentEntity>? = null
    /**
     * Reply list that the next sent reply is appended to. It is set when Reply or a row is tapped,
     * and read in the send callback.
     */
    var replyAdapter: RecyclerCommonAdapter<VideoCommentEntity>? = null
    var appClient = AppClient.getAppRetrofit().create(VideoPlayCovenant.MvpStores::class.java)

    /**
     * Comma-joined ids of comments posted from this dialog, newest first, for example "15,12,". It
     * is passed with each page request.
     */
    var newCommentIds: String = ""
    var replyUserId = ""
    var replyCommentId = ""
    /**
     * Adapter position of the parent comment being replied to; -1 means the next send is a
     * top-level comment.
     */
    var replyParentPos = -1
    /**
     * Integer math multiplies before dividing, so a 2400 px screen gives 2400*3/5 = 1440 px.
     */
    override fun getHeight(): Int {
        return ScreenUtils.instance(BaseApplication.getInstances()).screenHeight * 3 / 5
    }

    override fun initView() {
        // The input view gets this fragment, and the reply flow later calls setHintText,
        // showSoftInput and clearContent on it.
        binding.cilView.setParentFragment(this)
        binding.layoutContent.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // Tapping the content area outside a row only hides the keyboard.
                binding.cilView?.showSoftInput(false)
            }
        })
        // Pull-to-refresh is off, so onRefresh below never has work to do. Only load-more at the
        // bottom requests data.
        binding.smartRefreshVideo.setEnableRefresh(false)
        binding.smartRefreshVideo.setEnableOverScrollDrag(true)
        binding.smartRefreshVideo.setEnableLoadMore(true)
        binding.smartRefreshVideo.setDisableContentWhenLoading(true)
        binding.smartRefreshVideo.setDisableContentWhenRefresh(true)
        // With this false, load-more cannot fire while fewer items than fill the screen are shown.
        binding.smartRefreshVideo.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefreshVideo.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Works out how many full pages of 20 are already held, and then requests the next
                // one. For example, 45 items gives 45/20 = 2, so page 3 is requested; 19 items
                // gives 0, so page 1 is requested again.
                val dataPos = if ((mListAdapter?.data?.size ?: 0) >= 20) {
                    ((mListAdapter?.data?.size ?: 0)) / 20
                } else {
                    0
                }
                commentCall.getCommentData(video.id, "0", dataPos + 1, newCommentIds)
            }
        })
        // The heading reads "<comment_num> comments", using the count carried on the video entity.
        binding.tvTitle.text="${video.comment_num}条评论"
        initAdapter()
        initInputUI()
        // The first page is requested only after the adapter exists, because setVideoCommentData
        // writes into mListAdapter.
        commentCall.getCommentData(video.id, "0", 1, newCommentIds)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The later setSoftInputMode call on the same window replaces this value, so the window
        // ends up with ADJUST_RESIZE.
        dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog!!.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        // Binds one top-level comment per row. Each bind also builds that row's own reply adapter,
        // likes handling and reply-target handlers, all capturing parentitem and position.
        mListAdapter = object : RecyclerCommonAdapter<VideoCommentEntity>(context, R.layout.item_comment, ArrayList()) {
            override fun convert(parentHolder: RecyclerViewHolder, parentitem: VideoCommentEntity, position: Int) {
                Glide.with(context!!).asDrawable().load(parentitem.userHeadUrl)
                    .placeholder(com.garrerix.iresource.R.mipmap.defalut_user)
                    .into(parentHolder.getView(R.id.rivImage) as ImageView)
                parentHolder.setText(R.id.tvComment, parentitem.content ?: "")
                FaceManager.handlerEmojiText(
                    parentHolder.getView(R.id.tvComment) as TextView?,
                    parentitem.content ?: "",
                    false
                )
                parentHolder.setText(R.id.tvName, parentitem.userName ?: "")
                parentHolder.setText(R.id.tvReplyTime, parentitem.create_time ?: "")
                // "View N comments" is shown only when the comment has replies on the server.
                parentHolder.setVisible(R.id.tvMoreComment, parentitem.child_num > 0)
                parentHolder.setText(R.id.tvMoreComment, "查看${parentitem.child_num}条评论")
                parentHolder.setText(R.id.tvPraise, "${parentitem.fabulous_num}")
                // A like state of 1 colours the count red; any other value colours it grey.
                parentHolder.setTextColor(
                    R.id.tvPraise,
                    ContextCompat.getColor(
                        context!!,
                        if (parentitem.fabulous_state == 1) {
                            com.dalrivia.module.ibase.R.color.c_E62819
                        } else {
                            com.dalrivia.module.ibase.R.color.c_666666
                        }
                    )
                )
                val view = parentHolder.getView(R.id.commentChildList) as RecyclerView
                // Nested scrolling is turned off, so the inner reply list does not take scroll
                // gestures from the outer comment list.
                view.isNestedScrollingEnabled = false
                // A fresh, empty reply adapter is made on every bind. Replies appear only after
                // "View N comments" is tapped, and a rebind of the row drops any replies already
                // loaded.
                val childAdapter = object : RecyclerCommonAdapter<VideoCommentEntity>(requireContext(),
                    R.layout.item_comment_child, ArrayList()
                ) {
                    override fun convert(
                        holder: RecyclerViewHolder,
                        item: VideoCommentEntity,
                        index: Int
                    ) {
                        Glide.with(context!!).asDrawable().load(item.userHeadUrl)
                            .placeholder(com.garrerix.iresource.R.mipmap.defalut_user)
                            .into(holder.getView(R.id.rivImage) as ImageView)
                        holder.setText(R.id.tvName, item.userName ?: "")
                        // The arrow and the replied-to name appear only when this reply answers a
                        // named user.
                        holder.setVisible(R.id.ivReply, !TextUtils.isEmpty(item.replyUserName))
                        holder.setVisible(R.id.tvReplyName, !TextUtils.isEmpty(item.replyUserName))
                        holder.setText(R.id.tvReplyName, item.replyUserName)
                        holder.setText(R.id.tvComment, item.content ?: "")
                        holder.setText(R.id.tvReplyTime, item.create_time ?: "")
                        holder.setText(R.id.tvPraise, "${item.fabulous_num}")
                        holder.setTextColor(R.id.tvPraise,ContextCompat.getColor(context!!,
                            if(item.fabulous_state==1){
                                com.dalrivia.module.ibase.R.color.c_E62819
                            }else{
                                com.dalrivia.module.ibase.R.color.c_666666
                            }))
                        FaceManager.handlerEmojiText(holder.getView(R.id.tvComment) as TextView?,
                            item.content ?: "", false)
                        // A like state of 2 shows the outline icon; any other value shows the
                        // selected icon.
                        val drawable: Drawable? = ContextCompat.getDrawable(
                            context!!, if (item.fabulous_state == 2) R.mipmap.ic_comment_praise_normal
                            else R.mipmap.ic_comment_praise_selected)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            (holder.getView(R.id.tvPraise) as TextView).setCompoundDrawables(null, drawable, null, null)
                        }
                        // index is the reply's position inside the inner list, and it is forwarded
                        // to the like request.
                        holder.setOnClickListener(R.id.tvPraise, View.OnClickListener {
                            onPraiseClick(holder, item, this@CommentDialog, index, it)
                        })
                        holder.setOnClickListener(R.id.tvReply, object :NoDoubleClickListener(){
                            override fun onNoDoubleClick(v: View?) {
                                // A reply to a reply is still filed under the top-level comment:
                                // replyCommentId is the parent's id, and replyUserId is this
                                // reply's cover_comment_id.
                                replyParentPos = position
                                replyUserId =item.cover_comment_id
                                replyCommentId =parentitem.id
                                // Takes whatever adapter the inner list holds now, so the sent
                                // reply is appended to the list the user is looking at.
                                replyAdapter=(view.adapter as RecyclerCommonAdapter<VideoCommentEntity>?)
                                binding.cilView.setHintText(if(!TextUtils.isEmpty(item.userName))"回复："+item.userName else "回复：")
                                binding.cilView.showSoftInput(true)
                            }
                        })
                        holder.setOnClickListener(R.id.layout_root, object :NoDoubleClickListener(){
                            override fun onNoDoubleClick(v: View?) {
                                // If the keyboard is open, a tap on the row only closes it. If the
                                // keyboard is closed, the tap selects this reply as the target,
                                // just like the Reply button.
                                if(KeyboardUtils.isSoftInputVisible(requireActivity())){
                                    binding.cilView.showSoftInput(false)
                                }else{
                                    replyParentPos = position
                                    replyUserId =item.cover_comment_id
                                    replyCommentId =parentitem.id
                                    replyAdapter=(view.adapter as RecyclerCommonAdapter<VideoCommentEntity>?)
                                    binding.cilView.setHintText(if(!TextUtils.isEmpty(item.userName))"回复："+item.userName else "回复：")
                                    binding.cilView.showSoftInput(true)
                                }
                            }
                        })
                    }
                    // Likes or unlikes a reply. The button stays disabled until commentCall
                    // invokes the callback, which blocks repeated requests while one is pending.
                    // Only the callback changes the local state, icon, count and colour.
                    fun onPraiseClick(
                        holder: RecyclerViewHolder, entity: VideoCommentEntity,
                        dialog: CommentDialog, index: Int, view: View?) {
                        (holder.getView(R.id.tvPraise) as TextView).isEnabled=false
                        // State 2 means not yet liked, so the tap sends a like; any other state
                        // sends an unlike.
                        if(entity.fabulous_state==2){
                            dialog.commentCall.onCommentPraise(entity.id, 2, index,object :CommentPraiseCall{
                                override fun onPraise(isChild: Boolean) {
                                    (holder.getView(R.id.tvPraise) as TextView).isEnabled=true
                                    val drawable: Drawable?= ContextCompat.getDrawable(context!!,R.mipmap.ic_comment_praise_selected)
                                    drawable?.run {
                                        setBounds(0, 0, minimumWidth, minimumHeight)
                                        (holder.getView(R.id.tvPraise) as TextView).setCompoundDrawables(null, this,null, null)
                                        // The state and count are updated inside the drawable
                                        // block, so they change only when the icon resource loads.
                                        entity.fabulous_state=1
                                        entity.fabulous_num+=1
                                    }
                                    holder.setText(R.id.tvPraise, "${entity.fabulous_num}")
                                    holder.setTextColor(R.id.tvPraise,ContextCompat.getColor(context!!,
                                        if(entity.fabulous_state==1){
                                            com.dalrivia.module.ibase.R.color.c_E62819
                                        }else{
                                            com.dalrivia.module.ibase.R.color.c_666666
                                        }))
                                }
                            })
                        }else{
                            dialog.commentCall.onCommentCancelPraise(entity.id, 2
                                ,index,object :CommentPraiseCall{
                                    override fun onPraise(isChild: Boolean) {
                                        (holder.getView(R.id.tvPraise) as TextView).isEnabled=true

                                        val drawable: Drawable?= ContextCompat.getDrawable(context!!,R.mipmap.ic_comment_praise_normal)
                                        drawable?.run {
                                            setBounds(0, 0, minimumWidth, minimumHeight)
                                            (holder.getView(R.id.tvPraise) as TextView).setCompoundDrawables(null, this,null, null)
                                        }
                                        entity.fabulous_state=2
                                        // The count is clamped at zero: 5 becomes 4, and 0 stays
                                        // 0.
                                        entity.fabulous_num = if(entity.fabulous_num!=0){
                                            entity.fabulous_num-1
                                        }else{
                                            0
                                        }
                                        holder.setText(R.id.tvPraise, "${entity.fabulous_num}")
                                        holder.setTextColor(R.id.tvPraise,ContextCompat.getColor(context!!,
                                            if(entity.fabulous_state==1){
                                                com.dalrivia.module.ibase.R.color.c_E62819
                                            }else{
                                                com.dalrivia.module.ibase.R.color.c_666666
                                            }))
                                    }
                                })
                        }
                    }
                }
                // Binding the new adapter replaces any reply adapter left on this recycled row.
                view.adapter = childAdapter
                val drawable: Drawable? = ContextCompat.getDrawable(
                    context!!, if (parentitem.fabulous_state == 2) R.mipmap.ic_comment_praise_normal
                    else R.mipmap.ic_comment_praise_selected
                )
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    (parentHolder.getView(R.id.tvPraise) as TextView).setCompoundDrawables(null, drawable, null, null)
                }
                parentHolder.setOnClickListener(R.id.layout_root, object :NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        if(KeyboardUtils.isSoftInputVisible(requireActivity())){
                            binding.cilView.showSoftInput(false)
                        }else{
                            replyParentPos = position
                            // Replying to a top-level comment uses its comment_id as the reply
                            // user. New replies go into this row's childAdapter.
                            replyUserId =parentitem.comment_id
                            replyCommentId =parentitem.id
                            replyAdapter=childAdapter
                            binding.cilView.setHintText(if(!TextUtils.isEmpty(parentitem.userName))"回复："+parentitem.userName else "回复：")
                            binding.cilView.showSoftInput(true)
                        }
                    }
                })
                parentHolder.setOnClickListener(R.id.tvReply, object :NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        replyParentPos = position
                        replyUserId =parentitem.comment_id
                        replyCommentId =parentitem.id
                        replyAdapter=childAdapter
                        binding.cilView.setHintText(if(!TextUtils.isEmpty(parentitem.userName))"回复："+parentitem.userName else "回复：")
                        binding.cilView.showSoftInput(true)
                    }
                })
                // Top-level likes follow the same flow as replies, using the row's adapter
                // position. Here the state and count are updated even if the icon fails to load.
                parentHolder.setOnClickListener(R.id.tvPraise, View.OnClickListener {
                    (parentHolder.getView(R.id.tvPraise) as TextView).isEnabled=false
                    if(parentitem.fabulous_state==2){
                        commentCall.onCommentPraise(parentitem.id, 2, position,object :CommentPraiseCall{
                            override fun onPraise(isChild: Boolean) {
                                (parentHolder.getView(R.id.tvPraise) as TextView).isEnabled=true
                                val drawable: Drawable?= ContextCompat.getDrawable(context!!,R.mipmap.ic_comment_praise_selected)
                                drawable?.run {
                                    setBounds(0, 0, minimumWidth, minimumHeight)
                                    (parentHolder.getView(R.id.tvPraise) as TextView).setCompoundDrawables(null, this,null, null)
                                }
                                parentitem.fabulous_state=1
                                parentitem.fabulous_num+=1
                                parentHolder.setText(R.id.tvPraise, "${parentitem.fabulous_num}")
                                parentHolder.setTextColor(R.id.tvPraise,ContextCompat.getColor(context!!,
                                    if(parentitem.fabulous_state==1){
                                        com.dalrivia.module.ibase.R.color.c_E62819
                                    }else{
                                        com.dalrivia.module.ibase.R.color.c_666666
                                    }))
                            }
                        })
                    }else{
                        commentCall.onCommentCancelPraise(parentitem.id, 2
                            ,position,object :CommentPraiseCall{
                                override fun onPraise(isChild: Boolean) {
                                    (parentHolder.getView(R.id.tvPraise) as TextView).isEnabled=true
                                    val drawable: Drawable?= ContextCompat.getDrawable(context!!,R.mipmap.ic_comment_praise_normal)
                                    drawable?.run {
                                        setBounds(0, 0, minimumWidth, minimumHeight)
                                        (parentHolder.getView(R.id.tvPraise) as TextView).setCompoundDrawables(null, this,null, null)
                                    }
                                    parentitem.fabulous_state=2
                                    // The count is clamped at zero, so an unlike at 0 stays 0.
                                    parentitem.fabulous_num = if(parentitem.fabulous_num!=0){
                                        parentitem.fabulous_num-1
                                    }else{
                                        0
                                    }
                                    parentHolder.setText(R.id.tvPraise, "${parentitem.fabulous_num}")
                                    parentHolder.setTextColor(R.id.tvPraise,ContextCompat.getColor(context!!,
                                        if(parentitem.fabulous_state==1){
                                            com.dalrivia.module.ibase.R.color.c_E62819
                                        }else{
                                            com.dalrivia.module.ibase.R.color.c_666666
                                        }))
                                }
                            })
                    }
                })
                // Loads the next page of replies for this comment into the row's own adapter.
                parentHolder.setOnClickListener(R.id.tvMoreComment, object :NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        // Uses the same page arithmetic as the main list: 20 loaded replies give
                        // page 2, and fewer than 20 give page 1.
                        val dataPos = if ((childAdapter?.data?.size ?: 0) >= 20) {
                            ((childAdapter?.data?.size ?: 0)) / 20
                        } else {
                            0
                        }
                        commentCall.getCommentChildData(video.id,parentitem.id,dataPos+1,
                            if((childAdapter?.data?.size ?: 0)==0) {
                                ""
                            }else{
                                newCommentIds
                            }
                            ,object :CommentChildCall {
                                override fun videoCommentData(
                                    data: List<VideoCommentEntity>,
                                    dynamic_id: String,
                                    pid: String,
                                    pageNo: Int
                                ) {
                                    // Replies are appended after those already shown. The first
                                    // fill redraws the whole list; later pages notify only the
                                    // inserted range, for example positions 20 to 39.
                                    val oldSize = childAdapter.data.size
                                    childAdapter.data.addAll(data)
                                    if (oldSize == 0) {
                                        childAdapter.notifyDataSetChanged()
                                    } else {
                                        childAdapter.notifyItemRangeInserted(oldSize, data.size)
                                    }
                                    // The "more" link stays visible only when a full page of 20
                                    // arrived, taken as a sign that more may remain. It keeps its
                                    // earlier "View N" text.
                                    parentHolder.setVisible(R.id.tvMoreComment,data.size==20)
                                }
                                override fun videoCommentData(data: VideoCommentEntity) {
                                }
                            })
                    }
                })
            }
        }
        // The list layout comes from the XML, since only the adapter is set here.
        binding.commentListView.adapter = mListAdapter
    }

    /**
     * Posts the typed text as a new comment, or as a reply when a target is stored. It then puts
     * the returned entity into the right list and clears the reply target.
     */
    private fun initInputUI() {
        binding.cilView.setSendContentListener(object : CommentInputFragmentLayout.SendContentListener {
                override fun onClick(view: View, text: String?) {
                    // Empty or null text is not sent; a toast says "input cannot be empty"
                    // instead.
                    if (!text.isNullOrEmpty()) {
                        val authInfo: AuthInfo = SerializableSpTools.getAuthInfo()
                        var userId = authInfo.fw_id
                        // The author id is fw_id from the stored auth info, with the numeric id
                        // used when fw_id is null or empty.
                        if (userId.isNullOrEmpty()) {
                            userId = authInfo.id.toString()
                        }
                        // replyUserId and replyCommentId are empty strings when no reply target is
                        // selected.
                        commentCall.onSendComment(userId,replyUserId,text,video.id
                            ,replyCommentId,object :CommentChildCall{
                            override fun videoCommentData(
                                data: List<VideoCommentEntity>,
                                dynamic_id: String,
                                pid: String,
                                pageNo: Int
                            ) {
                            }

                            // Only the single-entity callback is used for sending; the list
                            // overload above stays empty.
                            override fun videoCommentData(data: VideoCommentEntity) {
                                // The host is told about the new comment before the title is
                                // redrawn from video.comment_num.
                                commentCall.onCommentSuc(video)
                                binding.tvTitle.text="${video.comment_num}条评论"
                                // Prepends the new id. Starting from "", sending 12 and then 15
                                // gives "12," and then "15,12,".
                                newCommentIds="${data.id},${newCommentIds}"
                                // A top-level comment goes to the head of the main list, and the
                                // empty-state view is hidden in case it was showing.
                                if(replyParentPos==-1) {
                                    binding.tvEmpty.visibility=View.GONE
                                    mListAdapter?.data?.add(0,data)
                                    mListAdapter?.notifyItemRangeInserted(0, 1)
                                }else{
                                    // Looks up the parent again by id, because top-level comments
                                    // posted since the tap shift positions. For example, a parent
                                    // at 3 moves to 4 after one insert at 0. If no match is found,
                                    // the stored position is kept.
                                    replyParentPos = mListAdapter?.data?.indexOfFirst { it.id == replyCommentId }?.takeIf { it >= 0 } ?: replyParentPos
                                    val oldSize = replyAdapter?.data?.size ?:0
                                    // child_num is increased only when the target reply list was
                                    // empty. In that case the "View N" link is shown so the
                                    // collapsed reply count grows by one.
                                    if(oldSize==0){
                                        val entity=mListAdapter?.data?.get(replyParentPos)
                                        entity?.child_num=(entity?.child_num?:0)+1
                                        mListAdapter?.data?.set(replyParentPos,entity)
                                        // The shown row's count is set in place: a rebind would give
                                        // it a new, empty reply list and hide the reply just sent.
                                        (binding.commentListView.findViewHolderForAdapterPosition(replyParentPos) as? RecyclerViewHolder)?.run {
                                            setVisible(R.id.tvMoreComment, true)
                                            setText(R.id.tvMoreComment, "查看${entity?.child_num}条评论")
                                        }
                                    }
                                    // Appends the reply at the end of the chosen reply list and
                                    // notifies that single insertion.
                                    replyAdapter?.data?.add(data)
                                    replyAdapter?.notifyItemRangeInserted(oldSize, 1)
                                }
                                // Clears the text, closes the keyboard and restores the default
                                // "write a comment" hint. It then resets the target, so the next
                                // send is top-level unless Reply is tapped again.
                                binding.cilView.clearContent()
                                binding.cilView.showSoftInput(false)
                                binding.cilView.setHintText("写评论...")
                                replyUserId=""
                                replyCommentId=""
                                replyParentPos=-1
                            }
                        })
                    } else ToastUtil.toastLongMessage("输入内容不能为空")
                }
            })
    }

    /**
     * Inflates the dialog's view binding without attaching it to the container.
     */
    override fun getViewBind(inflater: LayoutInflater, container: ViewGroup?)
        : FragmentDialogCommentBinding {
        return FragmentDialogCommentBinding.inflate(inflater,container,false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setVideoCommentData(data: List<VideoCommentEntity>, dynamic_id: String, pid: String, pageNo: Int) {
        // The loading indicators are stopped first, so they end even on the early return below.
        binding.smartRefreshVideo.finishLoadMore()
        binding.smartRefreshVideo.finishRefresh()
        // A page shorter than 20 is taken as the last one, and load-more stays off for the rest of
        // this dialog's life.
        if(data.size<20)binding.smartRefreshVideo.setEnableLoadMore(false)
        // An empty first page shows the empty view and returns without clearing the list.
        if (pageNo == 1&&data.isEmpty()) {
            binding.tvEmpty.visibility=View.VISIBLE
            return
        }
        // The first page clears any earlier data, so a repeated page-1 request does not duplicate
        // rows.
        if(pageNo==1){
            mListAdapter?.data?.clear()
        }
        val oldSize = mListAdapter?.data?.size ?:0
        mListAdapter?.data?.addAll(data)
        // An empty list before the add is redrawn in full. Otherwise only the added range is
        // notified; for example, a second page of 20 after 20 rows inserts at 20 with a count of
        // 20.
        if (oldSize == 0) {
            mListAdapter?.notifyDataSetChanged()
        } else {
            mListAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }
    }

}
