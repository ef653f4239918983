/*
 * Maps each of 378 identifier names to a distinct int, for other code to refer to by name; there
 * are no methods and no mutable state. Values start at 0x7f060000 and rise by exactly one per
 * field in declaration order, so the low 16 bits give a field's position, from 0x0000 up to 0x0179
 * (377). Names appear in case-sensitive character-code order, which puts every name starting with
 * a capital letter ahead of all lowercase ones. The shared upper half 0x7f06 does not occur in the
 * sibling integer, layout and menu classes (0x7f07, 0x7f08, 0x7f09), so values from different
 * classes never coincide.
 */
package com.draberio;

/**
 * Marked final and holding only static fields, so nothing can extend it and an instance would
 * carry no data; callers read the fields through the class name alone.
 */
public final class R$id {
	/**
	 * Every field is static, final, of primitive type and set from a literal, which makes it a
	 * constant expression: Java copies the value into each class that reads it, and the field may
	 * appear as a case label in a switch. A changed value therefore reaches a reading class only
	 * when that class is rebuilt. In decimal this first value is 2131099648, and all values stay
	 * positive because the top byte 0x7f is below 0x80.
	 */
	public static final int CancelDialog = 0x7f060000;
	public static final int ControlButtons = 0x7f060001;
	public static final int DatePicker = 0x7f060002;
	public static final int DateTimeDialog = 0x7f060003;
	public static final int DateTimePicker = 0x7f060004;
	public static final int DateTimePickerVS = 0x7f060005;
	public static final int FrameLayout01 = 0x7f060006;
	public static final int GridItem = 0x7f060007;
	/**
	 * Lv_btDevices starts with a capital L, so it sorts among the capitalised names at 0x7f060008,
	 * far from the lowercase lv names that begin at 0x7f0600bb; a caller must use the exact case,
	 * since Java treats the two spellings as different identifiers.
	 */
	public static final int Lv_btDevices = 0x7f060008;
	public static final int ResetDateTime = 0x7f060009;
	public static final int ScrollView01 = 0x7f06000a;
	public static final int SetDateTime = 0x7f06000b;
	public static final int SwitchToDate = 0x7f06000c;
	public static final int SwitchToTime = 0x7f06000d;
	public static final int TimePicker = 0x7f06000e;
	/**
	 * ViewSwitchButtons ends the capitalised run at 0x7f06000f, the 16th value; action0 follows
	 * because 'V' (0x56) has a lower character code than 'a' (0x61), so a name's position reflects
	 * only its spelling, not what it labels.
	 */
	public static final int ViewSwitchButtons = 0x7f06000f;
	public static final int action0 = 0x7f060010;
	/**
	 * action_container comes after action0 because '0' (0x30) sorts below '_' (0x5F); the same
	 * comparison orders the later numbered and underscored names.
	 */
	public static final int action_container = 0x7f060011;
	public static final int action_divider = 0x7f060012;
	public static final int action_image = 0x7f060013;
	public static final int action_text = 0x7f060014;
	public static final int actions = 0x7f060015;
	public static final int all = 0x7f060016;
	public static final int amt = 0x7f060017;
	public static final int async = 0x7f060018;
	public static final int blocking = 0x7f060019;
	public static final int bottom = 0x7f06001a;
	public static final int btnLogout = 0x7f06001b;
	public static final int btnPrevious = 0x7f06001c;
	public static final int btnPrint = 0x7f06001d;
	public static final int btnRefund = 0x7f06001e;
	public static final int btnSubmit = 0x7f06001f;
	/**
	 * btn_Cancel sorts after btnSubmit since '_' (0x5F) outranks 'S' (0x53), and btnfooter sorts
	 * after every btn_ name since 'f' (0x66) outranks '_'; names that look alike can thus be split
	 * apart, as btnLogout at 0x7f06001b and btnfooter at 0x7f06002a show.
	 */
	public static final int btn_Cancel = 0x7f060020;
	public static final int btn_Continue = 0x7f060021;
	public static final int btn_Continue_confirmation = 0x7f060022;
	/**
	 * btn_Ok_Summary (0x7f060023) precedes btn_Ok_confirmation (0x7f060024) because uppercase 'S'
	 * has a lower code than lowercase 'c'; the two are separate constants, and swapping them in a
	 * caller selects a different id.
	 */
	public static final int btn_Ok_Summary = 0x7f060023;
	public static final int btn_Ok_confirmation = 0x7f060024;
	public static final int btn_endDate = 0x7f060025;
	public static final int btn_install = 0x7f060026;
	public static final int btn_ok = 0x7f060027;
	public static final int btn_print = 0x7f060028;
	public static final int btn_startDate = 0x7f060029;
	public static final int btnfooter = 0x7f06002a;
	public static final int button1 = 0x7f06002b;
	public static final int cancel_action = 0x7f06002c;
	public static final int center = 0x7f06002d;
	public static final int center_horizontal = 0x7f06002e;
	public static final int center_vertical = 0x7f06002f;
	public static final int childKey = 0x7f060030;
	public static final int childValue = 0x7f060031;
	public static final int chronometer = 0x7f060032;
	public static final int clip_horizontal = 0x7f060033;
	public static final int clip_vertical = 0x7f060034;
	public static final int currency = 0x7f060035;
	public static final int datePickerFromDate = 0x7f060036;
	public static final int datePickerToDate = 0x7f060037;
	public static final int desc = 0x7f060038;
	public static final int dialog_header = 0x7f060039;
	public static final int dialog_topup_root = 0x7f06003a;
	public static final int dynamicFieldInfoLinear = 0x7f06003b;
	public static final int dynamicLinear = 0x7f06003c;
	public static final int dynamicNotificationInfoLinear = 0x7f06003d;
	public static final int edt_new_pin = 0x7f06003e;
	public static final int edt_new_pwd = 0x7f06003f;
	public static final int end = 0x7f060040;
	public static final int end_padder = 0x7f060041;
	/**
	 * The names from etAmount to etTerminalID take 26 consecutive values, 0x7f060042 through
	 * 0x7f06005b (0x5b − 0x42 + 1 = 26); names ending in _all sit among them by character order,
	 * so etConfirmNewPassword_all lands before etConfirmPin because 'N' precedes 'P'.
	 */
	public static final int etAmount = 0x7f060042;
	public static final int etComment = 0x7f060043;
	public static final int etConfirmNewPassword_all = 0x7f060044;
	public static final int etConfirmPin = 0x7f060045;
	public static final int etConfirmPwd = 0x7f060046;
	public static final int etConfirmTransactionPIN_all = 0x7f060047;
	public static final int etCurrentPin = 0x7f060048;
	public static final int etCurrentPwd = 0x7f060049;
	public static final int etCurrentTransactionPIN_all = 0x7f06004a;
	public static final int etCurrentpassword_all = 0x7f06004b;
	public static final int etEmail = 0x7f06004c;
	public static final int etFromMobileNo = 0x7f06004d;
	public static final int etKYCInfo = 0x7f06004e;
	public static final int etNewPassword_all = 0x7f06004f;
	public static final int etNewPin = 0x7f060050;
	public static final int etNewPwd = 0x7f060051;
	public static final int etNewtransactionPIN_all = 0x7f060052;
	public static final int etPIN = 0x7f060053;
	public static final int etPassword = 0x7f060054;
	public static final int etPhoneNumber = 0x7f060055;
	public static final int etPwd = 0x7f060056;
	public static final int etQuantity = 0x7f060057;
	public static final int etRefMobileNo = 0x7f060058;
	public static final int etReferenceNumber = 0x7f060059;
	public static final int etSecurePin = 0x7f06005a;
	public static final int etTerminalID = 0x7f06005b;
	/**
	 * et_pass and etphonenum follow etTerminalID rather than joining the et names above, since '_'
	 * and 'p' both have higher codes than every uppercase letter that follows et in those names.
	 */
	public static final int et_pass = 0x7f06005c;
	public static final int etphonenum = 0x7f06005d;
	public static final int fakeNativeTabLayout = 0x7f06005e;
	public static final int fill = 0x7f06005f;
	public static final int fill_horizontal = 0x7f060060;
	public static final int fill_vertical = 0x7f060061;
	public static final int footer_layout = 0x7f060062;
	public static final int forever = 0x7f060063;
	public static final int grid_item_image = 0x7f060064;
	public static final int grid_item_text = 0x7f060065;
	/**
	 * header here is 0x7f060066, while the layout class has its own header at 0x7f080017; the two
	 * share a name but never a value, and code picks one only by naming the class.
	 */
	public static final int header = 0x7f060066;
	public static final int icon = 0x7f060067;
	public static final int icon_group = 0x7f060068;
	public static final int imei = 0x7f060069;
	public static final int info = 0x7f06006a;
	public static final int italic = 0x7f06006b;
	public static final int ivAddToFavourite = 0x7f06006c;
	public static final int ivOperatorIcon = 0x7f06006d;
	public static final int iv_tabimage = 0x7f06006e;
	public static final int iv_user_image = 0x7f06006f;
	public static final int ivbupassAddToFavourite = 0x7f060070;
	public static final int ivbupassOperatorIcon = 0x7f060071;
	public static final int layout_authenticate = 0x7f060072;
	public static final int layout_button = 0x7f060073;
	public static final int layout_dialog = 0x7f060074;
	public static final int layout_header = 0x7f060075;
	public static final int layout_newPin = 0x7f060076;
	public static final int layout_newPwd = 0x7f060077;
	public static final int layout_register = 0x7f060078;
	public static final int layout_summary = 0x7f060079;
	public static final int layout_summaryReport = 0x7f06007a;
	public static final int layout_text = 0x7f06007b;
	/**
	 * lblRefNo (0x7f06007c), ll_RefNo (0x7f060092) and txtRefno (0x7f060137) are three distinct
	 * constants whose names differ in prefix and case; each carries its own value, so one cannot
	 * stand in for another.
	 */
	public static final int lblRefNo = 0x7f06007c;
	public static final int lbl_confirmationcode = 0x7f06007d;
	public static final int lblcustEmail = 0x7f06007e;
	public static final int lblcustMob = 0x7f06007f;
	public static final int left = 0x7f060080;
	public static final int line1 = 0x7f060081;
	public static final int line3 = 0x7f060082;
	public static final int linear_productName = 0x7f060083;
	public static final int linear_responseDesc = 0x7f060084;
	public static final int linear_topupValue = 0x7f060085;
	public static final int list_header_title = 0x7f060086;
	public static final int list_subscriberInfo = 0x7f060087;
	public static final int list_tranQuery = 0x7f060088;
	public static final int list_transactionDetails = 0x7f060089;
	public static final int list_transactionList = 0x7f06008a;
	public static final int llWc = 0x7f06008b;
	/**
	 * The ll_ names run from ll_Amount at 0x7f06008c to ll_transaction_status at 0x7f0600b6, 43
	 * values (0xb6 − 0x8c + 1); llWc just above sorts first because 'W' (0x57) is below '_', and
	 * llbottom just below comes after them because 'b' is above it.
	 */
	public static final int ll_Amount = 0x7f06008c;
	public static final int ll_ConvenientFee = 0x7f06008d;
	public static final int ll_Denomination = 0x7f06008e;
	public static final int ll_FieldInfo = 0x7f06008f;
	public static final int ll_MainfloattopupconfirmdetailsInfo = 0x7f060090;
	public static final int ll_NotificationInfo = 0x7f060091;
	public static final int ll_RefNo = 0x7f060092;
	public static final int ll_accountnum = 0x7f060093;
	public static final int ll_addMainfloattopupconfirmdetailsInfo = 0x7f060094;
	public static final int ll_amt = 0x7f060095;
	public static final int ll_backBtn = 0x7f060096;
	public static final int ll_commission = 0x7f060097;
	public static final int ll_confirmationCode = 0x7f060098;
	public static final int ll_convenience_fee = 0x7f060099;
	/**
	 * ll_convienceFee (0x7f06009a) sits next to ll_convenience_fee (0x7f060099) with a different
	 * spelling; both exist, so a caller must use the exact name it means, as the other gives a
	 * different number.
	 */
	public static final int ll_convienceFee = 0x7f06009a;
	public static final int ll_custEmail = 0x7f06009b;
	public static final int ll_custMob = 0x7f06009c;
	public static final int ll_customerInfo = 0x7f06009d;
	public static final int ll_dynamic = 0x7f06009e;
	public static final int ll_dynamicForFieldInfo = 0x7f06009f;
	public static final int ll_dynamicKplcView = 0x7f0600a0;
	public static final int ll_listview = 0x7f0600a1;
	/**
	 * ll_notificationInfo (0x7f0600a2) and ll_NotificationInfo (0x7f060091) differ only in the
	 * case of one letter; Java keeps them as separate fields, 17 positions apart, because the
	 * uppercase form sorts ahead of every ll_ name continuing in lowercase.
	 */
	public static final int ll_notificationInfo = 0x7f0600a2;
	public static final int ll_phonenum = 0x7f0600a3;
	public static final int ll_pinQuantity = 0x7f0600a4;
	public static final int ll_proInfo = 0x7f0600a5;
	public static final int ll_product = 0x7f0600a6;
	public static final int ll_refundID = 0x7f0600a7;
	public static final int ll_refundStatus = 0x7f0600a8;
	public static final int ll_reqTime = 0x7f0600a9;
	public static final int ll_requestID = 0x7f0600aa;
	public static final int ll_resCode = 0x7f0600ab;
	public static final int ll_resDesc = 0x7f0600ac;
	public static final int ll_resellerName = 0x7f0600ad;
	public static final int ll_service = 0x7f0600ae;
	public static final int ll_shopName = 0x7f0600af;
	public static final int ll_status = 0x7f0600b0;
	public static final int ll_tax = 0x7f0600b1;
	public static final int ll_tillnum = 0x7f0600b2;
	public static final int ll_titleBar = 0x7f0600b3;
	public static final int ll_total_amt = 0x7f0600b4;
	public static final int ll_tranPin = 0x7f0600b5;
	public static final int ll_transaction_status = 0x7f0600b6;
	public static final int llbottom = 0x7f0600b7;
	public static final int llbottomNote = 0x7f0600b8;
	public static final int llbupass = 0x7f0600b9;
	public static final int llfloapTopupText = 0x7f0600ba;
	public static final int lvFavouriteList = 0x7f0600bb;
	/**
	 * lvOperatorList (0x7f0600bc) and lvOperatorList_mobile (0x7f0600bd) are adjacent because the
	 * shorter name is a prefix of the longer and no other name sorts between them; they remain two
	 * distinct values.
	 */
	public static final int lvOperatorList = 0x7f0600bc;
	public static final int lvOperatorList_mobile = 0x7f0600bd;
	public static final int lvReport = 0x7f0600be;
	public static final int lvSettingsList = 0x7f0600bf;
	public static final int lv_info = 0x7f0600c0;
	public static final int mainLinear = 0x7f0600c1;
	public static final int mainRelative = 0x7f0600c2;
	public static final int mainrellayout = 0x7f0600c3;
	public static final int media_actions = 0x7f0600c4;
	public static final int menuView = 0x7f0600c5;
	public static final int myacc_print = 0x7f0600c6;
	public static final int none = 0x7f0600c7;
	public static final int normal = 0x7f0600c8;
	public static final int notification_background = 0x7f0600c9;
	public static final int notification_main_column = 0x7f0600ca;
	public static final int notification_main_column_container = 0x7f0600cb;
	public static final int pinDetailsLinear = 0x7f0600cc;
	public static final int productName = 0x7f0600cd;
	/**
	 * progress (0x7f0600ce) shares its name with a layout constant at 0x7f080039, and
	 * progressBar1, progress_content_layout and the other progress names follow it because a name
	 * sorts before every longer name it begins.
	 */
	public static final int progress = 0x7f0600ce;
	public static final int progressBar1 = 0x7f0600cf;
	public static final int progress_content_layout = 0x7f0600d0;
	public static final int progress_percentage = 0x7f0600d1;
	public static final int progress_title_text = 0x7f0600d2;
	public static final int qunatity = 0x7f0600d3;
	public static final int reqTime = 0x7f0600d4;
	public static final int right = 0x7f0600d5;
	public static final int right_icon = 0x7f0600d6;
	public static final int right_side = 0x7f0600d7;
	public static final int rl_user_details = 0x7f0600d8;
	public static final int scrollview = 0x7f0600d9;
	public static final int scrollview_genral = 0x7f0600da;
	public static final int scrollview_specific = 0x7f0600db;
	public static final int spAmount = 0x7f0600dc;
	public static final int spDenomination = 0x7f0600dd;
	public static final int start = 0x7f0600de;
	public static final int status_bar_latest_event_content = 0x7f0600df;
	public static final int tabIndicatorTextView = 0x7f0600e0;
	public static final int tabname = 0x7f0600e1;
	public static final int tag_transition_group = 0x7f0600e2;
	public static final int tag_unhandled_key_event_manager = 0x7f0600e3;
	public static final int tag_unhandled_key_listeners = 0x7f0600e4;
	/**
	 * text, text2 and textView1 to textView5 run from 0x7f0600e5 to 0x7f0600eb: text is a prefix
	 * of the rest so it comes first, and '2' (0x32) sorts below 'V' (0x56); text_dynamic then
	 * comes after the textView names since '_' is above 'V'.
	 */
	public static final int text = 0x7f0600e5;
	public static final int text2 = 0x7f0600e6;
	public static final int textView1 = 0x7f0600e7;
	public static final int textView2 = 0x7f0600e8;
	public static final int textView3 = 0x7f0600e9;
	public static final int textView4 = 0x7f0600ea;
	public static final int textView5 = 0x7f0600eb;
	public static final int text_dynamic = 0x7f0600ec;
	public static final int time = 0x7f0600ed;
	public static final int title = 0x7f0600ee;
	public static final int top = 0x7f0600ef;
	/**
	 * The tv names span 0x7f0600f0 (tvConfirmPIN) to 0x7f060124 (tvtillvalue), 53 values; within
	 * them the capitalised tv forms come first, then the tv_ forms from tv_commision, then the
	 * all-lowercase ones from tvaccnum.
	 */
	public static final int tvConfirmPIN = 0x7f0600f0;
	public static final int tvConfirmationText = 0x7f0600f1;
	public static final int tvConvenientFee = 0x7f0600f2;
	public static final int tvConvenientFeeLabel = 0x7f0600f3;
	public static final int tvCurrency_TopUp = 0x7f0600f4;
	public static final int tvCurrentPIN = 0x7f0600f5;
	public static final int tvDenomination = 0x7f0600f6;
	public static final int tvItemName = 0x7f0600f7;
	public static final int tvName = 0x7f0600f8;
	public static final int tvNewPIN = 0x7f0600f9;
	public static final int tvNoProducts = 0x7f0600fa;
	public static final int tvNoTopup = 0x7f0600fb;
	public static final int tvNoUilities = 0x7f0600fc;
	public static final int tvNoVoucher = 0x7f0600fd;
	public static final int tvNofavouriteMessage = 0x7f0600fe;
	public static final int tvNote = 0x7f0600ff;
	public static final int tvOperatorName = 0x7f060100;
	public static final int tvQuantity = 0x7f060101;
	public static final int tvSuccesfulMsg = 0x7f060102;
	public static final int tvSummaryText = 0x7f060103;
	public static final int tvValue = 0x7f060104;
	/**
	 * tv_commision (0x7f060105) and tv_commission_amt (0x7f060106) are separate constants with
	 * different spellings of the shared stem; they sit side by side because after the common
	 * 'tv_commis' one continues with 'i' (0x69) and the other with 's' (0x73).
	 */
	public static final int tv_commision = 0x7f060105;
	public static final int tv_commission_amt = 0x7f060106;
	public static final int tv_dataForDuration = 0x7f060107;
	public static final int tv_faceAmt = 0x7f060108;
	public static final int tv_headerText = 0x7f060109;
	public static final int tv_key = 0x7f06010a;
	public static final int tv_kwh = 0x7f06010b;
	public static final int tv_msg = 0x7f06010c;
	public static final int tv_proName = 0x7f06010d;
	public static final int tv_prouctName = 0x7f06010e;
	public static final int tv_refundID = 0x7f06010f;
	public static final int tv_reqEndTime = 0x7f060110;
	public static final int tv_reqID = 0x7f060111;
	public static final int tv_reqStartTime = 0x7f060112;
	public static final int tv_reqTime = 0x7f060113;
	public static final int tv_requestTime = 0x7f060114;
	public static final int tv_responseDesc = 0x7f060115;
	public static final int tv_service = 0x7f060116;
	public static final int tv_servicename = 0x7f060117;
	public static final int tv_status = 0x7f060118;
	public static final int tv_topUpValue = 0x7f060119;
	public static final int tv_transInfo = 0x7f06011a;
	public static final int tv_vResponse = 0x7f06011b;
	public static final int tv_versionName = 0x7f06011c;
	public static final int tv_welcome = 0x7f06011d;
	public static final int tvaccnum = 0x7f06011e;
	public static final int tvaccnumvalue = 0x7f06011f;
	public static final int tvbupassItemName = 0x7f060120;
	public static final int tvbupassOperatorName = 0x7f060121;
	public static final int tventerphonenum = 0x7f060122;
	public static final int tvtillnum = 0x7f060123;
	public static final int tvtillvalue = 0x7f060124;
	/**
	 * The txt names occupy 66 consecutive values, 0x7f060125 (txtAgent) through 0x7f060166
	 * (txtvalue): capitalised txt forms first, then txt_ forms from txt_cust_name, then
	 * all-lowercase forms from txtcustEmail, following the same character-code order as the rest
	 * of the class.
	 */
	public static final int txtAgent = 0x7f060125;
	/**
	 * txtAmount (0x7f060126) and txtAmt (0x7f060127) are distinct fields: after the shared
	 * 'txtAm', 'o' (0x6F) sorts below 't' (0x74).
	 */
	public static final int txtAmount = 0x7f060126;
	public static final int txtAmt = 0x7f060127;
	public static final int txtCommission = 0x7f060128;
	public static final int txtConfirmationCode = 0x7f060129;
	public static final int txtConvenienceFee = 0x7f06012a;
	public static final int txtEmail = 0x7f06012b;
	public static final int txtForgotPwd = 0x7f06012c;
	public static final int txtInfo = 0x7f06012d;
	public static final int txtKYCInfo = 0x7f06012e;
	public static final int txtMessage = 0x7f06012f;
	public static final int txtMobNum = 0x7f060130;
	public static final int txtPIN = 0x7f060131;
	public static final int txtPhoneNumber = 0x7f060132;
	public static final int txtPro = 0x7f060133;
	public static final int txtProduct = 0x7f060134;
	public static final int txtPwd = 0x7f060135;
	public static final int txtQuantity = 0x7f060136;
	public static final int txtRefno = 0x7f060137;
	public static final int txtRefundID = 0x7f060138;
	public static final int txtRefundStatus = 0x7f060139;
	public static final int txtResellerName = 0x7f06013a;
	public static final int txtResponseCode = 0x7f06013b;
	public static final int txtResponseDesc = 0x7f06013c;
	public static final int txtService = 0x7f06013d;
	public static final int txtShopName = 0x7f06013e;
	public static final int txtStatus = 0x7f06013f;
	public static final int txtSurchargeValue = 0x7f060140;
	public static final int txtTax = 0x7f060141;
	public static final int txtTerminalID = 0x7f060142;
	public static final int txtTillNumber = 0x7f060143;
	public static final int txtTotalAmt = 0x7f060144;
	public static final int txt_cust_name = 0x7f060145;
	public static final int txt_date = 0x7f060146;
	public static final int txt_dateTime = 0x7f060147;
	public static final int txt_ec = 0x7f060148;
	public static final int txt_fc = 0x7f060149;
	public static final int txt_fic = 0x7f06014a;
	public static final int txt_ia = 0x7f06014b;
	public static final int txt_kwh = 0x7f06014c;
	public static final int txt_met_no = 0x7f06014d;
	public static final int txt_meter_code = 0x7f06014e;
	public static final int txt_mf = 0x7f06014f;
	public static final int txt_rc = 0x7f060150;
	public static final int txt_rec_no = 0x7f060151;
	public static final int txt_ref_no = 0x7f060152;
	public static final int txt_total = 0x7f060153;
	public static final int txt_total_debt = 0x7f060154;
	public static final int txt_tt = 0x7f060155;
	/**
	 * txt_value (0x7f060156), txtvalue (0x7f060166) and tvValue (0x7f060104) are three separate
	 * fields; the underscore form sorts 16 places earlier than txtvalue since '_' precedes every
	 * lowercase letter.
	 */
	public static final int txt_value = 0x7f060156;
	public static final int txt_ven = 0x7f060157;
	public static final int txt_ven_no = 0x7f060158;
	public static final int txt_wc = 0x7f060159;
	public static final int txtcustEmail = 0x7f06015a;
	public static final int txtcustMob = 0x7f06015b;
	public static final int txtfloattopupamount = 0x7f06015c;
	public static final int txtlocal_acc_rate = 0x7f06015d;
	public static final int txtname = 0x7f06015e;
	public static final int txtreqTime = 0x7f06015f;
	public static final int txtrequestID = 0x7f060160;
	public static final int txtresCode = 0x7f060161;
	public static final int txtresDesc = 0x7f060162;
	public static final int txtservice = 0x7f060163;
	public static final int txtsuccessfulTrans = 0x7f060164;
	public static final int txttolfree_acc_rate = 0x7f060165;
	public static final int txtvalue = 0x7f060166;
	/**
	 * The view_ names fill the 18 values 0x7f060167 to 0x7f060178, with view_ConfirmationCode
	 * first since its capital 'C' sorts below every lowercase letter that follows view_ in the
	 * other names.
	 */
	public static final int view_ConfirmationCode = 0x7f060167;
	public static final int view_amt = 0x7f060168;
	public static final int view_commission = 0x7f060169;
	public static final int view_convenienceFee = 0x7f06016a;
	public static final int view_product = 0x7f06016b;
	public static final int view_quantity = 0x7f06016c;
	public static final int view_refundID = 0x7f06016d;
	public static final int view_refundStatus = 0x7f06016e;
	public static final int view_reqTime = 0x7f06016f;
	public static final int view_requestID = 0x7f060170;
	public static final int view_resDesc = 0x7f060171;
	public static final int view_resellerName = 0x7f060172;
	public static final int view_responseCode = 0x7f060173;
	public static final int view_service = 0x7f060174;
	public static final int view_shopName = 0x7f060175;
	public static final int view_status = 0x7f060176;
	public static final int view_tax = 0x7f060177;
	public static final int view_totalAmount = 0x7f060178;
	/**
	 * webview holds the highest value, 0x7f060179 (2131100025 in decimal). Keeping the one-step
	 * order, a new name sorting after it would take 0x7f06017a, while one sorting earlier fits
	 * only by raising every later value by one, which classes built against the old values would
	 * not pick up.
	 */
	public static final int webview = 0x7f060179;
}
