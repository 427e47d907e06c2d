/*
 * Base layout for the activity-hosted comment bar. On construction it takes the context as an
 * AppCompatActivity, inflates layout_comment_input into itself, looks up the four shared views and
 * then calls the subclass's init(). The activity is kept in mActivity for subclasses to use for
 * keyboard checks and fragment transactions.
 */
package com.garrerix.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garrerix.R;

public abstract class CommentInputLayoutUI extends LinearLayout {
    protected EditText et_content;
    protected ImageView iv_face;
    protected TextView tv_send;
    protected RelativeLayout more_groups;

    /**
     * Used by subclasses for keyboard checks and for the support FragmentManager.
     */
    protected AppCompatActivity mActivity;

    /**
     * Runs from initView inside the constructor, after the views are found but before any subclass
     * constructor body or field initializer.
     */
    public abstract void init();

    public CommentInputLayoutUI(Context context) {
        super(context);
        initView();
    }

    public CommentInputLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentInputLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The constructor's context must be an AppCompatActivity; any other type makes this cast
        // throw ClassCastException during construction.
        mActivity = (AppCompatActivity) getContext();
        // Inflates into this layout so the lookups below find the views as its children.
        View.inflate(mActivity, R.layout.layout_comment_input, CommentInputLayoutUI.this);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        tv_send = (TextView) findViewById(R.id.tv_send);
        more_groups = (RelativeLayout) findViewById(R.id.more_groups);
        init();
    }
}
