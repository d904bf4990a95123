/*
 * A callback whose four hooks all do nothing; any result or exception passed in is ignored.
 */
package com.cn21.ecloud.common.base;

public class EmptyAsyncCallback<T> implements AsyncCallback<T> {

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(T result) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onResult(T result) {

    }
}
