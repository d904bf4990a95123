package com.cn21.ecloud.common.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn21.ecloud.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands an in-memory object to the next activity. The object stays in a static map under a random
 * UUID, and only the UUID goes in the Intent, so the object does not need to be Parcelable.
 */
public abstract class CallBackActivity<T> extends BaseActivity {

    private static String callbackKey = "CALLBACK_KEY";
    //回调对象集合
    static Map<String, Object> pendingCallbacks = new HashMap<>();
    protected String callbackId;
    //下个界面传回的数据
    public T callbackData;

    /**
     * 跳转到下个界面
     *
     * @param nextIntent   下个界面Intent
     * @param callbackData 下个界面传回数据
     * @param <T>          传参类型，不是intent中参数，是activity参数类型
     * @throws ActivityNotFoundException
     */
    public static <T> void startWithCallback(Context context, Intent nextIntent, T callbackData) throws ActivityNotFoundException {
        String callbackId = UUID.randomUUID().toString();
        //保存回调对象
        pendingCallbacks.put(callbackId, callbackData);
        try {
            //设置回调对象唯一key
            nextIntent.putExtra(callbackKey, callbackId);
            //跳转到下个界面
            context.startActivity(nextIntent);
        } catch (ActivityNotFoundException e) {
            //移除回调对象
            pendingCallbacks.remove(callbackId);
            // The entry is removed before rethrowing, so a failed start leaves nothing behind in
            // the map.
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取回调唯一key
        callbackId = getIntent().getStringExtra(callbackKey);
        // No key means the activity was not started through startWithCallback; callbackData then
        // stays null.
        if (callbackId != null) {
            //获得回调对象
            callbackData = (T) pendingCallbacks.get(callbackId);
        }
    }


    @Override
    public void onDestroy() {
        //移除回调对象
        // Only when the activity is finishing: one recreated after a configuration change (a
        // rotation) reads the same key again, so the static map keeps the object until then.
        if (callbackId != null && isFinishing()) {
            pendingCallbacks.remove(callbackId);
        }
        callbackData = null;
        callbackId = null;
        super.onDestroy();
    }
}
