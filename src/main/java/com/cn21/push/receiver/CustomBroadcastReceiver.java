/*
 * Base receiver that registers itself at runtime: subclasses supply action strings through
 * getActions(), and register() builds one IntentFilter from them and registers this receiver on
 * the stored context.
 */
package com.cn21.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class CustomBroadcastReceiver extends BroadcastReceiver {

    protected Context context;

    public CustomBroadcastReceiver() {        
        super();
    }
    
    public CustomBroadcastReceiver(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
     
    }
    
    /**
     * Returns false and registers nothing when getActions() yields null, which the base class does
     * by default; the Context constructor must have been used, because registration goes through
     * the context field.
     */
    public final boolean register() {
        boolean ret = false;
        ArrayList<String> actions = getActions();
        if (null != actions) {
            registerActions(actions);
            ret = true;
        }
        return ret;
    }

    protected ArrayList<String> getActions() {
        return null;
    }

    protected void registerActions(ArrayList<String> actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }

        context.registerReceiver(this, intentFilter);
    }

}
