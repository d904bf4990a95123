/*
 * Asks the holder activity's authorizer to close its web view activity, then finishes the holder
 * activity itself.
 */
package com.cn21.ecloud.activity;

class WebViewCloseRunnable implements Runnable
{
    final AccountSafeCallbackListener holder;
    
    WebViewCloseRunnable(AccountSafeCallbackListener listener)
    {
        holder = listener;
    }
    
    @Override
    public void run()
    {
        holder.activity.authorizer.closeWebViewActivity();
        holder.activity.finish();
    }
}
