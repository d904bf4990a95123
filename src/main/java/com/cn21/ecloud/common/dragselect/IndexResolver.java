/*
 * Maps a touch point to an item index; a negative result means no item is there.
 */
package com.cn21.ecloud.common.dragselect;

public interface IndexResolver {
    public int indexAt(float x, float y);
}
