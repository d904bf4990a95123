/*
 * Bounded key-value cache in which each entry carries a fixed priority, and every public method
 * synchronizes on the cache. put and putWithPriority go through insertEntry, which calls trim when
 * the cache is full; trim then has prune drop entries picked from a priority-sorted copy of the
 * map. A maxSize of 0 means no limit, and slack is how far below maxSize a trim brings the entry
 * count.
 */
package com.cn21.cache;

import com.cn21.base.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特点：优先级固定，不自增长
 * 
 * 
 * @param <K>
 *            Key
 * @param <O>
 *            Object
 */
public final class PriorityCache<K, O> {

	protected int maxSize;

	/**
	 * Not assigned in this class, so it starts at 0; put stores entries with it, and prune splits
	 * entries into those below, equal to and above this value.
	 */
	protected int defaultPriority;

	protected int slack;

	/**
	 * Holds one Entry per key; putting an existing key replaces its object and priority.
	 */
	protected Map<K, Entry> entries = new HashMap<K, Entry>();

	class Entry {

		protected O object;

		protected int priority;

		Entry(O object, int priority) {
			this.object = object;
			this.priority = priority;
		}
		
		public O getObject() {
			return object;
		}

		public int getPriority() {
			return priority;
		}
	}

	/**
	 * Both arguments must be non-negative.
	 */
	public PriorityCache(int maxSize, int slack) throws IllegalArgumentException {
		if ((maxSize < 0) || (slack < 0))
			throw new IllegalArgumentException();

		this.maxSize = maxSize;
		this.slack = slack;
	}

	/**
	 * Removes all entries */
	public synchronized void clear() {
		entries.clear();
	}

	/**
	 * Get cache value
	 * 
	 * @param key
	 *            Cache item key
	 * @return Cache item value or null if cache miss
	 * @see {@link #put(Object, Object)}
	 */
	public synchronized O get(K key) {
		Entry e = entries.get(key);
		return e != null ? e.object : null;
	}

	/** Removes a single entry, returns old cached item value or null
	 */
	public synchronized O remove(K key) {
		Entry e = entries.remove(key);
		return e != null ? e.object : null;
	}

	public synchronized boolean put(K key, O object) {
		return putWithPriority(key, object, defaultPriority);
	}

	public synchronized boolean putWithPriority(K key, O object, int priority) {
		return insertEntry(key, new Entry(object, priority));
	}

	/** Forces cache to reduce the number of items to the limit defined
	 *
	 * @return number of items reduced
	 * */
	public synchronized int trim() {
		if (maxSize <= 0)
			return 0;

		// For example, maxSize 10, slack 2 and 10 entries give reduce 2, which leaves 8 entries;
		// with slack 0, a cache holding exactly maxSize entries gets reduce 0 and nothing is
		// removed.
		int reduce = entries.size() + slack - maxSize;

		if (reduce > 0) {
			return prune(reduce);
		}

		return 0;
	}

	public synchronized boolean contains(K key) {
		return (entries.containsKey(key));
	}

	private final boolean insertEntry(K key, Entry e) {
		// 插入之前判断缓存是否已满，若满则剔除优先级相对较小的对象
		boolean roomToInsert = (maxSize <= 0) || (entries.size() + 1 <= maxSize)
				|| (trim() != 0) || contains(key);

		// The || operands run left to right, so trim runs only on a full cache, and it runs even
		// when key is already present; with slack 0 a full cache trims nothing, so a new key is
		// refused and put returns false.
		if (roomToInsert) {
			entries.put(key, e);
		}

		return roomToInsert;

	}

