/*
 * Clickable span on the login screen that draws in a fixed blue with no underline. When tapped, it
 * opens the service and privacy agreement page in WebViewSimpleActivity.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LoginAgreementSpan extends ClickableSpan {
    final LoginActivity activity;
    
    LoginAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The base call applies the default link style first, and the two lines after it then
        // override the color and the underline.
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#4091ef"));
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WebViewSimpleActivity.class);
        // loadUrl and title are the extras WebViewSimpleActivity is started with. The query sets
        // hideTop and hideBottom to true.
        intent.putExtra("loadUrl", "https://account.example/help/agreement.do?hideTop=true&hideBottom=true");
        intent.putExtra("title", "示例帐号-服务与隐私协议");
        this.activity.startActivity(intent);
    }
}
