package com.cn21.ecloud.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.cn21.common.task.Cancelable;
import com.cn21.base.log.Logger2;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ued.apm.util.UEDAgent;

import java.util.concurrent.Executor;

/**
 * 基类Activity，所有Activity基于此
 */
public class BaseActivity extends com.cn21.base.ecloud.BaseActivity {
    /**
     * 请求管理类
     */
    private NetApi requestManager=new NetApi();

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        Logger2.d(this.getClass().getSimpleName(), "onSaveInstanceState()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are refreshed on create and on every resume, so the swipe thresholds in
        // dispatchTouchEvent follow the current screen size, for example after rotation.
        updateDisplayMetrics();
        // requestWindowFeature only works before content is set, so subclasses must call
        // setContentView after super.onCreate().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Logger2.d(this.getClass().getSimpleName(), "onCreate()");
    }

    private void updateDisplayMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        AppGlobals.screenWidth = metric.widthPixels;
        AppGlobals.screenHeight = metric.heightPixels;
        AppGlobals.screenDensity = metric.density;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set the activity content from a layout resource.  The resource will be
     * inflated, adding all top-level views to the activity.
     *
     * @param layoutResID Resource ID to be inflated.
     * @see #setContentView(android.view.View)
     * @see #setContentView(android.view.View, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through either overridden overload gets a white status bar. The (View,
        // LayoutParams) overload is not overridden.
        CommonUtils.setStatusBarColor(BaseActivity.this, Color.WHITE);
    }

    /**
     * Set the activity content to an explicit view.  This view is placed
     * directly into the activity's view hierarchy.  It can itself be a complex
     * view hierarchy.  When calling this method, the layout parameters of the
     * specified view are ignored.  Both the width and the height of the view are
     * set by default to {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT}. To use your own
     * layout parameters, invoke
     *{@link #setContentView(android.view.View, android.view.ViewGroup.LayoutParams)} instead.
     * @param view The desired content to display.
     * @see #setContentView(int)
     * @see #setContentView(android.view.View, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        CommonUtils.setStatusBarColor(BaseActivity.this, Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, requestManager is null: addRequest and removeRequest do nothing, and
        // getRequestManager returns null.
        requestManager.clean();
        requestManager=null;
        Logger2.d(this.getClass().getSimpleName(),"OnDestroy()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.d(this.getClass().getSimpleName(),"OnStop()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.d(this.getClass().getSimpleName(),"OnPause()");

        // A finishing activity cancels its requests already at pause instead of waiting for
        // onDestroy, which cleans them again.
        if (this.isFinishing()) {
            requestManager.clean();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDisplayMetrics();
        Logger2.d(this.getClass().getSimpleName(),"OnResume()");
    }

    /**
     * Called when a key was pressed down and not handled by any of the views
     * inside of the activity. So, for example, key presses while the cursor
     * is inside a TextView will not trigger the event (unless it is a navigation
     * to another object) because TextView handles its own key presses.
     * <p/>
     * <p>If the focused view didn't want this event, this method is called.
     * <p/>
     * <p>Key presses in software keyboards will generally NOT trigger this listener,
     * although some may elect to do so in some situations. Do not rely on this
     * to catch software key presses.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return If you handled the event, return true. If you want to allow the
     * event to be handled by the next receiver, return false.
     * @see #onKeyUp
     * @see android.view.KeyEvent
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取线程池
     * @return
     */
    public Executor getNetworkExecutor(){
        // The cast requires the manifest application to be ApplicationEx; any other class throws
        // ClassCastException.
        return ((ApplicationEx) this.getApplication()).getNetworkExecutor();
    }

    /**
     * Called when the current {@link Window} of the activity gains or loses focus.
     * This is the best indicator of whether this activity is visible to the user.
     * The default implementation clears the key tracking state, so should always be called.
     *
     * @param hasFocus whether the window of this activity has focus.
     * @see #hasWindowFocus()
     * @see #onResume()
     * @see View#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        UEDAgent.uxOnWindowFocusChanged(this, hasFocus);
    }

    /**
     * 获取线程池
     * @return
     */
    public Executor getMusicExecutor() {
        return ((ApplicationEx) getApplication()).getMusicExecutor();
    }

    public Executor getSerialExecutor(){
        return ((ApplicationEx) this.getApplication()).getSerialExecutor();
    }

    public Executor getWorkExecutor(){
        return ((ApplicationEx) this.getApplication()).getWorkExecutor();
    }

    public Executor getDbExecutor(){
        return ((ApplicationEx) this.getApplication()).getDbExecutor();
    }

    /**
     * Add a request into the NetApi queue to track activity life
     * @param request
     */
    public void addRequest(Cancelable request) {
        if (null != requestManager)
            requestManager.add(request);
    }

    /**
     * Remove a request in the NetApi queue to track activity life.
     * @param request
     */
    public void removeRequest(Cancelable request) {
        if (null != requestManager)
            requestManager.remove(request);
    }

    /**
     * Get the request manager to track activity life
     */
    public NetApi getRequestManager() {
        return requestManager;
    }

    /**
     * Start point of the current gesture, kept from ACTION_DOWN until ACTION_UP.
     */
    private float downX, downY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UEDAgent.uxDispatchTouchEvent(this, ev);

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe must move less than a tenth of the screen height vertically and more
                // than a quarter of the width horizontally. On a 1080×1920 screen that means |dy|
                // < 192 and |dx| > 270.
                if(Math.abs(dy) < (AppGlobals.screenHeight / 10)){
                    if(dx >= 0 && (Math.abs(dx) > (AppGlobals.screenWidth / 4))){
                        // When the handler returns true, the UP event is consumed and never
                        // reaches the views.
                        if(onSwipeRight(dx)){
                            return true;
                        }
                    }else if(dx <= 0 && (Math.abs(dx) > (AppGlobals.screenWidth / 4))){
                        if(onSwipeLeft(dx)){
                            return true;
                        }
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Subclasses override this to handle swipes and return true to consume them. distance is
     * positive for right swipes and zero or negative for left ones.
     */
    protected boolean onSwipeRight(float distance) {
        return false;
    }

    protected boolean onSwipeLeft(float distance) {
        return false;
    }

    /**
     * True when the activity stack holds exactly one activity.
     */
    protected boolean isLastActivity() {
        return ((ApplicationEx) getApplication()).getActivityStack().getActivityCount() == 1;
    }
}
