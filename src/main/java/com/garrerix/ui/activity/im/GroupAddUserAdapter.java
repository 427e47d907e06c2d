/*
 * Binds each contact row to its avatar, checkbox and display name (the remark, or the nickname
 * when the remark is empty), and turns row clicks into selection changes on the owning
 * GroupAddUserActivity. Before a click flips the row's flag, toggles it in the owner's shared
 * selection list and rewrites the button count, rules per mode apply: preset rows may be locked,
 * the group owner cannot be picked as admin, at most six admins may be chosen, and preset ids
 * cannot be invited again. Id checks against the comma-separated preset ids match whole ids only.
 */
package com.garrerix.ui.activity.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

class GroupAddUserAdapter extends RecyclerCommonAdapter<ContactItemBean> {


    /**
     * Reached directly for the shared selection list, the mode fields, the preset ids and the
     * option button.
     */
    final GroupAddUserActivity owner;

    public GroupAddUserAdapter(GroupAddUserActivity owner, Context context, int layoutId, List<ContactItemBean> datas) {
        super(context, layoutId, datas);
        this.owner = owner;
    }
    @Override
    public void convert(RecyclerViewHolder holder, ContactItemBean item, int position) {
        ((ImageView) holder.getView(R.id.iv_check)).setImageResource(item.isSelected() ? com.garrerix.iresource.R.mipmap.check_selected : com.garrerix.iresource.R.mipmap.check_selecte);
        GlideUtil.loadImageViewCrop(owner, item.getAvatarurl(), (ImageView) holder.getView(R.id.riv_img),com.garrerix.iresource.R.drawable.logo,com.garrerix.iresource.R.drawable.logo);
        String nickName = item.getRemark();
        if (TextUtils.isEmpty(nickName))
            nickName = item.getNickname();
        ((TextView) holder.getView(R.id.tv_name)).setText(nickName);

        // The listener is bound again on every bind and captures the position from that bind.
        holder.getView(R.id.cl_layout).setOnClickListener(v -> onItemClick(item, position, holder, v));
    }

    void onItemClick(ContactItemBean bean, int position, RecyclerViewHolder holder, View v) {
        // With preset ids and isCancel false, preset rows ignore clicks silently; matching is by
        // whole id within mManagersIds.
        if (!TextUtils.isEmpty(owner.mManagersIds) && !owner.isCancel) {
            if (containsId(owner.mManagersIds, bean.getId())) {
                return;
            }

        }

        if (owner.mFromType == 2) {
            // The group owner is never toggled; a click only shows a toast.
            if (bean.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                ToastUtil.toastShortMessage("已是群主身份");
            } else {
                // Blocks a new pick once six are selected; deselecting still works because
                // selected rows skip this check.
                if (owner.mEmptyInfoList.size() == 6 && !bean.isSelected()) {
                    ToastUtil.toastShortMessage("最多只能添加六个管理员");
                    return;
                }
                // The flag is flipped before mergeSelectedList so the row's checkbox and the
                // selection list change together; the payload makes notifyItemChanged rebind just
                // this row.
                owner.mListAdapter.getDatas().get(position).setSelected(!bean.isSelected());
                owner.mListAdapter.notifyItemChanged(position,holder.getView(R.id.iv_check));
                owner.mergeSelectedList(bean);
                owner.mTvOption.setText(owner.getString(owner.mFromType == 2 ? ( owner.mIsAddAdmin == 0 ? com.garrerix.iresource.R.string.im_group_add : com.garrerix.iresource.R.string.im_group_del) : com.garrerix.iresource.R.string.im_group_invite, owner.mEmptyInfoList.size()));
            }
        } else{
            if(owner.mFromType == 0||owner.mFromType == 3){
                // In invite and add modes a preset id counts as already a member, so the click is
                // refused.
                if (containsId(owner.mManagersIds, bean.getId())) {
                    ToastUtil.toastShortMessage("该成员已存在");
                    return;
                }
            }
            owner.mListAdapter.getDatas().get(position).setSelected(!bean.isSelected());
            owner.mListAdapter.notifyItemChanged(position,holder.getView(R.id.iv_check));
            owner.mergeSelectedList(bean);
            owner.mTvOption.setText(owner.getString(owner.mFromType == 2 ? ( owner.mIsAddAdmin == 0 ? com.garrerix.iresource.R.string.im_group_add : com.garrerix.iresource.R.string.im_group_del) : com.garrerix.iresource.R.string.im_group_invite, owner.mEmptyInfoList.size()));
        }
    }

    /**
     * Finds id in the comma-separated ids only when it is not bordered by id characters. For
     * "12,123" and id "12": found at 0, followed by ',' so true. For id "2": hits at 1 and 4 both
     * follow '1', so false. An empty id always counts as contained.
     */
    private static boolean containsId(String ids, String id) {
        if (id.isEmpty()) {
            return true;
        }
        int from = 0;
        int i;
        while ((i = ids.indexOf(id, from)) >= 0) {
            int end = i + id.length();
            if ((i == 0 || !isIdChar(ids.charAt(i - 1))) && (end == ids.length() || !isIdChar(ids.charAt(end)))) {
                return true;
            }
            from = i + 1;
        }
        return false;
    }

    /**
     * Letters, digits, '_' and '-' count as part of an id, so a match next to any of them is not a
     * whole id.
     */
    private static boolean isIdChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '-';
    }
}
