/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core), which is not
 * served to this build. It has only the members Login and MainActivity use, and it always answers
 * that no update is available.
 */

package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManagerFactory {
	private AppUpdateManagerFactory() {
	}

	/**
	 * A manager that finds no update: its info task succeeds with UPDATE_NOT_AVAILABLE, no install
	 * state ever reaches a listener, and no update flow starts.
	 */
	public static AppUpdateManager create(Context context) {
		return new AppUpdateManager() {
			@Override
			public Task<AppUpdateInfo> getAppUpdateInfo() {
				return new Task<AppUpdateInfo>(new AppUpdateInfo());
			}

			@Override
			public void registerListener(InstallStateUpdatedListener listener) {
			}

			@Override
			public void unregisterListener(InstallStateUpdatedListener listener) {
			}

			@Override
			public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
					Activity activity, int requestCode) {
				return false;
			}
		};
	}
}
