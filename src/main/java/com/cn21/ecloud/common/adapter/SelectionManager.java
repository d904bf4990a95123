/*
 * Contract for tracking which list positions are selected, whether selection mode is on, and
 * saving and restoring the selection; CheckableAdapter reads it to draw ticks.
 */
package com.cn21.ecloud.common.adapter;

import java.util.List;

public interface SelectionManager {
    boolean isAllSelected();

    void selectSingle(int position);

    void setSelected(int position, boolean selected);

    boolean isSelectable(int position);

    void selectAll(boolean selected);

    List<Integer> getSelectedPositions();

    boolean isSelected(int position);

    boolean isSelectionMode();

    void setSelectedState(boolean selectedState);

    void backupSelection();

    void restoreSelection();
}
