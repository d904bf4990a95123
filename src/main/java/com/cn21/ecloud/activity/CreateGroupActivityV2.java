/*
 * Form for creating a group with a name and an introduction. Cancel and done in the header share
 * CreateGroupClickListener. The name field has a length watcher and an enter-key listener, and the
 * introduction has its own watcher; these classes receive this activity and can use its
 * package-visible fields and helpers. createGroup runs a CreateGroupTask on the network executor.
 * A result for request 198 makes this screen return 201 and close.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.io.UnsupportedEncodingException;

public class CreateGroupActivityV2 extends BaseActivity {
    String groupName;
    EditTextWithDrawable groupNameEdit;
    EditText introduceEdit;
    TextView introduceCountView;
    private HeaderBar headerBar;
    View.OnClickListener mOnClickListener = new CreateGroupClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_v2);
        initViews();
    }

    private void initViews() {
        headerBar = new HeaderBar(this);
        headerBar.h_left.setVisibility(View.GONE);
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.rightFrame.setVisibility(View.GONE);
        headerBar.leftText.setVisibility(View.VISIBLE);
        headerBar.leftText.setText("取消");
        headerBar.leftText.setOnClickListener(mOnClickListener);
        headerBar.rightTextLayout.setVisibility(View.VISIBLE);
        headerBar.rightText.setText("完成");
        // Done is bound to the whole rightTextLayout, while cancel is bound to leftText alone.
        headerBar.rightTextLayout.setOnClickListener(mOnClickListener);
        headerBar.h_title.setText("创建群");

        introduceCountView = (TextView)findViewById(R.id.introduce_count_tv);
        groupNameEdit = (EditTextWithDrawable) findViewById(R.id.space_name_et);
        groupNameEdit.addTextChangedListener(new GroupNameLengthWatcher(this));
        groupNameEdit.setOnEditorActionListener(new GroupNameEnterListener(this));
        introduceEdit = (EditText) findViewById(R.id.space_introduce_et);
        introduceEdit.addTextChangedListener(new GroupNameCounterWatcher(this));
    }

    /**
     * Truncates the input to maxBytes bytes using CommonUtils.truncateToBytes, stores it in
     * groupName, writes it back and moves the cursor to the end. setText runs groupNameEdit's
     * TextWatchers again, so GroupNameLengthWatcher sees the truncated text on re-entry.
     */
    final void limitByBytes(String input, int maxBytes) throws UnsupportedEncodingException {
        groupName = CommonUtils.truncateToBytes(input, maxBytes);
        groupNameEdit.setText(groupName);
        groupNameEdit.setSelection(groupNameEdit.getText().length());
    }

    final boolean checkGroupName(String groupName) {
        // A null or empty name shows a toast and returns false. A name of only spaces is not empty
        // and passes.
        if (TextUtils.isEmpty(groupName)) {
            Toast.makeText(CreateGroupActivityV2.this, "群名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    final void createGroup(String folderId, String groupName, long publicLevel, long enterLevel,
                           long rejectGroupNotice, long groupIconId, String memo) {
        // All seven values go to the task in parameter order, and the returned task is registered
        // through addRequest.
        addRequest(new CreateGroupTask(CreateGroupActivityV2.this, this).executeOn(getNetworkExecutor(),
                folderId, groupName, publicLevel, enterLevel, rejectGroupNotice, groupIconId, memo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 198 ends this screen with result 201, whatever resultCode was.
        if (requestCode == 198) {
            setResult(201);
            finish();
        }
    }

}
