/*
 * Shows an enterprise's information screen and, for user role 1, the controls for letting members
 * join by scanning a QR code. onCreate finds the views first. loadCorpState then picks what to
 * show by role, restores the saved join-switch state and starts an apply-status query, and only
 * after that are listeners bound. The callback and listener objects are all built with this
 * activity. It exposes package-visible helpers (getAddMemberUrl, copyUrlToClipboard,
 * generateQrBitmap) that code outside the class can call.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filetask.CorpApplyStatusQueryTask;
import com.cn21.ecloud.filetask.CorpApplyStatusUpdateTask;
import com.cn21.ecloud.filetask.QrcodeUrlTask;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class CorpInformationActivity extends BaseActivity
{
    private HeaderBar titleBar;

    /**
     * Read per corp id in loadCorpState; when true, a role 1 user is shown the first-time hint
     * view.
     */
    boolean isFirstTime = true;

    private TextView corpNameText;
    private TextView qcoreNameText;
    private Button copyUrlButton;
    private Button toRealNameButton;
    private boolean keepState = true;
    private View.OnClickListener mOnClickListener = new CorpInfoClickListener(CorpInformationActivity.this);
    View firstTimeView;
    ImageView qcodeImage;
    TextView urlText;
    Switch joinSwitch;
    LinearLayout notRealNameLayout;
    LinearLayout realNameLayout;
    TextView tipsText;
    LoadingDialog dialog = null;
    boolean enableSwitch = true;
    boolean showQrCode = true;
    QrcodeUrlTask qrcodeUrlTask;
    CorpApplyStatusUpdateTask statusUpdateTask;
    /**
     * Callback objects built with this activity; statusQueryCallback is handed to the apply-status
     * query started in loadCorpState.
     */
    AsyncCallback<String> qrCodeCallback = new QrCodeLoadCallback(CorpInformationActivity.this);
    AsyncCallback<Long> statusQueryCallback = new QrStatusCallback(CorpInformationActivity.this);
    AsyncCallback<Long> statusUpdateCallback = new QrStatusRefreshCallback(CorpInformationActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_info_layout);

        // 初始化布局
        initViews();

        // Runs after initViews because it writes to the views found there. It runs before
        // bindListeners so that restoring the switch with setChecked does not fire the change
        // listener.
        loadCorpState();

        // 绑定监听器
        bindListeners();
    }

    /**
     * Builds the header bar with its title and hides its right frame and transfer layout. It
     * routes the back control to the shared click listener and caches the views the other methods
     * update.
     */
    private void initViews()
    {
        titleBar = new HeaderBar(this);
        titleBar.h_title.setText("企业云信息");
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_left.setOnClickListener(mOnClickListener);

        corpNameText = (TextView)findViewById(R.id.corp_name_tv);
        // The name is whatever corp CorpManager holds when the screen is created.
        corpNameText.setText(CorpManager.getInstance().getCorpName());

        firstTimeView = findViewById(R.id.if_first_time);

        joinSwitch = (Switch)findViewById(R.id.if_let_corp_join_switch);
        qcoreNameText = (TextView)findViewById(R.id.qcore_name);

        qcodeImage = (ImageView)findViewById(R.id.qcore);
        urlText = (TextView)findViewById(R.id.copy_url_edit_text);
        copyUrlButton = (Button)findViewById(R.id.copy_url_btn);

        notRealNameLayout = (LinearLayout)findViewById(R.id.not_have_real_name_layout);
        realNameLayout = (LinearLayout)findViewById(R.id.have_real_name_layout);
        tipsText = (TextView)findViewById(R.id.tips);
        toRealNameButton = (Button)findViewById(R.id.to_real_name);
    }

    /**
     * Only role 1 sees the first-time hint and the join switch, gets the QR label and starts the
     * apply-status query. Every other role has the switch row, the QR area, the tips and both
     * real-name layouts hidden.
     */
    private void loadCorpState()
    {
        // Preferences are keyed by the corp id as a string, so each corp keeps its own first-time
        // flag and switch state.
        isFirstTime = AppPreferences.isFirstTimeOpenCorpJoinByQcore(CorpInformationActivity.this, String.valueOf(CorpManager.getInstance().getCorpId()));

        if (CorpManager.getInstance().getUserRole() != 1)
        {
            //如果不是管理员，隐藏开关，二维码和文字描述
            findViewById(R.id.corp_in_switch_rlyt).setVisibility(View.GONE);
            findViewById(R.id.view).setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);

            notRealNameLayout.setVisibility(View.GONE);
            realNameLayout.setVisibility(View.GONE);
        }
        else
        {
            //仅第一次进入时展示
            if (isFirstTime)
            {
                firstTimeView.setVisibility(View.VISIBLE);
            }
            else
            {
                firstTimeView.setVisibility(View.GONE);
            }
            //恢复开关上次状态
            joinSwitch.setChecked(AppPreferences.isCorpSwitchOn(CorpInformationActivity.this, String.valueOf(CorpManager.getInstance().getCorpId())));

            //隐藏实名相关布局
            notRealNameLayout.setVisibility(View.GONE);
            realNameLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the tips text's space in the layout, so nothing
            // shifts if it is shown later.
            tipsText.setVisibility(View.INVISIBLE);
            qcoreNameText.setText("成员扫码进入："+CorpManager.getInstance().getCorpName());
            // The query gets the request manager, the corp id as a string, the status callback and
            // a state listener; its result is handled there, not here.
            CorpApplyStatusQueryTask corpStateTask = new CorpApplyStatusQueryTask(getRequestManager(),String.valueOf(CorpManager.getInstance().getCorpId()), statusQueryCallback, new CorpStateListener(CorpInformationActivity.this));
            corpStateTask.execute();
        }

    }

    private void bindListeners()
    {
        // The switch, the real-name button and the copy button are bound here; the header back
        // control was already bound in initViews.
        joinSwitch.setOnCheckedChangeListener(new CorpSwitchListener(this));
        toRealNameButton.setOnClickListener(mOnClickListener);
        copyUrlButton.setOnClickListener(mOnClickListener);
    }

    /**
     * Builds the add-member link by concatenating the current session's key and the corp id as
     * query values; nothing is URL-encoded here.
     */
    final String getAddMemberUrl()
    {
        return "https://corpdisk.example/clientSSOLogin.action?sessionKey="
                + SessionHolder.getInstance().getSession().getSessionKey()
                + "&redirectUrl=//corpdisk.example/activity/addMemberWap/index.html?corpId="
                + CorpManager.getInstance().getCorpId();
    }

    final void copyUrlToClipboard()
    {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the URL text view currently shows, labelled "url", rather than
        // rebuilding the link, so the text view must already hold it.
        ClipData clip = ClipData.newPlainText("url", urlText.getText().toString());
        clipboard.setPrimaryClip(clip);
        //提供toast样式
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // this custom view replaces the default toast text.
        View toastView = inflater.inflate(R.layout.toast_bg, null);
        Toast toast = new Toast(this.getApplicationContext());
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Encodes content as a QR code of size by size pixels, crops away the quiet zone and paints
     * the result into an ARGB bitmap. Encoder failures surface as WriterException, which callers
     * must handle.
     */
    final Bitmap generateQrBitmap(String content, int size) throws WriterException
    {
        Hashtable<EncodeHintType, String> hintsMap = new Hashtable<EncodeHintType, String>();
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // UTF-8 lets non-ASCII content be encoded; MARGIN 1 asks for a one-module quiet zone,
        // which trimMatrix then crops off.
        hintsMap.put(EncodeHintType.MARGIN, "1");
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(content,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hintsMap);
        // After trimming, the bitmap's width and height follow the code's own bounds, so they can
        // be smaller than the requested size.
        matrix = trimMatrix(matrix);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Every pixel starts at 0, which is fully transparent in ARGB_8888. Only dark modules
        // become opaque black, so the background shows through the light modules.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                if (matrix.get(x, y))
                {
                    // Row-major index: with width 200, the module at x=3, y=2 goes to 2*200+3 =
                    // 403.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array holds one row after another with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Crops the matrix to the rectangle enclosing its set bits. getEnclosingRectangle returns that
     * rectangle as left, top, width, height.
     */
    private BitMatrix trimMatrix(BitMatrix input)
    {
        int[] rect = input.getEnclosingRectangle();
        // The output is one larger than the rectangle in each direction, so the copy also reads
        // one column and row past it. For example, a rectangle at (4,4) of width 21 gives a 22 by
        // 22 matrix copied from x and y 4 through 25.
        int resWidth = rect[2] + 1;
        int resHeight = rect[3] + 1;

        BitMatrix output = new BitMatrix(resWidth, resHeight);
        output.clear();
        for (int i = 0; i < resWidth; i++)
        {
            for (int j = 0; j < resHeight; j++)
            {
                if (input.get(rect[0] + i, rect[1] + j))
                    output.set(i, j);
            }
        }
        return output;
    }
}
