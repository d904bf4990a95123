/*
 * Four hooks for an asynchronous operation: before it starts, after it finishes, on error, and on
 * a result.
 */
package com.cn21.ecloud.common.base;

public interface AsyncCallback<T> {

    void onPreExecute();

    void onPostExecute(T result);

    void onError(Exception e);

    void onResult(T result);
}
