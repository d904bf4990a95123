/*
 * A centred text-input dialog with a title, an editable field and left and right buttons, inflated
 * from edit_dialog and bound by ButterKnife in the constructor. Callers set the texts with
 * setContent, attach button listeners, optionally add a length watcher, show the dialog, and read
 * the entered text with getInputText.
 */
package com.cn21.ecloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class EditDialog extends Dialog {
    
    private Context mContext;

    @InjectView(R.id.dialog_tittle)
    TextView dialogTittle;
    @InjectView(R.id.dialog_edit)
    EditTextWithDrawable dialogEdit;
    @InjectView(R.id.dialog_left_bt)
    TextView dialogLeft;
    @InjectView(R.id.dialog_right_bt)
    TextView dialogRight;

    public EditDialog(Context context) {
        super(context,R.style.indicator_dialog);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_dialog, null);
        ButterKnife.inject(this, view);
        this.setContentView(view);
    }
    
    public void setContent(String title, String content, String left, String right) {
        if (title != null) {
            dialogTittle.setText(title);
        }
        // Moving the selection to content.length() puts the cursor after the prefilled text, so
        // "abc" leaves it at index 3.
        if (content != null) {
            dialogEdit.setText(content);
            dialogEdit.setSelection(content.length());
        }
        // The button labels change only when both are given. Passing just one leaves both as the
        // layout has them.
        if (left != null && right != null) {
            dialogLeft.setText(left);
            dialogRight.setText(right);
        }
    }
    
    /**
     * The watcher gets this dialog and the limit. Each call adds another watcher rather than
     * replacing the previous one.
     */
    public void addTextWatcher(int maxLength) {
        dialogEdit.addTextChangedListener(new EditTextWatcher(this, maxLength));
    }
    
    public String getInputText() {
        return dialogEdit.getText().toString();
    }
    
    public void setLeftButtonListener(View.OnClickListener listener) {
        dialogLeft.setOnClickListener(listener);
    }
    
    public void setRightButtonListener(View.OnClickListener listener) {
        dialogRight.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
        // Asks for the soft keyboard to stay visible while the dialog is showing.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 500/640 of the screen width with integer division: 1080 * 500 / 640 = 843
        // pixels.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 500 / 640;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }
    
    
}
