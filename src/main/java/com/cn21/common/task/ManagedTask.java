package com.cn21.common.task;

/**
 * A BaseTask tracked by an activity's NetApi.
 */
public abstract class ManagedTask<Params, Progress, Result> extends BaseTask<Params, Progress, Result> {

    public ManagedTask() {
        super();
    }

    public ManagedTask(NetApi requestManager) {
        super(requestManager);
    }
}
