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

	public int compareSortValue(LocalFolderBean anT1, LocalFolderBean anT2) {
		int tT1SortVal = anT1 != null ? anT1.getSortValue() : 0;
		int tT2SortVal = anT2 != null ? anT2.getSortValue() : 0;
		// Negated so that higher sort values come first. A null bean counts as sort value 0.
		return -Integer.valueOf(tT1SortVal).compareTo(tT2SortVal);
	}

}
