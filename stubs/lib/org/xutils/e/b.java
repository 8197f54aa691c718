// Stand-in for xUtils 3 (org.xutils): the database exception.
package org.xutils.e;

public class b extends RuntimeException {

    public b(String message) {
        super(message);
    }

    public b(Throwable cause) {
        super(cause);
    }
}
