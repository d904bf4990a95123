/*
 * Orders LocalFolderBean objects by sort value, highest first, with a null bean counted as 0.
 */
package com.cn21.ecloud.utils;

import com.cn21.ecloud.bean.LocalFolderBean;

import java.util.Comparator;

final class SortValueComparator implements Comparator {

	@Override
    public int compare(Object lhs, Object rhs) {
		return compareSortValue(
				(LocalFolderBean)lhs, 
				(LocalFolderBean)rhs);
	}

	public int compareSortValue(LocalFolderBean left, LocalFolderBean right) {
		int leftSortValue = left != null ? left.getSortValue() : 0;
		int rightSortValue = right != null ? right.getSortValue() : 0;
		// Negating compareTo reverses the order; e.g. values 5 and 2 give -1, so 5 comes first.
		return -Integer.valueOf(leftSortValue).compareTo(rightSortValue);
	}

}
