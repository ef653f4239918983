/*
 * Holds process-wide static state and helpers shared across the app. It keeps service endpoints
 * built from a system property with fallbacks, fixed request codes and product code lists. It also
 * keeps mutable slots for the user, account, session, report and transaction data, which other
 * classes write and read through the setters and getters. The endpoint strings are concatenated
 * once, when the class is initialised, so only the property value seen at that moment shapes them.
 * The utilities cover version lookup, Base64-wrapped regex checks, password character checks, date
 * formatting and day differences, two-decimal rounding, a device description and free external
 * storage.
 */
package com.raltetra.qa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import com.raltetra.qa.home.TransactionDetails;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppData {


	public static String app_tracking_pattern = "IND/2019/MAR/19/+5:30/TopupHub/Agent/Android/login/1";

	public static String BusinessClientTransactionKey = "YOUR_BUSINESS_CLIENT_TRANSACTION_KEY";
	public static final String groupID = "1";
	public static final String assignedDevices = "[\"2\"]";
	public static final String AccessType = "0";
	public static final String TerminalType = "001";
	/**
	 * All four hosts read the same qa.server property, so setting it sends every one of them to a
	 * single server. Each falls back to its own default only when the property is absent.
	 */
	public static String MDM_host = System.getProperty("qa.server", "http://rsmdm.topuphub.example");
	public static String host = System.getProperty("qa.server", "http://rsadmin.topuphub.example");
	public static String product_host = System.getProperty("qa.server", "http://rshost.topuphub.example");
	public static String hsm_host = System.getProperty("qa.server", "http://rshsm.topuphub.example");

	public static final String DataBaseName = "TopupHub_agent_Ver3.0.1db";
	public static final String PSDL_PRODUCT_CODE = "sms";
	public static final String KPLC_PRODUCT_01 = "7905";
	public static final String KPLC_PRODUCT_CODE_PREPAIED = "14248";

	/**
	 * Holds one bare code plus the denomination codes for three prefixes. The array after it
	 * repeats only the last two prefixes' denomination codes.
	 */
	public static final String[] SAFARICOM_20 = { "SAFARICOM", "SAFARICOM20",
			"SAFARICOM50", "SAFARICOM100","SAFARICOM250","SAFARICOM500","SAFARICOM1000","AIRTEL20",
			"AIRTEL50","AIRTEL100","AIRTEL250","AIRTEL500","AIRTEL1000","TELKOM20","TELKOM50","TELKOM100","TELKOM200",
			"TELKOM500","TELKOM1000"};

	public static final String[] SAFARICOM_20_AIRTEL_TELKOM = {  "AIRTEL20",
			"AIRTEL50","AIRTEL100","AIRTEL250","AIRTEL500","AIRTEL1000","TELKOM20","TELKOM50","TELKOM100","TELKOM200",
			"TELKOM500","TELKOM1000"};

	public static final String[] KPLC_PAWAPIN = {"PAWAPIN50","PAWAPIN100","PAWAPIN250","PAWAPIN500","PAWAPIN1000"};



	/**
	 * Built from host at class initialisation, so reassigning host later leaves this and
	 * AgenthostURL unchanged.
	 */
	public static String terminalNumberHostURL = host
			+ "/commonrest/commonrest";
	public static String productURL = product_host
			+ "/productrest/productrest";
	public static String INTEGRATION_HOST = System.getProperty("qa.server", "http://vendorrest.topuphub.example");
	public static String integrationURL = INTEGRATION_HOST
			+ "/itopup.server.php";
	public static String AgenthostURL = host
			+ "/distributormobilerest/distributormobilerest";
	public static String hsm_hostURL = hsm_host
			+ "/hsmrest/hsmrest";

	public static String AppUpdateURL = MDM_host + "/api/commonapi/";
	public static String LIPA_WALLET_CASHIN_PRODUCTCODE = "MPesaFloatTopup";

	public static String imei;

	public static HashMap favouriteList = new HashMap();
	public static HashMap UtilityfavouriteList = new HashMap();
	public static ArrayList BillPayProductList = new ArrayList();
	public static ArrayList TopUpProductList = new ArrayList();
	public static ArrayList VoucherProductList = new ArrayList();
	public static String auditNo;
	public static UserInfo userInfo;
	public static MyAccountInfo myAccountInfo;
	public static MyAccountInfo myInfo;
	public static final String Currency = "KES";
	public static ArrayList transactionArray ;
	public static ArrayList voucherTransactionArray ;

	public static TransactionDetails transactionDetails;
	/**
	 * Starts as an empty string rather than null, so getSessionId returns "" until setSessionId is
	 * called.
	 */
	private static String SessionId = "";
	public static ArrayList vTransactionReports = new ArrayList();

	public static ArrayList Dst_transactionArray;

	public static String appPreferenceName = "TOPUPHUB-Agent";
	public static String AppCode = "TOPUPHUB-ANDROID-AGENT";

	public static long diffdays = 90;
	public static long notifydays = 5;

	public static MyAccountInfo getMyInfo() {
		return myInfo;
	}

	public static void setMyInfo(MyAccountInfo myInfo) {
		AppData.myInfo = myInfo;
	}

	public static DstGetReportDetail getDstGetReportDetail() {
		return dstGetReportDetail;
	}
	public static DstGetReportDetail dstGetReportDetail;
	public static void setDstGetReport(DstGetReportDetail detail) {
		dstGetReportDetail = detail;
	}

	/**
	 * Returns this package's versionName. If the package manager cannot find the app's own
	 * package, the failure is only printed and the result is null.
	 */
	public static String getAppCurrentVersion(Context context)
	{
		String version = null;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Does the same lookup for the integer versionCode, returned as text. On lookup failure the
	 * result is "0" rather than null.
	 */
	public static String getAppCurrentVersionCode(Context context)
	{
		int version = 0;
		try {
			PackageInfo pInfo =  context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(version);
	}


	public static ArrayList getBillPayProductList() {
		return BillPayProductList;
	}

	public static void setBillPayProductList(ArrayList billPayProductList) {
		BillPayProductList = billPayProductList;
	}

	public static String confirmationCode;
	public static String operatorRequestID;

	/**
	 * Returns true only when the whole input matches, because it uses matches() rather than
	 * find(). If the decoded pattern does not compile, the error is printed and the method returns
	 * false.
	 */
	public static boolean isInputValid(String stringToBeParsed, String regExFormat) {
		// The pattern arrives Base64-encoded and wrapped in one delimiter character on each side
		byte encrypt_opt[] = android.util.Base64.decode(regExFormat.getBytes(),  Base64.DEFAULT);
		String temp = new String(encrypt_opt);
		// Drops exactly the first and last characters. A decoded string shorter than two
		// characters makes substring throw before any matching.
		String REGEX_FORMAT = temp.substring(1, temp.length()-1);
		System.out.print(" &&&&&&&&****** Decrypted Reg Ex===>"+REGEX_FORMAT);

		boolean matchFound=false;
		try {

			// MULTILINE only lets ^ and $ match at line breaks, and matches() still has to consume
			// the whole input. CASE_INSENSITIVE is therefore the flag that changes results for
			// ordinary patterns.
			Pattern pattern = Pattern.compile(REGEX_FORMAT,
					Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
			// Match the pattern
			Matcher matcher = pattern.matcher(stringToBeParsed);

			matchFound =  matcher.matches();
		} catch (PatternSyntaxException e) {
			System.out.println(e.toString());
			e.printStackTrace();

		}
		return  matchFound;

	}


	/**
	 * True when val contains at least one digit: "abc1" passes and "abc" fails. Because . does not
	 * match line breaks, any newline in val makes the whole match fail.
	 */
	public static boolean passWordNumberValidation(String val) {

		Pattern pattern = Pattern.compile("(.)*(\\d)(.)*");
		// Match the pattern
		Matcher matcher = pattern.matcher(val);
		return  matcher.matches();

	}

	/**
	 * The same check for at least one ASCII letter. Accented or non-Latin letters do not count.
	 */
	public static boolean passWordAlphabetValidation(String val) {

		Pattern pattern = Pattern.compile("(.)*[a-zA-Z](.)*");
		// Match the pattern
		Matcher matcher = pattern.matcher(val);
		return  matcher.matches();

	}

	public static String getSessionId() {
		return SessionId;
	}

	public static void setSessionId(String sessionId) {
		SessionId = sessionId;
	}

	public static ArrayList getTopUpProductList() {
		return TopUpProductList;
	}

	public static void setTopUpProductList(ArrayList topUpProductList) {
		TopUpProductList = topUpProductList;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfo) {
		AppData.userInfo = userInfo;
	}

	public static MyAccountInfo getMyAccountInfo() {
		return myAccountInfo;
	}

	public static void setMyAccountInfo(MyAccountInfo myAccountInfo) {
		AppData.myAccountInfo = myAccountInfo;
	}

	public static TransactionDetails getTransactionDetails() {
		return transactionDetails;
	}

	public static void setTransactionDetails(
			TransactionDetails transactionDetails) {
		AppData.transactionDetails = transactionDetails;
	}

	/**
	 * Replaces every filter already on the field with a single one that caps input at 25
	 * characters.
	 */
	public static void setMaxLength(final EditText edt) {
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(25);
		edt.setFilters(FilterArray);
	}

	/**
	 * Produces 17 digits: day, month, four-digit year, 24-hour hour, minutes, seconds and
	 * milliseconds, in the device's default time zone.
	 */
	public static String getCurrentTime() {
		String currentDate;
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmssSSS");
		currentDate = sdf.format(new Date());
		System.out.println("current date is " + currentDate);
		return currentDate;

	}

	/**
	 * Formats today as yyyy/MM/dd, the same pattern getDifferencebtnDate parses.
	 */
	public static String GetCurrentDate() {
		String currentDate;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		currentDate = sdf.format(new Date());
		return currentDate;

	}

	/**
	 * Uses the same pattern and clock as GetCurrentDate, so both return the same value.
	 */
	public static String GetNotifyDate() {
		String currentDate;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		currentDate = sdf.format(new Date());
		return currentDate;

	}

	public static String ResponseDescriptionAfterVoucherRecharge;

	/**
	 * Keeps at most two decimals with DecimalFormat's default HALF_EVEN rounding: 0.125 gives
	 * "0.12", 2.5 gives "2.5" and 3.0 gives "3". Locale.US forces a '.' separator, which the
	 * BigDecimal constructor needs to parse the text. toPlainString then keeps exponent notation
	 * out of the result.
	 */
	public static String roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		BigDecimal format = new BigDecimal(twoDForm.format(d));
		return format.toPlainString();
	}

	/**
	 * Builds a comma-separated line: platform, an empty field, model, build ID, screen width x
	 * height, manufacturer, board, display label and fingerprint. Any failure yields an empty
	 * string.
	 */
	public static String mRetrieveDeviceInfo(Context context) {
		String returnString = "";
		try {
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			returnString = "Android,," + Build.MODEL + "," + Build.ID +
					"," + display.getWidth() + "x" + display.getHeight() + "," + Build.MANUFACTURER + "," + Build.BOARD + "," + Build.DISPLAY + "," + Build.FINGERPRINT;

		} catch (Exception e) {
			returnString = "";
		}

		return returnString;
	}

	public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns free space on primary external storage in KiB, computed as available blocks times
	 * block size divided by 1024 with truncation. For example, 1000 blocks of 4096 bytes give
	 * 4000, and unmounted storage gives 0.
	 */
	public static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File pathExternal = Environment.getExternalStorageDirectory();
			StatFs statsExternal = new StatFs(pathExternal.getPath());
			long blockSizeExternal = statsExternal.getBlockSize();
			long availableBlocksExternal = statsExternal
					.getAvailableBlocks();
			return (availableBlocksExternal * blockSizeExternal) / 1024;
		} else {
			return 0;
		}
	}

	/**
	 * Difference in days between two dates in yyyy/MM/dd format.
	 *
	 * @param oldDate first date
	 * @param expiryDate date subtracted from the first
	 * @return difference in days
	 */

	public static Long getDifferencebtnDate(String oldDate, String expiryDate) {
		Date d1 = null;
		Date d2 = null;
		// SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll into
		// the next year instead of failing.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

		try {
			d1 = dateFormat.parse(oldDate);
			d2 = dateFormat.parse(expiryDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Divides the millisecond gap by 86,400,000 and truncates toward zero. The result is
		// positive when oldDate is later: oldDate ten days after expiryDate gives 10, and the
		// reverse gives -10.
		long diffDays = (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
		Log.e("Diffrence date", String.valueOf(diffDays));
		return diffDays;

	}


}
