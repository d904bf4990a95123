/*
 * Narrows the abortable-task contract to Object parameters for contact tasks, adding no members.
 */
package com.cn21.ecloud.contacts.api.service;

public interface ContactTask extends AbortableTask<Object> {

}
