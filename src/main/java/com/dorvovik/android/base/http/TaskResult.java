/*
 * Pairs three task outcomes with codes 0 to 2, and fromCode maps a code back to its constant.
 */
package com.dorvovik.android.base.http;

public enum TaskResult {

	SUCCESS(0),
	ERROR(1),
	FINISHED(2);

	private final int code;

	TaskResult(int _code) {
		this.code = _code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Unknown codes map to FINISHED instead of throwing.
	 */
	public static TaskResult fromCode(int _code) {
		switch (_code) {
			case 0:
				return SUCCESS;
			case 1:
				return ERROR;
			case 2:
				return FINISHED;
			// Code 2 and any unknown code both give FINISHED.
			default:
				return FINISHED;
		}
	}
}
