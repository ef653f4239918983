/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core), which is not
 * served to this build. It has only the members Login and MainActivity use, and it always answers
 * that no update is available.
 */

package com.google.android.play.core.install;

/**
 * State of an update download or install; one of the InstallStatus values.
 */
public abstract class InstallState {
	public abstract int installStatus();
}
