/*
 * Assigns each named entry a unique int constant, held as public static final fields that callers
 * read by name instead of by number. All 416 values share the high half 0x7f0a and run without
 * gaps from 0x7f0a0000 to 0x7f0a019f, rising by one per field in the order written. Each value is
 * positive as a signed Java int, because its top byte 0x7f is below 0x80. Each initializer is a
 * constant expression, so Java copies the number into every class that reads it at compile time. A
 * renumbering here only reaches those classes once they are recompiled.
 */
package com.draberio;

/**
 * Declared final and holding only static constants, so it works as a namespace: code reads its
 * fields statically, and an instance or a subclass would add nothing.
 */
public final class R$string {
    /**
     * Values start here at 0x7f0a0000 and grow by one per field, so a field's low half equals its
     * position minus one; for example lbl_zipcode is the 310th field and holds 0x135, which is
     * 309.
     */
    public static final int app_name=0x7f0a0000;
    /**
     * The btn_ fields run from here to btn_yes at 0x0013, nineteen consecutive values; each is a
     * compile-time constant, so any of them may serve as a case label in a switch over an int, and
     * two equal values there would not compile.
     */
    public static final int btn_Cancel=0x7f0a0001;
    public static final int btn_change=0x7f0a0002;
    public static final int btn_continue=0x7f0a0003;
    public static final int btn_go=0x7f0a0004;
    public static final int btn_in_process=0x7f0a0005;
    public static final int btn_install=0x7f0a0006;
    /**
     * btn_no at 0x0007 and btn_yes at 0x0013 sit twelve apart rather than side by side, because a
     * value follows only the field's place in the written list.
     */
    public static final int btn_no=0x7f0a0007;
    public static final int btn_ok=0x7f0a0008;
    public static final int btn_open=0x7f0a0009;
    public static final int btn_print=0x7f0a000a;
    public static final int btn_refund=0x7f0a000b;
    public static final int btn_reject_refund=0x7f0a000c;
    public static final int btn_req_already_initiated=0x7f0a000d;
    public static final int btn_req_initiated=0x7f0a000e;
    public static final int btn_req_refund_success=0x7f0a000f;
    public static final int btn_request_initiated=0x7f0a0010;
    public static final int btn_reset=0x7f0a0011;
    public static final int btn_skip=0x7f0a0012;
    public static final int btn_yes=0x7f0a0013;
    /**
     * Prefixes do not mark numeric ranges on their own: hello and key_count sit at 0x0014 and
     * 0x0015, between the last btn_ value and the first label value.
     */
    public static final int hello=0x7f0a0014;
    public static final int key_count=0x7f0a0015;
    /**
     * Java names are case-sensitive, so lbL_billing at 0x0016 and lbL_template at 0x0017 are
     * fields of their own, apart from every lbl_ name; a reference must match the capital L as
     * written or it will not compile.
     */
    public static final int lbL_billing=0x7f0a0016;
    public static final int lbL_template=0x7f0a0017;
    public static final int lbl_130_pin_call_ok=0x7f0a0018;
    public static final int lbl_141_pin_call_ok=0x7f0a0019;
    public static final int lbl_ConvenientFee=0x7f0a001a;
    public static final int lbl_Credentials_changed_successfully=0x7f0a001b;
    /**
     * lbl_CustEmail at 0x001c and lbl_custEmail at 0x0048 differ only in the case of one letter
     * yet carry different values, so using one in place of the other selects the other entry
     * without any compile error.
     */
    public static final int lbl_CustEmail=0x7f0a001c;
    /**
     * Likewise lbl_CustMobile at 0x001d and lbl_custMob at 0x0049 are separate constants with
     * separate values.
     */
    public static final int lbl_CustMobile=0x7f0a001d;
    public static final int lbl_Lipa=0x7f0a001e;
    public static final int lbl_Lipa_transaction=0x7f0a001f;
    public static final int lbl_acc_name=0x7f0a0020;
    public static final int lbl_accountnum=0x7f0a0021;
    public static final int lbl_add1=0x7f0a0022;
    public static final int lbl_add2=0x7f0a0023;
    public static final int lbl_agent=0x7f0a0024;
    public static final int lbl_all_taxes=0x7f0a0025;
    public static final int lbl_alt_phone=0x7f0a0026;
    public static final int lbl_alt_phone2=0x7f0a0027;
    /**
     * In decimal the base 0x7f0a0000 is 2131361792, so a decimal number seen at run time maps back
     * by subtraction: lbl_amt at 0x0028 prints as 2131361832, which is the base plus 40.
     */
    public static final int lbl_amt=0x7f0a0028;
    public static final int lbl_at=0x7f0a0029;
    public static final int lbl_audit_no=0x7f0a002a;
    public static final int lbl_balance=0x7f0a002b;
    public static final int lbl_billpay=0x7f0a002c;
    public static final int lbl_billpay_favourite=0x7f0a002d;
    public static final int lbl_billpay_product_not_available=0x7f0a002e;
    public static final int lbl_billpay_transaction=0x7f0a002f;
    public static final int lbl_btwn=0x7f0a0030;
    public static final int lbl_build=0x7f0a0031;
    public static final int lbl_business_summary=0x7f0a0032;
    public static final int lbl_carrier=0x7f0a0033;
    public static final int lbl_category=0x7f0a0034;
    public static final int lbl_change_credentials=0x7f0a0035;
    public static final int lbl_change_login_password=0x7f0a0036;
    public static final int lbl_change_login_pin=0x7f0a0037;
    public static final int lbl_change_login_pin_pwd=0x7f0a0038;
    public static final int lbl_change_trasaction_pin=0x7f0a0039;
    public static final int lbl_chars_in=0x7f0a003a;
    public static final int lbl_city=0x7f0a003b;
    public static final int lbl_coming_soon=0x7f0a003c;
    public static final int lbl_comm=0x7f0a003d;
    public static final int lbl_commission=0x7f0a003e;
    public static final int lbl_confirm_new_password=0x7f0a003f;
    public static final int lbl_confirm_new_pin=0x7f0a0040;
    public static final int lbl_confirmation_code=0x7f0a0041;
    public static final int lbl_convenience_fee=0x7f0a0042;
    public static final int lbl_country=0x7f0a0043;
    public static final int lbl_credential_added_successfully=0x7f0a0044;
    public static final int lbl_currency=0x7f0a0045;
    public static final int lbl_current_balance_is=0x7f0a0046;
    public static final int lbl_current_billing_report=0x7f0a0047;
    public static final int lbl_custEmail=0x7f0a0048;
    public static final int lbl_custMob=0x7f0a0049;
    public static final int lbl_cust_name=0x7f0a004a;
    public static final int lbl_custom_search=0x7f0a004b;
    public static final int lbl_customerNumber=0x7f0a004c;
    public static final int lbl_date=0x7f0a004d;
    public static final int lbl_date_time=0x7f0a004e;
    public static final int lbl_denomination=0x7f0a004f;
    public static final int lbl_description=0x7f0a0050;
    public static final int lbl_email=0x7f0a0051;
    public static final int lbl_emailAdd=0x7f0a0052;
    /**
     * The lbl_enter_ fields run from here at 0x0053 to lbl_enter_ven_no at 0x0073, thirty-three
     * consecutive values; their suffixes are kept exactly as written, and each names its own
     * constant.
     */
    public static final int lbl_enter_EC=0x7f0a0053;
    public static final int lbl_enter_FC=0x7f0a0054;
    public static final int lbl_enter_FIC=0x7f0a0055;
    public static final int lbl_enter_IA=0x7f0a0056;
    public static final int lbl_enter_MF=0x7f0a0057;
    public static final int lbl_enter_RC=0x7f0a0058;
    public static final int lbl_enter_TOTAL=0x7f0a0059;
    public static final int lbl_enter_TT=0x7f0a005a;
    public static final int lbl_enter_WC=0x7f0a005b;
    /**
     * lbl_enter_amount at 0x005c, lbl_enter_amt at 0x005d and msg_enter_amt at 0x0149 are three
     * independent values; near-identical names give no shared number.
     */
    public static final int lbl_enter_amount=0x7f0a005c;
    public static final int lbl_enter_amt=0x7f0a005d;
    public static final int lbl_enter_comment=0x7f0a005e;
    public static final int lbl_enter_current_password=0x7f0a005f;
    public static final int lbl_enter_current_pin=0x7f0a0060;
    public static final int lbl_enter_custEmail=0x7f0a0061;
    public static final int lbl_enter_custMob=0x7f0a0062;
    public static final int lbl_enter_date=0x7f0a0063;
    public static final int lbl_enter_desc=0x7f0a0064;
    public static final int lbl_enter_email=0x7f0a0065;
    public static final int lbl_enter_kwh=0x7f0a0066;
    public static final int lbl_enter_kyc_info=0x7f0a0067;
    public static final int lbl_enter_new_password=0x7f0a0068;
    public static final int lbl_enter_new_pin=0x7f0a0069;
    public static final int lbl_enter_pass=0x7f0a006a;
    public static final int lbl_enter_phone_no=0x7f0a006b;
    public static final int lbl_enter_quantity=0x7f0a006c;
    public static final int lbl_enter_rec_no=0x7f0a006d;
    public static final int lbl_enter_ref_no=0x7f0a006e;
    public static final int lbl_enter_this_code=0x7f0a006f;
    public static final int lbl_enter_total_debt=0x7f0a0070;
    public static final int lbl_enter_transaction_pin=0x7f0a0071;
    public static final int lbl_enter_ven=0x7f0a0072;
    public static final int lbl_enter_ven_no=0x7f0a0073;
    public static final int lbl_error=0x7f0a0074;
    public static final int lbl_executive=0x7f0a0075;
    public static final int lbl_face_amt=0x7f0a0076;
    public static final int lbl_fail=0x7f0a0077;
    public static final int lbl_favourite=0x7f0a0078;
    public static final int lbl_firstName=0x7f0a0079;
    public static final int lbl_fix_amt=0x7f0a007a;
    public static final int lbl_grant=0x7f0a007b;
    public static final int lbl_higher_than=0x7f0a007c;
    public static final int lbl_home=0x7f0a007d;
    /**
     * lbl_idNo at 0x007e and lbl_id_no at 0x007f are adjacent but distinct. Code must pick one by
     * its exact name, because Java treats them as unrelated fields.
     */
    public static final int lbl_idNo=0x7f0a007e;
    public static final int lbl_id_no=0x7f0a007f;
    public static final int lbl_id_proof=0x7f0a0080;
    public static final int lbl_id_proofType=0x7f0a0081;
    public static final int lbl_imei=0x7f0a0082;
    public static final int lbl_img_capture=0x7f0a0083;
    public static final int lbl_img_fromfile=0x7f0a0084;
    public static final int lbl_img_remove=0x7f0a0085;
    public static final int lbl_info=0x7f0a0086;
    public static final int lbl_inquiry_report=0x7f0a0087;
    public static final int lbl_instructions=0x7f0a0088;
    public static final int lbl_invalid_input_in=0x7f0a0089;
    public static final int lbl_last=0x7f0a008a;
    public static final int lbl_lastName=0x7f0a008b;
    public static final int lbl_last_1_day=0x7f0a008c;
    public static final int lbl_last_7_days=0x7f0a008d;
    public static final int lbl_last_day=0x7f0a008e;
    public static final int lbl_last_transaction=0x7f0a008f;
    public static final int lbl_last_week=0x7f0a0090;
    public static final int lbl_load_more=0x7f0a0091;
    public static final int lbl_login_successful=0x7f0a0092;
    public static final int lbl_max=0x7f0a0093;
    public static final int lbl_mbusticket=0x7f0a0094;
    public static final int lbl_met_no=0x7f0a0095;
    public static final int lbl_metrnotoegpin=0x7f0a0096;
    public static final int lbl_minimum=0x7f0a0097;
    public static final int lbl_mobileNumber=0x7f0a0098;
    public static final int lbl_myAcc=0x7f0a0099;
    public static final int lbl_my_profile=0x7f0a009a;
    public static final int lbl_na=0x7f0a009b;
    public static final int lbl_name=0x7f0a009c;
    public static final int lbl_net_amt=0x7f0a009d;
    public static final int lbl_no_favourite=0x7f0a009e;
    public static final int lbl_no_products=0x7f0a009f;
    public static final int lbl_not_available=0x7f0a00a0;
    public static final int lbl_not_registered=0x7f0a00a1;
    public static final int lbl_notification=0x7f0a00a2;
    public static final int lbl_notify_mob_no=0x7f0a00a3;
    public static final int lbl_notify_number=0x7f0a00a4;
    public static final int lbl_number=0x7f0a00a5;
    public static final int lbl_of=0x7f0a00a6;
    public static final int lbl_of_new=0x7f0a00a7;
    public static final int lbl_operator_req_ID=0x7f0a00a8;
    public static final int lbl_password=0x7f0a00a9;
    public static final int lbl_password_changed_successfully=0x7f0a00aa;
    public static final int lbl_pay_to=0x7f0a00ab;
    public static final int lbl_payment_confirmation=0x7f0a00ac;
    public static final int lbl_percentage=0x7f0a00ad;
    public static final int lbl_phone=0x7f0a00ae;
    public static final int lbl_phone1=0x7f0a00af;
    public static final int lbl_pin=0x7f0a00b0;
    public static final int lbl_pin_print=0x7f0a00b1;
    public static final int lbl_pin_quantity=0x7f0a00b2;
    public static final int lbl_please_confirm=0x7f0a00b3;
    /**
     * part1 at 0x00b4 and part2 at 0x00b5 are two independent constants; nothing in this class
     * joins them, so code that needs both must read each value on its own.
     */
    public static final int lbl_please_enter_part1=0x7f0a00b4;
    public static final int lbl_please_enter_part2=0x7f0a00b5;
    public static final int lbl_please_select_atleast_one=0x7f0a00b6;
    public static final int lbl_please_wait=0x7f0a00b7;
    public static final int lbl_print=0x7f0a00b8;
    /**
     * lbl_product at 0x00b9 and lbl_products at 0x00be differ by one letter and by five in value,
     * since four other fields lie between them in the list.
     */
    public static final int lbl_product=0x7f0a00b9;
    public static final int lbl_product_info=0x7f0a00ba;
    public static final int lbl_product_name=0x7f0a00bb;
    public static final int lbl_product_transaction=0x7f0a00bc;
    public static final int lbl_product_updated_successfully=0x7f0a00bd;
    public static final int lbl_products=0x7f0a00be;
    public static final int lbl_pswd=0x7f0a00bf;
    public static final int lbl_quantity=0x7f0a00c0;
    public static final int lbl_recharge=0x7f0a00c1;
    public static final int lbl_ref_no=0x7f0a00c2;
    public static final int lbl_reference=0x7f0a00c3;
    /**
     * Adding a field in the middle, for example before lbl_refundID at 0x00c4, would either break
     * the one-step sequence or shift every later value; classes compiled against the old numbers
     * keep their copied values until rebuilt.
     */
    public static final int lbl_refundID=0x7f0a00c4;
    public static final int lbl_refundStatus=0x7f0a00c5;
    public static final int lbl_refund_transaction=0x7f0a00c6;
    public static final int lbl_register_acc=0x7f0a00c7;
    public static final int lbl_register_acc_forgot_password=0x7f0a00c8;
    public static final int lbl_register_process=0x7f0a00c9;
    public static final int lbl_report=0x7f0a00ca;
    public static final int lbl_req_end_time=0x7f0a00cb;
    public static final int lbl_req_start_time=0x7f0a00cc;
    public static final int lbl_req_time=0x7f0a00cd;
    public static final int lbl_requeset=0x7f0a00ce;
    /**
     * btn_request_initiated at 0x0010 and lbl_request_initiated at 0x00cf share a suffix but not a
     * value, and btn_req_initiated at 0x000e is a third constant again; the prefix is part of the
     * name.
     */
    public static final int lbl_request_initiated=0x7f0a00cf;
    public static final int lbl_requestid=0x7f0a00d0;
    public static final int lbl_requnique_id=0x7f0a00d1;
    public static final int lbl_resCode=0x7f0a00d2;
    public static final int lbl_resDesc=0x7f0a00d3;
    public static final int lbl_res_acc_no=0x7f0a00d4;
    public static final int lbl_res_name=0x7f0a00d5;
    public static final int lbl_res_url_1=0x7f0a00d6;
    public static final int lbl_res_url_2=0x7f0a00d7;
    public static final int lbl_reselle_store_info=0x7f0a00d8;
    public static final int lbl_reseller_name=0x7f0a00d9;
    public static final int lbl_reseller_ph_no=0x7f0a00da;
    public static final int lbl_safricomlinetextetc=0x7f0a00db;
    public static final int lbl_sales=0x7f0a00dc;
    public static final int lbl_sales_exe=0x7f0a00dd;
    public static final int lbl_select=0x7f0a00de;
    public static final int lbl_select_billpay_product=0x7f0a00df;
    /**
     * lbl_select_date, lbl_select_from_date and lbl_select_to_date take 0x00e0, 0x00e1 and 0x00e2
     * in that order, each a separate key.
     */
    public static final int lbl_select_date=0x7f0a00e0;
    public static final int lbl_select_from_date=0x7f0a00e1;
    public static final int lbl_select_to_date=0x7f0a00e2;
    public static final int lbl_select_topup_product=0x7f0a00e3;
    public static final int lbl_select_voucher_product=0x7f0a00e4;
    public static final int lbl_select_wallet_product=0x7f0a00e5;
    public static final int lbl_serial_number=0x7f0a00e6;
    public static final int lbl_service=0x7f0a00e7;
    public static final int lbl_servicereport=0x7f0a00e8;
    public static final int lbl_session_warning=0x7f0a00e9;
    public static final int lbl_set_date=0x7f0a00ea;
    public static final int lbl_set_time=0x7f0a00eb;
    public static final int lbl_settings=0x7f0a00ec;
    /**
     * lbl_shopName at 0x00ed and lbl_shop_name at 0x00ee are distinct constants despite their
     * similar names, as are lbl_tillNumber at 0x00fe and lbl_tillnum at 0x00ff further down.
     */
    public static final int lbl_shopName=0x7f0a00ed;
    public static final int lbl_shop_name=0x7f0a00ee;
    public static final int lbl_smaller_than=0x7f0a00ef;
    public static final int lbl_sms_costkshcall=0x7f0a00f0;
    public static final int lbl_start_date=0x7f0a00f1;
    public static final int lbl_state=0x7f0a00f2;
    public static final int lbl_state_name=0x7f0a00f3;
    public static final int lbl_status=0x7f0a00f4;
    public static final int lbl_success=0x7f0a00f5;
    public static final int lbl_successful=0x7f0a00f6;
    public static final int lbl_summary=0x7f0a00f7;
    public static final int lbl_supportnumber=0x7f0a00f8;
    public static final int lbl_surcharge=0x7f0a00f9;
    public static final int lbl_tax=0x7f0a00fa;
    public static final int lbl_terminal_id=0x7f0a00fb;
    public static final int lbl_terminal_key_sent_message=0x7f0a00fc;
    public static final int lbl_thanks_using_draberio=0x7f0a00fd;
    public static final int lbl_tillNumber=0x7f0a00fe;
    public static final int lbl_tillnum=0x7f0a00ff;
    public static final int lbl_time=0x7f0a0100;
    public static final int lbl_to=0x7f0a0101;
    public static final int lbl_to_date=0x7f0a0102;
    public static final int lbl_topup=0x7f0a0103;
    public static final int lbl_topup_amt=0x7f0a0104;
    public static final int lbl_topup_favourite=0x7f0a0105;
    public static final int lbl_topup_product_not_available=0x7f0a0106;
    /**
     * part1 to part3 hold 0x0107, 0x0108 and 0x0109, so the digit order and the numeric order
     * agree, but each remains an independent constant that must be read on its own.
     */
    public static final int lbl_topup_success_msg_part1=0x7f0a0107;
    public static final int lbl_topup_success_msg_part2=0x7f0a0108;
    public static final int lbl_topup_success_msg_part3=0x7f0a0109;
    public static final int lbl_topup_transaction=0x7f0a010a;
    public static final int lbl_topup_value=0x7f0a010b;
    public static final int lbl_total_amt=0x7f0a010c;
    public static final int lbl_total_commission=0x7f0a010d;
    public static final int lbl_total_req=0x7f0a010e;
    public static final int lbl_trans_history=0x7f0a010f;
    public static final int lbl_trans_info=0x7f0a0110;
    public static final int lbl_trans_status=0x7f0a0111;
    public static final int lbl_trans_time=0x7f0a0112;
    public static final int lbl_transaction=0x7f0a0113;
    public static final int lbl_transaction_desc=0x7f0a0114;
    public static final int lbl_transaction_details=0x7f0a0115;
    public static final int lbl_transaction_done_successfully=0x7f0a0116;
    public static final int lbl_transaction_list=0x7f0a0117;
    public static final int lbl_transaction_query=0x7f0a0118;
    public static final int lbl_transaction_summary=0x7f0a0119;
    public static final int lbl_trasaction_pin_changed_successfully=0x7f0a011a;
    public static final int lbl_tree_level=0x7f0a011b;
    public static final int lbl_tree_mgr=0x7f0a011c;
    public static final int lbl_tree_node_level=0x7f0a011d;
    public static final int lbl_tree_node_name=0x7f0a011e;
    public static final int lbl_trnasaction_refund=0x7f0a011f;
    public static final int lbl_update_app=0x7f0a0120;
    public static final int lbl_update_products=0x7f0a0121;
    public static final int lbl_updating_products=0x7f0a0122;
    public static final int lbl_user=0x7f0a0123;
    public static final int lbl_value=0x7f0a0124;
    public static final int lbl_version=0x7f0a0125;
    public static final int lbl_voucherSell=0x7f0a0126;
    public static final int lbl_voucher_details=0x7f0a0127;
    public static final int lbl_voucher_favourite=0x7f0a0128;
    public static final int lbl_voucher_product_not_available=0x7f0a0129;
    public static final int lbl_voucher_trans=0x7f0a012a;
    public static final int lbl_voucher_trans_receipt=0x7f0a012b;
    public static final int lbl_voucher_transaction=0x7f0a012c;
    public static final int lbl_wallet=0x7f0a012d;
    public static final int lbl_wallet_favourite=0x7f0a012e;
    public static final int lbl_wallet_success_msg=0x7f0a012f;
    public static final int lbl_wallet_transaction=0x7f0a0130;
    public static final int lbl_warmacharges=0x7f0a0131;
    public static final int lbl_warning=0x7f0a0132;
    public static final int lbl_welcome_login=0x7f0a0133;
    public static final int lbl_with=0x7f0a0134;
    /**
     * Last label, at 0x0135; counting from lbL_billing at 0x0016, the label fields span 0x0135
     * minus 0x0016 plus 1, which is 288 fields.
     */
    public static final int lbl_zipcode=0x7f0a0135;
    /**
     * msg_ fields begin here at 0x0136 and end with msg_user_message_download_complete at 0x019a,
     * so the group holds 0x019a minus 0x0136 plus 1, which is 101 constants.
     */
    public static final int msg_account_number_not_valid=0x7f0a0136;
    public static final int msg_app_uptodate=0x7f0a0137;
    /**
     * Seven msg_bluetooth_ fields take the consecutive values 0x0138 through 0x013e, with no field
     * of another prefix among them.
     */
    public static final int msg_bluetooth_illegalAccessException=0x7f0a0138;
    public static final int msg_bluetooth_illegalArgException=0x7f0a0139;
    public static final int msg_bluetooth_invocationTargetException=0x7f0a013a;
    public static final int msg_bluetooth_noMethodException=0x7f0a013b;
    public static final int msg_bluetooth_not_connect=0x7f0a013c;
    public static final int msg_bluetooth_not_supported=0x7f0a013d;
    public static final int msg_bluetooth_securityException=0x7f0a013e;
    /**
     * msg_con_new_enter_password at 0x013f, msg_new_enter_password at 0x0179 and
     * msg_new_enter_password_used at 0x017a are unrelated numbers, so code cannot derive one from
     * another by offset.
     */
    public static final int msg_con_new_enter_password=0x7f0a013f;
    public static final int msg_confirm_billpay=0x7f0a0140;
    public static final int msg_confirm_lipa_part_new=0x7f0a0141;
    /**
     * part1 at 0x0142, part2 at 0x0143 and part_new at 0x0144 are three separate values; replacing
     * a use of one with another changes which entry the number selects.
     */
    public static final int msg_confirm_topup_part1=0x7f0a0142;
    public static final int msg_confirm_topup_part2=0x7f0a0143;
    public static final int msg_confirm_topup_part_new=0x7f0a0144;
    public static final int msg_confirm_tranDetail=0x7f0a0145;
    public static final int msg_confirm_vouchersell_part1=0x7f0a0146;
    public static final int msg_confirm_vouchersell_part2=0x7f0a0147;
    public static final int msg_decline_status=0x7f0a0148;
    public static final int msg_enter_amt=0x7f0a0149;
    public static final int msg_enter_amt_btwn=0x7f0a014a;
    public static final int msg_enter_amt_lessthen=0x7f0a014b;
    public static final int msg_enter_con_new_pin=0x7f0a014c;
    public static final int msg_enter_current_pin=0x7f0a014d;
    public static final int msg_enter_cust_email=0x7f0a014e;
    public static final int msg_enter_cust_mob=0x7f0a014f;
    public static final int msg_enter_either_email_or_phone=0x7f0a0150;
    public static final int msg_enter_email_add=0x7f0a0151;
    public static final int msg_enter_kyc_info=0x7f0a0152;
    public static final int msg_enter_new_pin=0x7f0a0153;
    public static final int msg_enter_notify_no=0x7f0a0154;
    public static final int msg_enter_password=0x7f0a0155;
    public static final int msg_enter_pin=0x7f0a0156;
    public static final int msg_enter_pin_quantity=0x7f0a0157;
    public static final int msg_enter_pin_quantity_btwn=0x7f0a0158;
    /**
     * Three constants carry ref_no in their names, lbl_enter_ref_no at 0x006e, this one at 0x0159
     * and msg_plz_enter_ref_no at 0x0187, and each must be used by its exact name.
     */
    public static final int msg_enter_ref_no=0x7f0a0159;
    public static final int msg_enter_terminal_id=0x7f0a015a;
    public static final int msg_enter_terminal_no=0x7f0a015b;
    public static final int msg_enter_transaction_pin=0x7f0a015c;
    public static final int msg_enter_txReference=0x7f0a015d;
    public static final int msg_enter_valid_pin=0x7f0a015e;
    public static final int msg_error_insufficient_storage=0x7f0a015f;
    public static final int msg_error_message_bad_url=0x7f0a0160;
    public static final int msg_error_message_file_not_found=0x7f0a0161;
    public static final int msg_error_message_general=0x7f0a0162;
    public static final int msg_error_not_connect_to_server=0x7f0a0163;
    public static final int msg_exit_app_logout_header=0x7f0a0164;
    /**
     * msg_expired_password2 to msg_expired_password5 hold 0x0165 to 0x0168, so the digit in a name
     * and its low byte are different numbers: 2 maps to 0x65 and 5 to 0x68.
     */
    public static final int msg_expired_password2=0x7f0a0165;
    public static final int msg_expired_password3=0x7f0a0166;
    public static final int msg_expired_password4=0x7f0a0167;
    public static final int msg_expired_password5=0x7f0a0168;
    public static final int msg_expired_password_today=0x7f0a0169;
    public static final int msg_file_downloaded=0x7f0a016a;
    public static final int msg_internet_not_connected_message=0x7f0a016b;
    public static final int msg_internet_not_connected_title=0x7f0a016c;
    public static final int msg_invalid=0x7f0a016d;
    public static final int msg_invalid_cust_email=0x7f0a016e;
    /**
     * The unsuffixed msg_invalid_login takes 0x016f, and the numbered fields follow at 0x0170,
     * 0x0171 and 0x0172, each one above the last.
     */
    public static final int msg_invalid_login=0x7f0a016f;
    public static final int msg_invalid_login1=0x7f0a0170;
    public static final int msg_invalid_login2=0x7f0a0171;
    public static final int msg_invalid_login3=0x7f0a0172;
    public static final int msg_invalid_pass_logout=0x7f0a0173;
    public static final int msg_invalid_password=0x7f0a0174;
    public static final int msg_invalid_pin=0x7f0a0175;
    public static final int msg_loggedout=0x7f0a0176;
    public static final int msg_logout=0x7f0a0177;
    public static final int msg_need_permissions=0x7f0a0178;
    public static final int msg_new_enter_password=0x7f0a0179;
    public static final int msg_new_enter_password_used=0x7f0a017a;
    public static final int msg_no_internet_conn=0x7f0a017b;
    public static final int msg_no_new_update=0x7f0a017c;
    public static final int msg_no_record_found=0x7f0a017d;
    public static final int msg_password_not_match=0x7f0a017e;
    public static final int msg_phone_no_minimum_8_digit=0x7f0a017f;
    public static final int msg_pin_not_match=0x7f0a0180;
    public static final int msg_please_wait_to_enter_m_pesa_pin_for_successful_transactions=0x7f0a0181;
    public static final int msg_plz_enter_1alphabetic_password=0x7f0a0182;
    public static final int msg_plz_enter_comment=0x7f0a0183;
    public static final int msg_plz_enter_min_n_cahracter=0x7f0a0184;
    public static final int msg_plz_enter_numeric_password=0x7f0a0185;
    public static final int msg_plz_enter_password=0x7f0a0186;
    public static final int msg_plz_enter_ref_no=0x7f0a0187;
    public static final int msg_plz_enter_transaction_pin=0x7f0a0188;
    public static final int msg_plz_enter_transaction_pin_max4=0x7f0a0189;
    public static final int msg_plz_enter_txReference=0x7f0a018a;
    public static final int msg_proceed=0x7f0a018b;
    /**
     * The four msg_progress_dialog_ fields take 0x018c to 0x018f; each is still a single int, and
     * nothing here links it to its partner.
     */
    public static final int msg_progress_dialog_message_prefix_connecting=0x7f0a018c;
    public static final int msg_progress_dialog_message_prefix_downloading=0x7f0a018d;
    public static final int msg_progress_dialog_title_connecting=0x7f0a018e;
    public static final int msg_progress_dialog_title_downloading=0x7f0a018f;
    public static final int msg_ref_custMob_not_same=0x7f0a0190;
    public static final int msg_refund_rejected_status=0x7f0a0191;
    public static final int msg_refund_req_init_successfully=0x7f0a0192;
    public static final int msg_register_acc_first=0x7f0a0193;
    public static final int msg_select_proper_date=0x7f0a0194;
    public static final int msg_succsess_lipa=0x7f0a0195;
    public static final int msg_this_app_needs_storage_camera_permissions=0x7f0a0196;
    public static final int msg_this_app_needs_storage_permissions=0x7f0a0197;
    public static final int msg_unable_to_get_permission=0x7f0a0198;
    public static final int msg_user_message_download_canceled=0x7f0a0199;
    public static final int msg_user_message_download_complete=0x7f0a019a;
    public static final int status_bar_notification_info_overflow=0x7f0a019b;
    /**
     * txt_note_msg takes 0x019c, ahead of the other two txt_ fields, so numbering follows the
     * written order and not alphabetical order, since n sorts after d.
     */
    public static final int txt_note_msg=0x7f0a019c;
    public static final int txt_draberio_plus=0x7f0a019d;
    public static final int txt_pesatransact_limited=0x7f0a019e;
    /**
     * Final field, at 0x019f, which is 415, so there are 416 fields in all; keeping new values
     * below 0x7f0affff keeps them apart from the 0x7f0b values used in R$style.
     */
    public static final int welcome=0x7f0a019f;
}
