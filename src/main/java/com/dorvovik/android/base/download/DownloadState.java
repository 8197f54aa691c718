/*
 * Lists the download states, each tied to the integer code stored in the table's state column;
 * getCode and fromCode convert both ways, e.g. FINISHED and 2.
 */
package com.dorvovik.android.base.download;

public enum DownloadState {
    WAITING(0),
    STARTED(1),
    FINISHED(2),
    STOPPED(3),
    ERROR(4);

    /**
     * Persisted value; changing a code would make existing rows read back as a different state.
     */
    private final int code;

    private DownloadState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Inverse of getCode; any code outside 0 to 4 falls back to STOPPED instead of throwing.
     */
    public static DownloadState fromCode(int code) {
        switch (code) {
            case 0:
                return WAITING;
            case 1:
                return STARTED;
            case 2:
                return FINISHED;
            case 3:
                return STOPPED;
            case 4:
                return ERROR;
            default:
                return STOPPED;
        }
    }
}
