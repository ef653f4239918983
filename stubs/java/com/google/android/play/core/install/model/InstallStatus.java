/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core), which is not
 * served to this build. It has only the members Login and MainActivity use, and it always answers
 * that no update is available.
 */

package com.google.android.play.core.install.model;

public class InstallStatus {
	public static final int INSTALLED = 4;

	private InstallStatus() {
	}
}
