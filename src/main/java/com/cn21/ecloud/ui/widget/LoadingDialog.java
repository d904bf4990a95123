/*
 * Progress dialog that does not close on outside touches and shows an animated loading icon with
 * an optional message. Its view is built in onCreate, which Dialog runs on the first show, so
 * setMessage can be called earlier and the stored text is applied then. show starts the icon's
 * frame animation and does nothing if the owning activity is finishing. dismiss stops the
 * animation.
 */
package com.cn21.ecloud.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;

public class LoadingDialog extends Dialog{
    private LayoutInflater mInflater;

    private int layoutId = R.layout.prodialog_default;
    private int messageViewId = R.id.progress_message;
    private View contentView;
    private String message;
    private ImageView loadingIcon;
    /**
     * The frame animation comes from the icon's background. It is set to null on dismiss and
     * fetched again on each show.
     */
    AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, R.style.indicator_nobackground_dialog);
        setCanceledOnTouchOutside(false);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.d("Dialog","onCreate");
    	mInflater = this.getLayoutInflater();
		contentView = mInflater.inflate(layoutId, null);
		
		loadingIcon = (ImageView)contentView.findViewById(R.id.loading_icon);		
		animation = (AnimationDrawable) loadingIcon.getBackground();
		
		this.setContentView(contentView);
        adjustWindowSize();
		// Applies a message set before the view existed; a null or empty message hides the text
		// view.
		setMessage(message);
	}

	@Override
	public void show() {
		Context context = getContext();
		if (context != null)
		{
			// When the context is a finishing activity, neither the dialog nor the animation is
			// shown.
			if (context != null && context instanceof Activity) {				
	            if(!((Activity)context).isFinishing()){
	            	super.show();
	        		// This is read after super.show because the first show runs onCreate, which is
	        		// where loadingIcon gets assigned.
	        		animation = (AnimationDrawable)loadingIcon.getBackground();
	        		if (animation != null)
	        			animation.start();
	        		Logger2.d("Dialog","show");
	            }
	        } 
			else {
				super.show();
	    		animation = (AnimationDrawable)loadingIcon.getBackground();
	    		if (animation != null)
	    			animation.start();
	    		Logger2.d("Dialog","show");
	        }
		}
		
	}
    
	@Override
	public void dismiss() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		super.dismiss();
		Logger2.d("Dialog","dismiss");
	}

	private void adjustWindowSize() {

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        window.setAttributes(params);
    }

    public void setMessage(String message) {
        // Null becomes "", so this.message is never null. Before onCreate has built contentView,
        // only the field is stored.
        this.message = message == null? "" : message;

        if (contentView != null) {
            TextView messageView = (TextView)contentView.findViewById(messageViewId);

            if (!TextUtils.isEmpty(this.message)) {
                messageView.setText(this.message);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }
}
