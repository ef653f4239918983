/*
 * Caches app data in one writable SQLite database: four product catalogues (top-up, bill pay,
 * voucher, wallet), a favourites table beside each, a user record, used passwords, two
 * single-column JSON tables and a transaction menu. The constructor opens the database and
 * compiles one insert statement per table. Each insert method then only binds strings and
 * executes, while reads run query or rawQuery and copy cursor columns by position into model
 * objects. The getDynamic* methods turn JSON text held in product rows into typed field
 * descriptors, walking keys in sorted order. Several of them open and close a second DataHelper to
 * fetch the product row, and each instance is closed with close() when finished.
 */
package com.raltetra.qa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.raltetra.qa.modal.BillPayDate;
import com.raltetra.qa.modal.BillPayDate_and_Time;
import com.raltetra.qa.modal.BillPayDecimal;
import com.raltetra.qa.modal.BillPayNumber;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.BillPayString;
import com.raltetra.qa.modal.BillPay_Checkbox;
import com.raltetra.qa.modal.BillPay_DropDown;
import com.raltetra.qa.modal.BillPay_MultiSelect;
import com.raltetra.qa.modal.BillPay_Radio;
import com.raltetra.qa.modal.CustomerEmail;
import com.raltetra.qa.modal.CustomerMobile;
import com.raltetra.qa.modal.Products;
import com.raltetra.qa.modal.ReferenceNo;
import com.raltetra.qa.modal.TransactionMenuInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.VoucherProducts;
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.modal.Wallet_PinField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its database handle and its compiled statements from construction until
 * close(). Nothing in this class reopens or recompiles them afterwards.
 */
public class DataHelper {
	/**
	 * The table-name constants feed both the compiled insert SQL and the query calls. However,
	 * getTopupProducts, getProductsForBillPay and getVoucherProducts spell their table names
	 * inline in rawQuery text, so renaming a table means changing those strings as well.
	 */
	private static final String TOPUP_TABLE_NAME = "TopUpProducts";
	private static final String BILLPAY_TABLE_NAME = "BillPayProducts";
	private static final String VOUCHER_TABLE_NAME = "VoucherProducts";
	private static final String WALLET_TABLE_NAME = "WalletProducts";
	/**
	 * Treated as a one-row table. getUserInfo and GetDbnotifydate's result rest on the rows
	 * present, while update_Loginpwd, update_Notifydate, update_TranPin and update_UserImg pass no
	 * where clause and so rewrite every row at once.
	 */
	private static final String TABLE_USERINFO = "userinfo";
	/**
	 * Gains one row per insert_UsedPassword call. delUserInfo and updateDB empty it completely,
	 * and delete_Usedpwd removes only the rows equal to a given password.
	 */
	private static final String TABLE_USED_PASSWORD = "used_password";
	private static final String TABLE_TOPUP_FAVOURITE = "topup_favourite";
	/**
	 * Bill-pay favourites carry 13 columns, fewer than the bill-pay catalogue: the insert SQL has
	 * no Country, CompanyID, CompanyName, FieldLevel or FieldInfo. getDynamicFieldForBillPay
	 * therefore reads field info from the catalogue row, not from a favourite.
	 */
	private static final String TABLE_BILLPAY_FAVOURITE = "bilpay_favourite";
	private static final String TABLE_VOUCHER_FAVOURITE = "vouchersell_favourite";
	private static final String TABLE_WALLET_FAVOURITE = "wallet_favourite";
	/**
	 * Each reseller table holds JSON text in a single column. The getResellerExtra*AsJSONObject
	 * readers parse only the first row, so repeated inserts leave extra rows that those readers
	 * ignore.
	 */
	private static final String TABLE_RESELLER_EXTRA_INFO = "reseller_info";
	private static final String TABLE_RESELLER_ACC_EXTRA_INFO = "reseller_acc_info";
	/**
	 * Rows pair a module ID with a module name. getTransMenuInfo groups by ID, so inserting the
	 * same ID twice still lists it only once.
	 */
	private static final String TABLE_TRANSACTION_MENU = "transaction_menu";
	/**
	 * The sixteen placeholders are filled by position in insertForTopUp. The column order here and
	 * the bind indexes there must change together, or values land in the wrong columns without any
	 * error.
	 */
	private static final String INSERT_TOPUP = "insert into "
			+ TOPUP_TABLE_NAME
			+ "(systemSerID,systemSerName,productID,productCode,productName,productDesc,productType,batchID,minVal,maxVal,ImageURL,SurchargeType,SurchargeValue,FieldInfo,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Eighteen placeholders, all bound by insertForBillPay. Unlike top-up, Country, company and
	 * FieldLevel come before FieldInfo here, and SurchargeType follows FieldInfo.
	 */
	private static final String INSERT_BILLPAY = "insert into "
			+ BILLPAY_TABLE_NAME
			+ "(systemSerID,systemSerName,productID,productCode,productName,productDesc,minVal,maxVal,ImageURL,Country,CompanyID,CompanyName,FieldLevel,FieldInfo,SurchargeType,SurchargeValue,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Seventeen placeholders. pinQuantity is the seventh, so every later voucher bind index in
	 * insertForVoucherSell and insert_voucherFav is one higher than its top-up counterpart; for
	 * example, productType is 8 here and 7 for top-up.
	 */
	private static final String INSERT_VOUCHERSELL = "insert into "
			+ VOUCHER_TABLE_NAME
			+ "(systemSerID,systemSerName,productID,productCode,productName,productDesc,pinQuantity,productType,batchID,minVal,maxVal,ImageURL,SurchargeType,SurchargeValue,FieldInfo,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Wallet columns use their own names (systemServiceID, minValue, maxValue, productDescription)
	 * rather than the systemSerID and minVal style of the other catalogues. Every wallet query
	 * below has to name columns this way.
	 */
	private static final String INSERT_WALLET = "insert into "
			+ WALLET_TABLE_NAME
			+ "(systemServiceID,systemServiceName,serviceID,serviceName,serviceType,fieldLevel,fieldInfo,productID,productName,productDescription,batchID,batchName,batchDescription,productCode,minValue,maxValue,ImageURL,SurchargeType,SurchargeValue,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Same column list and order as the top-up catalogue. Fields read from a top-up product can
	 * therefore be passed straight through insert_topupFav in the same order.
	 */
	private static final String INSERT_TOPUP_FAVOURITE = "insert into "
			+ TABLE_TOPUP_FAVOURITE
			+ "(systemSerID,systemSerName,productID,productCode,productName,productDesc,productType,batchID,minVal,maxVal,ImageURL,SurchargeType,SurchargeValue,FieldInfo,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Thirteen values bound by insert_billpayFav. getFavBillPayProducts reads the same thirteen
	 * columns back, in this order, by index 0 to 12.
	 */
	private static final String INSERT_BILLPAY_FAVOURITE = "insert into "
			+ TABLE_BILLPAY_FAVOURITE
			+ "(systemSerID,systemSerName,productID,productCode,productName,productDesc,minVal,maxVal,ImageURL,SurchargeType,SurchargeValue,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Voucher favourites mirror the voucher catalogue column for column, including pinQuantity,
	 * FieldInfo and NotificationInfo.
	 */
	private static final String INSERT_VOUCHER_FAVOURITE = "insert into "
			+ TABLE_VOUCHER_FAVOURITE
			+ "(systemSerID,systemSerName,productID,productCode,productName,productDesc,pinQuantity,productType,batchID,minVal,maxVal,ImageURL,SurchargeType,SurchargeValue,FieldInfo,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Wallet favourites mirror the wallet catalogue's 21 columns in the same order that
	 * insertForWallet binds.
	 */
	private static final String INSERT_WALLET_FAVOURITE = "insert into "
			+ TABLE_WALLET_FAVOURITE
			+ "(systemServiceID,systemServiceName,serviceID,serviceName,serviceType,fieldLevel,fieldInfo,productID,productName,productDescription,batchID,batchName,batchDescription,productCode,minValue,maxValue,ImageURL,SurchargeType,SurchargeValue,NotificationInfo,AllowMinorCurrency) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * One JSON string per row. The reader later parses index 1 of a select * row, which relies on
	 * this column being the second one in the table.
	 */
	private static final String INSERT_RESELLER_EXTRA_INFO = "insert into "
			+ TABLE_RESELLER_EXTRA_INFO + "(ResellerExtraInfoJson)"
			+ " values (?)";
	/**
	 * Same single-column shape as the reseller info table. It is read back the same way, by index
	 * 1 of the first row.
	 */
	private static final String INSERT_RESELLER_ACC_EXTRA_INFO = "insert into "
			+ TABLE_RESELLER_ACC_EXTRA_INFO
			+ "(ResellerAccExtraInfoJson)" + " values (?)";
	/**
	 * Both values come from one TransactionMenuInfo in insert_TranMenuData. The ID is stored as
	 * text and only cast to an integer when sorting.
	 */
	private static final String INSERT_TRANSACTION_MENU = "insert into "
			+ TABLE_TRANSACTION_MENU + "(SystemModuleID,SystemModuleName)"
			+ " values (?,?)";
	/**
	 * The column is written lowercase here and queried as Password elsewhere. SQLite treats these
	 * as the same column because its column names are case-insensitive.
	 */
	private static final String INSERT_USED_PASSWORD = "insert into "
			+ TABLE_USED_PASSWORD + "(password)" + " values (?)";
	/**
	 * Seven values in the order insert_userInfo binds them. getUserInfo reads them back at select
	 * * indexes 1 to 7, so this order and that mapping must stay in step.
	 */
	private static final String INSERT_USERINFO = "insert into "
			+ TABLE_USERINFO
			+ "(Password,TranPIN,TerminalNumber,TerminalRequestId,EncryptionKey,UserImage,NotifyDate)"
			+ " values (?,?,?,?,?,?,?)";
	private static final int DATABASE_VERSION = 4;
	/**
	 * Concatenation puts no separator between the version text and the db suffix, so they run
	 * together in the resulting name.
	 */
	private static final String DATABASE_NAME = "DrabeRio_agent_Ver"
			+ "3.0.1" + "db";
	/**
	 * The single writable handle behind every query, delete, update and compiled statement of this
	 * instance.
	 */
	private SQLiteDatabase db;
	OpenHelper openHelper;
	/**
	 * Each compiled statement below is bound and executed by exactly one insert method. Each lives
	 * as long as the db handle it was compiled against.
	 */
	private SQLiteStatement insertStmtForTopup;
	private SQLiteStatement insertStmtForBillPay;
	private SQLiteStatement insertStmtForVoucher;
	private SQLiteStatement insertStmtForWallet;
	private SQLiteStatement insertStmtTopupFav;
	private SQLiteStatement insertStmtBillpayFav;
	private SQLiteStatement insertStmtVoucherFav;
	private SQLiteStatement insertStmtWalletFav;
	private SQLiteStatement insertStmt_userinfo;
	private SQLiteStatement insertStmt_usedpasswrod;
	/**
	 * Kept so that the getDynamic* methods needing a product row can build a second DataHelper on
	 * the same context.
	 */
	private Context context;
	private SQLiteStatement insertStmtResellerExtraInfo;
	private SQLiteStatement insertStmtResellerAccExtraInfo;
	private SQLiteStatement insertStmtTranMenu;

	public DataHelper(Context context) {
		this.context = context;

		// A fresh OpenHelper is built per instance. Every DataHelper, including the temporary ones
		// created inside the getDynamic* methods, therefore holds its own helper object.
		openHelper = new OpenHelper(this.context);
		// This handle is fetched before any compileStatement call, because each statement is
		// compiled against it.
		db = openHelper.getWritableDatabase();
		// compileStatement parses the SQL immediately. A missing table or column makes the
		// constructor throw here, rather than at a later insert.
		insertStmt_userinfo = db.compileStatement(INSERT_USERINFO);
		insertStmt_usedpasswrod = db.compileStatement(INSERT_USED_PASSWORD);
		insertStmtForTopup = db.compileStatement(INSERT_TOPUP);
		insertStmtForBillPay = db.compileStatement(INSERT_BILLPAY);
		insertStmtForVoucher = db.compileStatement(INSERT_VOUCHERSELL);
		insertStmtForWallet = db.compileStatement(INSERT_WALLET);
		insertStmtTopupFav = db.compileStatement(INSERT_TOPUP_FAVOURITE);
		insertStmtBillpayFav = db.compileStatement(INSERT_BILLPAY_FAVOURITE);
		insertStmtVoucherFav = db.compileStatement(INSERT_VOUCHER_FAVOURITE);
		insertStmtWalletFav = db.compileStatement(INSERT_WALLET_FAVOURITE);
		insertStmtResellerExtraInfo = db
				.compileStatement(INSERT_RESELLER_EXTRA_INFO);
		insertStmtResellerAccExtraInfo = db
				.compileStatement(INSERT_RESELLER_ACC_EXTRA_INFO);
		// After this line every insert method can run without further setup. No statement is
		// recompiled anywhere else in the class.
		insertStmtTranMenu = db.compileStatement(INSERT_TRANSACTION_MENU);

	}

