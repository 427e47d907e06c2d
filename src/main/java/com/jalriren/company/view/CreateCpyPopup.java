package com.jalriren.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalriren.company.R;
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks for the name of a company to create. The caller sets the content view
 * (R.layout.popup_create_cpy). Send hands the typed name to createListener and leaves closing to
 * it; cancel closes the popup.
 */
public class CreateCpyPopup extends BasePopupWindow {

    public CreateListener createListener;
    public EditText nameInput;

    public CreateCpyPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public interface CreateListener {
        void eventData(String companyName);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        nameInput = findViewById(R.id.et_company_name);
        findViewById(R.id.tv_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getContext(), "请输入企业名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (createListener != null) {
                    createListener.eventData(name);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }
}
