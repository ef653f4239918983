/*
 * Creates and versions the app's SQLite database: a user-info table, a table of used passwords,
 * four product catalogue tables, four matching favourite tables, two tables of reseller JSON text
 * and a transaction menu table. onCreate builds all thirteen tables when the database is first
 * created. onUpgrade drops every one of them and calls onCreate, so any version increase discards
 * all stored rows.
 */
package com.raltetra.qa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*
 * Open helper that creates the database storing user information, products and favourites.
 */
class OpenHelper extends SQLiteOpenHelper{

	OpenHelper(Context context) {
		// Version 4 is compared with the version stored in the file, and an older stored version
		// triggers onUpgrade; changing the name string opens a separate database file instead of
		// migrating this one.
		super(context, "DrabeRio_agent_Ver3.0.1db", (SQLiteDatabase.CursorFactory)null, 4);
	}

	/**
	 * Apart from id and the UserImage BLOB, every column is TEXT, so values such as minVal and
	 * maxVal are stored and returned as strings.
	 */
	public void onCreate(SQLiteDatabase database) {
		// id INTEGER PRIMARY KEY is an alias for SQLite's rowid, so inserts that omit id get the
		// next value automatically.
		database.execSQL("CREATE TABLE userinfo(id INTEGER PRIMARY KEY, Password TEXT, TranPIN TEXT,TerminalNumber TEXT,TerminalRequestId TEXT,EncryptionKey TEXT,UserImage BLOB,NotifyDate TEXT)");
		database.execSQL("CREATE TABLE used_password(id INTEGER PRIMARY KEY, Password TEXT)");
		database.execSQL("CREATE TABLE TopUpProducts(id INTEGER PRIMARY KEY, systemSerID TEXT, systemSerName TEXT, productID TEXT,productCode TEXT, productName TEXT, productDesc TEXT, productType TEXT, batchID TEXT, minVal TEXT, maxVal TEXT, ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,FieldInfo TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		database.execSQL("CREATE TABLE BillPayProducts(id INTEGER PRIMARY KEY, systemSerID TEXT, systemSerName TEXT, productID TEXT, productCode TEXT,productName TEXT, productDesc TEXT, minVal TEXT, maxVal TEXT,ImageURL TEXT,Country TEXT,CompanyID TEXT,CompanyName TEXT,FieldLevel TEXT,FieldInfo TEXT,SurchargeType TEXT,SurchargeValue TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		database.execSQL("CREATE TABLE VoucherProducts(id INTEGER PRIMARY KEY, systemSerID TEXT, systemSerName TEXT, productID TEXT,productCode TEXT, productName TEXT, productDesc TEXT, pinQuantity TEXT,productType TEXT, batchID TEXT, minVal TEXT, maxVal TEXT, ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,FieldInfo TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		database.execSQL("CREATE TABLE WalletProducts(id INTEGER PRIMARY KEY, systemServiceID TEXT, systemServiceName TEXT, serviceID TEXT, serviceName TEXT, serviceType TEXT, fieldLevel TEXT, fieldInfo TEXT, productID TEXT, productName TEXT,productDescription TEXT, batchID TEXT,  batchName TEXT,batchDescription TEXT,productCode TEXT,minValue TEXT,maxValue TEXT,ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,NotificationInfo TEXT ,AllowMinorCurrency TEXT)");

		// Each favourite table copies its product table's columns, except bilpay_favourite, which
		// lacks the Country, CompanyID, CompanyName, FieldLevel and FieldInfo columns of
		// BillPayProducts.
		database.execSQL("CREATE TABLE topup_favourite(id INTEGER PRIMARY KEY, systemSerID TEXT, systemSerName TEXT, productID TEXT,productCode TEXT, productName TEXT, productDesc TEXT, productType TEXT, batchID TEXT, minVal TEXT, maxVal TEXT, ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,FieldInfo TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		database.execSQL("CREATE TABLE bilpay_favourite(id INTEGER PRIMARY KEY, systemSerID TEXT, systemSerName TEXT, productID TEXT,productCode TEXT, productName TEXT, productDesc TEXT, minVal TEXT, maxVal TEXT, ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		database.execSQL("CREATE TABLE vouchersell_favourite(id INTEGER PRIMARY KEY, systemSerID TEXT, systemSerName TEXT, productID TEXT,productCode TEXT, productName TEXT, productDesc TEXT, pinQuantity TEXT,productType TEXT, batchID TEXT,minVal TEXT, maxVal TEXT, ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,FieldInfo TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		database.execSQL("CREATE TABLE wallet_favourite(id INTEGER PRIMARY KEY, systemServiceID TEXT, systemServiceName TEXT, serviceID TEXT, serviceName TEXT, serviceType TEXT, fieldLevel TEXT, fieldInfo TEXT, productID TEXT, productName TEXT,productDescription TEXT, batchID TEXT,  batchName TEXT,batchDescription TEXT,productCode TEXT,minValue TEXT,maxValue TEXT,ImageURL TEXT,SurchargeType TEXT,SurchargeValue TEXT,NotificationInfo TEXT,AllowMinorCurrency TEXT)");
		
		// Each reseller table holds one JSON text column, and the database does not check its
		// structure.
		database.execSQL("CREATE TABLE reseller_info(id INTEGER PRIMARY KEY, ResellerExtraInfoJson TEXT)");
		database.execSQL("CREATE TABLE reseller_acc_info(id INTEGER PRIMARY KEY, ResellerAccExtraInfoJson TEXT)");
		
		database.execSQL("CREATE TABLE transaction_menu(id INTEGER PRIMARY KEY, SystemModuleID TEXT, SystemModuleName TEXT)");
		
	}

	/**
	 * oldVersion and newVersion are not used: every upgrade is a full drop and rebuild, which
	 * loses saved users, passwords, products and favourites.
	 */
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w("Example", "Upgrading database, this will drop tables and recreate.");
		// IF EXISTS lets each drop succeed even when an older schema never had that table.
		database.execSQL("DROP TABLE IF EXISTS userinfo");
		database.execSQL("DROP TABLE IF EXISTS used_password");
		database.execSQL("DROP TABLE IF EXISTS TopUpProducts");
		database.execSQL("DROP TABLE IF EXISTS BillPayProducts");
		database.execSQL("DROP TABLE IF EXISTS VoucherProducts");
		database.execSQL("DROP TABLE IF EXISTS WalletProducts");
		
		database.execSQL("DROP TABLE IF EXISTS topup_favourite");
		database.execSQL("DROP TABLE IF EXISTS bilpay_favourite");
		database.execSQL("DROP TABLE IF EXISTS vouchersell_favourite");
		database.execSQL("DROP TABLE IF EXISTS wallet_favourite");
		database.execSQL("DROP TABLE IF EXISTS reseller_info");
		database.execSQL("DROP TABLE IF EXISTS reseller_acc_info");
		database.execSQL("DROP TABLE IF EXISTS transaction_menu");
		
		 
		 

		// Rebuilds the schema inside the upgrade transaction that SQLiteOpenHelper opens, so the
		// open completes with every table present.
		this.onCreate(database);
	}
}
