package com.raltetra.qa;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stable id of this device, sent as the TerminalID header. It is made once, from ANDROID_ID when
 * the device has one and otherwise at random, and kept in the "device_id" preferences, so it stays
 * the same until the app's data is cleared.
 */
public class DeviceUUID {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private UUID uuid;

	public DeviceUUID(Context context) {
		synchronized (DeviceUUID.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
			String id = prefs.getString(PREFS_DEVICE_ID, null);
			if (id != null) {
				uuid = UUID.fromString(id);
			} else {
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (androidId != null && androidId.length() > 0) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
				} else {
					uuid = UUID.randomUUID();
				}
				prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
