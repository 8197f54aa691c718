// Stand-in for xUtils 3 (org.xutils): the HTTP manager behind x.d(); runs each request off the
// main thread with HttpURLConnection and answers its callback on the main thread.
package org.xutils.f;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.xutils.b.a_2;

public class HttpManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * POSTs the parameters (urlencoded, or multipart when asked or when a file was added). With a
     * save path the reply goes to that file and the result is the File, else the result is the
     * reply text.
     */
    public <T> a_2.Cancelable b(e_2 params, a_2.e<T> callback) {
        Task<T> task = new Task<T>(params, callback);
        if (callback instanceof a_2.h) {
            final a_2.h<T> progress = (a_2.h<T>) callback;
            post(new Runnable() {
                public void run() {
                    progress.a();
                }
            });
        }
        POOL.execute(task);
        return task;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class Task<T> implements Runnable, a_2.Cancelable {
        private final e_2 params;
        private final a_2.e<T> callback;
        private final a_2.h<T> progress;
        private volatile boolean cancelled;

        Task(e_2 params, a_2.e<T> callback) {
            this.params = params;
            this.callback = callback;
            this.progress = callback instanceof a_2.h ? (a_2.h<T>) callback : null;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            if (progress != null) {
                post(new Runnable() {
                    public void run() {
                        progress.b();
                    }
                });
            }
            Object result = null;
            Throwable error = null;
            try {
                result = params.savePath != null ? download() : readText(send(0));
            } catch (Throwable t) {
                error = t;
            }
            final Object res = result;
            final Throwable err = error;
            // a network answer never comes within the same frame as its request
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @SuppressWarnings("unchecked")
                public void run() {
                    if (cancelled || err instanceof a_2.d) {
                        callback.a(err instanceof a_2.d ? (a_2.d) err : new a_2.d("cancelled"));
                    } else if (err != null) {
                        callback.a(err, false);
                    } else {
                        callback.a((T) res);
                    }
                    callback.c();
                }
            }, 20);
        }

        private void checkCancelled() {
            if (cancelled) {
                throw new a_2.d("cancelled");
            }
        }

        private void report(final long total, final long current, final boolean downloading) {
            if (progress != null) {
                post(new Runnable() {
                    public void run() {
                        progress.a(total, current, downloading);
                    }
                });
            }
        }

        /** Opens the connection and writes the body; a positive offset asks for a byte range. */
        private HttpURLConnection send(long offset) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(params.url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (offset > 0) {
                c.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            if (params.multipart || !params.files.isEmpty()) {
                writeMultipart(c);
            } else {
                StringBuilder body = new StringBuilder();
                for (String[] p : params.params) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(p[1], "UTF-8"));
                }
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = c.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            return c;
        }

        private void writeMultipart(HttpURLConnection c) throws IOException {
            String boundary = "----xutils" + System.nanoTime();
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            c.setChunkedStreamingMode(0);
            long total = 0;
            for (File f : params.files.values()) {
                total += f.length();
            }
            long current = 0;
            OutputStream out = c.getOutputStream();
            for (String[] p : params.params) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1] + "\r\n")
                        .getBytes("UTF-8"));
            }
            byte[] buf = new byte[65536];
            for (Map.Entry<String, File> part : params.files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + part.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(part.getValue());
                try {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        checkCancelled();
                        out.write(buf, 0, n);
                        current += n;
                        report(total, current, false);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
        }

        /** Throws the HTTP error for a status of 300 or above. */
        private static void check(HttpURLConnection c, int code) throws IOException, org.xutils.e.d {
            if (code >= 300) {
                InputStream err = c.getErrorStream();
                throw new org.xutils.e.d(code, c.getResponseMessage(),
                        err == null ? "" : new String(readAll(err), "UTF-8"));
            }
        }

        private static String readText(HttpURLConnection c) throws IOException, org.xutils.e.d {
            check(c, c.getResponseCode());
            return new String(readAll(c.getInputStream()), "UTF-8");
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        }

        private File download() throws IOException, org.xutils.e.d {
            File file = new File(params.savePath);
            long have = params.autoResume && file.isFile() ? file.length() : 0;
            HttpURLConnection c = send(have);
            int code = c.getResponseCode();
            if (code == 416 && have > 0) {
                return file; // the file is already whole
            }
            check(c, code);
            boolean append = code == 206;
            long current = append ? have : 0;
            long length = c.getContentLengthLong();
            long total = length < 0 ? -1 : length + current;
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) != -1; ) {
                    checkCancelled();
                    out.write(buf, 0, n);
                    current += n;
                    report(total, current, true);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        }
    }
}
