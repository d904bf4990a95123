/*
 * Builds an intent for the contact picker screen from an Options bag and starts it through
 * CallBackActivity.startWithCallback. That call parks the callback in a static map under a random
 * id, passes the id as an intent extra, and the started activity reads the callback back in
 * onCreate. If asked, the cached contact selection is cleared first.
 */
package com.cn21.ecloud.common.contactselect;

import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.common.base.CallBackActivity;
import com.cn21.ecloud.common.contactselect.impl.ContactSelectActivity;
import com.cn21.ecloud.common.contactselect.impl.ContactSource;

import java.util.List;

public class ContactSelectLauncher {

    /**
     * Plain field bag. Every field is copied into the intent except context, which starts the
     * activity, and clearSelectionCache, which is acted on before launch.
     */
    public static class Options {
        //清空已选择数据
        public boolean clearSelectionCache = false;
        //跳转上下文
        public Context context;
        //标题
        public String title;
        //确认按钮文字
        public String buttonText;
        //选择 true：手机号 false：邮箱地址
        public boolean isPhoneNumber;
        //是否读取本地联系人（否则手动输入手机号）
        public boolean isReadLocal;
        //预先选中的联系人编号，-1 表示不预选
        public long firstSelectId;
        //选择联系人数量的上限
        public int maxCount;
    }

    public interface ContactsCallback {
        void onContactsSelected(List<String> values);
    }

    public static void launch(Options options, ContactsCallback callback) {

        //清空缓存已选择的联系人
        if (options.clearSelectionCache) {
            ContactSource.clearInstance();
        }
        //跳转下个界面
        Intent intent = new Intent(options.context, ContactSelectActivity.class);
        intent.putExtra(ContactSelectActivity.EXTRA_BUTTON_TEXT, options.buttonText);
        intent.putExtra(ContactSelectActivity.PARAM_TITLE, options.title);
        intent.putExtra(ContactSelectActivity.EXTRA_IS_PHONE_NUMBER, options.isPhoneNumber);
        intent.putExtra(ContactSelectActivity.EXTRA_IS_READ_LOCAL, options.isReadLocal);
        intent.putExtra(ContactSelectActivity.EXTRA_FIRST_SELECT_ID, options.firstSelectId);
        intent.putExtra(ContactSelectActivity.EXTRA_MAX_SELECT_COUNT, options.maxCount);
        // If the activity can't be found, ActivityNotFoundException propagates, and the callback
        // is removed from the pending map before it is rethrown.
        CallBackActivity.startWithCallback(options.context, intent, callback);
    }
}
