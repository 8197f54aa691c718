/*
 * Pairs five recording states with codes 0 to 4: getCode returns the stored code, and fromCode
 * switches on an integer to return the matching constant.
 */
package com.dorvovik.android.base.audio;

/**
 * Each code must match its case in fromCode.
 */
public enum RecordState {
    WAITING(0),
    STARTED(1),
    FINISHED(2),
    STOPPED(3),
    ERROR(4);

    private final int code;

    RecordState(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes map to STOPPED instead of throwing.
     */
    public static RecordState fromCode(int _code) {
        switch (_code) {
            case 0:
                return RecordState.WAITING;
            case 1:
                return RecordState.STARTED;
            case 2:
                return RecordState.FINISHED;
            case 3:
                return RecordState.STOPPED;
            case 4:
                return RecordState.ERROR;
            // Example: fromCode(7) or fromCode(-1) gives STOPPED, the same as fromCode(3), so a
            // stopped state and a bad code cannot be told apart.
            default:
                return RecordState.STOPPED;
        }
    }
}
