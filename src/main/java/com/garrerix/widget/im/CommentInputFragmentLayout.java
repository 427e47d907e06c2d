/*
 * Comment input bar hosted inside a Fragment, switching between the soft keyboard and an emoji
 * panel in the more_groups container. The face button hides the keyboard and then opens the panel,
 * loading a FaceFragment into it through the parent fragment's child FragmentManager. Touching the
 * text box closes the panel and raises the keyboard. mIsShowFace is the flag these click, touch
 * and visibility methods share. setParentFragment has to be called first, because loading the
 * fragment and showing the keyboard are both skipped while mParentFragment is null; send clicks
 * hand the current text to SendContentListener.
 */
package com.garrerix.widget.im;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

public class CommentInputFragmentLayout extends CommentInputLayoutFragmentUI {

    /**
     * True while the panel is meant to be open. The face button toggles on this flag, and the text
     * box's touch handler closes the panel when it is set.
     */
    private boolean mIsShowFace;
    /**
     * Created on the first face-button click and reused afterwards, so each replace puts the same
     * instance back into the panel.
     */
    private FaceFragment mFaceFragment;
    /**
     * Must be set before the send button is clicked, because the send handler calls it without a
     * null check.
     */
    private SendContentListener mSendContentListener;
    //父级Fragment布局
    private Fragment mParentFragment;

    /**
     * Each constructor goes through the superclass, which inflates the views and calls init()
     * before this constructor's body runs. The fields here therefore still hold false and null
     * when the listeners are wired.
     */
    public CommentInputFragmentLayout(Context context) {
        super(context);
    }

