// Stand-in for xUtils 3 (org.xutils): the callback types of an HTTP request.
package org.xutils.b;

public interface a_2 {

    /** A cancelled request. */
    class d extends RuntimeException {
        public d(String message) {
            super(message);
        }
    }

    /** Common callback: a(result) success, a(ex, isOnCallback) error, a(d) cancelled, c() finished. */
    interface e<R> {
        void a(R result);

        void a(Throwable ex, boolean isOnCallback);

        void a(d cex);

        void c();
    }

    /** Progress callback: a() waiting, b() started, a(total, current, isDownloading) loading. */
    interface h<R> extends e<R> {
        void a();

        void b();

        void a(long total, long current, boolean isDownloading);
    }

    /** What HttpManager.b returns: the running request. */
    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }
}
