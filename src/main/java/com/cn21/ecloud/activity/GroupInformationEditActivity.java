/*
 * Edits one text value (group name, group intro, album name or album description), chosen by the
 * integer editType from the intent, in a single EditText with a length counter. readArguments
 * copies the extras into fields, and initViews sets title, hint, counter and input limits for that
 * type. The text watcher, enter-key and click listeners get this activity and can reach
 * isContentChanged, limitContent and the two submit methods. content keeps the original value for
 * change checks, while editedContent holds the current, possibly truncated, value.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;
import com.cn21.ecloud.ui.widget.HeaderBar;

import java.io.UnsupportedEncodingException;

public class GroupInformationEditActivity extends BaseActivity {
    int editType;  //编辑的类型：1、群名称，2、群介绍，3、相册名称，4、相册描述
    private String content;  //修改的内容
    EditTextWithDrawable contentET;  //内容修改框
    TextView countTV;
    /**
     * Starts equal to content and is replaced by limitContent after truncation.
     */
    String editedContent;
    long groupSpaceId;
    long albumId;
    private HeaderBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_info_edit);
        readArguments();
        initViews();
    }

    /**
     * 读取参数
     */
    private void readArguments()
    {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
        {
            // Without the key, editType is 0, which matches no branch in initViews, so title and
            // counter stay unset.
            editType = bundle.getInt("editType");
            content = bundle.getString("content");
            groupSpaceId = bundle.getLong("groupSpaceId");
            albumId = bundle.getLong("albumId");
            editedContent = content;
        }
    }

    private void initViews()
    {
        titleBar = new HeaderBar(this);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightTextLayout.setVisibility(View.VISIBLE);
        titleBar.rightTextLayout.setOnClickListener(mOnClickListener);
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);

        countTV = (TextView) findViewById(R.id.modify_couont_tv);
        contentET = (EditTextWithDrawable) this.findViewById(R.id.modify_content_et);
        contentET.addTextChangedListener(new GroupNameLengthWatcher2(this));
        contentET.setOnEditorActionListener(new EnterKeyListener(this));
        if (editType == 1) {
            titleBar.h_title.setText("群名称");
            if(content != null && !TextUtils.isEmpty(content))
            {
                // The group-name counter counts bytes of the default charset, not characters: with
                // UTF-8, a two-character Chinese name shows 6/250.
                countTV.setText(content.getBytes().length + "/250");
            }
            else
            {
                countTV.setText("0/250");
            }
            contentET.setText(editedContent);
            contentET.setSelection(contentET.getText().length());
        } else if (editType == 2) {
            titleBar.h_title.setText("群介绍");
            if(content != null && !TextUtils.isEmpty(content))
            {
                // The group-intro counter counts characters against 200.
                countTV.setText(content.length() + "/200");
            }
            else
            {
                contentET.setHint("还没有群介绍");
                countTV.setText("0/200");
            }
            contentET.setText(editedContent);
            contentET.setSelection(contentET.getText().length());
        }
        else if (editType == 3) {
            titleBar.h_title.setText("相册名称");
            countTV.setText(contentET.getText().length() + "/20");
            // Album types cap input with a LengthFilter of 20 or 200 characters; the group types
            // have no filter and are trimmed through limitContent instead.
            contentET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
            contentET.setText(content);
            contentET.setSelection(contentET.getText().length());
        }
        else if (editType == 4) {
            titleBar.h_title.setText("相册描述");
            contentET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
            if(content != null && !TextUtils.isEmpty(content))
            {
                contentET.setText(content);
                contentET.setSelection(contentET.getText().length());
                countTV.setText(contentET.getText().length() + "/200");
            }
            else
            {
                contentET.setHint("还没有描述");
                countTV.setText("0/200");
            }
        }
    }

    /**
     * 内容是否进行了修改
     */
    final boolean isContentChanged(String editContent)
    {
        // Names compare directly against the original.
        if (editType == 1 || editType == 3) {
            //群名称、相册名称
            return (!content.equals(editContent));
        } else if (editType == 2 || editType == 4) {
            //群介绍、相册描述
            return ((content == null && !TextUtils.isEmpty(editContent))
            || (content != null && !content.equals(editContent)));
        }
        // Any other editType reports no change.
        return false;
    }

    //如果改动的是群名称或群介绍，超过指定长度就去除多余的字符
    final void limitContent(String editContent) throws UnsupportedEncodingException
    {
        if (editType == 1)
        {
           // Truncating by bytes to 250 matches the byte-based counter shown for this type; the
           // result is written back and the cursor moved to the end.
           editedContent = CommonUtils.truncateToBytes(editContent, 250);
            contentET.setText(editedContent);
            contentET.setSelection(contentET.getText().length());
        } else if (editType == 2) {
            // Keeps the first 200 characters, matching the 200-character intro counter.
            editedContent = editContent.substring(0, 200);
            contentET.setText(editedContent);
            contentET.setSelection(contentET.getText().length());
        }
    }

    View.OnClickListener mOnClickListener = new GroupInfoEditSaveListener(this);

    final void submitGroupInfo(long groupId, String groupName, String groupIntro){
        // This activity is passed to the task constructor twice; the task gets the group id, name
        // and intro as execute parameters and is registered through addRequest.
        EditGroupInfoTask task = new EditGroupInfoTask(this, this);
        addRequest(task.executeOnExecutor(getNetworkExecutor(), groupId, groupName, groupIntro));
    }

    final void submitAlbumInfo(long albumId, String albumName, String albumMemo){
        ModifyGroupInfoTask albumTask = new ModifyGroupInfoTask(this, this, albumName, albumMemo);
        // Name and memo are passed both to the constructor and as execute parameters.
        addRequest(albumTask.executeOnExecutor(getNetworkExecutor(), albumId, albumName, albumMemo));
    }
}
