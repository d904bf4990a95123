package com.cn21.ecloud.utils;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.cache.dao2.CorpUserActionDao;

/**
 * Same insert as UserActionRunnable but into the corp action store through CorpUserActionDao; it
 * holds the bean given at construction, not a copy.
 */
final class UserActionRunnableSecondary implements Runnable {
    final UserActionBeanV2 userActionV2;

    UserActionRunnableSecondary(UserActionBeanV2 userActionV2) {
        this.userActionV2 = userActionV2;
    }

    @Override
    public void run() {
        //企业云
        CorpUserActionDao.create(ApplicationEx.application).insertActionV2(userActionV2);
    }
}
