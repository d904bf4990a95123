package com.cn21.common.task;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the running requests of one owner, so that clean() can cancel them all at once.
 */
public class TaskManager {
    private final Set<Cancelable> mRequests = new LinkedHashSet<Cancelable>();

    public void add(Cancelable request) {
        if (request != null) {
            synchronized (mRequests) {
                mRequests.add(request);
            }
        }
    }

    public void addTask(Cancelable task) {
        add(task);
    }

    public void remove(Cancelable request) {
        synchronized (mRequests) {
            mRequests.remove(request);
        }
    }

    /**
     * Cancels every request still kept and forgets them.
     */
    public void clean() {
        List<Cancelable> requests;
        synchronized (mRequests) {
            requests = new ArrayList<Cancelable>(mRequests);
            mRequests.clear();
        }
        for (Cancelable request : requests) {
            request.cancel();
        }
    }
}
