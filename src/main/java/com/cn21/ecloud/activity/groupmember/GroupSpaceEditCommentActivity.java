/*
 * Screen for editing a group member's remark. onCreate reads the group space id, the account and
 * the old remark from the intent, cuts the remark to 10 characters and shows it with a count such
 * as "4/10". initViews wires the header bar to CommentTextWatcher, CommentSubmitClickListener and
 * CommentCancelClickListener. modifyComment runs ModifyCommentTask on the network executor; on
 * success that task calls returnEditedName and finishes the activity, so the caller receives the
 * new name and account as the result.
 */
package com.cn21.ecloud.activity.groupmember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.io.UnsupportedEncodingException;

/**
 *  编辑备注
 */
public class GroupSpaceEditCommentActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private HeaderBar headerBar;

    @InjectView(R.id.tv_comment)
    EditTextWithDrawable tvComment;
    long groupSpaceId;
    String userAccount;
    /**
     * Last text written by setLimitedText; it is empty when setLimitedText was given null.
     */
    String commentText;
    @InjectView(R.id.modify_count_tv)
    TextView modifyCountTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_space_edit_commet);
        ButterKnife.inject(this);
        
		Bundle extras = getIntent().getExtras();

		if (null != extras) {
			// The old remark arrives under the key "nickName" and defaults to an empty string when
			// that key is absent.
			String oldComment = extras.getString("nickName", "");
            groupSpaceId = extras.getLong("groupSpaceId", 0);
            userAccount = extras.getString("userAccount");
            
            // Example: a 12-character remark is cut to its first 10 characters, and the label then
            // shows "10/10".
            if(oldComment != null && oldComment.length() > 10){
                oldComment = oldComment.substring(0, 10);
            }
            tvComment.setText(oldComment);
            // Puts the cursor after the last character.
            tvComment.setSelection(oldComment.length());
            // Set only when extras exist; otherwise the field and the label keep their layout
            // content.
            modifyCountTV.setText(oldComment.length() + "/10");
		}

        initViews();
    }

    private void initViews() {
        headerBar = new HeaderBar(this);
        headerBar.h_title.setText("编辑备注");
        //去除传输图标
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.h_right.setVisibility(View.GONE);
        
        tvComment.addTextChangedListener(new CommentTextWatcher(this));
        headerBar.rightTextLayout.setVisibility(View.VISIBLE);
        headerBar.rightTextLayout.setOnClickListener(new CommentSubmitClickListener(this));
        headerBar.h_left_rlyt.setOnClickListener(new CommentCancelClickListener(this));
    }
    
    /**
     * Keeps at most maxLength characters. With maxLength 10, "abcdefghijkl" becomes "abcdefghij"
     * and a 3-character text stays whole. The result is written back into the field with the
     * cursor at its end.
     */
    final void setLimitedText(String editedName, int maxLength)
            throws UnsupportedEncodingException {
           if(editedName == null){
               commentText = "";
           }else{
               int limitedLength = maxLength < editedName.length() ? maxLength: editedName.length();
               commentText = editedName.substring(0, limitedLength);
           }
           tvComment.setText(commentText);
           tvComment.setSelection(tvComment.getText().length());
       }
    
       /**
        * The three values are passed as task parameters in the order ModifyCommentTask reads them:
        * id, account, new name.
        */
       final void modifyComment(long groupSpaceId, String userAccount, String nickName) {
           ModifyCommentTask task = new ModifyCommentTask(this, this);
           task.executeOnExecutor(getNetworkExecutor(), new Object[]{groupSpaceId, userAccount, nickName});
           addRequest(task);
       }

    /**
     * Only sets the result; the caller must finish the activity for the result to be delivered, as
     * ModifyCommentTask does.
     */
    final void returnEditedName(String editedName) {
        Intent intent = new Intent();
        intent.putExtra("editedGroupMemberName", editedName);
        intent.putExtra("editedGroupMemberAccount", userAccount);
        setResult(RESULT_OK, intent);
    }
}
