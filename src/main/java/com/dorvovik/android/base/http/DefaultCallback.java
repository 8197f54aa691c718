/*
 * Empty implementation of xUtils' CommonCallback whose four callbacks do nothing, so a caller can
 * pass it as is or subclass it and override only what it needs.
 */
package com.dorvovik.android.base.http;

import org.xutils.common.Callback;

public class DefaultCallback<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType _result) {
    }

    @Override
    public void onError(Throwable _ex, boolean _isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException _cancelledException) {
    }

    @Override
    public void onFinished() {
    }
}
