/*
 * Collects a company name, a manager name and a manager email to create a free corporate cloud.
 * The three fields share one text watcher. submitCreate validates with toasts, then runs
 * CreateCorpTask on the activity's executor and registers it through addRequest; showCreateResult
 * later reloads the corp list with a callback that carries the created bean. The tip text has two
 * clickable spans, and the back key either leaves at once or asks for confirmation, depending on
 * the FROM_WHERE extra.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.corp.list.CorpListLoader;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ued.apm.util.UEDAgent;

import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateFreeCorpActivity extends BaseActivity {

    private HeaderBar titleBar;
    private EditText corpNameEdit;
    private EditText managerNameEdit;
    private EditText managerEmailEdit;
    Button createButton;
    private TextView tipText;

    /**
     * Filled by validateInput from the trimmed field texts; submitCreate passes them on only after
     * validation succeeds.
     */
    String corpName;
    String managerName;
    String managerEmail;

    View.OnClickListener copyQqClickListener = new CreateCorpOptionTwoClickListener(this);
    View.OnClickListener callClickListener = new CreateCorpOptionThreeClickListener(this);
    private TextWatcher inputWatcher = new CreateCorpTextWatcher(this);
    private View.OnClickListener mOnClickListener = new CreateCorpBackClickListener(this);
    /**
     * 0 unless the FROM_WHERE extra is present; 1 makes the back key behave normally.
     */
    int fromWhere;
    private Executor mExecutor;
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_free_corp);
        initViews();
        initExecutor();
        loadFromWhere();
    }

    private void loadFromWhere() {
        fromWhere = getIntent().getIntExtra("FROM_WHERE", 0);
    }

    private void initExecutor() {
        mExecutor = getMusicExecutor();
    }

    private void initViews() {
        titleBar = new HeaderBar(this);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
        titleBar.leftText.setOnClickListener(mOnClickListener);
        titleBar.h_title.setText("创建企业云");

        corpNameEdit = (EditText) findViewById(R.id.corpName_edit);
        managerNameEdit = (EditText) findViewById(R.id.managerName_edit);
        managerEmailEdit = (EditText) findViewById(R.id.managerEmail_edit);
        createButton = (Button) findViewById(R.id.createButton);
        tipText = (TextView) findViewById(R.id.tip_text);

        corpNameEdit.addTextChangedListener(inputWatcher);
        managerNameEdit.addTextChangedListener(inputWatcher);
        managerEmailEdit.addTextChangedListener(inputWatcher);

        SpannableString ss = new SpannableString("温馨提示：\n1、现在创建企业可享受1个月的免费体验套餐\n2、如需咨询，欢迎添加官方QQ客服群123456789或致电020-12345678");
        // Offsets count from the end of the text. The last 12 characters are the phone number; the
        // 9-character group number starts 24 from the end, with three characters between it and
        // the phone number. Any edit to the tip's ending means recomputing both offsets.
        int start1 = ss.length() - 24;
        int start2 = ss.length() - 12;
        ss.setSpan(new TipClickSpan(copyQqClickListener), start1, start1 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TipClickSpan(callClickListener), start2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would get no taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        createButton.setClickable(false);
        createButton.setOnClickListener(new CreateCorpOptionOneClickListener(this));
    }

    /**
     * Checks run in order and the first failure wins, with at most one toast. Length, email format
     * and special-character checks run only when isSubmit is true; when it is false no toast shows
     * and the result is true once all three trimmed fields are non-empty. Lengths are byte counts
     * in the platform default charset, UTF-8 on Android, so 10 Chinese characters make 30 bytes
     * and pass, while 11 make 33 and fail.
     */
    final boolean validateInput(boolean isSubmit) {
        boolean result = false;

        corpName = corpNameEdit.getText().toString().trim();
        managerName = managerNameEdit.getText().toString().trim();
        managerEmail = managerEmailEdit.getText().toString().trim();

        int corpNameLength = corpName.getBytes().length;
        int managerNameLength = managerName.getBytes().length;
        int managerEmailLength = managerEmail.getBytes().length;

        if (TextUtils.isEmpty(corpName)) {
            if(isSubmit) {
                Toast.makeText(this, "企业名不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if (isSubmit && corpNameLength > 30) {
            Toast.makeText(this, "输入信息过长，请修改后重新提交", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(managerName)) {
            if(isSubmit) {
                Toast.makeText(this, "管理员姓名不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if (isSubmit && managerNameLength > 30) {
            Toast.makeText(this, "输入信息过长，请修改后重新提交", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(managerEmail)) {
            if(isSubmit) {
                Toast.makeText(this, "常用邮箱不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if(!TextUtils.isEmpty(managerEmail) && isSubmit && !managerEmail.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")){
            Toast.makeText(this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
        }else if (isSubmit && managerEmailLength > 30) {
            Toast.makeText(this, "输入信息过长，请修改后重新提交", Toast.LENGTH_SHORT).show();
        }else if(isSubmit && (!isValidName(corpName) || !isValidName(managerName))){
            Toast.makeText(this, "暂不支持输入特殊字符，请修改后重新提交", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    final void dialServicePhone() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // if no dialer exists, the exception is caught and printed.
            Intent telintent = new Intent(Intent.ACTION_DIAL);
            telintent.setData(Uri.parse("tel:" + "020-12345678"));
            startActivity(telintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void copyQqNumber() {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("simple text copy", "123456789");
            cm.setPrimaryClip(mClipData);
            // The toast shows only if setting the clip did not throw.
            Toast.makeText(CreateFreeCorpActivity.this,"已成功复制QQ群号码",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A value of 1 goes straight back; any other value asks for confirmation first.
        if (fromWhere == 1) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    final void submitCreate() {
        if (validateInput(true)) {
            // The analytics event is sent only after validation passes and before the task starts.
            UEDAgent.trackCustomKVEvent(this,"corp_createCorpCloudNum",null,null);
            createCorp(corpName, managerName, managerEmail);
        }
    }

    private void createCorp(String corpName, String managerName, String managerEmail) {
        BaseAsyncTask<Object, Void, FreeCorpBean> createCorpTask = new CreateCorpTask(this, this, corpName, managerName, managerEmail);
        createCorpTask.executeOnExecutor(mExecutor);
        addRequest(createCorpTask);
    }

    class TipClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public TipClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the color; because super is not called, the default link styling is
            // skipped, so there is no underline.
            ds.setColor(getResources().getColor(R.color.create_free_corp_tip_text));
        }
    }

    final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "确认退出", null);
        // Both listeners are given the dialog itself as well as the activity.
        View.OnClickListener confirmClickListener = new CreateCorpSettingRedirectListener(this, dialog);
        View.OnClickListener cancelClickListener = new CreateCorpDismissDialogListener(this, dialog);
        dialog.setConfirmButton(null, confirmClickListener);
        dialog.setCancelButton(null, cancelClickListener);
        dialog.show();
    }

    final void showCreateResult(FreeCorpBean freeCorpBean) {
        CreateCorpCallback corpListCallback = new CreateCorpCallback(this,freeCorpBean);
        // The CreateCorpCallback built with the create result handles the outcome of the corp list
        // reload.
        CorpListLoader corpListLoader = new CorpListLoader(this, corpListCallback);
        corpListLoader.loadCorps();
    }

    /**
     * 校验用户输入的内容是否包含特殊字符
     */
    public boolean isValidName(String name) {
        // Accepts one or more characters, each a CJK ideograph in U+4E00 to U+9FA5, an ASCII
        // letter or a digit: 云盘2 passes, while an empty string, A B or a name with an underscore
        // fails. The pattern is compiled again on every call.
        Pattern pattern = Pattern
                .compile("^[\\u4E00-\\u9FA5A-Za-z0-9]+$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }
}
