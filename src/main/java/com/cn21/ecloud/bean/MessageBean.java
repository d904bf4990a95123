/*
 * Compares messages by msgId alone, and equals and hashCode agree, so lists and sets treat beans
 * with equal ids as one message.
 */
package com.cn21.ecloud.bean;

/**
 * 应用内消息，以msgId区分，msgId相同即为同一消息
 */
public class MessageBean {
    /**
     * Public and mutable; changing it after the bean is in a hash set stops lookups from finding
     * it.
     */
    public String msgId;

    public MessageBean(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageBean)) {
            return false;
        }
        String other = ((MessageBean) o).msgId;
        // Two null ids count as equal, and a null id hashes to 0.
        return msgId == null ? other == null : msgId.equals(other);
    }

    @Override
    public int hashCode() {
        return msgId == null ? 0 : msgId.hashCode();
    }
}