	/**
	 * Returns every stored used password in cursor order. An empty table yields an empty list,
	 * never null.
	 */
	public ArrayList GetDbPassword() {
		Cursor c;
		// Only one column is projected, so getString(0) in the loop is the password text.
		c = db.query(TABLE_USED_PASSWORD, new String[] { "Password" }, null,
				null, null, null, null);

		UserInfo user = new UserInfo();
		ArrayList<String> passwords = new ArrayList<String>();
		// Both branches close the cursor and return the same list object; in the else branch it is
		// simply still empty.
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					passwords.add(c.getString(0));

					System.out.println(user.getNotifydate()
							+ "retrived from database.");

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return passwords;
		} else {
			c.close();
			return passwords;
		}

	}

	/**
	 * Returns the NotifyDate stored in the user table, or an empty string when the table has no
	 * rows.
	 */
	public String GetDbnotifydate() {
		Cursor c;
		c = db.query(TABLE_USERINFO, new String[] { "NotifyDate" }, null, null,
				null, null, null);

		UserInfo user = new UserInfo();
		if (c.getCount() > 0) {
			// Each row overwrites the previous value. With rows holding "A" then "B" the method
			// returns "B"; with the usual single row it returns that row's date.
			if (c.moveToFirst()) {
				do {
					user.setNotifydate(c.getString(0));
					user.getNotifydate();
					System.out.println(user.getNotifydate()
							+ "retrived from database.");

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			// A row whose NotifyDate is SQL NULL makes getString return null. Callers can
			// therefore see null here, even though the empty-table case returns "".
			return user.getNotifydate();
		} else {
			c.close();
			System.out.println("No UserInfo Avilable");
			return "";
		}

	}

	/**
	 * Returns the row count of the bill-pay catalogue, where 0 means nothing has been stored yet.
	 */
	public int checkBillPayProducts() {
		int rowCount = 0;
		Cursor c;
		// Only getCount is used, but every listed column must exist in the table or SQLite rejects
		// the query with an exception.
		c = db.query(BILLPAY_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "minVal", "maxVal" }, null, null, null, null,
				null);
		rowCount = c.getCount();

		System.out.println("~~~~~~~Product No===>" + String.valueOf(rowCount));

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return rowCount;
	}

	/**
	 * Counts rows in top-up favourites. The projected columns are never read, yet each must exist
	 * for the query to run.
	 */
	public int checkFav_topup() {
		int rowCount = 0;
		Cursor c;
		c = db.query(TABLE_TOPUP_FAVOURITE, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "productType", "batchID", "minVal", "maxVal",
				"cursor" }, null, null, null, null, null);
		rowCount = c.getCount();

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return rowCount;
	}

	/**
	 * Counts rows in voucher favourites, with the same rule as checkFav_topup: only the count
	 * matters, but every projected name must be a real column.
	 */
	public int checkFav_voucher() {
		int rowCount = 0;
		Cursor c;
		c = db.query(TABLE_VOUCHER_FAVOURITE, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "pinQuantity", "productType", "batchID",
				"minVal", "maxVal", "cursor" }, null, null, null, null, null);
		rowCount = c.getCount();

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return rowCount;
	}

	/**
	 * Returns the row count of the top-up catalogue, logged before it is returned.
	 */
	public int checkTopUpProducts() {
		int rowCount = 0;
		Cursor c;
		c = db.query(TOPUP_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "productType", "batchID", "minVal", "maxVal" },
				null, null, null, null, null);
		rowCount = c.getCount();

		System.out.println("~~~~~~~Product No===>" + String.valueOf(rowCount));

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return rowCount;
	}

	/**
	 * Returns the row count of the voucher catalogue. It projects pinQuantity, which only the
	 * voucher tables have.
	 */
	public int checkVoucherProducts() {
		int rowCount = 0;
		Cursor c;
		c = db.query(VOUCHER_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "pinQuantity", "productType", "batchID",
				"minVal", "maxVal" }, null, null, null, null, null);
		rowCount = c.getCount();

		System.out.println("~~~~~~~Product No===>" + String.valueOf(rowCount));

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return rowCount;
	}

	/**
	 * Returns the wallet row count. The projection names all 21 wallet columns even though only
	 * the count is used.
	 */
	public int checkWalletProducts() {
		int rowCount = 0;
		Cursor c;
		c = db.query(WALLET_TABLE_NAME, new String[] { "systemServiceID",
				"systemServiceName", "serviceID", "serviceName", "serviceType",
				"fieldLevel", "fieldInfo", "productID", "productName",
				"productDescription", "batchID", "batchName",
				"batchDescription", "productCode", "minValue", "maxValue",
				"ImageURL", "SurchargeType", "SurchargeValue",
				"NotificationInfo", "AllowMinorCurrency" }, null, null, null,
				null, null);
		rowCount = c.getCount();

		System.out.println("~~~~~~~Product No===>" + String.valueOf(rowCount));

		if (c != null && !c.isClosed()) {
			c.close();
		}

		return rowCount;
	}

	/**
	 * Returns true when the reseller account table has at least one row. The first row's JSON is
	 * only logged, never parsed, so malformed text still gives true.
	 */
	public boolean check_ResellerAccExtraInfo() {
		Cursor c;
		c = db.query(TABLE_RESELLER_ACC_EXTRA_INFO,
				new String[] { "ResellerAccExtraInfoJson" }, null, null,
				null, null, null);

		if (c.getCount() > 0) {

			if (c.moveToFirst()) {

				System.out.println(c.getString(0)
						+ " is in Reseller Acc Info Table..");
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			System.out
					.println("Returning True in Reseller Acc Info table..");
			return true;
		}
		c.close();
		System.out
				.println("Reseller Acc Info Table is empty..,Returning false..");
		return false;

	}

	/**
	 * Returns true when the reseller table has a row. As with the account table, the stored text
	 * is printed but not validated.
	 */
	public boolean check_ResellerExtraInfo() {
		Cursor c;
		c = db.query(TABLE_RESELLER_EXTRA_INFO,
				new String[] { "ResellerExtraInfoJson" }, null, null, null,
				null, null);

		if (c.getCount() > 0) {

			if (c.moveToFirst()) {

				System.out.println(c.getString(0)
						+ " is in Reseller Info Table..");
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			System.out.println("Returning True in Reseller Info table..");
			return true;
		}
		c.close();
		System.out
				.println(" Reseller Info Table is empty..,Returning false..");
		return false;

	}

	/**
	 * Returns true when at least one menu row exists; the first row's module ID is logged.
	 */
	public boolean check_TransactionMenu() {
		Cursor c;
		c = db.query(TABLE_TRANSACTION_MENU, new String[] { "SystemModuleID",
				"SystemModuleName" }, null, null, null, null, null);

		if (c.getCount() > 0) {

			if (c.moveToFirst()) {

				System.out.println(c.getString(0)
						+ " is in TransactionMenu Table..");
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			System.out.println("Returning True in TransactionMenu table..");
			return true;
		}
		c.close();
		System.out
				.println(" TransactionMenu Table is empty..,Returning false..");
		return false;

	}

	/**
	 * Only the presence of a row decides the result; no column value leaves the method.
	 */
	public boolean check_UserInfo() {
		Cursor c;
		c = db.query(TABLE_USERINFO, new String[] { "Password", "TranPIN",
				"TerminalNumber", "TerminalRequestId", "EncryptionKey" }, null,
				null, null, null, null);

		if (c.getCount() > 0) {

			if (c.moveToFirst()) {

				System.out.println("Login details are in UserInfo Table..");
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			System.out.println("Returning True in UserInfo table..");
			return true;
		}
		c.close();
		System.out.println(" UserInfo Table is empty..,Returning false..");
		return false;

	}

	/**
	 * Closes the helper that supplied db. Nothing in this class reopens db or recompiles the
	 * insert statements afterwards.
	 */
	public void close() {
		// The constructor always assigns openHelper, so in this class the check only matters if
		// the field is cleared from outside.
		if (openHelper != null) {
			openHelper.close();
		}
	}

	/**
	 * Clears the user record and every used password together. The reseller JSON tables are left
	 * for removeResellerInfo.
	 */
	public void delUserInfo() {

		System.out.println("Deleting UserInfo..");
		db.delete(TABLE_USERINFO, null, null);
		db.delete(TABLE_USED_PASSWORD, null, null);
	}

	/**
	 * Clears only the top-up catalogue and top-up favourites. updateDB is the method that empties
	 * the other catalogues and favourites.
	 */
	public void deleteAll() {
		System.out.println("Deleting whole database");
		db.delete(TOPUP_TABLE_NAME, null, null);
		db.delete(TABLE_TOPUP_FAVOURITE, null, null);

	}

	/**
	 * Removes every bill-pay favourite with this productID, whatever its minVal and maxVal.
	 * isBillpayProductInFav, by contrast, also matches min and max. The deleted count is only
	 * logged, not returned.
	 */
	public void deleteBillPayProdctFromFav(String productid) {
		int row = db.delete(TABLE_BILLPAY_FAVOURITE, "productID =?",
				new String[] { productid });
		System.out.println(row + "Row is deleted");
	}

	/**
	 * Top-up removal matches on productID alone, so two favourites of one product with different
	 * limits are both removed.
	 */
	public void deleteProdctFromFav(String productid) {
		int row = db.delete(TABLE_TOPUP_FAVOURITE, "productID =?",
				new String[] { productid });
		System.out.println(row + "Row is deleted");
	}

	/**
	 * Voucher removal likewise deletes every favourite row sharing this productID.
	 */
	public void deleteVoucherProdctFromFav(String productid) {
		int row = db.delete(TABLE_VOUCHER_FAVOURITE, "productID =?",
				new String[] { productid });
		System.out.println(row + "Row is deleted");
	}

	/**
	 * Wallet favourite removal. It matches isWalletProductInFav, which also checks productID
	 * alone.
	 */
	public void deleteWalletProdctFromFav(String productid) {
		int row = db.delete(TABLE_WALLET_FAVOURITE, "productID =?",
				new String[] { productid });
		System.out.println(row + "Row is deleted");
	}

	/**
	 * Deletes every used-password row equal to this text. An unknown password deletes nothing and
	 * raises no error.
	 */
	public void delete_Usedpwd(String password) {
		db.delete(TABLE_USED_PASSWORD, "Password =?", new String[] { password });

	}

	/**
	 * Maps each service name in bill-pay favourites to its service ID. Returns null, not an empty
	 * map, when there are no favourites.
	 */
	public LinkedHashMap getBillPayFavouriteSection() {
		LinkedHashMap SectionS = new LinkedHashMap();

		// Grouping by systemSerID yields one row per service, so a service with five favourites
		// contributes one entry.
		Cursor c = db.query(TABLE_BILLPAY_FAVOURITE, new String[] {
				"systemSerName", "systemSerId" }, null, null, "systemSerID",
				null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					// Names are the keys, so two service IDs sharing a name collapse to one entry
					// holding the later ID. Insertion order follows the cursor.
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Loads one bill-pay catalogue row by productID into a BillPayProduct. With no match, the
	 * returned object is new and unfilled, never null.
	 */
	public BillPayProduct getBillPayProductInfo(String productID) {
		System.out.println("$$$ Product ID 12 ==>" + String.valueOf(productID));

		BillPayProduct info = new BillPayProduct();
		String selectWallet = "select * from " + BILLPAY_TABLE_NAME
				+ " where productID = ?";

		// String.valueOf on a null productID yields the text "null", so a null ID searches for
		// that literal instead of failing.
		Cursor cur = db.rawQuery(selectWallet,
				new String[] { String.valueOf(productID) });
		System.out.println("Cursor has:" + cur.getCount() + "Records.");
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				// select * is read by position starting at index 1, so column 0 of the table is
				// never copied. Indexes 1 to 18 must follow the table's own column order.
				info.setSystemServiceID(cur.getString(1));
				info.setSystemServiceName(cur.getString(2));
				info.setProductID(cur.getString(3));
				info.setProductCode(cur.getString(4));
				info.setProductName(cur.getString(5));
				info.setProductDesc(cur.getString(6));
				info.setMinValue(cur.getString(7));
				info.setMaxValue(cur.getString(8));
				info.setImageURL(cur.getString(9));
				info.setCountry(cur.getString(10));
				info.setCompanyID(cur.getString(11));
				info.setCompanyName(cur.getString(12));
				info.setFieldLevel(cur.getString(13));
				info.setFieldInfo(cur.getString(14));
				info.setSurchargeType(cur.getString(15));
				info.setSurchargeValue(cur.getString(16));
				info.setNotificationInfo(cur.getString(17));
				info.setAllowMinorCurrency(cur.getString(18));

				System.out.println(info.getSystemServiceID()
						+ " retrived from database.");
				System.out.println("Sys Ser Name:" + info.getSystemServiceName());
				System.out.println("Product ID:" + info.getProductID());
				System.out.println("Product Code:" + info.getProductCode());
				System.out.println("Product Name:" + info.getProductName());
				System.out.println("Product Desc:" + info.getProductDesc());
				System.out.println("Min Value:" + info.getminValue());
				System.out.println("Max Value:" + info.getMaxValue());
				System.out.println("Image URL:" + info.getImageURL());
				System.out.println("Country:" + info.getCountry());
				System.out.println("Comapany ID:" + info.getCompanyID());
				System.out.println("Comapany Name:" + info.getCompanyName());
				System.out.println("Field Level :" + info.getFieldLevel());
				System.out.println("Field Info :" + info.getFieldInfo());
				System.out.println("Surcharge Type :" + info.getSurchargeType());
				System.out.println("Surcharge Value :"
						+ info.getSurchargeValue());

			}
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			// Only the first matching row is copied; any further rows with the same productID are
			// ignored.
			return info;
		} else {
			cur.close();
			System.out.println("No BillpayProduct Info  Avilable.");
			return info;
		}

	}

	/**
	 * Builds one typed field descriptor per key of the bill-pay product's FieldInfo JSON, in
	 * sorted key order.
	 */
	public ArrayList getDynamicFieldForBillPay(String productID)
			throws JSONException {

		System.out.println("### Product ID 123==>" + String.valueOf(productID));

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;
		BillPayProduct billproduct = new BillPayProduct();

		// A separate helper is opened on the same context to read the row and then closed, leaving
		// this instance's own handle untouched.
		DataHelper db = new DataHelper(this.context);
		billproduct = db.getBillPayProductInfo(productID);
		db.close();

		// FieldInfo is the JSON text copied from index 14 of the catalogue row. An unmatched
		// productID leaves whatever an unfilled BillPayProduct returns.
		jason_data = billproduct.getFieldInfo();
		sortedMap = new TreeMap();
		System.out.println(" $$$$   " + String.valueOf(jason_data));
		JSONObject jobj;
		// Parsing happens outside the try block, so malformed JSON reaches the caller as a
		// JSONException rather than an empty list.
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		// Keys are copied into a TreeMap only to sort them. The stored string values are never
		// read back; each field is re-read from jobj.
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		// Keys sort as text: "Field1", "Field10", "Field2" come out in that order, so a tenth
		// field lands before the second.
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		// Any exception inside the loop ends it. The stack trace is printed and the descriptors
		// built so far are returned as a shorter list.
		try {
			while (no < array.length) {
				// Starts as a bare Object. A key whose value is not a JSON object, or whose
				// FieldType matches no branch, still contributes this placeholder, so list
				// positions follow the sorted keys.
				field = new Object();
				String key = array[no];
				Log.i("Keys", key);
				// Every key here came from jobj itself, so get cannot miss; the instanceof test
				// only filters out non-object values such as strings or numbers.
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					if (jsonobject != null) {
						// Defaults are empty strings, so a field lacking FieldType falls through
						// every branch and stays a placeholder.
						String FieldType = "", FieldName = "", required = "";

						Log.i("jsonobject data", jsonobject.toString());
						if (jsonobject.has("FieldType")) {
							FieldType = jsonobject.getString("FieldType");

						}
						if (jsonobject.has("FieldName")) {
							FieldName = jsonobject.getString("FieldName");

						}

						// Number fields take Max and Min as raw strings. Each is "" when absent or
						// when there is no Validation object.
						if (FieldType.equals("Number")) {
							field = new BillPayNumber();
							((BillPayNumber) field).setFieldType(FieldType);
							((BillPayNumber) field).setFieldName(FieldName);
							// opt returns null for a missing key, so this test is false both for a
							// missing Validation and for one that is not an object.
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Max")) {
									((BillPayNumber) field)
											.setMax(json.getString("Max"));

								} else {
									((BillPayNumber) field).setMax("");

								}
								if (json.has("Min")) {

									((BillPayNumber) field)
											.setMin(json.getString("Min"));
								} else {
									((BillPayNumber) field).setMin("");
								}
								if (json.has("Required")) {

									// Required is read only from inside Validation. Without it,
									// the field keeps the empty default set at the top of the
									// iteration.
									required = json.getString("Required");

								}

							} else {
								((BillPayNumber) field).setMax("");
								((BillPayNumber) field).setMin("");
							}
							((BillPayNumber) field).setRequired(required);

						} else if (FieldType.equals("String")) {
							// String fields carry MinLength, MaxLength and RegularExpression, each
							// "" when absent. Unlike the wallet and voucher parsers, no FieldKey
							// is set here.
							field = new BillPayString();
							((BillPayString) field).setFieldType(FieldType);
							((BillPayString) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("MinLength")) {
									((BillPayString) field)
											.setMin_Length(json
													.getString("MinLength"));

								} else {
									((BillPayString) field).setMin_Length("");

								}
								if (json.has("MaxLength")) {
									((BillPayString) field)
											.setMax_Length(json
													.getString("MaxLength"));
								} else {
									((BillPayString) field).setMax_Length("");
								}
								if (json.has("RegularExpression")) {
									((BillPayString) field)
											.setRegularExpression(json
													.getString("RegularExpression"));
								} else {
									((BillPayString) field)
											.setRegularExpression("");
								}
								if (json.has("Required")) {
									required = json.getString("Required");
								}
							} else {
								((BillPayString) field).setMin_Length("");
								((BillPayString) field).setMax_Length("");
								((BillPayString) field).setRegularExpression("");
							}
							((BillPayString) field).setRequired(required);

						} else if (FieldType.equals("Decimal")) {
							// Decimal fields read precision from the key spelled NumberPrecesion.
							// A payload using any other spelling leaves precision as "".
							field = new BillPayDecimal();
							((BillPayDecimal) field).setFieldType(FieldType);
							((BillPayDecimal) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("NumberPrecesion")) {
									((BillPayDecimal) field)
											.setNumberPrecision((json
													.getString("NumberPrecesion")));

								} else {
									((BillPayDecimal) field).setNumberPrecision("");

								}
								if (json.has("Max")) {
									((BillPayDecimal) field).setMax(json
											.getString("Max"));
								} else {
									((BillPayDecimal) field).setMax("");
								}
								if (json.has("Min")) {
									((BillPayDecimal) field).setMin(json
											.getString("Min"));
								} else {
									((BillPayDecimal) field).setMin("");
								}
								if (json.has("Required")) {
									required = json.getString("Required");
								}
							} else {
								((BillPayDecimal) field).setNumberPrecision("");
								((BillPayDecimal) field).setMax("");
								((BillPayDecimal) field).setMin("");
							}
							((BillPayDecimal) field).setRequired(required);

						} else if (FieldType.equals("Date")) {
							// Date fields carry only FieldType, FieldName and Required; any other
							// Validation entries are ignored.
							field = new BillPayDate();
							((BillPayDate) field).setFieldType(FieldType);
							((BillPayDate) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}

							((BillPayDate) field).setRequired(required);
						} else if (FieldType.equals("DateTime")) {
							// DateTime fields are handled exactly like Date, apart from the model
							// class.
							field = new BillPayDate_and_Time();

							((BillPayDate_and_Time) field).setFieldType(FieldType);
							((BillPayDate_and_Time) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}

							((BillPayDate_and_Time) field).setRequired(required);
						} else if (FieldType.equals("Dropdown")) {
							// Dropdown options come from the Values object. A missing or
							// non-object Values leaves an empty options map rather than null.
							field = new BillPay_DropDown();
							((BillPay_DropDown) field).setFieldType(FieldType);
							((BillPay_DropDown) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_DropDown) field).setRequired(required);
							// A TreeMap orders options by key text, so keys "10" and "2" sort as
							// "10" before "2".
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");
								// names() returns null for an empty object; the fallback turns
								// that into zero iterations instead of an exception.
								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

								}

							}
							((BillPay_DropDown) field).setValues(_sortedMap);
						} else if (FieldType.equals("Radio")) {
							// Radio fields build their options the same way as Dropdown, sorted by
							// key text, with Required taken from Validation.
							field = new BillPay_Radio();
							((BillPay_Radio) field).setFieldType(FieldType);
							((BillPay_Radio) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_Radio) field).setRequired(required);
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");

								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

								}

							}
							((BillPay_Radio) field).setValues(_sortedMap);
						} else if (FieldType.equals("MultiSelect")) {
							// MultiSelect adds selection state on top of the Dropdown-style
							// options.
							field = new BillPay_MultiSelect();
							((BillPay_MultiSelect) field).setFieldType(FieldType);
							((BillPay_MultiSelect) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_MultiSelect) field).setRequired(required);
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");

								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								// One false flag per option, sized from the option count. The
								// array is only assigned when Values is an object, so without
								// Values no flag array is set.
								boolean myarr[] = new boolean[nameArray.length()];
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

									myarr[i] = false;
								}
								((BillPay_MultiSelect) field).setValueSelected(myarr);
							}
							((BillPay_MultiSelect) field).setValues(_sortedMap);
							// Every MultiSelect starts with an empty selected-key list, even when
							// Values was missing.
							ArrayList<String> keysSelected = new ArrayList<String>();
							((BillPay_MultiSelect) field)
									.setKeysOfSelectedValues(keysSelected);
						} else if (FieldType.equals("Checkbox")) {
							// Checkbox fields are built like MultiSelect: sorted options, one
							// false flag per option and an empty selected-key list.
							field = new BillPay_Checkbox();
							((BillPay_Checkbox) field).setFieldType(FieldType);
							((BillPay_Checkbox) field).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_Checkbox) field).setRequired(required);
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");

								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								boolean myarr[] = new boolean[nameArray.length()];
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

									myarr[i] = false;
								}
								((BillPay_Checkbox) field)
										.setValueSelected(myarr);
							}
							((BillPay_Checkbox) field).setValues(_sortedMap);
							ArrayList<String> keysSelected = new ArrayList<String>();
							((BillPay_Checkbox) field)
									.setKeysOfSelectedValues(keysSelected);
						}

					}
				}

				// Runs for every sorted key, so the list length equals the key count unless an
				// exception cut the loop short.
				items.add(field);
				no++;
			}

			// The size is logged only after a full pass; the catch path skips this line.
			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Runs the same parse as getDynamicFieldForBillPay, but on a wallet row looked up by
	 * productCode. It adds PinType fields and FieldKey on String fields.
	 */
	public ArrayList getDynamicFieldForWallet(String productCode)
			throws JSONException {

		System.out.println("### Product ID_Wallet "
				+ String.valueOf(productCode));

		Object wp;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;
		WalletProduct walletproduct = new WalletProduct();

		// The temporary helper reads the wallet row and is closed before parsing starts.
		DataHelper db = new DataHelper(this.context);
		walletproduct = db.getWalletServicesInfo(productCode);
		db.close();
		// getWalletServicesInfo returns null when no row has this productCode. That case returns
		// an empty list here instead of attempting a parse.
		if (walletproduct == null) {
			return items;
		}

		// The JSON comes from the wallet row's fieldInfo column, which getWalletServicesInfo reads
		// at projection index 6.
		jason_data = walletproduct.getFieldInfo();
		sortedMap = new TreeMap();
		System.out.println(" $$$$   " + String.valueOf(jason_data));
		JSONObject jobj;
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		try {
			while (no < array.length) {
				wp = new Object();
				String key = array[no];
				Log.i("Keys", key);
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					if (jsonobject != null) {
						String FieldType = "", FieldName = "", required = "", FieldKey = "";

						Log.i("jsonobject data", jsonobject.toString());
						if (jsonobject.has("FieldType")) {
							FieldType = jsonobject.getString("FieldType");

						}
						if (jsonobject.has("FieldName")) {
							FieldName = jsonobject.getString("FieldName");

						}
						// FieldKey is read for every field but stored only on String fields below.
						// Other types drop it.
						if (jsonobject.has("FieldKey")) {
							FieldKey = jsonobject.getString("FieldKey");

						}

						if (FieldType.equals("Number")) {
							wp = new BillPayNumber();
							((BillPayNumber) wp).setFieldType(FieldType);
							((BillPayNumber) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Max")) {
									((BillPayNumber) wp)
											.setMax(json.getString("Max"));

								} else {
									((BillPayNumber) wp).setMax("");

								}
								if (json.has("Min")) {

									((BillPayNumber) wp)
											.setMin(json.getString("Min"));
								} else {
									((BillPayNumber) wp).setMin("");
								}
								if (json.has("Required")) {

									required = json.getString("Required");

								}

							} else {
								((BillPayNumber) wp).setMax("");
								((BillPayNumber) wp).setMin("");
							}
							((BillPayNumber) wp).setRequired(required);

						} else if (FieldType.equals("String")) {
							// String fields here also receive FieldKey, which the bill-pay parser
							// never sets.
							wp = new BillPayString();
							((BillPayString) wp).setFieldType(FieldType);
							((BillPayString) wp).setFieldName(FieldName);
							((BillPayString) wp).setFieldKey(FieldKey);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("MinLength")) {
									((BillPayString) wp)
											.setMin_Length(json
													.getString("MinLength"));

								} else {
									((BillPayString) wp).setMin_Length("");

								}
								if (json.has("MaxLength")) {
									((BillPayString) wp)
											.setMax_Length(json
													.getString("MaxLength"));
								} else {
									((BillPayString) wp).setMax_Length("");
								}
								if (json.has("RegularExpression")) {
									((BillPayString) wp)
											.setRegularExpression(json
													.getString("RegularExpression"));
								} else {
									((BillPayString) wp)
											.setRegularExpression("");
								}
								if (json.has("Required")) {
									required = json.getString("Required");
								}
							} else {
								((BillPayString) wp).setMin_Length("");
								((BillPayString) wp).setMax_Length("");
								((BillPayString) wp).setRegularExpression("");
							}
							((BillPayString) wp).setRequired(required);

						} else if (FieldType.equals("PinType")) {
							// PinType fields use the same MinLength, MaxLength and
							// RegularExpression keys as String fields, but build a Wallet_PinField
							// with no FieldKey.
							wp = new Wallet_PinField();
							((Wallet_PinField) wp).setFieldType(FieldType);
							((Wallet_PinField) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("MinLength")) {
									((Wallet_PinField) wp)
											.setMin_Length(json
													.getString("MinLength"));

								} else {
									((Wallet_PinField) wp).setMin_Length("");

								}
								if (json.has("MaxLength")) {
									((Wallet_PinField) wp)
											.setMax_Length(json
													.getString("MaxLength"));
								} else {
									((Wallet_PinField) wp).setMax_Length("");
								}
								if (json.has("RegularExpression")) {
									((Wallet_PinField) wp)
											.setRegularExpression(json
													.getString("RegularExpression"));
								} else {
									((Wallet_PinField) wp)
											.setRegularExpression("");
								}
								if (json.has("Required")) {
									required = json.getString("Required");
								}
							} else {
								((Wallet_PinField) wp).setMin_Length("");
								((Wallet_PinField) wp).setMax_Length("");
								((Wallet_PinField) wp).setRegularExpression("");
							}
							((Wallet_PinField) wp).setRequired(required);

						}

						else if (FieldType.equals("Decimal")) {
							// Decimal here behaves as in the bill-pay parser, including the
							// NumberPrecesion key spelling and "" defaults.
							wp = new BillPayDecimal();
							((BillPayDecimal) wp).setFieldType(FieldType);
							((BillPayDecimal) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("NumberPrecesion")) {
									((BillPayDecimal) wp)
											.setNumberPrecision((json
													.getString("NumberPrecesion")));

								} else {
									((BillPayDecimal) wp).setNumberPrecision("");

								}
								if (json.has("Max")) {
									((BillPayDecimal) wp).setMax(json
											.getString("Max"));
								} else {
									((BillPayDecimal) wp).setMax("");
								}
								if (json.has("Min")) {
									((BillPayDecimal) wp).setMin(json
											.getString("Min"));
								} else {
									((BillPayDecimal) wp).setMin("");
								}
								if (json.has("Required")) {
									required = json.getString("Required");
								}
							} else {
								((BillPayDecimal) wp).setNumberPrecision("");
								((BillPayDecimal) wp).setMax("");
								((BillPayDecimal) wp).setMin("");
							}
							((BillPayDecimal) wp).setRequired(required);

						} else if (FieldType.equals("Date")) {
							wp = new BillPayDate();
							((BillPayDate) wp).setFieldType(FieldType);
							((BillPayDate) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}

							((BillPayDate) wp).setRequired(required);
						} else if (FieldType.equals("DateTime")) {
							wp = new BillPayDate_and_Time();

							((BillPayDate_and_Time) wp).setFieldType(FieldType);
							((BillPayDate_and_Time) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}

							((BillPayDate_and_Time) wp).setRequired(required);
						} else if (FieldType.equals("Dropdown")) {
							wp = new BillPay_DropDown();
							((BillPay_DropDown) wp).setFieldType(FieldType);
							((BillPay_DropDown) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_DropDown) wp).setRequired(required);
							// The Dropdown option map is sorted by key text and stays empty when
							// Values is absent or not an object.
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");
								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

								}

							}
							((BillPay_DropDown) wp).setValues(_sortedMap);
						} else if (FieldType.equals("Radio")) {
							wp = new BillPay_Radio();
							((BillPay_Radio) wp).setFieldType(FieldType);
							((BillPay_Radio) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_Radio) wp).setRequired(required);
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");

								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

								}

							}
							((BillPay_Radio) wp).setValues(_sortedMap);
						} else if (FieldType.equals("MultiSelect")) {
							wp = new BillPay_MultiSelect();
							((BillPay_MultiSelect) wp).setFieldType(FieldType);
							((BillPay_MultiSelect) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_MultiSelect) wp).setRequired(required);
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");

								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								// The MultiSelect flag array holds one false entry per option, the
								// same length as the option map.
								boolean myarr[] = new boolean[nameArray.length()];
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

									myarr[i] = false;
								}
								((BillPay_MultiSelect) wp)
										.setValueSelected(myarr);
							}
							((BillPay_MultiSelect) wp).setValues(_sortedMap);
							ArrayList<String> keysSelected = new ArrayList<String>();
							((BillPay_MultiSelect) wp)
									.setKeysOfSelectedValues(keysSelected);
						} else if (FieldType.equals("Checkbox")) {
							wp = new BillPay_Checkbox();
							((BillPay_Checkbox) wp).setFieldType(FieldType);
							((BillPay_Checkbox) wp).setFieldName(FieldName);
							if (jsonobject.opt("Validation") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Validation");
								if (json.has("Required")) {
									required = json.getString("Required");
								}

							}
							((BillPay_Checkbox) wp).setRequired(required);
							SortedMap _sortedMap = new TreeMap();
							if (jsonobject.opt("Values") instanceof JSONObject) {
								JSONObject json = jsonobject
										.getJSONObject("Values");

								JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
								boolean myarr[] = new boolean[nameArray.length()];
								for (int i = 0; i < nameArray.length(); i++) {

									_sortedMap.put(
											nameArray.getString(i),
											json.getString(nameArray
													.getString(i)));

									myarr[i] = false;
								}
								((BillPay_Checkbox) wp).setValueSelected(myarr);
							}
							((BillPay_Checkbox) wp).setValues(_sortedMap);
							ArrayList<String> keysSelected = new ArrayList<String>();
							((BillPay_Checkbox) wp)
									.setKeysOfSelectedValues(keysSelected);
						}

					}
				}

				// Each sorted key adds exactly one entry, either a placeholder or a descriptor.
				items.add(wp);
				no++;
			}

			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			// On any error, the partial list collected so far is returned to the caller.
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Parses reference-number rules from JSON passed in directly, rather than read from a row.
	 * Only the key RefNo becomes a ReferenceNo; every other key becomes a bare Object.
	 */
	public ArrayList getDynamicFieldInfoForTopup(String jsonStr)
			throws JSONException {

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;

		jason_data = jsonStr;
		sortedMap = new TreeMap();
		// A blank or whitespace-only string returns an empty list before any parsing. A malformed
		// non-blank string throws JSONException to the caller.
		if (jason_data.toString().trim().length() == 0) {
			return items;
		}
		JSONObject jobj;
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		try {
			while (no < array.length) {
				field = new Object();
				String key = array[no];
				Log.i("Keys", key);
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					// Example: keys "Amount" and "RefNo" produce a two-item list, a placeholder
					// Object followed by a ReferenceNo.
					if (key.equals("RefNo")) {

						field = new ReferenceNo();
						if (jsonobject != null) {
							// Each rule defaults to "" when its key is absent from the RefNo
							// object.
							String Title = "", Patten = "", MinLength = "", MaxLength = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							// The JSON key is Pattern; its value is carried through the local
							// Patten into setPattern.
							if (jsonobject.has("Pattern")) {
								Patten = jsonobject.getString("Pattern");

							}
							if (jsonobject.has("MinLength")) {
								MinLength = jsonobject.getString("MinLength");

							}
							if (jsonobject.has("MaxLength")) {
								MaxLength = jsonobject.getString("MaxLength");
							}
							((ReferenceNo) field).setTitle(Title);
							((ReferenceNo) field).setPattern(Patten);
							((ReferenceNo) field).setMinLength(MinLength);
							((ReferenceNo) field).setMaxLength(MaxLength);

						}
					}

				}

				// Placeholders are kept, so the list still has one entry per key.
				items.add(field);
				no++;
			}
			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Builds field descriptors from a voucher product's FieldInfo. It uses the same branches as
	 * the wallet parser, including PinType and FieldKey on String fields.
	 */
	public ArrayList getDynamicFieldInfoForVoucherProduct(String productID,
			String productType) throws JSONException {

		System.out.println("### Product ID " + String.valueOf(productID));

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;
		VoucherProducts product = new VoucherProducts();

		// The voucher row is found by both productID and productType, through a temporary helper
		// that is closed straight after.
		DataHelper db = new DataHelper(this.context);
		product = db.getVoucherServicesInfo(productID, productType);
		db.close();

		// An unmatched product leaves this as whatever an unfilled VoucherProducts returns.
		jason_data = product.getDynamicFieldInfo();
		sortedMap = new TreeMap();
		System.out.println(" $$$$   " + String.valueOf(jason_data));
		// Both the literal text "null" and a blank string short-circuit to a new empty list, so a
		// row storing the word null counts as having no fields.
		if (jason_data.toString().equals("null")
				|| jason_data.toString().trim().length() == 0) {
			return new ArrayList<Object>();
		} else {
			JSONObject jobj;
			jobj = new JSONObject(jason_data);
			Iterator<String> keys = jobj.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				String value = jobj.get(key).toString();
				sortedMap.put(key, value);
			}

			Set<String> sets = sortedMap.keySet();
			String[] array = sets.toArray(new String[sets.size()]);
			JSONObject jsonobject;
			int no = 0;
			// This try sits inside the else branch, but any exception still just ends the loop and
			// returns a partial list.
			try {
				while (no < array.length) {
					field = new Object();
					String key = array[no];
					Log.i("Keys", key);
					if (jobj.get(key) instanceof JSONObject) {
						jsonobject = jobj.optJSONObject(key);
						if (jsonobject != null) {
							String FieldType = "", FieldName = "", required = "", FieldKey = "";

							Log.i("jsonobject data", jsonobject.toString());
							if (jsonobject.has("FieldType")) {
								FieldType = jsonobject.getString("FieldType");

							}
							if (jsonobject.has("FieldName")) {
								FieldName = jsonobject.getString("FieldName");

							}
							// FieldKey defaults to "" and is attached only to String fields.
							if (jsonobject.has("FieldKey")) {
								FieldKey = jsonobject.getString("FieldKey");

							}

							if (FieldType.equals("Number")) {
								field = new BillPayNumber();
								((BillPayNumber) field).setFieldType(FieldType);
								((BillPayNumber) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Max")) {
										((BillPayNumber) field).setMax(json
												.getString("Max"));

									} else {
										((BillPayNumber) field).setMax("");

									}
									if (json.has("Min")) {

										((BillPayNumber) field).setMin(json
												.getString("Min"));
									} else {
										((BillPayNumber) field).setMin("");
									}
									if (json.has("Required")) {

										required = json.getString("Required");

									}

								} else {
									((BillPayNumber) field).setMax("");
									((BillPayNumber) field).setMin("");
								}
								((BillPayNumber) field).setRequired(required);

							} else if (FieldType.equals("String")) {
								// The String branch sets FieldKey before the Validation rules, as
								// the wallet parser does.
								field = new BillPayString();
								((BillPayString) field).setFieldType(FieldType);
								((BillPayString) field).setFieldName(FieldName);
								((BillPayString) field).setFieldKey(FieldKey);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("MinLength")) {
										((BillPayString) field).setMin_Length(json
												.getString("MinLength"));

									} else {
										((BillPayString) field).setMin_Length("");

									}
									if (json.has("MaxLength")) {
										((BillPayString) field)
												.setMax_Length(json
														.getString("MaxLength"));
									} else {
										((BillPayString) field).setMax_Length("");
									}
									if (json.has("RegularExpression")) {
										((BillPayString) field)
												.setRegularExpression(json
														.getString("RegularExpression"));
									} else {
										((BillPayString) field)
												.setRegularExpression("");
									}
									if (json.has("Required")) {
										required = json.getString("Required");
									}
								} else {
									((BillPayString) field).setMin_Length("");
									((BillPayString) field).setMax_Length("");
									((BillPayString) field)
											.setRegularExpression("");
								}
								((BillPayString) field).setRequired(required);

							} else if (FieldType.equals("PinType")) {
								// PinType fields become Wallet_PinField with length and pattern
								// rules, each "" when missing.
								field = new Wallet_PinField();
								((Wallet_PinField) field).setFieldType(FieldType);
								((Wallet_PinField) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("MinLength")) {
										((Wallet_PinField) field).setMin_Length(json
												.getString("MinLength"));

									} else {
										((Wallet_PinField) field).setMin_Length("");

									}
									if (json.has("MaxLength")) {
										((Wallet_PinField) field)
												.setMax_Length(json
														.getString("MaxLength"));
									} else {
										((Wallet_PinField) field).setMax_Length("");
									}
									if (json.has("RegularExpression")) {
										((Wallet_PinField) field)
												.setRegularExpression(json
														.getString("RegularExpression"));
									} else {
										((Wallet_PinField) field)
												.setRegularExpression("");
									}
									if (json.has("Required")) {
										required = json.getString("Required");
									}
								} else {
									((Wallet_PinField) field).setMin_Length("");
									((Wallet_PinField) field).setMax_Length("");
									((Wallet_PinField) field).setRegularExpression("");
								}
								((Wallet_PinField) field).setRequired(required);

							} else if (FieldType.equals("Decimal")) {
								field = new BillPayDecimal();
								((BillPayDecimal) field).setFieldType(FieldType);
								((BillPayDecimal) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									// Precision is read from NumberPrecesion, as in the other
									// parsers; any other key name is ignored.
									if (json.has("NumberPrecesion")) {
										((BillPayDecimal) field)
												.setNumberPrecision((json
														.getString("NumberPrecesion")));

									} else {
										((BillPayDecimal) field)
												.setNumberPrecision("");

									}
									if (json.has("Max")) {
										((BillPayDecimal) field).setMax(json
												.getString("Max"));
									} else {
										((BillPayDecimal) field).setMax("");
									}
									if (json.has("Min")) {
										((BillPayDecimal) field).setMin(json
												.getString("Min"));
									} else {
										((BillPayDecimal) field).setMin("");
									}
									if (json.has("Required")) {
										required = json.getString("Required");
									}
								} else {
									((BillPayDecimal) field).setNumberPrecision("");
									((BillPayDecimal) field).setMax("");
									((BillPayDecimal) field).setMin("");
								}
								((BillPayDecimal) field).setRequired(required);

							} else if (FieldType.equals("Date")) {
								field = new BillPayDate();
								((BillPayDate) field).setFieldType(FieldType);
								((BillPayDate) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Required")) {
										required = json.getString("Required");
									}

								}

								((BillPayDate) field).setRequired(required);
							} else if (FieldType.equals("DateTime")) {
								field = new BillPayDate_and_Time();

								((BillPayDate_and_Time) field).setFieldType(FieldType);
								((BillPayDate_and_Time) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Required")) {
										required = json.getString("Required");
									}

								}

								((BillPayDate_and_Time) field).setRequired(required);
							} else if (FieldType.equals("Dropdown")) {
								field = new BillPay_DropDown();
								((BillPay_DropDown) field).setFieldType(FieldType);
								((BillPay_DropDown) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Required")) {
										required = json.getString("Required");
									}

								}
								((BillPay_DropDown) field).setRequired(required);
								SortedMap _sortedMap = new TreeMap();
								if (jsonobject.opt("Values") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Values");
									// Option names come from names(), with an empty array standing
									// in when the Values object has no keys.
									JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
									for (int i = 0; i < nameArray.length(); i++) {

										_sortedMap.put(
												nameArray.getString(i),
												json.getString(nameArray
														.getString(i)));

									}

								}
								((BillPay_DropDown) field).setValues(_sortedMap);
							} else if (FieldType.equals("Radio")) {
								field = new BillPay_Radio();
								((BillPay_Radio) field).setFieldType(FieldType);
								((BillPay_Radio) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Required")) {
										required = json.getString("Required");
									}

								}
								((BillPay_Radio) field).setRequired(required);
								SortedMap _sortedMap = new TreeMap();
								if (jsonobject.opt("Values") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Values");

									JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
									for (int i = 0; i < nameArray.length(); i++) {

										_sortedMap.put(
												nameArray.getString(i),
												json.getString(nameArray
														.getString(i)));

									}

								}
								((BillPay_Radio) field).setValues(_sortedMap);
							} else if (FieldType.equals("MultiSelect")) {
								field = new BillPay_MultiSelect();
								((BillPay_MultiSelect) field).setFieldType(FieldType);
								((BillPay_MultiSelect) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Required")) {
										required = json.getString("Required");
									}

								}
								((BillPay_MultiSelect) field).setRequired(required);
								SortedMap _sortedMap = new TreeMap();
								if (jsonobject.opt("Values") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Values");

									JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
									// The flag array has one false entry per option and is only
									// assigned when Values is an object.
									boolean myarr[] = new boolean[nameArray.length()];
									for (int i = 0; i < nameArray.length(); i++) {

										_sortedMap.put(
												nameArray.getString(i),
												json.getString(nameArray
														.getString(i)));

										myarr[i] = false;
									}
									((BillPay_MultiSelect) field)
											.setValueSelected(myarr);
								}
								((BillPay_MultiSelect) field).setValues(_sortedMap);
								ArrayList<String> keysSelected = new ArrayList<String>();
								((BillPay_MultiSelect) field)
										.setKeysOfSelectedValues(keysSelected);
							} else if (FieldType.equals("Checkbox")) {
								field = new BillPay_Checkbox();
								((BillPay_Checkbox) field).setFieldType(FieldType);
								((BillPay_Checkbox) field).setFieldName(FieldName);
								if (jsonobject.opt("Validation") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Validation");
									if (json.has("Required")) {
										required = json.getString("Required");
									}

								}
								((BillPay_Checkbox) field).setRequired(required);
								SortedMap _sortedMap = new TreeMap();
								if (jsonobject.opt("Values") instanceof JSONObject) {
									JSONObject json = jsonobject
											.getJSONObject("Values");

									JSONArray nameArray = json.names() != null ? json.names() : new JSONArray();
									boolean myarr[] = new boolean[nameArray.length()];
									for (int i = 0; i < nameArray.length(); i++) {

										_sortedMap.put(
												nameArray.getString(i),
												json.getString(nameArray
														.getString(i)));

										myarr[i] = false;
									}
									((BillPay_Checkbox) field).setValueSelected(myarr);
								}
								((BillPay_Checkbox) field).setValues(_sortedMap);
								ArrayList<String> keysSelected = new ArrayList<String>();
								((BillPay_Checkbox) field)
										.setKeysOfSelectedValues(keysSelected);
							}

						}
					}

					// Each sorted key adds one entry, keeping positions aligned with the key
					// order.
					items.add(field);
					no++;
				}

				System.out.println(" ^^^^ Dynamic Values Size===>"
						+ items.size());

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return items;

	}

	/**
	 * Turns a bill-pay product's NotificationInfo JSON into contact-field descriptors. Email
	 * becomes a CustomerEmail, Phone becomes a CustomerMobile, and any other key a bare Object.
	 */
	public ArrayList getDynamicNotificationInfoForBillPay(String productID)
			throws JSONException {

		System.out.println("### Product ID " + String.valueOf(productID));

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;
		BillPayProduct product = new BillPayProduct();

		// A temporary helper reads the catalogue row and is closed before parsing.
		DataHelper db = new DataHelper(this.context);
		product = db.getBillPayProductInfo(productID);
		db.close();

		jason_data = product.getNotificationInfo();
		sortedMap = new TreeMap();
		System.out.println(" $$$$   " + String.valueOf(jason_data));
		// Blank notification text gives an empty list without parsing.
		if (jason_data.toString().trim().length() == 0) {
			return items;
		}
		JSONObject jobj;
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		try {
			while (no < array.length) {
				field = new Object();
				String key = array[no];
				Log.i("Keys", key);
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					// Keys sort as text, so Email comes before Phone. Keys Email, Other, Phone
					// give CustomerEmail, Object, CustomerMobile.
					if (key.equals("Email")) {

						field = new CustomerEmail();
						if (jsonobject != null) {
							String Title = "", required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							// Required sits directly on the Email object here, not inside a
							// Validation object as in the field parsers.
							if (jsonobject.has("Required")) {
								required = jsonobject.getString("Required");

							}

							((CustomerEmail) field).setTitle(Title);
							((CustomerEmail) field).setRequired(required);

						}
					} else if (key.equals("Phone")) {

						// Phone carries Title, Pattern, Required, MinLength and MaxLength, each ""
						// when its key is absent.
						field = new CustomerMobile();
						if (jsonobject != null) {
							String Title = "", MinLength = "", MaxLength = "", Pattern = "", Required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Pattern")) {
								Pattern = jsonobject.getString("Pattern");

							}
							if (jsonobject.has("Required")) {
								Required = jsonobject.getString("Required");

							}
							if (jsonobject.has("MinLength")) {
								MinLength = jsonobject.getString("MinLength");

							}
							if (jsonobject.has("MaxLength")) {
								MaxLength = jsonobject.getString("MaxLength");
							}
							((CustomerMobile) field).setTitle(Title);
							((CustomerMobile) field).setPattern(Pattern);
							((CustomerMobile) field).setRequired(Required);
							((CustomerMobile) field).setMinLength(MinLength);
							((CustomerMobile) field).setMaxLength(MaxLength);

						}
					}

				}

				// One entry per key keeps positions aligned with the sorted key list.
				items.add(field);
				no++;
			}

			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Top-up counterpart. It reads NotificationInfo from the top-up row matching both productID
	 * and productType.
	 */
	public ArrayList getDynamicNotificationInfoForTopup(String productID,
			String productType) throws JSONException {

		System.out.println("### Product ID " + String.valueOf(productID));

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;
		Products product = new Products();

		DataHelper db = new DataHelper(this.context);
		// getTopupProductInfo returns an unfilled Products when nothing matches, never null.
		product = db.getTopupProductInfo(productID, productType);
		db.close();

		// The notification JSON comes from index 15 of the top-up select * row.
		jason_data = product.getNotificationInfo();
		sortedMap = new TreeMap();
		System.out.println(" $$$$   " + String.valueOf(jason_data));
		if (jason_data.toString().trim().length() == 0) {
			return items;
		}
		JSONObject jobj;
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		try {
			while (no < array.length) {
				field = new Object();
				String key = array[no];
				Log.i("Keys", key);
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					// Same key mapping as the bill-pay version: Email and Phone only.
					if (key.equals("Email")) {

						field = new CustomerEmail();
						if (jsonobject != null) {
							String Title = "", required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Required")) {
								required = jsonobject.getString("Required");

							}

							((CustomerEmail) field).setTitle(Title);
							((CustomerEmail) field).setRequired(required);

						}
					} else if (key.equals("Phone")) {

						field = new CustomerMobile();
						if (jsonobject != null) {
							String Title = "", MinLength = "", MaxLength = "", Pattern = "", Required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Pattern")) {
								Pattern = jsonobject.getString("Pattern");

							}
							if (jsonobject.has("Required")) {
								Required = jsonobject.getString("Required");

							}
							if (jsonobject.has("MinLength")) {
								MinLength = jsonobject.getString("MinLength");

							}
							if (jsonobject.has("MaxLength")) {
								MaxLength = jsonobject.getString("MaxLength");
							}
							((CustomerMobile) field).setTitle(Title);
							((CustomerMobile) field).setPattern(Pattern);
							((CustomerMobile) field).setRequired(Required);
							((CustomerMobile) field).setMinLength(MinLength);
							((CustomerMobile) field).setMaxLength(MaxLength);

						}
					}

				}

				items.add(field);
				no++;
			}

			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Voucher counterpart. The JSON comes from the row's NotificationInfo column, exposed by
	 * VoucherProducts as its dynamic notification info.
	 */
	public ArrayList getDynamicNotificationInfoForVoucher(String productID,
			String productType) throws JSONException {

		System.out.println("### Product ID " + String.valueOf(productID));

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;
		VoucherProducts product = new VoucherProducts();

		DataHelper db = new DataHelper(this.context);
		product = db.getVoucherServicesInfo(productID, productType);
		db.close();

		// This reads the voucher's notification text, not its field info; the two are separate
		// columns.
		jason_data = product.getDynamicNotificationInfo();
		sortedMap = new TreeMap();
		System.out.println(" $$$$   " + String.valueOf(jason_data));
		if (jason_data.toString().trim().length() == 0) {
			return items;
		}
		JSONObject jobj;
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		try {
			while (no < array.length) {
				field = new Object();
				String key = array[no];
				Log.i("Keys", key);
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					// Email and Phone are handled as in the other notification parsers; any other
					// key yields a bare Object.
					if (key.equals("Email")) {

						field = new CustomerEmail();
						if (jsonobject != null) {
							String Title = "", required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Required")) {
								required = jsonobject.getString("Required");

							}

							((CustomerEmail) field).setTitle(Title);
							((CustomerEmail) field).setRequired(required);

						}
					} else if (key.equals("Phone")) {

						field = new CustomerMobile();
						if (jsonobject != null) {
							String Title = "", MinLength = "", MaxLength = "", Pattern = "", Required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Pattern")) {
								Pattern = jsonobject.getString("Pattern");

							}
							if (jsonobject.has("Required")) {
								Required = jsonobject.getString("Required");

							}
							if (jsonobject.has("MinLength")) {
								MinLength = jsonobject.getString("MinLength");

							}
							if (jsonobject.has("MaxLength")) {
								MaxLength = jsonobject.getString("MaxLength");
							}
							((CustomerMobile) field).setTitle(Title);
							((CustomerMobile) field).setPattern(Pattern);
							((CustomerMobile) field).setRequired(Required);
							((CustomerMobile) field).setMinLength(MinLength);
							((CustomerMobile) field).setMaxLength(MaxLength);

						}
					}

				}

				items.add(field);
				no++;
			}

			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Wallet counterpart that takes the JSON text directly from the caller instead of loading a
	 * row.
	 */
	public ArrayList getDynamicNotificationInfoForWallet(String jsonstr)
			throws JSONException {

		System.out.println("###Notification Info "
				+ String.valueOf(jsonstr));

		Object field;
		ArrayList<Object> items = new ArrayList<Object>();
		String jason_data;
		SortedMap sortedMap;

		jason_data = jsonstr;
		sortedMap = new TreeMap();

		// Blank text returns an empty list; malformed non-blank text throws JSONException to the
		// caller.
		if (jason_data.toString().trim().length() == 0) {
			return items;
		}
		JSONObject jobj;
		jobj = new JSONObject(jason_data);
		Iterator<String> keys = jobj.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String value = jobj.get(key).toString();
			sortedMap.put(key, value);
		}

		Set<String> sets = sortedMap.keySet();
		String[] array = sets.toArray(new String[sets.size()]);
		JSONObject jsonobject;
		int no = 0;
		try {
			while (no < array.length) {
				field = new Object();
				String key = array[no];
				Log.i("Keys", key);
				if (jobj.get(key) instanceof JSONObject) {
					jsonobject = jobj.optJSONObject(key);
					// Email maps to CustomerEmail and Phone to CustomerMobile, as in the other
					// notification parsers.
					if (key.equals("Email")) {

						field = new CustomerEmail();
						if (jsonobject != null) {
							String Title = "", required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Required")) {
								required = jsonobject.getString("Required");

							}

							((CustomerEmail) field).setTitle(Title);
							((CustomerEmail) field).setRequired(required);

						}
					} else if (key.equals("Phone")) {

						field = new CustomerMobile();
						if (jsonobject != null) {
							String Title = "", MinLength = "", MaxLength = "", Pattern = "", Required = "";

							if (jsonobject.has("Title")) {
								Title = jsonobject.getString("Title");

							}
							if (jsonobject.has("Pattern")) {
								Pattern = jsonobject.getString("Pattern");

							}
							if (jsonobject.has("Required")) {
								Required = jsonobject.getString("Required");

							}
							if (jsonobject.has("MinLength")) {
								MinLength = jsonobject.getString("MinLength");

							}
							if (jsonobject.has("MaxLength")) {
								MaxLength = jsonobject.getString("MaxLength");
							}
							((CustomerMobile) field).setTitle(Title);
							((CustomerMobile) field).setPattern(Pattern);
							((CustomerMobile) field).setRequired(Required);
							((CustomerMobile) field).setMinLength(MinLength);
							((CustomerMobile) field).setMaxLength(MaxLength);

						}
					}

				}

				items.add(field);
				no++;
			}

			System.out.println(" ^^^^ Dynamic Values Size===>" + items.size());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return items;

	}

	/**
	 * Returns bill-pay favourites for one service ID. The result is an empty list when none match,
	 * and null when reading a row throws.
	 */
	public ArrayList getFavBillPayProducts(String serviceid) {
		ArrayList<BillPayProduct> list = new ArrayList<BillPayProduct>();
		Cursor c;
		// Column names are case-insensitive in SQLite, so systemSerId here matches the systemSerID
		// column named in the insert SQL.
		c = db.query(TABLE_BILLPAY_FAVOURITE, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "minVal", "maxVal","ImageURL","SurchargeType","SurchargeValue","NotificationInfo","AllowMinorCurrency" },
				"systemSerId = ?", new String[] { serviceid }, null, null,
				null);
		// finally closes the cursor on every exit, including the early return of the filled list.
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						BillPayProduct item = new BillPayProduct();
						item.setSystemServiceID(c.getString(0));
						item.setSystemServiceName(c.getString(1));
						item.setProductID(c.getString(2));
						item.setProductCode(c.getString(3));
						item.setProductName(c.getString(4));
						item.setProductDesc(c.getString(5));
						item.setMinValue(c.getString(6));
						item.setMaxValue(c.getString(7));

						// Indexes 8 to 12 follow the projection order above, not the table's own
						// column order.
						item.setImageURL(c.getString(8));
						item.setSurchargeType(c.getString(9));
						item.setSurchargeValue(c.getString(10));
						item.setNotificationInfo(c.getString(11));
						item.setAllowMinorCurrency(c.getString(12));
						
						list.add(item);
						System.out.println(item.getProductName()
								+ " retrived from database.");
					} while (c.moveToNext());
				}

				return list;

			} else {
				System.out.println("No BillPay Favorite Products Avilable.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null, rather than an empty list, signals a read failure to the caller.
			return null;
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Top-up favourites for one service, with all 16 columns including FieldInfo. Returns an empty
	 * list when none match, or null on a read error.
	 */
	public ArrayList getFavTopUpProducts(String serviceid) {
		ArrayList<Products> list = new ArrayList<Products>();
		Cursor c;
		c = db.query(TABLE_TOPUP_FAVOURITE, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "productType", "batchID", "minVal", "maxVal",
				"ImageURL", "SurchargeType", "SurchargeValue", "FieldInfo",
				"NotificationInfo", "AllowMinorCurrency" }, "systemSerId = ?",
				new String[] { serviceid }, null, null, null);
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						Products item = new Products();

						item.setSystemServiceID(c.getString(0));
						item.setSystemServiceName(c.getString(1));
						item.setProductID(c.getString(2));
						item.setProductCode(c.getString(3));
						item.setProductName(c.getString(4));
						item.setProductDesc(c.getString(5));
						item.setProductType(c.getString(6));
						item.setBatchID(c.getString(7));
						item.setMinValue(c.getString(8));
						item.setMaxValue(c.getString(9));

						item.setImageURL(c.getString(10));
						item.setSurchargeType(c.getString(11));
						item.setSurchargeValue(c.getString(12));
						item.setFieldInfo(c.getString(13));
						item.setNotificationInfo(c.getString(14));
						item.setAllowMinorCurrency(c.getString(15));

						list.add(item);
						System.out.println(item.getProductName()
								+ " retrived from database.");
					} while (c.moveToNext());
				}

				return list;

			} else {
				System.out.println("No Top Up Products Avilable.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Voucher favourites for one service, following the same null-on-error and empty-on-none
	 * contract.
	 */
	public ArrayList getFavVoucherProducts(String serviceid) {
		ArrayList<VoucherProducts> list = new ArrayList<VoucherProducts>();
		Cursor c;
		c = db.query(TABLE_VOUCHER_FAVOURITE, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "pinQuantity", "productType", "batchID",
				"minVal", "maxVal", "ImageURL", "SurchargeType",
				"SurchargeValue", "FieldInfo", "NotificationInfo",
				"AllowMinorCurrency" }, "systemSerId = ?",
				new String[] { serviceid }, null, null, null);
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						VoucherProducts item = new VoucherProducts();
						item.setSystemServiceID(c.getString(0));
						item.setSystemServiceName(c.getString(1));
						item.setProductID(c.getString(2));
						item.setProductCode(c.getString(3));
						item.setProductName(c.getString(4));
						item.setProductDesc(c.getString(5));
						item.setQuantity(c.getString(6));
						item.setProductType(c.getString(7));
						item.setBatchID(c.getString(8));

						item.setMinValue(c.getString(9));
						item.setMaxValue(c.getString(10));
						item.setImageURL(c.getString(11));

						item.setSurchargeType(c.getString(12));
						item.setSurchargeValue(c.getString(13));
						// FieldInfo and NotificationInfo map onto the voucher model's dynamic
						// field and notification setters.
						item.setDynamicFieldInfo(c.getString(14));
						item.setDynamicNotificationInfo(c.getString(15));
						item.setAllowMinorCurrency(c.getString(16));
						list.add(item);
						System.out.println(item.getProductName()
								+ " retrived from database.");
					} while (c.moveToNext());
				}

				return list;

			} else {
				System.out.println("No Voucher favourite Products Avilable.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			c.close();
		}
		return list;
	}

	public ArrayList getFavWalletProducts(String serviceid) {
		ArrayList<WalletProduct> list = new ArrayList<WalletProduct>();
		Cursor c;
		// Grouping by productID returns each wallet favourite product once, even if it was added
		// to favourites twice.
		c = db.query(TABLE_WALLET_FAVOURITE, new String[] {
				"systemServiceID", "systemServiceName", "serviceID",
				"serviceName", "serviceType", "fieldLevel", "fieldInfo",
				"productID", "productName", "productDescription", "batchID",
				"batchName", "batchDescription", "productCode", "minValue",
				"maxValue", "ImageURL", "SurchargeType", "SurchargeValue",
				"NotificationInfo", "AllowMinorCurrency" },
				"systemServiceID = ?", new String[] { serviceid },
				 "productID", null,null);
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						WalletProduct item = new WalletProduct();

						item.setSystemServiceID(c.getString(0));
						item.setSystemServiceName(c.getString(1));
						item.setserviceID(c.getString(2));
						item.setserviceName(c.getString(3));
						item.setserviceType(c.getString(4));
						item.setFieldLevel(c.getString(5));
						item.setfieldInfo(c.getString(6));
						item.setProductID(c.getString(7));
						item.setProductName(c.getString(8));
						item.setProductDesc(c.getString(9));
						item.setBatchID(c.getString(10));
						item.setBatchName(c.getString(11));
						item.setBatchDesc(c.getString(12));
						item.setProductCode(c.getString(13));
						item.setMinValue(c.getString(14));
						item.setMaxValue(c.getString(15));
						item.setImageURL(c.getString(16));
						item.setSurchargeType(c.getString(17));
						item.setSurchargeValue(c.getString(18));
						item.setNotificationInfo(c.getString(19));
						item.setAllowMinorCurrency(c.getString(20));
						list.add(item);
						System.out.println(item.getProductName()
								+ " retrived from database.");
					} while (c.moveToNext());
				}

				return list;

			} else {
				System.out.println("No Wallet Favorite Products Avilable.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Appends fixed-value top-up products (productType 1) for one service onto the caller's list
	 * and returns that same list object.
	 */
	public ArrayList getFixProducts(String SystemSerID, ArrayList list) {
		System.out.println("System Service ID:"
				+ String.valueOf(SystemSerID));

		Cursor c;
		// Grouping by productID returns one row per product; SQLite fills the other columns from
		// one of the grouped rows.
		c = db.query(TOPUP_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "productType", "batchID", "minVal", "maxVal",
				"ImageURL", "SurchargeType", "SurchargeValue", "FieldInfo",
				"NotificationInfo", "AllowMinorCurrency" },
				"systemSerId = ? and productType = 1", new String[] { SystemSerID },
				"productID", null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Products item = new Products();

					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setProductID(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setProductName(c.getString(4));
					item.setProductDesc(c.getString(5));
					item.setProductType(c.getString(6));
					item.setBatchID(c.getString(7));
					item.setMinValue(c.getString(8));
					item.setMaxValue(c.getString(9));
					item.setImageURL(c.getString(10));
					item.setSurchargeType(c.getString(11));
					item.setSurchargeValue(c.getString(12));

					item.setFieldInfo(c.getString(13));
					item.setNotificationInfo(c.getString(14));
					item.setAllowMinorCurrency(c.getString(15));
					// Items go into the passed-in list, so calling twice with the same list
					// accumulates both results.
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out
					.println("No Products Avilable for System Service ID "
							+ String.valueOf(SystemSerID));
		}

		// With no match, the caller's list comes back unchanged.
		return list;
	}

	/**
	 * Voucher version: productType 1 rows for the service are appended onto the caller's list, one
	 * per productID.
	 */
	public ArrayList getFixVoucherProducts(String SystemSerID,
			ArrayList list) {
		System.out.println("System Service ID:"
				+ String.valueOf(SystemSerID));

		Cursor c;
		c = db.query(VOUCHER_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "pinQuantity", "productType", "batchID",
				"minVal", "maxVal", "ImageURL", "SurchargeType",
				"SurchargeValue", "FieldInfo", "NotificationInfo",
				"AllowMinorCurrency" }, "systemSerId = ? and productType = 1",
				new String[] { SystemSerID }, "productID", null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					VoucherProducts item = new VoucherProducts();
					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setProductID(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setProductName(c.getString(4));
					item.setProductDesc(c.getString(5));
					item.setQuantity(c.getString(6));
					item.setProductType(c.getString(7));
					item.setBatchID(c.getString(8));

					item.setMinValue(c.getString(9));
					item.setMaxValue(c.getString(10));
					item.setImageURL(c.getString(11));

					item.setSurchargeType(c.getString(12));
					item.setSurchargeValue(c.getString(13));
					item.setDynamicFieldInfo(c.getString(14));
					item.setDynamicNotificationInfo(c.getString(15));
					item.setAllowMinorCurrency(c.getString(16));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out
					.println("No Products Avilable for System Service ID "
							+ String.valueOf(SystemSerID));
		}

		return list;
	}

	/**
	 * Returns flexible-value top-up products (productType 0) for one service in a new list, which
	 * is empty when none match.
	 */
	public ArrayList getFlexiProducts(String SystemSerID) {
		ArrayList<Products> list = new ArrayList<Products>();
		System.out.println("System Service ID:"
				+ String.valueOf(SystemSerID));

		Cursor c;
		c = db.query(TOPUP_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "productType", "batchID", "minVal", "maxVal",
				"ImageURL", "SurchargeType", "SurchargeValue", "FieldInfo",
				"NotificationInfo", "AllowMinorCurrency" },
				"systemSerId = ? and productType = 0", new String[] { SystemSerID },
				"productID", null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Products item = new Products();

					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setProductID(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setProductName(c.getString(4));

					item.setProductDesc(c.getString(5));
					item.setProductType(c.getString(6));
					item.setBatchID(c.getString(7));

					item.setMinValue(c.getString(8));
					item.setMaxValue(c.getString(9));
					item.setImageURL(c.getString(10));
					item.setSurchargeType(c.getString(11));
					item.setSurchargeValue(c.getString(12));

					item.setFieldInfo(c.getString(13));
					item.setNotificationInfo(c.getString(14));
					item.setAllowMinorCurrency(c.getString(15));

					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out
					.println("No Products Avilable for System Service ID "
							+ String.valueOf(SystemSerID));
		}

		return list;
	}

	/**
	 * Returns all bill-pay catalogue products for one service, grouped by productID, with no
	 * product-type filter. Returns null, not an empty list, when none match.
	 */
	public ArrayList getFlexiProductsForBillPay(String SystemSerID) {
		ArrayList<BillPayProduct> list = new ArrayList<BillPayProduct>();
		System.out.println("System Service ID:"
				+ String.valueOf(SystemSerID));

		Cursor c;
		c = db.query(BILLPAY_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "minVal", "maxVal", "ImageURL",
				"SurchargeType", "SurchargeValue", "NotificationInfo",
				"AllowMinorCurrency" }, "systemSerId = ?",
				new String[] { SystemSerID }, "productID", null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					BillPayProduct item = new BillPayProduct();

					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setProductID(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setProductName(c.getString(4));
					item.setProductDesc(c.getString(5));

					item.setMinValue(c.getString(6));
					item.setMaxValue(c.getString(7));
					item.setImageURL(c.getString(8));

					item.setSurchargeType(c.getString(9));
					item.setSurchargeValue(c.getString(10));
					item.setNotificationInfo(c.getString(11));
					item.setAllowMinorCurrency(c.getString(12));
					
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out
					.println("No Products Avilable for System Service ID "
							+ String.valueOf(SystemSerID));
		}

		// Callers must handle null here, unlike the top-up and voucher variants, which return a
		// list.
		return null;
	}

	/**
	 * Returns voucher productType 0 rows for one service in a new list, empty when none match.
	 */
	public ArrayList getFlexiVoucherProducts(String SystemSerID) {
		ArrayList<VoucherProducts> list = new ArrayList<VoucherProducts>();
		System.out.println("System Service ID:"
				+ String.valueOf(SystemSerID));

		Cursor c;
		c = db.query(VOUCHER_TABLE_NAME, new String[] { "systemSerId",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "pinQuantity", "productType", "batchID",
				"minVal", "maxVal", "ImageURL", "SurchargeType",
				"SurchargeValue", "FieldInfo", "NotificationInfo",
				"AllowMinorCurrency" }, "systemSerId = ? and productType = 0",
				new String[] { SystemSerID }, "productID", null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					VoucherProducts item = new VoucherProducts();
					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setProductID(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setProductName(c.getString(4));
					item.setProductDesc(c.getString(5));
					item.setQuantity(c.getString(6));
					item.setProductType(c.getString(7));
					item.setBatchID(c.getString(8));

					item.setMinValue(c.getString(9));
					item.setMaxValue(c.getString(10));
					item.setImageURL(c.getString(11));

					item.setSurchargeType(c.getString(12));
					item.setSurchargeValue(c.getString(13));
					item.setDynamicFieldInfo(c.getString(14));
					item.setDynamicNotificationInfo(c.getString(15));
					item.setAllowMinorCurrency(c.getString(16));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out
					.println("No Products Avilable for System Service ID "
							+ String.valueOf(SystemSerID));
		}

		return list;
	}

	/**
	 * Returns limits and surcharge for one bill-pay product as Products items, not BillPayProduct.
	 * Each item holds only min, max, product code and the two surcharge fields.
	 */
	public ArrayList getMaxvalueofBillPayPro(String productID) {
		ArrayList<Products> list = new ArrayList<Products>();
		System.out.println("Product ID:" + String.valueOf(productID));

		Cursor c;
		c = db.query(BILLPAY_TABLE_NAME, new String[] { "minVal", "maxVal",
				"productCode", "SurchargeType", "SurchargeValue" },
				"productID = ?", new String[] { productID }, null, null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Products item = new Products();

					item.setMinValue(c.getString(0));
					item.setMaxValue(c.getString(1));
					item.setProductCode(c.getString(2));
					item.setSurchargeType(c.getString(3));
					item.setSurchargeValue(c.getString(4));

					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Max Value Avilable for Product id "
					+ String.valueOf(productID));
		}

		return list;
	}

	/**
	 * Returns batch, limits and surcharge for a top-up product of the given type, one Products
	 * item per matching row.
	 */
	public ArrayList getMaxvalueofFixPro(String productID, String Producttype) {
		ArrayList<Products> list = new ArrayList<Products>();
		System.out.println("Product ID:" + String.valueOf(productID));
		System.out.println("Product Type:"
				+ String.valueOf(Producttype));
		Cursor c;
		c = db.query(TOPUP_TABLE_NAME, new String[] { "batchID", "minVal",
				"maxVal", "productCode", "SurchargeType", "SurchargeValue" },
				"productID = ?  and productType = ?", new String[] { productID,
						Producttype }, null, null, null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Products item = new Products();
					item.setBatchID(c.getString(0));
					item.setMinValue(c.getString(1));
					item.setMaxValue(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setSurchargeType(c.getString(4));
					item.setSurchargeValue(c.getString(5));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Max Value Avilable for Product id "
					+ String.valueOf(productID));
		}

		return list;
	}

	/**
	 * Voucher counterpart returning VoucherProducts. It holds the same six fields, with batch ID
	 * first.
	 */
	public ArrayList getMaxvalueofFixVoucherPro(String productID,
			String productType) {
		ArrayList<VoucherProducts> list = new ArrayList<VoucherProducts>();
		System.out.println("Product ID:" + String.valueOf(productID));

		Cursor c;
		c = db.query(VOUCHER_TABLE_NAME, new String[] { "batchID", "minVal",
				"maxVal", "productCode", "SurchargeType", "SurchargeValue" },
				"productID = ?  and productType = ?", new String[] { productID,
						productType }, null, null, null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					VoucherProducts item = new VoucherProducts();
					item.setBatchID(c.getString(0));
					item.setMinValue(c.getString(1));
					item.setMaxValue(c.getString(2));
					item.setProductCode(c.getString(3));
					item.setSurchargeType(c.getString(4));
					item.setSurchargeValue(c.getString(5));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Max Value Avilable for Product id "
					+ String.valueOf(productID));
		}

		return list;
	}

	/**
	 * Returns every bill-pay catalogue row, read by select * position, or null when the table is
	 * empty.
	 */
	public ArrayList getProductsForBillPay() {
		ArrayList<BillPayProduct> list = new ArrayList<BillPayProduct>();
		Cursor c;
		c = db.rawQuery("select * from BillPayProducts", null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					BillPayProduct item = new BillPayProduct();
					item.setSystemServiceID(c.getString(1));
					item.setSystemServiceName(c.getString(2));
					item.setProductID(c.getString(3));
					item.setProductCode(c.getString(4));
					item.setProductName(c.getString(5));
					item.setProductDesc(c.getString(6));
					item.setMinValue(c.getString(7));
					item.setMaxValue(c.getString(8));
					item.setImageURL(c.getString(9));
					// Indexes 10 to 14 are skipped, so these items lack country, company, field
					// level and field info; getBillPayProductInfo is the reader that fills them.
					item.setSurchargeType(c.getString(15));
					item.setSurchargeValue(c.getString(16));
					item.setNotificationInfo(c.getString(17));
					item.setAllowMinorCurrency(c.getString(18));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Billpay Products Avilable...");
		}
		// Null, not an empty list, when the catalogue is empty.
		return null;
	}

	/**
	 * Returns wallet products of one service, leaving out rows whose productCode equals
	 * ProductCode, one per productID. Returns null when nothing remains.
	 */
	public ArrayList getProductsForWallet(String SystemServiceID,
			String ProductCode) {
		ArrayList<WalletProduct> list = new ArrayList<WalletProduct>();
		System.out.println("System Service ID:"
				+ String.valueOf(SystemServiceID));

		Cursor c;
		// Example: with codes A, B and C under the service and ProductCode "B", rows A and C are
		// returned.
		c = db.query(WALLET_TABLE_NAME, new String[] { "systemServiceID",
				"systemServiceName", "serviceID", "serviceName", "serviceType",
				"fieldLevel", "fieldInfo", "productID", "productName",
				"productDescription", "batchID", "batchName",
				"batchDescription", "productCode", "minValue", "maxValue",
				"ImageURL", "SurchargeType", "SurchargeValue",
				"NotificationInfo", "AllowMinorCurrency" },
				"systemServiceID = ? AND productCode != ?", new String[] {
						SystemServiceID, ProductCode }, "productID", null,null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					WalletProduct item = new WalletProduct();

					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setserviceID(c.getString(2));
					item.setserviceName(c.getString(3));
					item.setserviceType(c.getString(4));
					item.setFieldLevel(c.getString(5));
					item.setfieldInfo(c.getString(6));
					item.setProductID(c.getString(7));
					item.setProductName(c.getString(8));
					item.setProductDesc(c.getString(9));
					item.setBatchID(c.getString(10));
					item.setBatchName(c.getString(11));
					item.setBatchDesc(c.getString(12));
					item.setProductCode(c.getString(13));
					item.setMinValue(c.getString(14));
					item.setMaxValue(c.getString(15));
					item.setImageURL(c.getString(16));
					item.setSurchargeType(c.getString(17));
					item.setSurchargeValue(c.getString(18));
					item.setNotificationInfo(c.getString(19));
					item.setAllowMinorCurrency(c.getString(20));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Products Avilable for System Service ID "
					+ String.valueOf(SystemServiceID));
		}

		return null;
	}

	/**
	 * Parses the first row of the reseller account table as a JSONObject, or returns null when the
	 * table is empty.
	 */
	public JSONObject getResellerExtraAccInfoAsJSONObject()
			throws JSONException {
		JSONObject json = null;

		Cursor c;
		c = db.rawQuery("select * from " + TABLE_RESELLER_ACC_EXTRA_INFO, null);

		// The move happens before the count check. On an empty table it returns false, and the
		// count test keeps getString from running.
		c.moveToFirst();

		try {
			if (c.getCount() > 0) {
				// Index 1 of the select * row is the JSON text, leaving column 0 unread. Malformed
				// text throws JSONException after finally closes the cursor.
				json = new JSONObject(c.getString(1));
				System.out.println("@@@@ JObj from DB==>" + json.toString());
			}
		} finally {
			c.close();
		}
		System.out.println("@@@@ Reseller Extra Acc Info is Null...");

		return json;
	}

	/**
	 * Same as the account reader, but for the reseller info table: first row parsed, or null when
	 * empty.
	 */
	public JSONObject getResellerExtraInfoAsJSONObject() throws JSONException {
		JSONObject json = null;

		Cursor c;
		c = db.rawQuery("select * from " + TABLE_RESELLER_EXTRA_INFO, null);

		c.moveToFirst();

		try {
			if (c.getCount() > 0) {
				json = new JSONObject(c.getString(1));
				System.out.println("@@@@ JObj from DB==>" + json.toString());
			}
		} finally {
			c.close();
		}
		System.out.println("@@@@ Reseller Extra Info is Null...");

		return json;
	}

	/**
	 * Maps service name to service ID across the bill-pay catalogue, one entry per service.
	 * Returns null when the catalogue is empty.
	 */
	public LinkedHashMap getSectionS() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(BILLPAY_TABLE_NAME, new String[] {
				"systemSerName", "systemSerId" }, null, null, "systemSerID",
				null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					// A later service with the same name replaces the earlier ID under that key.
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Builds the same name-to-ID map from the top-up catalogue, returning null when it has no
	 * rows.
	 */
	public LinkedHashMap getSectionSForTopupProduct() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(TOPUP_TABLE_NAME, new String[] { "systemSerName",
				"systemSerId" }, null, null, "systemSerID", null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Builds the name-to-ID map from the voucher catalogue, one row per systemSerID.
	 */
	public LinkedHashMap getSectionSForVoucherProduct() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(VOUCHER_TABLE_NAME, new String[] {
				"systemSerName", "systemSerId" }, null, null, "systemSerID",
				null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Builds the wallet map using the systemServiceName and systemServiceID column names. Null
	 * when the wallet table is empty.
	 */
	public LinkedHashMap getSectionSForWalletProduct() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(WALLET_TABLE_NAME, new String[] {
				"systemServiceName", "systemServiceID" }, null, null,
				"systemServiceID", null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Returns all wallet rows for a productID, ungrouped, so a product listed under several
	 * services yields one item per row. Null when none exist.
	 */
	public ArrayList getServicesForWalletPro(String ProductID) {
		ArrayList<WalletProduct> list = new ArrayList<WalletProduct>();
		System.out.println("System Service ID:"
				+ String.valueOf(ProductID));

		Cursor c;
		c = db.query(WALLET_TABLE_NAME, new String[] { "systemServiceID",
				"systemServiceName", "serviceID", "serviceName", "serviceType",
				"fieldLevel", "fieldInfo", "productID", "productName",
				"productDescription", "batchID", "batchName",
				"batchDescription", "productCode", "minValue", "maxValue",
				"ImageURL", "SurchargeType", "SurchargeValue",
				"NotificationInfo", "AllowMinorCurrency" }, "productID = ?",
				new String[] { ProductID }, null, null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					WalletProduct item = new WalletProduct();

					item.setSystemServiceID(c.getString(0));
					item.setSystemServiceName(c.getString(1));
					item.setserviceID(c.getString(2));
					item.setserviceName(c.getString(3));
					item.setserviceType(c.getString(4));
					item.setFieldLevel(c.getString(5));
					item.setfieldInfo(c.getString(6));
					item.setProductID(c.getString(7));
					item.setProductName(c.getString(8));
					item.setProductDesc(c.getString(9));
					item.setBatchID(c.getString(10));
					item.setBatchName(c.getString(11));
					item.setBatchDesc(c.getString(12));
					item.setProductCode(c.getString(13));
					item.setMinValue(c.getString(14));
					item.setMaxValue(c.getString(15));
					item.setImageURL(c.getString(16));
					item.setSurchargeType(c.getString(17));
					item.setSurchargeValue(c.getString(18));
					item.setNotificationInfo(c.getString(19));
					item.setAllowMinorCurrency(c.getString(20));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Services Avilable for Product ID "
					+ String.valueOf(ProductID));
		}

		return null;
	}

	/**
	 * Builds the name-to-ID map of services in top-up favourites. Null when there are no
	 * favourites.
	 */
	public LinkedHashMap getTopupFavouriteSection() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(TABLE_TOPUP_FAVOURITE, new String[] {
				"systemSerName", "systemSerId" }, null, null, "systemSerID",
				null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Loads the first top-up row matching productID and productType. Returns an unfilled Products
	 * when nothing matches.
	 */
	public Products getTopupProductInfo(String productID, String productType) {
		Products info = new Products();
		String selectWallet = "select * from " + TOPUP_TABLE_NAME
				+ " where productID = ? and productType = ?";

		Cursor cur = db.rawQuery(selectWallet, new String[] {
				String.valueOf(productID), String.valueOf(productType) });
		System.out.println("Cursor has:" + cur.getCount() + "Records.");
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				// Reading begins at index 1, skipping the table's first column. Indexes 1 to 16
				// follow the top-up column order.
				info.setSystemServiceID(cur.getString(1));
				info.setSystemServiceName(cur.getString(2));
				info.setProductID(cur.getString(3));
				info.setProductCode(cur.getString(4));
				info.setProductName(cur.getString(5));
				info.setProductDesc(cur.getString(6));
				info.setProductType(cur.getString(7));
				info.setBatchID(cur.getString(8));
				info.setMinValue(cur.getString(9));
				info.setMaxValue(cur.getString(10));
				info.setImageURL(cur.getString(11));
				info.setSurchargeType(cur.getString(12));
				info.setSurchargeValue(cur.getString(13));
				info.setFieldInfo(cur.getString(14));
				info.setNotificationInfo(cur.getString(15));
				info.setAllowMinorCurrency(cur.getString(16));
			}
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			return info;
		} else {
			cur.close();
			System.out.println("No Topup Products Avilable");
			return info;
		}

	}

	/**
	 * Returns every top-up catalogue row in cursor order, or null when the table is empty.
	 */
	public ArrayList getTopupProducts() {
		ArrayList<Products> list = new ArrayList<Products>();
		Cursor c;
		c = db.rawQuery("select * from TopUpProducts", null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					Products item = new Products();
					item.setSystemServiceID(c.getString(1));
					item.setSystemServiceName(c.getString(2));
					item.setProductID(c.getString(3));
					item.setProductCode(c.getString(4));
					item.setProductName(c.getString(5));
					item.setProductDesc(c.getString(6));
					item.setProductType(c.getString(7));
					item.setBatchID(c.getString(8));
					item.setMinValue(c.getString(9));
					item.setMaxValue(c.getString(10));

					item.setImageURL(c.getString(11));
					item.setSurchargeType(c.getString(12));
					item.setSurchargeValue(c.getString(13));
					item.setFieldInfo(c.getString(14));
					item.setNotificationInfo(c.getString(15));
					item.setAllowMinorCurrency(c.getString(16));

					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Topup Products Avilable");
		}
		return null;
	}

	/**
	 * Returns distinct module IDs in numeric order. Names are read into TransactionMenuInfo, but
	 * only IDs reach the list.
	 */
	public ArrayList getTransMenuInfo() {

		ArrayList<String> moduleIDList = new ArrayList<String>();

		// Ordering by the integer cast sorts IDs "10", "2", "3" as 2, 3, 10, rather than the text
		// order 10, 2, 3.
		Cursor c = db.query(TABLE_TRANSACTION_MENU, new String[] {
				"SystemModuleID", "SystemModuleName" }, null, null,
				"SystemModuleID", null,  "CAST(SystemModuleID AS INTEGER) ASC");

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					TransactionMenuInfo info = new TransactionMenuInfo();
					info.setmoduleID(c.getString(0));
					info.setmoduleName(c.getString(1));

					
					moduleIDList.add(info.getmoduleID());

					System.out.println(info.getmoduleID()
							+ " retrived from database.");

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return moduleIDList;
		} else {
			c.close();
			System.out.println("No TransactionMenuInfo Avilable");

		}
		// Empty list, not null, when the menu table is empty.
		return moduleIDList;
	}

	/**
	 * Returns the name for the first row with this module ID, or null when none exists or the
	 * stored name is SQL NULL.
	 */
	public String getTransMenu_ModuleName(String moduleID) {

		String moduleName = null;

		Cursor c = db.query(TABLE_TRANSACTION_MENU,
				new String[] { "SystemModuleName" }, " SystemModuleID = ? ",
				new String[] { moduleID }, null, null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {

				moduleName = c.getString(0);

				System.out.println(moduleName + " retrived from database.");

			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return moduleName;
		} else {
			c.close();
			System.out.println("No TransactionMenuInfo Avilable");

		}
		return null;
	}

	/**
	 * Loads the first user row into a UserInfo. Returns an unfilled UserInfo when the table is
	 * empty.
	 */
	public UserInfo getUserInfo() {
		UserInfo info = new UserInfo();
		String selectWallet = "select * from " + TABLE_USERINFO;

		Cursor cur = db.rawQuery(selectWallet, null);
		System.out.println("Cursor has:" + cur.getCount() + "Records.");
		if (cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				// The Password column, bound from getLoginPin in insert_userInfo, comes back
				// through setLoginPin, and TranPIN through setTransactionPassword, so each value
				// returns to the field it came from.
				info.setLoginPin(cur.getString(1));
				info.setTransactionPassword(cur.getString(2));
				info.setTerminalNumber(cur.getString(3));
				info.setTerminalRequestID(cur.getString(4));
				info.setEncryptionKey(cur.getString(5));
				// The image is read as a blob at index 6, matching the bindBlob in
				// insert_userInfo.
				info.setUserImage(cur.getBlob(6));
				info.setNotifydate(cur.getString(7));

				// Reseller level, max level and account type are not read from the row, so these
				// lines log values this method never sets.
				System.out.println("Reseller Level:" + info.getResellerLevel());
				System.out.println("MaxLevel:" + info.getMaxLevel());
				System.out.println("AccountType:" + info.getAccountType());
				System.out.println("TerminalNumber:" + info.getTerminalNumber());
				System.out.println("Terminal RequestId:" + info.getTerminalRequestID());
				System.out.println("Notifydate" + info.getNotifydate());
			}
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			return info;
		} else {
			cur.close();
			System.out.println("No UserInfo Avilable.");
			return info;
		}

	}

	/**
	 * Returns every voucher catalogue row, or null when the table is empty.
	 */
	public ArrayList getVoucherProducts() {
		ArrayList<VoucherProducts> list = new ArrayList<VoucherProducts>();
		Cursor c;
		c = db.rawQuery("select * from VoucherProducts", null);
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {
					VoucherProducts item = new VoucherProducts();
					item.setSystemServiceID(c.getString(1));
					item.setSystemServiceName(c.getString(2));
					item.setProductID(c.getString(3));
					item.setProductCode(c.getString(4));
					item.setProductName(c.getString(5));
					item.setProductDesc(c.getString(6));
					// pinQuantity at index 7 goes into setQuantity, shifting each later index up
					// by one relative to top-up.
					item.setQuantity(c.getString(7));
					item.setProductType(c.getString(8));
					item.setBatchID(c.getString(9));

					item.setMinValue(c.getString(10));
					item.setMaxValue(c.getString(11));
					item.setImageURL(c.getString(12));
					item.setSurchargeType(c.getString(13));
					item.setSurchargeValue(c.getString(14));
					item.setDynamicFieldInfo(c.getString(15));
					item.setDynamicNotificationInfo(c.getString(16));
					item.setAllowMinorCurrency(c.getString(17));
					list.add(item);
					System.out.println(item.getProductName()
							+ " retrived from database.");
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			return list;

		} else {
			c.close();
			System.out.println("No Topup Products Avilable");
		}
		return null;
	}

	/**
	 * Builds the name-to-ID map of services in voucher favourites, or null when none exist.
	 */
	public LinkedHashMap getVoucherSellFavouriteSection() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(TABLE_VOUCHER_FAVOURITE, new String[] {
				"systemSerName", "systemSerId" }, null, null, "systemSerID",
				null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Returns the first voucher row matching productID and productType, or an unfilled
	 * VoucherProducts when none match.
	 */
	public VoucherProducts getVoucherServicesInfo(String productID,
			String productType) {
		System.out.println("Product ID:" + String.valueOf(productID));
		VoucherProducts item = new VoucherProducts();

		Cursor c;
		// The projection is explicit, so indexes start at 0 here, unlike the select * readers that
		// start at 1.
		c = db.query(VOUCHER_TABLE_NAME, new String[] { "systemSerID",
				"systemSerName", "productID", "productCode", "productName",
				"productDesc", "pinQuantity", "productType", "batchID",
				"minVal", "maxVal", "ImageURL", "SurchargeType",
				"SurchargeValue", "FieldInfo", "NotificationInfo",
				"AllowMinorCurrency" },
				"productID = ?  and productType = ?", new String[] { productID,
						productType }, null, null, null);

		System.out.println("Cursor has:" + c.getCount() + "Records.");
		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				item.setSystemServiceID(c.getString(0));
				item.setSystemServiceName(c.getString(1));
				item.setProductID(c.getString(2));
				item.setProductCode(c.getString(3));
				item.setProductName(c.getString(4));
				item.setProductDesc(c.getString(5));
				item.setQuantity(c.getString(6));
				item.setProductType(c.getString(7));
				item.setBatchID(c.getString(8));
				item.setMinValue(c.getString(9));
				item.setMaxValue(c.getString(10));
				item.setImageURL(c.getString(11));

				item.setSurchargeType(c.getString(12));
				item.setSurchargeValue(c.getString(13));
				item.setDynamicFieldInfo(c.getString(14));
				item.setDynamicNotificationInfo(c.getString(15));
				item.setAllowMinorCurrency(c.getString(16));

				System.out.println(item.getProductName()
						+ " retrived from database.");
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return item;
		} else {
			c.close();
			System.out.println("No Services Avilable for Product ID "
					+ String.valueOf(productID));

			return item;
		}
	}

	/**
	 * Builds the name-to-ID map of services in wallet favourites, grouped by systemServiceID. Null
	 * when empty.
	 */
	public LinkedHashMap getWalletFavouriteSection() {
		LinkedHashMap SectionS = new LinkedHashMap();

		Cursor c = db.query(TABLE_WALLET_FAVOURITE, new String[] {
				"systemServiceName", "systemServiceID" }, null, null,
				"systemServiceID", null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				do {

					System.out.println("SystemService Name:" + c.getString(0)
							+ ",SystemService ID:" + c.getString(1));
					SectionS.put(c.getString(0), c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return SectionS;
		}
		c.close();
		return null;
	}

	/**
	 * Returns the first wallet row with this productCode, or null when none exists. This differs
	 * from the voucher and top-up lookups, which return an empty object.
	 */
	public WalletProduct getWalletServicesInfo(String ProductCode) {
		System.out
				.println("System Service ID:" + String.valueOf(ProductCode));
		WalletProduct item = new WalletProduct();

		Cursor c;
		c = db.query(WALLET_TABLE_NAME, new String[] { "systemServiceID",
				"systemServiceName", "serviceID", "serviceName", "serviceType",
				"fieldLevel", "fieldInfo", "productID", "productName",
				"productDescription", "batchID", "batchName",
				"batchDescription", "productCode", "minValue", "maxValue",
				"ImageURL", "SurchargeType", "SurchargeValue",
				"NotificationInfo", "AllowMinorCurrency" }, "productCode = ?",
				new String[] { ProductCode }, null, null, null);

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				item.setSystemServiceID(c.getString(0));
				item.setSystemServiceName(c.getString(1));
				item.setserviceID(c.getString(2));
				item.setserviceName(c.getString(3));
				item.setserviceType(c.getString(4));
				item.setFieldLevel(c.getString(5));
				item.setfieldInfo(c.getString(6));
				item.setProductID(c.getString(7));
				item.setProductName(c.getString(8));
				item.setProductDesc(c.getString(9));
				item.setBatchID(c.getString(10));
				item.setBatchName(c.getString(11));
				item.setBatchDesc(c.getString(12));
				item.setProductCode(c.getString(13));
				item.setMinValue(c.getString(14));
				item.setMaxValue(c.getString(15));
				item.setImageURL(c.getString(16));
				item.setSurchargeType(c.getString(17));
				item.setSurchargeValue(c.getString(18));
				item.setNotificationInfo(c.getString(19));
				item.setAllowMinorCurrency(c.getString(20));
				System.out.println(item.getProductName()
						+ " retrived from database.");
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			return item;
		} else {
			c.close();
			System.out.println("No Services Avilable for Product Code "
					+ String.valueOf(ProductCode));
		}

		return null;
	}

	/**
	 * Binds all eighteen values and inserts one bill-pay row. Returns the new row ID, or -1 when
	 * SQLite reports failure.
	 */
	public long insertForBillPay(String systemServiceId,
			String systemServiceName, String productId, String productCode,
			String productName, String productDesc, String minVal,
			String maxVal, String imageURL, String countryId,
			String comapanyId, String companyName, String filedLevel,
			String fieldInfo, String surchargeType, String surchargeValue,
			String notificationInfo, String allowMinorCurrency) {

		// bindString rejects null with IllegalArgumentException, so every argument must be a
		// non-null string; use "" for an absent value.
		insertStmtForBillPay.bindString(1, systemServiceId);
		insertStmtForBillPay.bindString(2, systemServiceName);
		insertStmtForBillPay.bindString(3, productId);
		insertStmtForBillPay.bindString(4, productCode);
		insertStmtForBillPay.bindString(5, productName);
		insertStmtForBillPay.bindString(6, productDesc);
		insertStmtForBillPay.bindString(7, minVal);
		insertStmtForBillPay.bindString(8, maxVal);
		insertStmtForBillPay.bindString(9, imageURL);
		insertStmtForBillPay.bindString(10, countryId);
		insertStmtForBillPay.bindString(11, comapanyId);
		insertStmtForBillPay.bindString(12, companyName);
		insertStmtForBillPay.bindString(13, filedLevel);
		insertStmtForBillPay.bindString(14, fieldInfo);

		insertStmtForBillPay.bindString(15, surchargeType);
		insertStmtForBillPay.bindString(16, surchargeValue);
		insertStmtForBillPay.bindString(17, notificationInfo);
		insertStmtForBillPay.bindString(18, allowMinorCurrency);
		System.out.println("@@@@@@@item added..");

		// Bindings stay on the statement after execution, but every index is rebound on the next
		// call, so no value carries over between rows.
		return insertStmtForBillPay.executeInsert();
	}

	/**
	 * Inserts one top-up catalogue row from sixteen non-null strings bound in INSERT_TOPUP order.
	 * Returns the row ID, or -1 on failure.
	 */
	public long insertForTopUp(String systemServiceId,
			String systemServiceName, String productId, String productCode,
			String productName, String productDesc, String productType,
			String batchId, String minVal, String maxVal, String imageURL,
			String surchargeType, String surchargeValue, String fieldInfo,
			String notificationInfo, String allowMinorCurrency) {

		insertStmtForTopup.bindString(1, systemServiceId);
		insertStmtForTopup.bindString(2, systemServiceName);
		insertStmtForTopup.bindString(3, productId);
		insertStmtForTopup.bindString(4, productCode);
		insertStmtForTopup.bindString(5, productName);
		insertStmtForTopup.bindString(6, productDesc);
		insertStmtForTopup.bindString(7, productType);
		insertStmtForTopup.bindString(8, batchId);
		insertStmtForTopup.bindString(9, minVal);
		insertStmtForTopup.bindString(10, maxVal);
		insertStmtForTopup.bindString(11, imageURL);

		insertStmtForTopup.bindString(12, surchargeType);
		insertStmtForTopup.bindString(13, surchargeValue);
		insertStmtForTopup.bindString(14, fieldInfo);
		insertStmtForTopup.bindString(15, notificationInfo);
		insertStmtForTopup.bindString(16, allowMinorCurrency);
		System.out.println("item added..");

		return insertStmtForTopup.executeInsert();
	}

	/**
	 * Inserts one voucher row. pinQuantity is bound at 7, so productType through
	 * allowMinorCurrency sit at 8 to 17.
	 */
	public long insertForVoucherSell(String systemServiceId,
			String systemServiceName, String productId, String productCode,
			String productName, String productDesc, String pinQuantity,
			String productType, String batchId, String minVal, String maxVal,
			String imageURL, String surchargeType, String surchargeValue,
			String fieldInfo, String notificationInfo, String allowMinorCurrency) {

		insertStmtForVoucher.bindString(1, systemServiceId);
		insertStmtForVoucher.bindString(2, systemServiceName);
		insertStmtForVoucher.bindString(3, productId);
		insertStmtForVoucher.bindString(4, productCode);
		insertStmtForVoucher.bindString(5, productName);
		insertStmtForVoucher.bindString(6, productDesc);
		insertStmtForVoucher.bindString(7, pinQuantity);
		insertStmtForVoucher.bindString(8, productType);
		insertStmtForVoucher.bindString(9, batchId);
		insertStmtForVoucher.bindString(10, minVal);
		insertStmtForVoucher.bindString(11, maxVal);
		insertStmtForVoucher.bindString(12, imageURL);

		insertStmtForVoucher.bindString(13, surchargeType);
		insertStmtForVoucher.bindString(14, surchargeValue);
		insertStmtForVoucher.bindString(15, fieldInfo);
		insertStmtForVoucher.bindString(16, notificationInfo);
		insertStmtForVoucher.bindString(17, allowMinorCurrency);
		System.out.println("@@@@@@@item added..");

		return insertStmtForVoucher.executeInsert();
	}

	/**
	 * Inserts one wallet row from 21 non-null strings, in the column order of INSERT_WALLET.
	 */
	public long insertForWallet(String systemServiceID,
			String systemServiceName, String serviceId, String serviceName,
			String serviceType, String fieldLevel, String fieldInfo,
			String productId, String productName, String productDesc,
			String batchId, String batchName, String batchDesc,
			String productCode, String minValue, String maxValue,
			String ImageURL, String surchargeType, String surchargeValue,
			String notificationInfo, String allowMinorCurrency) {

		insertStmtForWallet.bindString(1, systemServiceID);
		insertStmtForWallet.bindString(2, systemServiceName);
		insertStmtForWallet.bindString(3, serviceId);
		insertStmtForWallet.bindString(4, serviceName);
		insertStmtForWallet.bindString(5, serviceType);
		insertStmtForWallet.bindString(6, fieldLevel);
		insertStmtForWallet.bindString(7, fieldInfo);
		insertStmtForWallet.bindString(8, productId);
		insertStmtForWallet.bindString(9, productName);
		insertStmtForWallet.bindString(10, productDesc);
		insertStmtForWallet.bindString(11, batchId);
		insertStmtForWallet.bindString(12, batchName);
		insertStmtForWallet.bindString(13, batchDesc);

		insertStmtForWallet.bindString(14, productCode);
		insertStmtForWallet.bindString(15, minValue);
		insertStmtForWallet.bindString(16, maxValue);
		insertStmtForWallet.bindString(17, ImageURL);

		insertStmtForWallet.bindString(18, surchargeType);
		insertStmtForWallet.bindString(19, surchargeValue);
		insertStmtForWallet.bindString(20, notificationInfo);
		insertStmtForWallet.bindString(21, allowMinorCurrency);
		System.out.println("@@@@@@@item added..");

		return insertStmtForWallet.executeInsert();
	}

	/**
	 * Appends one account JSON row; earlier rows are kept, while the reader parses only the first.
	 */
	public long insertResellerAccExtraInfoInDB(String resellerAccExtraInfoJson) {

		insertStmtResellerAccExtraInfo.bindString(1, resellerAccExtraInfoJson);

		return insertStmtResellerAccExtraInfo.executeInsert();
	}

	/**
	 * Appends one reseller JSON row. The text is stored unchecked, and parsing happens only in
	 * getResellerExtraInfoAsJSONObject.
	 */
	public long insertResellerExtraInfoInDB(String resellerExtraInfoJson) {

		insertStmtResellerExtraInfo.bindString(1, resellerExtraInfoJson);

		return insertStmtResellerExtraInfo.executeInsert();
	}

	/**
	 * Binds getmoduleID and GetmoduleName of the menu info; both must be non-null for bindString.
	 */
	public long insert_TranMenuData(TransactionMenuInfo menuInfo) {

		insertStmtTranMenu.bindString(1, menuInfo.getmoduleID());
		insertStmtTranMenu.bindString(2, menuInfo.GetmoduleName());
		System.out.println("TransactionMenu item added..");

		return insertStmtTranMenu.executeInsert();
	}

	/**
	 * Records one used password. A repeated password is inserted again as another row; nothing
	 * here rejects it.
	 */
	public long insert_UsedPassword(String password) {

		insertStmt_usedpasswrod.bindString(1, password);
		System.out.println("UserInfo item added..password");

		return insertStmt_usedpasswrod.executeInsert();
	}

	/**
	 * Wallet favourite insert. It binds the same 21 values, in the same order, as insertForWallet.
	 */
	public long insert_WalletFav(String systemServiceID,
			String systemServiceName, String serviceId, String serviceName,
			String serviceType, String fieldLevel, String fieldInfo,
			String productId, String productName, String productDesc,
			String batchId, String batchName, String batchDesc,
			String productCode, String minValue, String maxValue,
			String ImageURL, String surchargeType, String surchargeValue,
			String notificationInfo, String allowMinorCurrency) {

		insertStmtWalletFav.bindString(1, systemServiceID);
		insertStmtWalletFav.bindString(2, systemServiceName);
		insertStmtWalletFav.bindString(3, serviceId);
		insertStmtWalletFav.bindString(4, serviceName);
		insertStmtWalletFav.bindString(5, serviceType);
		insertStmtWalletFav.bindString(6, fieldLevel);
		insertStmtWalletFav.bindString(7, fieldInfo);
		insertStmtWalletFav.bindString(8, productId);
		insertStmtWalletFav.bindString(9, productName);
		insertStmtWalletFav.bindString(10, productDesc);
		insertStmtWalletFav.bindString(11, batchId);
		insertStmtWalletFav.bindString(12, batchName);
		insertStmtWalletFav.bindString(13, batchDesc);

		insertStmtWalletFav.bindString(14, productCode);
		insertStmtWalletFav.bindString(15, minValue);
		insertStmtWalletFav.bindString(16, maxValue);
		insertStmtWalletFav.bindString(17, ImageURL);

		insertStmtWalletFav.bindString(18, surchargeType);
		insertStmtWalletFav.bindString(19, surchargeValue);
		insertStmtWalletFav.bindString(20, notificationInfo);
		insertStmtWalletFav.bindString(21, allowMinorCurrency);
		System.out.println("@@@@@@@item added..");

		return insertStmtWalletFav.executeInsert();
	}

	/**
	 * Inserts a bill-pay favourite with thirteen values. Country, company and field data are not
	 * part of this table.
	 */
	public long insert_billpayFav(String systemServiceId,
			String systemServiceName, String productId, String productCode,
			String productName, String productDesc, String minVal,
			String maxVal, String imageUrl, String surchargeType,
			String surchargeValue, String notificationInfo,
			String allowMinorCurrency) {
		insertStmtBillpayFav.bindString(1, systemServiceId);
		insertStmtBillpayFav.bindString(2, systemServiceName);
		insertStmtBillpayFav.bindString(3, productId);
		insertStmtBillpayFav.bindString(4, productCode);
		insertStmtBillpayFav.bindString(5, productName);
		insertStmtBillpayFav.bindString(6, productDesc);
		insertStmtBillpayFav.bindString(7, minVal);
		insertStmtBillpayFav.bindString(8, maxVal);

		insertStmtBillpayFav.bindString(9, imageUrl);
		insertStmtBillpayFav.bindString(10, surchargeType);
		insertStmtBillpayFav.bindString(11, surchargeValue);
		insertStmtBillpayFav.bindString(12, notificationInfo);
		insertStmtBillpayFav.bindString(13, allowMinorCurrency);

		System.out.println("Fav item added.." + productName);

		return insertStmtBillpayFav.executeInsert();
	}

	/**
	 * Inserts a top-up favourite with the same sixteen values, in the same order, as
	 * insertForTopUp.
	 */
	public long insert_topupFav(String systemServiceId,
			String systemServiceName, String productId, String productCode,
			String productName, String productDesc, String productType,
			String batchId, String minVal, String maxVal, String imageUrl,
			String surchargeType, String surchargeValue, String fieldInfo,
			String notificationInfo, String allowMinorCurrency) {

		insertStmtTopupFav.bindString(1, systemServiceId);
		insertStmtTopupFav.bindString(2, systemServiceName);
		insertStmtTopupFav.bindString(3, productId);
		insertStmtTopupFav.bindString(4, productCode);
		insertStmtTopupFav.bindString(5, productName);
		insertStmtTopupFav.bindString(6, productDesc);
		insertStmtTopupFav.bindString(7, productType);
		insertStmtTopupFav.bindString(8, batchId);
		insertStmtTopupFav.bindString(9, minVal);
		insertStmtTopupFav.bindString(10, maxVal);

		insertStmtTopupFav.bindString(11, imageUrl);
		insertStmtTopupFav.bindString(12, surchargeType);
		insertStmtTopupFav.bindString(13, surchargeValue);
		insertStmtTopupFav.bindString(14, fieldInfo);
		insertStmtTopupFav.bindString(15, notificationInfo);
		insertStmtTopupFav.bindString(16, allowMinorCurrency);

		System.out.println("Fav item added.." + productName);

		return insertStmtTopupFav.executeInsert();
	}

	/**
	 * Inserts one user row. Only the transaction password has a null fallback, so every other
	 * getter must return a non-null value or the bind throws.
	 */
	public long insert_userInfo(UserInfo user) {

		insertStmt_userinfo.bindString(1, user.getLoginPin());
		if (user.getTransactionPassword() != null) {
			insertStmt_userinfo.bindString(2, user.getTransactionPassword());
		} else {
			// An empty string stands in for a missing transaction password, because bindString
			// refuses null.
			insertStmt_userinfo.bindString(2, "");
		}

		insertStmt_userinfo.bindString(3, user.getTerminalNumber());
		insertStmt_userinfo.bindString(4, user.getTerminalRequestID());
		insertStmt_userinfo.bindString(5, user.getEncryptionKey());
		// bindBlob also refuses null, so a user without an image cannot be inserted through this
		// method as it stands.
		insertStmt_userinfo.bindBlob(6, user.getUserImage());

		insertStmt_userinfo.bindString(7, user.getNotifydate());
		System.out.println("UserInfo item added..");

		return insertStmt_userinfo.executeInsert();
	}

	/**
	 * Inserts a voucher favourite with seventeen values, in the same order as
	 * insertForVoucherSell.
	 */
	public long insert_voucherFav(String systemServiceId,
			String systemServiceName, String productId, String productCode,
			String productName, String productDesc, String pinQuantity,
			String productType, String batchId, String minVal, String maxVal,
			String imageUrl, String surchargeType, String surchargeValue,
			String fieldInfo, String notificationInfo, String allowMinorCurrency) {

		insertStmtVoucherFav.bindString(1, systemServiceId);
		insertStmtVoucherFav.bindString(2, systemServiceName);
		insertStmtVoucherFav.bindString(3, productId);
		insertStmtVoucherFav.bindString(4, productCode);
		insertStmtVoucherFav.bindString(5, productName);
		insertStmtVoucherFav.bindString(6, productDesc);
		insertStmtVoucherFav.bindString(7, pinQuantity);
		insertStmtVoucherFav.bindString(8, productType);
		insertStmtVoucherFav.bindString(9, batchId);
		insertStmtVoucherFav.bindString(10, minVal);
		insertStmtVoucherFav.bindString(11, maxVal);
		insertStmtVoucherFav.bindString(12, imageUrl);
		insertStmtVoucherFav.bindString(13, surchargeType);
		insertStmtVoucherFav.bindString(14, surchargeValue);
		insertStmtVoucherFav.bindString(15, fieldInfo);
		insertStmtVoucherFav.bindString(16, notificationInfo);
		insertStmtVoucherFav.bindString(17, allowMinorCurrency);

		System.out.println("Fav item added.." + productName);

		return insertStmtVoucherFav.executeInsert();
	}

	/**
	 * Returns true when a bill-pay favourite has this productID and the same minVal and maxVal
	 * texts. Returns false when none does or the query throws.
	 */
	public boolean isBillpayProductInFav(String inputID, String min, String max) {
		Cursor c = db.query(TABLE_BILLPAY_FAVOURITE,
				new String[] { "productName" },
				"productID = ? and minVal =? and maxVal =?", new String[] {
						inputID, min, max }, null, null, null);
		// finally closes the cursor on both the true and the false return paths.
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					System.out.println(c.getString(0) + " is in fav");
				}

				return true;
			} else {
				System.out.println(inputID + "not avilable in fav");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			c.close();
		}
		return false;

	}

	/**
	 * Top-up version of the favourite test, matching productID, minVal and maxVal together.
	 */
	public boolean isProductInFav(String inputID, String min, String max) {
		Cursor c = db.query(TABLE_TOPUP_FAVOURITE,
				new String[] { "productName" },
				"productID = ? and minVal =? and maxVal =?", new String[] {
						inputID, min, max }, null, null, null);
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					System.out.println(c.getString(0) + " is in fav");
				}

				return true;
			} else {
				System.out.println(inputID + "not avilable in fav");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			c.close();
		}
		return false;

	}

	/**
	 * Voucher version of the favourite test. A product with different limits counts as not in
	 * favourites.
	 */
	public boolean isVoucherProductInFav(String inputID, String min, String max) {
		Cursor c = db.query(TABLE_VOUCHER_FAVOURITE,
				new String[] { "productName" },
				"productID = ? and minVal =? and maxVal =?", new String[] {
						inputID, min, max }, null, null, null);
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					System.out.println(c.getString(0) + " is in fav");
				}

				return true;
			} else {
				System.out.println(inputID + "not avilable in fav");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			c.close();
		}
		return false;

	}

	/**
	 * Wallet favourites are matched on productID only, with no limit comparison.
	 */
	public boolean isWalletProductInFav(String inputID) {
		Cursor c = db.query(TABLE_WALLET_FAVOURITE,
				new String[] { "productName" }, "productID = ?",
				new String[] { inputID }, null, null, null);
		try {
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					System.out.println(c.getString(0) + " is in fav");
				}

				return true;
			} else {
				System.out.println(inputID + "not avilable in fav");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			c.close();
		}
		return false;

	}

	/**
	 * Empties both reseller JSON tables, after which both check_Reseller* methods return false.
	 */
	public void removeResellerInfo() {
		System.out.println("Remove Reseller Info...");
		db.delete(TABLE_RESELLER_EXTRA_INFO, null, null);
		db.delete(TABLE_RESELLER_ACC_EXTRA_INFO, null, null);

	}

	/**
	 * Empties the catalogues, favourites, used passwords and menu. It keeps the user record and
	 * the reseller JSON tables.
	 */
	public void updateDB() {
		System.out.println("Updating Databse..");
		db.delete(TOPUP_TABLE_NAME, null, null);
		db.delete(TABLE_USED_PASSWORD, null, null);
		db.delete(BILLPAY_TABLE_NAME, null, null);
		db.delete(VOUCHER_TABLE_NAME, null, null);
		db.delete(WALLET_TABLE_NAME, null, null);
		db.delete(TABLE_TOPUP_FAVOURITE, null, null);
		db.delete(TABLE_BILLPAY_FAVOURITE, null, null);
		db.delete(TABLE_VOUCHER_FAVOURITE, null, null);
		db.delete(TABLE_WALLET_FAVOURITE, null, null);
		db.delete(TABLE_TRANSACTION_MENU, null, null);
	}

	/**
	 * Sets Password on every user row and returns the number of rows changed. An empty table
	 * returns 0 and no row is created.
	 */
	public long update_Loginpwd(String loginpwd) {
		ContentValues values = new ContentValues();

		values.put("Password", loginpwd);

		return db.update(TABLE_USERINFO, values, null, null);
	}

	/**
	 * Sets NotifyDate on every user row. The result is 0 when no user row exists.
	 */
	public long update_Notifydate(String notifydate) {
		ContentValues values = new ContentValues();

		values.put("NotifyDate", notifydate);

		return db.update(TABLE_USERINFO, values, null, null);
	}

	/**
	 * Sets TranPIN on every user row, the column that getUserInfo reads into the transaction
	 * password.
	 */
	public long update_TranPin(String tranPIN) {
		ContentValues values = new ContentValues();
		values.put("TranPIN", tranPIN);

		return db.update(TABLE_USERINFO, values, null, null);
	}

	/**
	 * Replaces UserImage on every user row; ContentValues accepts a null array, which stores SQL
	 * NULL.
	 */
	public long update_UserImg(byte[] img) {
		ContentValues values = new ContentValues();
		values.put("UserImage", img);

		return db.update(TABLE_USERINFO, values, null, null);
	}

}
