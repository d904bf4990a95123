/*
 * Message-centre page that, while reading its intent, rebroadcasts push-click extras and records
 * the push message id and pre-insert flag, then after creation sends that id through
 * MicroBlogPublisher.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.ecloud.family.MicroBlogPublisher;

/**
 * 消息中心webview
 */
public class WebViewMessageActivity extends WebViewYunYouActivity{

    private boolean addPreInsert;
    private String pushMsgId;

    @Override
    protected void onReadIntent(Intent intent) {
        super.onReadIntent(intent);
        if(intent!=null){
            pushMsgId = intent.getStringExtra("pushMsgId");
            addPreInsert = intent.getBooleanExtra("isAddPreInsert", false);

            // Only a page opened from a push sends the ecloud.ACTION_PUSH_MSG_CLICK broadcast,
            // carrying all of the launching intent's extras.
            final boolean fromPush = intent.getBooleanExtra("fromPush",false);
            if(fromPush){
                Intent intentBroadcast = new Intent("ecloud.ACTION_PUSH_MSG_CLICK");
                intentBroadcast.putExtras(intent.getExtras());
                sendBroadcast(intentBroadcast);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pushMsgId is set in onReadIntent, so this check relies on that hook having run inside
        // super.onCreate; the pre-insert flag is passed as 1 or as null.
        if(!TextUtils.isEmpty(pushMsgId)){
            MicroBlogPublisher publisher = new MicroBlogPublisher(this);
            publisher.sendMessage(pushMsgId,addPreInsert?1L:null);
        }

    }
}
