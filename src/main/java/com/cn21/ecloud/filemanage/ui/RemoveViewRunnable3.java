/*
 * Runnable that removes the holder's animated view from the holder's container.
 */
package com.cn21.ecloud.filemanage.ui;

class RemoveViewRunnable3 implements Runnable
{
	final AnimatedViewRemover holder;
	
	RemoveViewRunnable3(AnimatedViewRemover holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void run()
	{
		holder.container.removeView(holder.animatedView);
	}
}