    public CommentInputFragmentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentInputFragmentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from init(). When the flag is clear, the face button hides the keyboard and opens the
     * panel; when it is set, the button only hides the panel and leaves the keyboard down.
     */
    private void initClick() {
        //表情按钮点击
        iv_face.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mIsShowFace) {
                    // Must come before showFaceViewGroup, because showSoftInput(false) also sets
                    // more_groups to GONE and calling it afterwards would hide the panel that was
                    // just shown.
                    showSoftInput(false);
                    showFaceViewGroup();
                    mIsShowFace = true;
                } else {
                    more_groups.setVisibility(GONE);
                    mIsShowFace = false;
                }
            }
        });

        //发送按钮点击
        tv_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the text as it is, including whatever emoji.getFilter() inserted for each
                // emoji. The box is not cleared here; clearContent does that.
                mSendContentListener.onClick(v, et_content.getText().toString());
            }
        });
    }

    /**
     * 点击表情按钮加载表情控件
     */
    private void showFaceViewGroup() {
        // 表情图片
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance(1);
        }

        // 切换控件的显示与隐藏
        more_groups.setVisibility(VISIBLE);

        // 点击表情item的监听器
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                // 所点击表情item的表情，添加到编辑框的文本的当前光标所在位置
                int index = et_content.getSelectionStart();
                Editable editable = et_content.getText();
                editable.insert(index, emoji.getFilter());
                // 按照新的规则对所有表情进行匹配，将符合条件的表情替换为图片
                FaceManager.handlerEmojiText(et_content, editable.toString(), true);
            }

            @Override
            public void onEmojiDelete() {
                // 删除光标前的一个表情，否则删除一个字
                int index = et_content.getSelectionStart();
                Editable editable = et_content.getText();
                // Nothing precedes a cursor at 0, and a -1 from getSelectionStart when there is no
                // selection is handled the same way, so charAt never gets a negative index.
                if (index <= 0) return;
                // Example: text "hi[ok]" with the cursor at 6. Char 5 is ']', so the loop scans
                // back from 4 and stops at the '[' at 2, giving "[ok]". If FaceManager.isFaceChar
                // accepts it, positions 2 to 6 are removed and "hi" remains; if it is rejected, or
                // no '[' exists, control falls to the single-character delete.
                if (editable.charAt(index - 1) == ']') {
                    // 找出距离]最近的[
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            // 删除
                            String willDeleteStr = editable.subSequence(i, index).toString();
                            // 找到删除内容, 删除起始位置索引就是i, 结束索引为index
                            if (FaceManager.isFaceChar(willDeleteStr)) {
                                editable.delete(i, index);
                                return;
                            }
                            // Only the nearest '[' is tried; an earlier one is never considered.
                            break;
                        }
                    }
                }
                // Removes the one character before the cursor, which includes a lone ']' whose
                // bracket span is not a face code.
                editable.delete(index - 1, index);
            }

            // Clicks on custom faces change nothing.
            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }
        });

        // Without a parent fragment the panel becomes visible but no FaceFragment is placed in it.
        if (mParentFragment != null) {
            FragmentManager fm = mParentFragment.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace swaps out whatever sits in more_groups, so repeated clicks keep a single
            // face fragment there. commit() schedules the change rather than applying it at once.
            transaction.replace(R.id.more_groups, mFaceFragment);
            transaction.commit();
        }
    }

    /**
     * 清空content数据
     */
    public void clearContent() {
        et_content.setText("");
    }

    /**
     * Hides the panel if it is visible; mIsShowFace is not touched here.
     */
    public boolean getMoreFaceVisible() {
        boolean moreFaceVisible = more_groups.getVisibility() == VISIBLE;
        if (moreFaceVisible) {
            more_groups.setVisibility(GONE);
            moreFaceVisible = false;
        } else {
            moreFaceVisible = more_groups.getVisibility() == VISIBLE;
        }
        return moreFaceVisible;
    }

    @Override
    public void init() {
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // placement work as usual.
        et_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsShowFace) {
                    setFaceVisible(false);
                }
                showSoftInput(true);
                return false;
            }
        });
        initClick();
    }

    /**
     * Sets the flag and the panel visibility together, then hides the keyboard if it is showing.
     * With no parent fragment the keyboard is left alone, and requireActivity throws if the
     * fragment is not attached to an activity.
     */
    public void setFaceVisible(boolean isShowFace) {
        mIsShowFace = isShowFace;
        if (mIsShowFace) {
            more_groups.setVisibility(VISIBLE);
        } else {
            more_groups.setVisibility(GONE);
        }
        if (mParentFragment != null) {
            if (KeyboardUtils.isSoftInputVisible(mParentFragment.requireActivity())) {
                showSoftInput(false);
            }
        }
    }

    /**
     * Changes only the flag and leaves the panel and keyboard as they are. Later face-button
     * clicks and text-box touches act on the new value.
     */
    public void setIsShowFace(boolean isShowFace) {
        mIsShowFace = isShowFace;
    }

    /**
     * Hiding also closes the panel and always calls hideSoftInput. Showing needs mParentFragment
     * and is skipped when the keyboard is already up.
     */
    public void showSoftInput(boolean isShow) {
        if (!isShow) {
            if (more_groups.getVisibility() == VISIBLE) {
                more_groups.setVisibility(GONE);
            }
        }

        if (isShow) {
            if (mParentFragment != null) {
                if (!KeyboardUtils.isSoftInputVisible(mParentFragment.requireActivity())) {
                    KeyboardUtils.showSoftInput(et_content);
                }
            }

        } else {
            KeyboardUtils.hideSoftInput(et_content);
        }
    }

    /**
     * Receives the clicked view and the text box's content as a String.
     */
    public interface SendContentListener {
        void onClick(View v, String content);
    }

    public void setSendContentListener(SendContentListener sendContentListener) {
        mSendContentListener = sendContentListener;
    }

    /**
     * Supplies both the child FragmentManager for the face panel and the activity used for
     * keyboard checks; until it is set, both steps are skipped.
     */
    public void setParentFragment(Fragment parentFragment) {
        this.mParentFragment = parentFragment;
    }
}
