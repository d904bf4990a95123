/*
 * isDone is true only when result is "1", ignoring case; null or "0" gives false.
 */
package com.cn21.ecloud.analysis.bean;

public class CheckUserTaskResult {
    public String result;      //0-任务未完成 1-任务已完成

    public boolean isDone() {
        return "1".equalsIgnoreCase(result);
    }
}
