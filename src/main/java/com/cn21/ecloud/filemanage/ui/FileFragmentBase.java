/*
 * Base class for file fragments that can be scrolled and observed; each subclass supplies its
 * ViewFactory through getPresenter.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.common.base.ScrollObservable;
import com.cn21.ecloud.common.viewfactory.ViewFactory;

public abstract class FileFragmentBase extends ScrollObservable{
	
	public abstract ViewFactory getPresenter();

}
