/*
 * Displays a QR code for a group link passed in the intent. onCreate reads the "groupLink" extra,
 * injects the ImageView and sets up the header, then encodes the link into a bitmap and shows it.
 * showQrCode relies on ButterKnife.inject having run in initViews, because it writes to the
 * injected qrCode_iv.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.zxing.encoding.QrCodeEncoder;
import com.google.zxing.WriterException;

public class GroupQrcodeActivity extends BaseActivity {
    private String groupLink;
    private HeaderBar titleBar;
    @InjectView(R.id.qrcode_iv)
    ImageView qrCode_iv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this call
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.group_qrcode);
        readGroupLink();
        initViews();
        showQrCode();
    }

    private void readGroupLink()
    {
        Intent intent = getIntent();
        // Null when the extra is absent; showQrCode then skips encoding.
        groupLink = intent.getStringExtra("groupLink");
    }

    private void initViews()
    {
        ButterKnife.inject(this);
        titleBar = new HeaderBar(this);
        titleBar.h_title.setText("群二维码");
        titleBar.h_left_rlyt.setOnClickListener(backListener);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
    }

    private void showQrCode()
    {
        // An empty or missing link leaves the image view blank.
        if(!TextUtils.isEmpty(groupLink))
        {
            try {
                Bitmap bitmap = QrCodeEncoder.createQrCode(groupLink, 600);
                qrCode_iv.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // On an encoding failure only the stack trace is printed and the image stays
                // empty.
                e.printStackTrace();
            }
        }
    }

    /**
     * Created at field initialization with this activity and attached to the header's left area in
     * initViews.
     */
    View.OnClickListener backListener = new GroupQrcodeBackClickListener(this);
}
