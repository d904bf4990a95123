/*
 * One-shot layout listener that hands the title bar's screen location to the company file fragment
 * as its menu anchor, then unregisters itself.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.ViewTreeObserver;

class CompanyFileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final CorpCompanyContainerFragment host;
    CompanyFileLayoutListener(final CorpCompanyContainerFragment host) {
        this.host= host;
    }
    @Override
    public void onGlobalLayout() {
        if ((host.fileFragment != null) && (host.fileFragment instanceof CorpCompanyFileFragment)) {
            host.fileFragment.setMenuLocation(host.getTitleLocationOnScreen());
        }
        // Removal runs even when no file fragment is set, so later layout passes never reset the
        // menu location.
        host.titleBar.rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
