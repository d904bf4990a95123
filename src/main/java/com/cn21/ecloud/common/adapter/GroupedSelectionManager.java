/*
 * Every per-position call is forwarded to one RangeSelectionManager, so its range, disabled and
 * locked rules apply unchanged. Groups are inclusive position ranges registered by id through
 * addGroup. Each group method loops over a group's positions and asks the range manager about each
 * one.
 */
package com.cn21.ecloud.common.adapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// uses RangeSelectionManager as delegate and tracks each group's range to provide group selection
public class GroupedSelectionManager implements GroupSelectable {

    /**
     * Maps a group id to its inclusive range. addGroup with an existing id replaces the old range,
     * and resetRange leaves this map as it is.
     */
    private Map<Integer, GroupRange> groups;

    private RangeSelectionManager rangeSelection;

    public GroupedSelectionManager(int from, int to, Set<Integer> disablePositions) {
        rangeSelection = new RangeSelectionManager(from, to, disablePositions);
        groups = new HashMap<>();
    }

    public void resetRange(int from, int to, Set<Integer> disablePositions) {
        rangeSelection.reset(from, to, disablePositions);
    }

    @Override
    public boolean isSelectable(int position) {
        return rangeSelection.isSelectable(position);
    }

    @Override
    public boolean isAllSelected() {
        return rangeSelection.isAllSelected();
    }

    private class GroupRange {
        int groupId;
        int from;
        int to;

        public GroupRange(int groupId, int from, int to) {
            this.groupId = groupId;
            this.from = from;
            this.to = to;
        }
    }

    @Override
    public void restoreSelection() {
        rangeSelection.restoreSelection();
    }

    @Override
    public void backupSelection() {
        rangeSelection.backupSelection();
    }

    @Override
    public void setSelected(int position, boolean selected) {
        rangeSelection.setSelected(position, selected);
    }

    @Override
    public void selectSingle(int position) {
        rangeSelection.selectSingle(position);
    }

    @Override
    public void selectAll(boolean select) {
        rangeSelection.selectAll(select);
    }

    @Override
    public List<Integer> getSelectedPositions() {
        return rangeSelection.getSelectedPositions();
    }

    @Override
    public boolean isSelected(int position) {
        return rangeSelection.isSelected(position);
    }

    @Override
    public boolean isSelectionMode() {
        return rangeSelection.isSelectionMode();
    }

    @Override
    public void setSelectedState(boolean selectedState) {
        rangeSelection.setSelectedState(selectedState);
    }

    public void addGroup(int groupId, int from, int to) {
        groups.put(groupId, new GroupRange(groupId, from, to));
    }

    /**
     * Returns false for an unknown group id. Otherwise it returns true as soon as any position in
     * from..to is selected, whether or not that position is selectable.
     */
    public boolean hasSelectedInGroup(int groupId) {
        GroupRange range = groups.get(groupId);
        if (range != null) {
            for (int i = range.from; i <= range.to; i++) {
                if (rangeSelection.isSelected(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Positions that are not selectable are ignored, so an unknown group or one with no selectable
     * positions counts as all selected. Example: group 2..4 with 3 disabled and 2 and 4 selected
     * returns true.
     */
    @Override
    public boolean isGroupAllSelected(int groupId) {
        GroupRange range = groups.get(groupId);
        if (range != null) {
            for (int i = range.from; i <= range.to; i++) {
                if (rangeSelection.isSelectable(i) && !rangeSelection.isSelected(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only selectable positions change. In selection mode locked positions are skipped too,
     * because isSelectable checks locks only then. An unknown group id does nothing.
     */
    @Override
    public void setGroupSelected(int groupId, boolean selected) {
        GroupRange range = groups.get(groupId);
        if (range != null) {
            for (int i = range.from; i <= range.to; i++) {
                if (rangeSelection.isSelectable(i)) {
                    rangeSelection.setSelected(i, selected);
                }
            }
        }
    }
}
