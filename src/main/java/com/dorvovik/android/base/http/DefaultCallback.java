package com.dorvovik.android.base.http;

import org.xutils.b.a_2;

/**
 * Every callback is a no-op, so a caller can extend this and override only what it needs.
 */
public class DefaultCallback<ResultType> implements a_2.e<ResultType> {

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
}
