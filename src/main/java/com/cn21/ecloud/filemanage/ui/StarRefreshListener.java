/*
 * Only removes StarFileFragment's error header on click; no reload is started from here.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

final class StarRefreshListener implements View.OnClickListener {

    private final StarFileFragment fragment;

    StarRefreshListener(StarFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.removeErrorHeader();
    }
}
