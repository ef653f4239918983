package com.raltetra.qa.voucher;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DeviceUUID;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.VoucherProducts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one voucher purchase. Product type "0" sends a VoucherFlexi request and type "1" a
 * VoucherFix request. Any other type returns null without calling the listener.
 */
public class VoucherProcess {
	private VoucherStatus voucherStatus;
	private Context context;
	MyApplication application;
	private String mPINQuantity, fromMoNo, email;
	private long amount_;
	private String batchId, productCode;
	private VoucherProducts currentProduct;
	
	private MD5Generator generator=new MD5Generator();
	HttpConn httpConn = new HttpConn();
	
	private JSONObject jObjVoucherData;
	UserInfo userInfo;
	private DataHelper dataHelper;
	private String terminalID, clientinfo;

	/**
	 * User info is read once here and the DataHelper closed at once. amount must parse as a
	 * double, or this constructor throws NumberFormatException.
	 */
	public VoucherProcess(Context context, Handler handler, VoucherProducts currentProduct,
			String mPINQuantity, String fromMoNo, String amount,
			String batchId, String productCode, String email, JSONObject jObjVoucherData) {
		this.context = context;
		this.application = (MyApplication) context.getApplicationContext();
		this.currentProduct = currentProduct;
		this.mPINQuantity = mPINQuantity;
		this.fromMoNo = fromMoNo;
		this.email = email;
		this.batchId = batchId;
		this.productCode = productCode;
		this.jObjVoucherData = jObjVoucherData;
		
		this.dataHelper = new DataHelper(context);
		this.userInfo = dataHelper.getUserInfo();
		dataHelper.close();
		// amount in cents
		this.amount_ = Math.round(Double.parseDouble(amount) * 100);
		    
		// amount_ is in cents, rounded to the nearest cent: "50.5" becomes 5050.
		DeviceUUID dev= new DeviceUUID(context);
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		this.terminalID = dev.getDeviceUuid().toString();
		// Comma-separated device description, in the order platform, model, build id, width x
		// height, manufacturer, board, display build and fingerprint.
		this.clientinfo = "Android" + "," + Build.MODEL + "," + Build.ID + "," + display.getWidth() + "x" +
	        display.getHeight() + "," + Build.MANUFACTURER + "," + Build.BOARD + ","  + Build.DISPLAY + "," + Build.FINGERPRINT;

	}

	
	final String getMPINQuantity(){
	 return mPINQuantity;
	}
	
	/**
	 * Returns the stored product as is, null when none was given.
	 */
	final VoucherProducts getCurrentProduct(){
		if(currentProduct != null){
			return currentProduct;
		}else{
			return null;
		}
	}
	
	/**
	 * Synchronized, so one instance sends only one request at a time. Returns the parsed status on
	 * success. Otherwise it returns null; the listener is told in most failure paths, but not when
	 * the response is null.
	 */
	public synchronized VoucherStatus process(String uniqueremoteref, VoucherListener listener)
			throws NoSuchAlgorithmException, UnsupportedEncodingException, JSONException {
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(AppData.terminalNumberHostURL);
		System.out.println("@@@@@ Produt Type==>"+currentProduct.getProductType());
		String productType = currentProduct.getProductType();
		
		if(jObjVoucherData == null){
			jObjVoucherData = new JSONObject();
		}
			
		String operatorCode = currentProduct.getSystemServiceID();
		
			if(currentProduct.getProductType().equals("0")){ //Flexi
				// An existing session ID is reused; the application is asked for one only when
				// none is held.
				if(AppData.getSessionId().length() == 0) this.application.getSessionId(context);
                             JSONObject jParam  = new JSONObject();
                                 jParam.put("SessionID", AppData.getSessionId());
                                 jParam.put("RequestUniqueID", uniqueremoteref);
                                 jParam.put("ProductCode", this.productCode);
                                 jParam.put("SystemServiceID",operatorCode);
                                 jParam.put("Quantity", this.mPINQuantity);
                                 // Only the flexi request carries an amount, sent in cents; the
                                 // fix request has none.
                                 jParam.put("Amount", this.amount_);
                                 jParam.put("FromANI", this.fromMoNo);
                                 jParam.put("Email", this.email);

                                 // jObjVoucherData must be non-null here. An empty object is sent
                                 // as an empty string, not as "{}".
                                 jParam.put("VoucherData", (jObjVoucherData.length()==0)?"":jObjVoucherData.toString());
                                 jParam.put("MethodName", "VoucherFlexi");
                                 try{
                                     System.out.println("#######Obj==>" +jParam.toString());
                                         System.out.println("#######userINfo==>" +userInfo.toString()+ "   Email===> "+userInfo.geteMail());
                                     String strResponse = httpConn.sendRequestForRecharge(context, AppData.productURL, jParam, userInfo);
                                     System.out.println("~~~~~~~VoucherFlexi Response==>"+(strResponse == null ? 0 : strResponse.length()));

                                     if(strResponse != null){
                                         // The parser itself notifies the listener on non-success
                                         // codes and then returns null.
                                         voucherStatus = new JSONParser(strResponse, listener).parse();
                                         return voucherStatus;
                                     }

                                 }catch(ClientProtocolException ee){
                                     listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                                 }catch (IOException ee) {
                                     listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                                 }catch (NullPointerException npe){
                                     listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                                 }

                             return null;
			}
			else if(currentProduct.getProductType().equals("1")){ //Fix
				if(AppData.getSessionId().length() == 0) this.application.getSessionId(context);
                     JSONObject jParam  = new JSONObject();
                             jParam.put("SessionID", AppData.getSessionId());
                             jParam.put("RequestUniqueID", uniqueremoteref);
                             jParam.put("SystemServiceID",operatorCode);
                             jParam.put("ProductCode", this.productCode);
                             jParam.put("Quantity", this.mPINQuantity);

                             jParam.put("FromANI", this.fromMoNo);
                             jParam.put("Email", this.email);

                             jParam.put("VoucherData", (jObjVoucherData.length()==0)?"":jObjVoucherData.toString());
                             jParam.put("MethodName", "VoucherFix");

                              try{
                                  System.out.println("#######Obj==>" +jParam.toString());
                                      System.out.println("#######userINfo==>" +userInfo.toString());
                                  String strResponse = httpConn.sendRequestForRecharge(context, AppData.productURL, jParam, userInfo);
                                  System.out.println("~~~~~~~VoucherFix Response==>"+(strResponse == null ? 0 : strResponse.length()));
                                  if(strResponse != null){
                                      voucherStatus = new JSONParser(strResponse, listener).parse();
                                      return voucherStatus;
                                  }

                            }catch(UnknownHostException ee){
                                listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                            }
                            catch (ClientProtocolException ee) {
                                listener.onVoucherFailure(context.getString(R.string.msg_no_internet_conn));
                            }catch (IOException ee) {
                                listener.onVoucherFailure(ee.getMessage());
                            }
			}

		return null;
	}

}
