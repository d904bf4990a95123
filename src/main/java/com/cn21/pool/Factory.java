/*
 * Creates new objects for a pool; ObjectPool calls it only when its list is null.
 */
package com.cn21.pool;

public interface Factory<O>
{
	O create();
}
