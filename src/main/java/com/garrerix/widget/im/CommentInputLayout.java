/*
 * Comment input bar hosted directly in an AppCompatActivity, switching between the soft keyboard
 * and an emoji panel in the more_groups container. The face button hides the keyboard and opens
 * the panel, committing a lazily created FaceFragment through the activity's support
 * FragmentManager. Touching the text box closes the panel and raises the keyboard. The views and
 * mActivity come from the superclass, which calls init() from its constructors, and mIsShowFace is
 * the flag that the click, touch and visibility methods share.
 */
package com.garrerix.widget.im;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

public class CommentInputLayout extends CommentInputLayoutUI {

    /**
     * Set by the face button, setFaceVisible and getMoreFaceVisible.
     */
    private boolean mIsShowFace;
    /**
     * Created on the first face-button click and reused afterwards.
     */
    private FaceFragment mFaceFragment;
    /**
     * Must be set before send is clicked, because the send handler calls it without a null check.
     */
    private SendContentListener mSendContentListener;

    /**
     * The superclass inflates the views and calls init() before this constructor's body runs, so
     * the fields here still hold false and null when the listeners are wired.
     */
    public CommentInputLayout(Context context) {
        super(context);
    }

    public CommentInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the flag is clear, the face button hides the keyboard and opens the panel; when it is
     * set, the button hides only the panel and leaves the keyboard down.
     */
    private void initClick() {
        //表情按钮点击
        iv_face.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mIsShowFace) {
                    // Here showSoftInput(false) only hides the keyboard and leaves more_groups
                    // alone, so the panel shown next stays visible.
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
                // Passes the text as it is, including what emoji.getFilter() inserted. The box is
                // cleared only by clearContent.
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
                // Returns at the start of the text, and also when getSelectionStart gives -1, so
                // charAt never gets a negative index.
                if (index <= 0) return;
                // Example: "hi[ok]" with the cursor at 6. Char 5 is ']' and the scan finds '[' at
                // 2, so "[ok]" is checked with FaceManager.isFaceChar. If accepted, positions 2 to
                // 6 are deleted, leaving "hi"; otherwise, or if no '[' exists, only the last
                // character is removed.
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
                            // Only the nearest '[' is checked.
                            break;
                        }
                    }
                }
                editable.delete(index - 1, index);
            }

            // Clicks on custom faces do nothing.
            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }
        });

        // replace keeps a single face fragment in more_groups across clicks, and commit()
        // schedules the change rather than applying it at once.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction transination = fm.beginTransaction();
        transination.replace(R.id.more_groups, mFaceFragment);
        transination.commit();
    }

    /**
     * 清空content数据
     */
    public void clearContent() {
        et_content.setText("");
    }

    /**
     * Collapses the panel if shown and resets mIsShowFace; returns whether it was shown.
     */
    public boolean getMoreFaceVisible() {
        boolean moreFaceVisible = more_groups.getVisibility() == VISIBLE;
        if (moreFaceVisible) {
            more_groups.setVisibility(GONE);
            mIsShowFace = false;
        } else {
            // Rereads the same visibility as the first check, which was not VISIBLE, so this
            // branch returns false.
            moreFaceVisible = more_groups.getVisibility() == VISIBLE;
        }
        return moreFaceVisible;
    }

    @Override
    public void init() {
        // Touching the text box closes an open panel and raises the keyboard. Returning false lets
        // the EditText keep its own touch handling, such as focus and cursor placement.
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
     * Sets the flag and the panel together, then hides the keyboard if the activity reports it
     * visible.
     */
    public void setFaceVisible(boolean isShowFace) {
        mIsShowFace = isShowFace;
        if (mIsShowFace) {
            more_groups.setVisibility(VISIBLE);
        } else {
            more_groups.setVisibility(GONE);
        }

        if (KeyboardUtils.isSoftInputVisible(mActivity)) {
            showSoftInput(false);
        }
    }

    /**
     * Updates only the flag; the panel and keyboard stay as they are, and later face clicks and
     * text-box touches act on the new value.
     */
    public void setIsShowFace(boolean isShowFace) {
        mIsShowFace = isShowFace;
    }

    /**
     * Showing is skipped when the keyboard is already up. Hiding always calls hideSoftInput and
     * leaves the panel alone.
     */
    public void showSoftInput(boolean isShow) {
        if (isShow) {
            if (!KeyboardUtils.isSoftInputVisible(mActivity)) {
                KeyboardUtils.showSoftInput(et_content);
            }
        } else {
            KeyboardUtils.hideSoftInput(et_content);
        }
    }

    /**
     * Gets the clicked view and the text box's content.
     */
    public interface SendContentListener {
        void onClick(View v, String content);
    }

    public void setSendContentListener(SendContentListener sendContentListener) {
        mSendContentListener = sendContentListener;
    }
}
