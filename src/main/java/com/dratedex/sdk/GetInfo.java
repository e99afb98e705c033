/*
 * Single callback that HttpTask.httpForNet invokes on the main thread.
 */
package com.dratedex.sdk;

/**
 * Receives the body of a request; "" when there was no answer.
 */
public interface GetInfo {
	void getInfo(String info);
}
