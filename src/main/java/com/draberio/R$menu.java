/*
 * Holds one int constant, print_menu, set to 0x7f090000 (2131296256).
 */
package com.draberio;

public final class R$menu {
	public static final int print_menu = 0x7f090000;
}
