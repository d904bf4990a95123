/*
 * Tracks selection inside an inclusive range from..to with three sets: disabled, locked and
 * selected positions. Locked positions are left out of selectAll and, in selection mode only,
 * reported as not selectable. setSelected and selectSingle check only the range, so callers ask
 * isSelectable first. backupSelection and restoreSelection save and restore a copy of the selected
 * set.
 */
package com.cn21.ecloud.common.adapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *  this range selection manager supports a disable range feature,
 *  You can init the range manager to define a range([from,to]) and exclude some positions in that range,
 *  excluded items will be disabled to select.
 *  so, an item which is excluded to be selected can't be selected even by selectAll
 */
public class RangeSelectionManager implements SelectionManager {

    protected final Set<Integer> disabledPositions = new HashSet<>(5);
    /**
     * Replaced as a whole by setLockedPositions. Unlike disabled positions, they are not checked
     * against the range.
     */
    protected final Set<Integer> lockedPositions = new HashSet<>(5);
    protected final Set<Integer> selectedPositions = new HashSet<>(5);
    /**
     * Null until the first backupSelection, so restoreSelection does nothing before then.
     */
    protected Set<Integer> backupPositions = null;
    /**
     * False by default; it only decides whether locked positions count as selectable.
     */
    protected boolean selectionMode;

    protected int from;
    protected int to;

    public RangeSelectionManager(int from, int to, Set<Integer> disablePositions) {
        reset(from, to, disablePositions);
    }

    /**
     * Throws when from > to, and also when any disabled position lies outside the new range. In
     * that second case from and to are already updated and the disabled set is only partly filled.
     * Selected and locked positions are kept as they were.
     */
    public void reset(int from, int to, Set<Integer> disablePositions) {
        if (from > to) {
            throw new IllegalArgumentException("from[" + from + "] index can not more than to[" + to + "]");
        }
        this.from = from;
        this.to = to;
        clearDisabled();
        disablePositions(disablePositions);
        removeOutOfRange();
    }

    public void setLockedPositions(Set<Integer> lockedPositions) {
        if (this.lockedPositions != null) {
            this.lockedPositions.clear();
            if (lockedPositions != null) {
                this.lockedPositions.addAll(lockedPositions);
            }
        }
    }

    private void clearDisabled() {
        if (this.disabledPositions != null) {
            this.disabledPositions.clear();
        }
    }

    private void removeOutOfRange() {
        for (Iterator<Integer> it = disabledPositions.iterator(); it.hasNext(); ) {
            int id = it.next();
            if (!isInRange(id)) {
                it.remove();
            }
        }
    }

    private boolean isInRange(int position) {
        return position >= from && position <= to;
    }

    public void disablePosition(int position) {
        if (!isInRange(position)) {
            throw new IllegalArgumentException("illegal index, expected [" + from + "," + to + "]" + ",but current: " + position);
        }
        disabledPositions.add(position);
    }

    public void disablePositions(Set<Integer> disablePositions) {
        if (disablePositions != null) {
            for (int index : disablePositions) {
                disablePosition(index);
            }
        }
    }

    @Override
    public boolean isSelectable(int position) {
        boolean ret;
        if (!isSelectionMode()) {
            ret = isInRange(position) && !disabledPositions.contains(position);
        } else {
            ret = isInRange(position) && !disabledPositions.contains(position) && !lockedPositions.contains(position);
        }
        return ret;
    }

    /**
     * Adds the selected count to the size of the union of disabled and locked positions and
     * compares the sum with the range size. Example: range 0..4, disabled {1}, locked {3},
     * selected {0, 2, 4} gives 3 + 2 = 5, so it returns true.
     */
    @Override
    public boolean isAllSelected() {
        Set<Integer> unable = new HashSet<>(5);
        unable.addAll(disabledPositions);
        unable.addAll(lockedPositions);
        return selectedPositions.size() + unable.size() == to - from + 1;
    }

    /**
     * The selection is cleared only when the position is in range; an out-of-range position leaves
     * the selection unchanged.
     */
    @Override
    public void selectSingle(int position) {
        if (isInRange(position)) {
            selectedPositions.clear();
            selectedPositions.add(position);
        }
    }

    @Override
    public void setSelected(int position, boolean selected) {
        if (isInRange(position)) {
            if (selected) {
                selectedPositions.add(position);
            } else {
                selectedPositions.remove(position);
            }
        }
    }

    @Override
    public void selectAll(boolean select) {
        // Clearing first means selectAll(false) empties the selection. With true, every in-range
        // position that is neither disabled nor locked is added, and nothing is added when from is
        // negative.
        selectedPositions.clear();
        if (this.from >= 0 && select) {
            for (int i = this.from; i <= this.to; i++) {
                if (!disabledPositions.contains(i) && !lockedPositions.contains(i)) {
                    selectedPositions.add(i);
                }
            }
        }
    }

    @Override
    public List<Integer> getSelectedPositions() {
        // Builds a new list in HashSet iteration order, not sorted; changing the list does not
        // affect the selection.
        List<Integer> ret = new ArrayList<>();
        for (int i : selectedPositions) {
            ret.add(i);
        }
        return ret;
    }

    @Override
    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void setSelectedState(boolean selectedMode) {
        selectionMode = selectedMode;
    }

    @Override
    public void backupSelection() {
        // Takes a shallow copy, so later selection changes leave the backup alone.
        // restoreSelection does not clear the backup, so it can be restored more than once.
        if (selectedPositions instanceof HashSet) {
            backupPositions = (Set<Integer>) ((HashSet) selectedPositions).clone();
        }
    }

    @Override
    public void restoreSelection() {
        if (backupPositions != null) {
            selectedPositions.clear();
            selectedPositions.addAll(backupPositions);
        }
    }
}