	/**
	 * Removes size entries taken from both ends of the priority order, so the lowest and the
	 * highest priorities are removed while entries at defaultPriority are kept unless needed; it
	 * runs while trim holds the cache lock.
	 */
	private final int prune(int size) {
		int removed = 0;

		// 删除全部的情况
		if (size >= maxSize) {
			// Asking for maxSize or more removals empties the cache and reports how many entries
			// it held.
			removed = entries.size();
			clear();
			return removed;
		}

		// 如果操作后的容量大于最大容量则需要剔除部分
		if (size > 0) {
			// 需要剔除的对象个数
			int lowerCount = size;
			
			// 先统计优先级等于默认值的对象个数，之后改为优先级高于默认值的对象个数
			int defaultCount = 0;
			
			// Works on a copy, so removing keys from the cache does not disturb the list being
			// walked; the sort is ascending by priority.
			List<Map.Entry<K, Entry>> sortedEntries = new ArrayList<Map.Entry<K,Entry>>(entries.entrySet());
			Collections.sort(sortedEntries, new PriorityComparator<K, O>(this));
			int lowerSize = 0;
			int temp = 0;
			// Counts L, the leading entries below defaultPriority.
			while(temp < sortedEntries.size()) {
				if(sortedEntries.get(temp).getValue().getPriority() < defaultPriority) {
					temp++;
					lowerSize++;
				} else {
					break;
				}
			}
			
			
			int defaultStart = lowerSize - 1;
			int defaultEnd = sortedEntries.size();
			
			temp = defaultStart + 1;
			// In sorted order the entries just after L either equal the default or exceed it, so
			// this stops at the first higher one.
			while(temp < sortedEntries.size()) {
				if(sortedEntries.get(temp).getValue().getPriority() <= defaultPriority) {
					temp++;
					defaultCount++;
				} else {
					break;
				}
			}
			defaultEnd = defaultStart + 1 + defaultCount;
			// defaultCount now holds H, the number of entries above defaultPriority.
			defaultCount = sortedEntries.size() - defaultEnd;
			
			// 需要删除的元素属于默认文档的边界之内，根据其在比较队列中的位置删除
			if(lowerCount <= lowerSize + defaultCount) {
				// When k fits within L+H, removals first come from the larger group until both are
				// even, then are split; e.g. L=4, H=2, k=4 gives lowerSize 2+(4-2)/2=3 and
				// defaultCount 1, leaving one entry in each group.
				if(lowerSize > defaultCount) {
					if(lowerSize - defaultCount >= lowerCount) {
						lowerSize = lowerCount;
						defaultCount = 0;
					} else {
						lowerSize = lowerSize - defaultCount + (lowerCount - (lowerSize - defaultCount)) / 2;
						defaultCount = lowerCount - lowerSize;
					}
				} else {
					if(defaultCount - lowerSize >= lowerCount) {
						lowerSize = 0;
						defaultCount = lowerCount;
					} else {
						defaultCount = defaultCount - lowerSize + (lowerCount - (defaultCount - lowerSize)) / 2;
						lowerSize = lowerCount - defaultCount;
					}
				}
			} else {				
				// When k exceeds L+H, every entry above the default goes and the other k-H come
				// from the front, reaching into default-priority entries; e.g. L=1, H=1, k=4
				// removes 3 from the front and 1 from the back.
				lowerSize = lowerSize + lowerCount - (lowerSize + defaultCount);
			}
			
			// 删除优先级低的文档对象
			for(int i=0; i<lowerSize; i++) {
				Logger2.d("prune", sortedEntries.get(i).getKey().toString());
				if( remove(sortedEntries.get(i).getKey()) != null) {
					removed++;
				}				
			}
			
			// 删除优先级等于或高于默认优先级的文档
			int tempEntrySize = sortedEntries.size();
			// Starts at the last defaultCount sorted entries, the highest priorities.
			int index = tempEntrySize - defaultCount;
			while(index < tempEntrySize) {
				Logger2.d("prune", sortedEntries.get(index).getKey().toString());
				if( remove(sortedEntries.get(index).getKey()) != null) {
					removed++;
				}			
				index++;
			}
			
			// Checked only when the JVM runs with assertions enabled.
			assert (removed == lowerCount);
			
		}
		return removed;

	}
	
	@Override
	protected void finalize() throws Throwable {
		Logger2.d(getClass().getSimpleName(), "**************** finalize() ****************");
		super.finalize();
	}

}
