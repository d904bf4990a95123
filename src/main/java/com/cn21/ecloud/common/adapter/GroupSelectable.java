/*
 * Adds selection of whole groups of positions to SelectionManager.
 */
package com.cn21.ecloud.common.adapter;

public interface GroupSelectable extends SelectionManager {

    void setGroupSelected(int groupId, boolean selected);

    boolean isGroupAllSelected(int groupId);

}
