/*
 * Lets tab fragments show or hide the tab bar. Only events whose who is 1 act: what 0 shows
 * tabHost, what 1 hides it, and any other code or sender is ignored.
 */
package com.cn21.ecloud.activity.fragment;

class TabCallbackImpl implements ActionCallback {

    final CenterContainerFragment fragment;

    TabCallbackImpl(CenterContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int who, int what, Object object) {
        if(who==1) {
            if (what == 0) {
                fragment.tabHost.show();
            } else if (what == 1) {
                fragment.tabHost.hide();
            }
        }
    }
}
