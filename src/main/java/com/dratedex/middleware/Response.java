/*
 * Callback pair: a typed result on success, a message on failure.
 */
package com.dratedex.middleware;

public interface Response<T> {
	void onSuccess(T result);

	void onFailure(String msg);
}
