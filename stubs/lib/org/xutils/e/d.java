// Stand-in for xUtils 3 (org.xutils): the HTTP error of a request (status code and reply body).
package org.xutils.e;

public class d extends Exception {

    private final int code;
    private final String result;

    public d(int code, String message, String result) {
        super(message);
        this.code = code;
        this.result = result;
    }

    /** The HTTP status code. */
    public int a() {
        return code;
    }

    /** The reply body. */
    public String b() {
        return result;
    }
}
