package com.cn21.ecloud.common.contactselect;

import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.common.base.CallBackActivity;
import com.cn21.ecloud.common.contactselect.impl.ContactSelectActivity;
import com.cn21.ecloud.common.contactselect.impl.ContactSource;

import java.util.List;

public class ContactSelectLauncher {

    /**
     * Plain field bag; every field except clearSelectionCache must be set by the caller.
     */
    public static class Options {
        //清空已选择数据
        public boolean clearSelectionCache = false;
        //跳转上下文
        public Context context;
        //标题
        public String title;
        //已经选择好的值
        public String selectedValues;
        //选择 true：手机号 false：邮箱地址
        public boolean multiSelect;
        //是否显示搜索条
        public boolean showSearch;
        //选择联系人编号的上限
        public long limitSize;
        //选择联系人数量的上限
        public int maxCount;
    }

    public interface ContactsCallback {
        void onContactsSelected(List<String> values);
    }

    /**
     * The callback travels through CallBackActivity's static map, not the Intent, so it can be any
     * object.
     */
    public static void launch(Options options, ContactsCallback callback) {

        //清空缓存已选择的联系人
        if (options.clearSelectionCache) {
            // Done before the activity starts, so it opens without earlier picks.
            ContactSource.clearInstance();
        }
        //跳转下个界面
        Intent intent = new Intent(options.context, ContactSelectActivity.class);
        // Field and extra names differ: selectedValues goes to EXTRA_BUTTON_TEXT, multiSelect to
        // EXTRA_IS_PHONE_NUMBER, showSearch to EXTRA_IS_READ_LOCAL, and limitSize to
        // EXTRA_FIRST_SELECT_ID. Keep both sides in step.
        intent.putExtra(ContactSelectActivity.EXTRA_BUTTON_TEXT, options.selectedValues);
        intent.putExtra(ContactSelectActivity.PARAM_TITLE, options.title);
        intent.putExtra(ContactSelectActivity.EXTRA_IS_PHONE_NUMBER, options.multiSelect);
        intent.putExtra(ContactSelectActivity.EXTRA_IS_READ_LOCAL, options.showSearch);
        intent.putExtra(ContactSelectActivity.EXTRA_FIRST_SELECT_ID, options.limitSize);
        intent.putExtra(ContactSelectActivity.EXTRA_MAX_SELECT_COUNT, options.maxCount);
        // Throws ActivityNotFoundException if the activity cannot start; the callback entry is
        // removed before that.
        CallBackActivity.startWithCallback(options.context, intent, callback);
    }
}
