/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core), which is not
 * served to this build. It has only the members Login and MainActivity use, and it always answers
 * that no update is available.
 */

package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A task that has already succeeded with its result. Each success listener is run on the main
 * thread, posted so that it runs after the caller has returned.
 */
public class Task<ResultT> {
	private final ResultT result;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Task(ResultT result) {
		this.result = result;
	}

	public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(result);
			}
		});
		return this;
	}
}
