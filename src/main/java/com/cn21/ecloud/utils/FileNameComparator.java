package com.cn21.ecloud.utils;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Natural ordering for File or Folder names: case-insensitive, with digit runs compared by numeric
 * value, so "file2" sorts before "file10".
 */
public class FileNameComparator<T> implements Comparator<T> {

	public FileNameComparator() {
	}

	@Override
	public int compare(T o1, T o2) {
		String name1 = null;
		String name2 = null;
		// The type is taken from o1 alone. A null name sorts after a non-null one, and if o1
		// is neither type both names stay null and the result is 1.
		if (o1 instanceof File) {
			name1 = ((File) o1)._name;
			name2 = ((File) o2)._name;
		}
		if (o1 instanceof Folder) {
			name1 = ((Folder) o1)._name;
			name2 = ((Folder) o2)._name;
		}
		if (name1 == null)
			return 1;
		if (name2 == null) {
			return -1;
		}
		name1 = name1.toLowerCase();
		name2 = name2.toLowerCase();
		// Names that are equal ignoring case compare as 0, so "A" and "a" are equal.
		if (name1.equals(name2)) {
			return 0;
		}
		List<String> list1 = splitChunks(name1);
		List<String> list2 = splitChunks(name2);
		int length = list1.size() < list2.size() ? list1.size() : list2.size();
		int result = 0;

		for (int index = 0; index < length; index++) {
			String obj1Chunk = list1.get(index);
			String obj2Chunk = list2.get(index);
			// Chunks are never empty, so charAt(0) always exists.
			boolean obj1ChunkIsDigit = Character.isDigit(obj1Chunk.charAt(0));
			boolean obj2ChunkIsDigit = Character.isDigit(obj2Chunk.charAt(0));
			if (obj1ChunkIsDigit && !obj2ChunkIsDigit) {
				// digit before character
				return -1;
			}
			if (!obj1ChunkIsDigit && obj2ChunkIsDigit) {
				return 1;
			}
			if (!obj1ChunkIsDigit && !obj2ChunkIsDigit) {
				result = obj1Chunk.compareTo(obj2Chunk);
				if (result != 0)
					return result;
			}
			if (obj1ChunkIsDigit && obj2ChunkIsDigit) {
				result = compareNumberStrings(obj1Chunk, obj2Chunk);
				if (result != 0)
					return result;
			}
		}

		if (result == 0) {
			// no difference in the common chunks: more chunks sorts later,
			// then compare the lengths of the digit groups
			if (list1.size() > list2.size())
				return 1;
			if (list1.size() < list2.size())
				return -1;
			return compareDigitGroups(name1, name2);
		}
		return result;
	}


	/**
	 * Splits into digit runs and single non-digit characters: "file10.txt" gives
	 * f,i,l,e,10,.,t,x,t.
	 */
	protected List<String> splitChunks(String value) {
		List<String> list = new ArrayList<String>();

		char[] charArray = value.toCharArray();

		int numPosStart = -1;

		for (int i = 0; i < charArray.length; i++) {
			char c = charArray[i];
			if (Character.isDigit(c)) {
				if (numPosStart < 0) {
					numPosStart = i;
				}
			} else {
				if (numPosStart >= 0) {
					list.add(value.substring(numPosStart, i));
					numPosStart = -1;
				}
				list.add(String.valueOf(c));
			}
		}
		// A trailing digit run is never closed inside the loop, so it is added here.
		if (charArray.length > 0 && Character.isDigit(charArray[charArray.length - 1])) {
			list.add(value.substring(numPosStart >= 0 ? numPosStart
					: charArray.length - 1, charArray.length));
		}
		return list;
	}
	
	/**
	 * Breaks ties between names of equal value: "a01" and "a1" split to ["", "01"] and ["", "1"],
	 * and the longer group sorts first, so "a01" precedes "a1".
	 */
	private int compareDigitGroups(String value1, String value2) {
		String[] groups1 = value1.split("\\D+");
		String[] groups2 = value2.split("\\D+");
		int res = 0;

		for (int curgroup = 0; curgroup < groups1.length; curgroup++) {
			// first look for longest group
			res = compareByLength(groups1[curgroup], groups2[curgroup]);
			if (res != 0) {
				// if difference found, exit and return the value
				return res;
			}
		}
		return res;
	}

	/**
	 * Compares two digit strings as Integer, or as BigInteger when they are
	 * too long for an int.
	 */
	private int compareNumberStrings(String value1, String value2) {
		// get max length
		int Max_Integer_Length = String.valueOf(Integer.MAX_VALUE).length();
		// At most nine digits, since every 9-digit value fits in an int while 10-digit ones like
		// "2147483648" may not; longer strings go through BigInteger.
		Max_Integer_Length -= 1;
		boolean is_short = value1.length() <= Max_Integer_Length
				&& value2.length() <= Max_Integer_Length;
		if (is_short) {
	
				Integer x = Integer.valueOf(value1);
				Integer y = Integer.valueOf(value2);
				return x.compareTo(y);
		} else {
			BigInteger big1 = new BigInteger(value1);
			BigInteger big2 = new BigInteger(value2);
			return big1.compareTo(big2);
		}
	}

	private int compareByLength(String g1, String g2) {
		if (g1.length() > g2.length())
			return -1;
		if (g1.length() < g2.length())
			return 1;
		return 0;
	}

}
