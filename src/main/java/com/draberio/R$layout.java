/*
 * Maps each of 101 names to an int, 0x7f080000 through 0x7f080064, one above the last in
 * case-sensitive character order. The shared upper half 0x7f08 sets these apart from the 0x7f06
 * values in the id class, so an id and a layout with the same name still get different numbers.
 */
package com.draberio;

public final class R$layout {
	/**
	 * 0x7f080000 is 2131230720 in decimal; as with the id constants, a class that reads these
	 * fields gets the value copied in when it is built, so a renumbering here reaches it only
	 * after a rebuild.
	 */
	public static final int billpay_dialog = 0x7f080000;
	public static final int billpay_summary_layout = 0x7f080001;
	public static final int business_summary = 0x7f080002;
	public static final int button_style = 0x7f080003;
	public static final int change_login_password = 0x7f080004;
	public static final int change_login_pin = 0x7f080005;
	public static final int change_login_pin_pwd = 0x7f080006;
	public static final int commission_layout = 0x7f080007;
	public static final int confirmation_layout = 0x7f080008;
	public static final int custom_noti_dialog = 0x7f080009;
	public static final int custom_progress_nortify = 0x7f08000a;
	public static final int custom_tabview = 0x7f08000b;
	public static final int date_layout = 0x7f08000c;
	public static final int date_time_dialog = 0x7f08000d;
	public static final int datepicker = 0x7f08000e;
	public static final int datetimepicker = 0x7f08000f;
	public static final int detail_report_layout = 0x7f080010;
	public static final int download_successful_dialog = 0x7f080011;
	public static final int edittext_style = 0x7f080012;
	public static final int favourite_list = 0x7f080013;
	public static final int floattopup_confirmation_layout = 0x7f080014;
	public static final int getbtpaireddevices = 0x7f080015;
	public static final int grid_item = 0x7f080016;
	/**
	 * header here is 0x7f080017 while the id class's header is 0x7f060066, and progress below
	 * (0x7f080039) likewise differs from the id class's progress (0x7f0600ce); code tells them
	 * apart only by the class it names, and since the ranges never overlap, an id value cannot
	 * equal any layout constant.
	 */
	public static final int header = 0x7f080017;
	public static final int hometab = 0x7f080018;
	public static final int kplc = 0x7f080019;
	public static final int linearlayout_child_row = 0x7f08001a;
	public static final int linerlayout_parent_row = 0x7f08001b;
	public static final int lipa_activity = 0x7f08001c;
	public static final int lipa_confirmation_layout = 0x7f08001d;
	public static final int lipa_summary_layout = 0x7f08001e;
	public static final int list_header = 0x7f08001f;
	public static final int list_item = 0x7f080020;
	public static final int listview_footer = 0x7f080021;
	public static final int login = 0x7f080022;
	public static final int lv_info_row = 0x7f080023;
	public static final int main = 0x7f080024;
	public static final int mbusticket_layout = 0x7f080025;
	public static final int menu = 0x7f080026;
	public static final int mobile_money_dialog = 0x7f080027;
	public static final int mobile_money_layout = 0x7f080028;
	public static final int my_account = 0x7f080029;
	/**
	 * The notification names fill 15 consecutive values, 0x7f08002a to 0x7f080038, ordered so that
	 * shorter names such as notification_action precede longer ones that begin with them.
	 */
	public static final int notification_action = 0x7f08002a;
	public static final int notification_action_tombstone = 0x7f08002b;
	public static final int notification_media_action = 0x7f08002c;
	public static final int notification_media_cancel_action = 0x7f08002d;
	public static final int notification_template_big_media = 0x7f08002e;
	public static final int notification_template_big_media_custom = 0x7f08002f;
	public static final int notification_template_big_media_narrow = 0x7f080030;
	public static final int notification_template_big_media_narrow_custom = 0x7f080031;
	public static final int notification_template_custom_big = 0x7f080032;
	public static final int notification_template_icon_group = 0x7f080033;
	public static final int notification_template_lines_media = 0x7f080034;
	public static final int notification_template_media = 0x7f080035;
	public static final int notification_template_media_custom = 0x7f080036;
	public static final int notification_template_part_chronometer = 0x7f080037;
	public static final int notification_template_part_time = 0x7f080038;
	public static final int progress = 0x7f080039;
	public static final int register_dialog = 0x7f08003a;
	public static final int report_layout = 0x7f08003b;
	public static final int reset_all_pin = 0x7f08003c;
	/**
	 * The row_ names take 14 values, 0x7f08003d to 0x7f08004a, in character order, which puts
	 * row_lv_bupass_prosections before row_lv_mbupass_operator since 'b' precedes 'm'.
	 */
	public static final int row_billpay_transaction_details = 0x7f08003d;
	public static final int row_favourite_list = 0x7f08003e;
	public static final int row_key_value = 0x7f08003f;
	public static final int row_lv_bupass_prosections = 0x7f080040;
	public static final int row_lv_mbupass_operator = 0x7f080041;
	public static final int row_lv_myaccount = 0x7f080042;
	public static final int row_lv_operator = 0x7f080043;
	public static final int row_lv_prosections = 0x7f080044;
	public static final int row_lv_settings = 0x7f080045;
	public static final int row_lv_utilitypay = 0x7f080046;
	public static final int row_refund_transaction = 0x7f080047;
	public static final int row_topup_transaction_details = 0x7f080048;
	public static final int row_voucher_transaction_details = 0x7f080049;
	public static final int row_voucher_transaction_listitem = 0x7f08004a;
	public static final int session_pass_prompt = 0x7f08004b;
	public static final int session_password = 0x7f08004c;
	public static final int settings_list = 0x7f08004d;
	/**
	 * simple_spinner_item shares its name with a field of the platform class android.R.layout;
	 * which value a caller gets depends on whether it names this class or that one.
	 */
	public static final int simple_spinner_item = 0x7f08004e;
	public static final int spinner_style = 0x7f08004f;
	public static final int splash_screen = 0x7f080050;
	public static final int tab = 0x7f080051;
	public static final int terminalkey_dialog = 0x7f080052;
	public static final int timepicker = 0x7f080053;
	public static final int top_up_layout = 0x7f080054;
	public static final int top_up_summary = 0x7f080055;
	public static final int topup_dialog = 0x7f080056;
	public static final int topup_summary_layout = 0x7f080057;
	public static final int transaction_detils_popup = 0x7f080058;
	public static final int transaction_history = 0x7f080059;
	public static final int transaction_list = 0x7f08005a;
	public static final int transaction_query_dialog = 0x7f08005b;
	public static final int transaction_refund = 0x7f08005c;
	public static final int utilitiies_layout = 0x7f08005d;
	public static final int voucher_detail_report = 0x7f08005e;
	public static final int voucher_dialog = 0x7f08005f;
	public static final int voucher_layout = 0x7f080060;
	public static final int voucherpinlist = 0x7f080061;
	public static final int voucherpinlist_reports = 0x7f080062;
	public static final int wallet_dialog = 0x7f080063;
	/**
	 * wallet_layout is the 101st and last value, 0x7f080064 (2131230820 in decimal); a name
	 * sorting after it would continue the one-step order at 0x7f080065.
	 */
	public static final int wallet_layout = 0x7f080064;
}
