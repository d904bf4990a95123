/*
 * Dialog in the ec_dialog style that, once a view is set as its content, widens its window to
 * nearly the screen width and lets the height follow the content.
 */
package com.cn21.ecloud.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;

public class FullWidthDialog extends Dialog {
  private Context mContext;
  private Window mWindow;
  private WindowManager.LayoutParams layoutParams;
  
  public FullWidthDialog(Context context) {
    super(context, R.style.ec_dialog);
    mContext = context;
    mWindow = getWindow();
    layoutParams = mWindow.getAttributes();
  }
  
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // The width is AppGlobals.screenWidth minus 20, so 1080 gives 1060. It is set after
    // super.setContentView, so the content is already in place, and is then written back with
    // setAttributes.
    layoutParams.width = AppGlobals.screenWidth - 20;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    mWindow.setAttributes(layoutParams);
  }
  
  @Override
  public void show() {
    super.show();
  }
  
  @Override
  public void dismiss() {
    super.dismiss();
  }
}
