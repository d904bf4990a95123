/*
 * Keeps released objects in a list for reuse, with both acquire and release synchronized on the
 * pool. acquire hands out the head of the list, or null when the list is empty, and release adds
 * an object back under a size rule. The factory is null after the constructor and is consulted
 * only when the list is null.
 */
package com.cn21.pool;

import java.util.LinkedList;

public class ObjectPool<O>
{
	protected LinkedList<O> mObjectList = new LinkedList<O>();
	protected int mMaxPoolSize;
	
	protected Factory<O> factory;
	

	public ObjectPool(int maxPoolSize)
	{
		this.mMaxPoolSize = maxPoolSize;

		this.factory = null;
	}

	public O acquire()
	{
		synchronized (this)
		{
			if (mObjectList != null)
			{
				return mObjectList.poll();
			} else
			{
				O o = null;
				if (factory != null)
				{
					o = factory.create();
				}
				return o;
			}
		}
	}

	public void release(O object)
	{
		synchronized (this)
		{
			// A size of 0 means no limit and accepts duplicates. Otherwise an object is added only
			// below the limit and when it is not already in the list; for example, with a limit of
			// 2 a third release is dropped.
			if (0 == mMaxPoolSize)
			{
				mObjectList.add(object);
			} else if (mObjectList.size() < mMaxPoolSize
					&& !mObjectList.contains(object))
			{
				mObjectList.add(object);
			}
		}
	}
}
