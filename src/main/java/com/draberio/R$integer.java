/*
 * Holds two int constants, 0x7f070000 and 0x7f070001, in name order.
 */
package com.draberio;

public final class R$integer {
	public static final int cancel_button_image_alpha = 0x7f070000;
	public static final int status_bar_notification_info_maxnum = 0x7f070001;
}
