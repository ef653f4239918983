/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core), which is not
 * served to this build. It has only the members Login and MainActivity use, and it always answers
 * that no update is available.
 */

package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * The update state of this app as the stand-in reports it: no update, and no update type allowed.
 */
public class AppUpdateInfo {
	AppUpdateInfo() {
	}

	public int updateAvailability() {
		return UpdateAvailability.UPDATE_NOT_AVAILABLE;
	}

	public boolean isUpdateTypeAllowed(int appUpdateType) {
		return false;
	}
}
