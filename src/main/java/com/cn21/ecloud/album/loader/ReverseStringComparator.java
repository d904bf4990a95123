/*
 * Orders strings in descending natural order by swapping the arguments to compareTo, so b sorts
 * before a.
 */
package com.cn21.ecloud.album.loader;

import java.util.Comparator;

class ReverseStringComparator implements Comparator<String> {

    final AbstractPhotoList owner;

    ReverseStringComparator(AbstractPhotoList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(String a, String b) {
        return b.compareTo(a);
    }

}
