/*
 * Provides a base for xUtils progress callbacks with empty bodies, so a subclass overrides only
 * the events it needs.
 */
package com.dorvovik.android.base.http;

import org.xutils.common.Callback;

/**
 * Same as DefaultCallback for the progress variant: all eight callbacks do nothing.
 */
public class ProgressCallback<ResultType> implements Callback.ProgressCallback<ResultType> {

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

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    /**
     * Both counts arrive as longs, so an override that feeds an int progress bar must narrow them.
     */
    @Override
    public void onLoading(long _total, long _current, boolean _isDownloading) {
    }
}
