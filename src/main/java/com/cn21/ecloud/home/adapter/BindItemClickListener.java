/*
 * Forwards a click on a bound row to the adapter's listener as onBindClick, with the row position
 * fixed at construction.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;

class BindItemClickListener implements  View.OnClickListener {
    final GatewayBindAdapter adapter;
    final int position;
    BindItemClickListener(GatewayBindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onBindClick(position);
    }
}
