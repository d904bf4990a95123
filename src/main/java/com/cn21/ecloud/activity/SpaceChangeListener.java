/*
 * Keeps the group-file screen in step with its folder path stack.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.PathStack;

/** Location-stack listener that refreshes the title and toolbar when the path changes. */
class SpaceChangeListener implements PathStack.ChangeListener {

    final GroupFileAndDynamicActivity activity;

    SpaceChangeListener(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStackChanged(PathStack spaceLocationStack) {
        activity.updateTitle(spaceLocationStack.peekName());
        activity.refreshToolbarView();
        // groupTitle keeps the top name so that TabSelectionListener can show it again on any tab
        // other than 1, since tab 1 shows the group name instead.
        activity.groupTitle = spaceLocationStack.peekName();
        activity.restoreUploadButtonY();
    }
}
