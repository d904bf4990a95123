package com.cn21.ecloud.utils;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.UserActionBean;
import com.cn21.ecloud.cache.dao2.UserActionDao;

/**
 * Runnable that inserts an action in the older UserActionBean format through UserActionDao;
 * userAction must be set before run.
 */
final class UserActionSaveTask implements Runnable {

    /**
     * 埋点行为
     */
    UserActionBean userAction;

    @Override
    public void run() {
        UserActionDao.create(ApplicationEx.application).insertAction(userAction);
    }
}
