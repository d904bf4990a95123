/*
 * Help link in the album list's network-error layout. It opens a simple web-view screen that shows
 * a bundled help page.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkErrorHelpClickListener2 extends ClickListenerBase {
    final AlbumListFragment outerFragment;

    NetworkErrorHelpClickListener2(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(outerFragment.getActivity(), WebViewSimpleActivity.class);
        // Points the web view at the app's asset folder; the title extra sets the screen heading.
        intent.putExtra("loadUrl", "file:///android_asset/" + "networkError.html");
        intent.putExtra("title", "网络连接不可用");
        outerFragment.startActivity(intent);
    }
}
