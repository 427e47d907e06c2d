/*
 * Base layout for the fragment-hosted comment bar. It inflates layout_comment_input into itself,
 * looks up the text box, face button, send button and panel container, and then calls the
 * subclass's init() so listeners can be attached. Because init() runs inside this constructor, it
 * executes before any subclass constructor body or field initializer, and only the four view
 * fields are ready at that point.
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

import com.garrerix.R;

public abstract class CommentInputLayoutFragmentUI extends LinearLayout {

    protected EditText et_content;
    protected ImageView iv_face;
    protected TextView tv_send;
    protected RelativeLayout more_groups;
    /**
     * Called at the end of initView during construction. Subclass field initializers have not run
     * yet, so any they declare would overwrite values init() stores in those fields.
     */
    public abstract void init();

    public CommentInputLayoutFragmentUI(Context context) {
        super(context);
        initView(context);
    }

    public CommentInputLayoutFragmentUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentInputLayoutFragmentUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated views as children of this LinearLayout, so the lookups below find
        // them.
        View.inflate(context, R.layout.layout_comment_input, CommentInputLayoutFragmentUI.this);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        tv_send = (TextView) findViewById(R.id.tv_send);
        more_groups = (RelativeLayout) findViewById(R.id.more_groups);
        init();
    }

    /**
     * Sets the hint when the text box exists and does nothing otherwise.
     */
    public void setHintText(String str){
        if (et_content!=null){
            et_content.setHint(str);
        }
    }
}
