/*
 * Gives each style name a unique int constant, 17 in all, running without gaps from 0x7f0b0000 to
 * 0x7f0b0010 in declaration order. The high half 0x7f0b differs from the 0x7f0a used in R$string,
 * so no value here equals one there; readers hold copied values until recompiled.
 */
package com.draberio;

public final class R$style {
    public static final int TextAppearance_Compat_Notification=0x7f0b0000;
    public static final int TextAppearance_Compat_Notification_Info=0x7f0b0001;
    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0b0002;
    public static final int TextAppearance_Compat_Notification_Line2=0x7f0b0003;
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0b0004;
    public static final int TextAppearance_Compat_Notification_Media=0x7f0b0005;
    public static final int TextAppearance_Compat_Notification_Time=0x7f0b0006;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0b0007;
    public static final int TextAppearance_Compat_Notification_Title=0x7f0b0008;
    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0b0009;
    public static final int Theme_PlayCore_Transparent=0x7f0b000a;
    public static final int Widget_Compat_NotificationActionContainer=0x7f0b000b;
    public static final int Widget_Compat_NotificationActionText=0x7f0b000c;
    public static final int Widget_Support_CoordinatorLayout=0x7f0b000d;
    /**
     * Lowercase names such as edittext_style at 0x000e and styleName at 0x0010 must be referenced
     * with the exact case written.
     */
    public static final int edittext_style=0x7f0b000e;
    public static final int red_text_font=0x7f0b000f;
    public static final int styleName=0x7f0b0010;
}
