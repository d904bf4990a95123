/*
 * Shows the statement screen, whose OK, cancel and document buttons share one click listener. The
 * optional "type" extra is kept and passed on when the user agrees. onAgree navigates to the
 * corporate list, starts recordAgreement, then finishes. recordAgreement is static and runs
 * UserTaskLoadTask with a null NetApi on the application's serial executor, so the work is not
 * tied to this activity's lifetime.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cn21.common.task.NetApi;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.accountops.tasks.ActivityNavigator;

public class AnnouncementActivity extends BaseActivity {
    private String type;
    private Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statement);
        initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // type stays null when the intent has no extras.
            type = bundle.getString("type");
        }
    }

    public static void recordAgreement() {
        UserTaskLoadTask loadTask = new UserTaskLoadTask((NetApi)null);
        loadTask.executeOnExecutor(((ApplicationEx) ApplicationEx.application).getSerialExecutor(), new Object[0]);
    }

    private View.OnClickListener mOnClickListener = new AnnouncementClickListener(this);

    private void initViews() {
        okButton = (Button) findViewById(R.id.statement_ok);
        okButton.setOnClickListener(mOnClickListener);
        findViewById(R.id.statement_cancel).setOnClickListener(mOnClickListener);
        findViewById(R.id.statement_doc_tv).setOnClickListener(mOnClickListener);
    }

    final void onAgree() {
        ActivityNavigator.exitToCorpList(this, type);
        recordAgreement();
        finish();
    }

}
