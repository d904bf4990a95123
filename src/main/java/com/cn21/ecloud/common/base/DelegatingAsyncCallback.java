/*
 * Forwards each callback hook unchanged to a wrapped callback; when the wrapped callback is null,
 * every hook does nothing.
 */
package com.cn21.ecloud.common.base;

public class DelegatingAsyncCallback<T> implements AsyncCallback<T> {
    /**
     * May be null; it is set only by the constructor, and each hook checks it before forwarding.
     */
    private AsyncCallback<T> delegate;

    public DelegatingAsyncCallback(AsyncCallback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(Exception e) {
        if (delegate != null) {
            delegate.onError(e);
        }
    }

    @Override
    public void onPreExecute() {
        if (delegate != null) {
            delegate.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(T result) {
        if (delegate != null) {
            delegate.onPostExecute(result);
        }
    }

    @Override
    public void onResult(T result) {
        if (delegate != null) {
            delegate.onResult(result);
        }
    }
}
