/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core), which is not
 * served to this build. It has only the members Login and MainActivity use, and it always answers
 * that no update is available.
 */

package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {
	Task<AppUpdateInfo> getAppUpdateInfo();

	void registerListener(InstallStateUpdatedListener listener);

	void unregisterListener(InstallStateUpdatedListener listener);

	/**
	 * Returns whether an update flow was started.
	 */
	boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
			int requestCode) throws IntentSender.SendIntentException;
}
