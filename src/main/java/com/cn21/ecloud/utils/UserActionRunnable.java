/*
 * Runnable that stores one V2 user action in the local store through UserActionV2Dao with the
 * application context, so the insert can be handed to an executor.
 */
package com.cn21.ecloud.utils;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.cache.dao2.UserActionV2Dao;

final class UserActionRunnable implements Runnable {
    final UserActionBeanV2 userActionV2;

    UserActionRunnable(UserActionBeanV2 userActionV2) {
        this.userActionV2 = userActionV2;
    }

    @Override
    public void run() {
        //存入本地
        UserActionV2Dao.create(ApplicationEx.application).insertActionV2(userActionV2);
    }
}
