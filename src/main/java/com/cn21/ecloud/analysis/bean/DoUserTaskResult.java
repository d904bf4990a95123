/*
 * isDone accepts "1" (done now) or "2" (already done today); any other value, or null, is false.
 */
package com.cn21.ecloud.analysis.bean;

public class DoUserTaskResult {
    public String result;      //0-任务未完成 1-任务已完成 2-任务今天已完成， 明天再来吧

    public boolean isDone() {
        return "1".equalsIgnoreCase(result) || "2".equalsIgnoreCase(result);
    }
}
