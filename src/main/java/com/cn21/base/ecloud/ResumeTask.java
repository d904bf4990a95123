/*
 * Delayed task that ApplicationBase posts after a screen broadcast to mark the gesture lock as
 * required.
 */
package com.cn21.base.ecloud;

class ResumeTask implements Runnable
{
	final ApplicationBase app;
	
	ResumeTask(ApplicationBase app)
	{
		this.app = app;
	}
	
	@Override
	public void run()
	{
		app.setLockRequired(true);
	}
}
