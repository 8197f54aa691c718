package com.dorvovik.android.base.http;

import org.xutils.b.a_2;

/**
 * Same as DefaultCallback for the progress variant: all eight callbacks do nothing.
 */
public class ProgressCallback<ResultType> implements a_2.h<ResultType> {

    @Override
    public void a(ResultType _result) {
    }

    @Override
    public void a(Throwable _ex, boolean _isOnCallback) {
    }

    @Override
    public void a(a_2.d _cancelledException) {
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a(long _total, long _current, boolean _isDownloading) {
    }
}
