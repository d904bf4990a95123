package com.cn21.common.task;

/**
 * The request manager an activity gives its network tasks: they join it when they start and
 * leave it when they finish, and the activity cleans it when it goes away.
 */
public class NetApi extends TaskManager {
}
