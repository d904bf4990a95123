/*
 * Declares a contract for tasks that can be stopped through abortService.
 */
package com.cn21.ecloud.contacts.api.service;

public interface AbortableTask<Params> {
    
    public void abortService();
}
