/*
 * Orders cache map entries by ascending priority, by subtraction, for prune's sort; compare never
 * reads the cache it holds.
 */
package com.cn21.cache;

import java.util.Comparator;
import java.util.Map;

class PriorityComparator<K, O> implements Comparator {
	
	final PriorityCache<K, O> cache;
	
	PriorityComparator(PriorityCache<K, O> cache) {
		this.cache = cache;
	}
	
	@Override
	public int compare(Object o1, Object o2) {		
		return compare((Map.Entry<K, PriorityCache<K, O>.Entry>)o1, (Map.Entry<K, PriorityCache<K, O>.Entry>)o2);
	}

	public int compare(Map.Entry<K, PriorityCache<K, O>.Entry> o1, Map.Entry<K, PriorityCache<K, O>.Entry> o2) {
		return o1.getValue().getPriority() - o2.getValue().getPriority();
	}
}
