package com.cn21.common.task;

import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * BaseAsyncTask under the name some callers use.
 */
public abstract class ManagedAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public ManagedAsyncTask(NetApi requestManager) {
        super(requestManager);
    }
}
