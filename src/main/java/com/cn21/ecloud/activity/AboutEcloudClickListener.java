/*
 * Routes taps on the about screen by view id: the back image finishes the activity, the
 * introduction and protocol rows each open WebViewSimpleActivity, and the other two rows call the
 * activity's manual update check and log upload.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class AboutEcloudClickListener implements View.OnClickListener {
	final AboutEcloudActivity activity;
	
	AboutEcloudClickListener(AboutEcloudActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {	
        switch(v.getId()) {
        	case R.id.head_left_img:{
        		activity.finish();
        		break;
        	}
            
            case R.id.introduction_rlyt:{
            	// Same extras as the protocol row; the two rows differ only in the URL string
            	// resource and the title text.
            	Intent intent = new Intent(activity, WebViewSimpleActivity.class);
            	intent.putExtra("loadUrl", activity.getResources().getString(R.string.introduction_url));
    			intent.putExtra("title", "使用说明");
    			activity.startActivity(intent);
            	break;
            }
                
            case R.id.version_check_rlyt:{
            	activity.checkForUpdateManually();
            	break;
            }
            
            case R.id.protocol_rlyt:{
            	Intent intent = new Intent(activity, WebViewSimpleActivity.class);
            	intent.putExtra("loadUrl", activity.getResources().getString(R.string.protocol_url));
    			intent.putExtra("title", "服务协议");
    			activity.startActivity(intent);
            	break;
            }
            
            case R.id.uploadlog_layout: {
                activity.uploadLog();
                break;
            }
            
            // Taps from any other view are ignored.
            default:
            	break;
        }
	}
}
