/*
 * Builds one wallet transaction request and sends it. The constructor captures the product, the
 * sender number and the amount in hundredths, reads the stored user info, and builds a device
 * terminal ID and a comma-separated client description. process() then puts the current session
 * ID, the product codes, the amount and the wallet data into a JSON request and posts it through
 * HttpConn to AppData.productURL. Any response text goes to JSONParser, which fills proResponse on
 * this object and either returns a TopUpStatus or reports the outcome to the listener.
 */
package com.raltetra.qa.wallet;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.DeviceUUID;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpStatus;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.WalletProduct;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectIntegrationProcess {
	private Context context;
	private DataHelper dataHelper;
	private Handler handler;
	/**
	 * Supplies the product code and system service ID that go into every request this instance
	 * sends.
	 */
	private WalletProduct currentProduct;
	private String fromMoNo;
	private MD5Generator generator=new MD5Generator();
	private TopUpStatus topUpStatus;
	private JSONObject jObjWalletData;
	Calendar calendar=Calendar.getInstance();
	private TelephonyManager telephonyManager;
	private String terminalID;
    private String clientinfo;
    private long amount;
    private MyAccountInfo myAccountInfo;
    HttpConn httpConn=new HttpConn();
    /**
     * Filled by JSONParser with the provider's key/value pairs when a successful response carries
     * a non-blank ProviderResponse.
     */
    HashMap proResponse;
    MyApplication application;
    UserInfo userInfo;

	public DirectIntegrationProcess(Context context,Handler handler,WalletProduct currentProduct,String fromMoNo,String amount,JSONObject JObjWalletData){
		this.context=context;
		application = (MyApplication)context.getApplicationContext();
		
		this.handler=handler;
		this.currentProduct=currentProduct;
		this.fromMoNo=fromMoNo;
		this.jObjWalletData=JObjWalletData;
		dataHelper=new DataHelper(context);
		// userInfo is read once here and reused for every request, because the helper is closed
		// before the constructor returns.
		userInfo=dataHelper.getUserInfo();
		
		// Converts the decimal amount to hundredths, e.g. "10.50" gives 1050; any further fraction
		// is rounded to the nearest hundredth, and a non-numeric amount throws here.
		this.amount=Math.round(Double.parseDouble(amount)*100);
		DeviceUUID myDevice =new DeviceUUID(context);
		
	    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    final Display display = wm.getDefaultDisplay();
	    terminalID=myDevice.getDeviceUuid().toString();
	    // Comma-joined device details, e.g. "Android,<model>,<build id>,1080x1920,..." with the
	    // display size written as width x height.
	    clientinfo="Android"+","+
	    	   android.os.Build.MODEL+","+
	    	   android.os.Build.ID+","+
	    	   display.getWidth()+"x"+display.getHeight()+","+
	    	   android.os.Build.MANUFACTURER+","+
	    	   android.os.Build.BOARD+","+
	    	   android.os.Build.DISPLAY+","+
	    	   android.os.Build.FINGERPRINT;
		
		myAccountInfo=new MyAccountInfo();
		dataHelper.close();
	}
	
	/**
	 * Returns null when the server gives no text, when parsing does not yield code "000", or when
	 * an exception is caught. Every case except a null response also reports through the listener.
	 */
	public synchronized TopUpStatus process(String requestUniqueID,BillPayListener listener) throws JSONException{
		// An empty session ID is fetched through MyApplication first, and AppData is read again
		// when SessionID is put below.
		if(AppData.getSessionId().length()==0){
			application.getSessionId(context);
		}
		
		// Missing wallet data becomes an empty object, so WalletData is sent as "{}" rather than
		// failing on toString.
		if(jObjWalletData==null){
			jObjWalletData=new JSONObject();
		}
		JSONObject o=new JSONObject();
		o.put("SessionID",AppData.getSessionId());
		o.put("RequestUniqueID",requestUniqueID);
		o.put("ProductCode",currentProduct.getProductCode());
		o.put("SystemServiceID",currentProduct.getSystemServiceID());
		// Sent in hundredths as a long, e.g. 1050 for an amount of "10.50".
		o.put("Amount",amount);
		o.put("FromANI",fromMoNo);
		o.put("Email", "");
		// WalletData is nested as a JSON string, not as an object.
		o.put("WalletData", jObjWalletData.toString());
		o.put("MethodName", "TransactionService");
		try {
				System.out.println("#######Obj==>"+o.toString());
				System.out.println("#######userINfo==>"+userInfo.toString());
				String resp= httpConn.sendRequestForRecharge(context, AppData.productURL, o,userInfo);				
				System.out.println("~~~~~~~Wallet Response==>"+resp);
				if(resp!=null){
					topUpStatus=new JSONParser(this,resp,listener).parse();
					return topUpStatus;
				}
				return null;
		}catch (UnknownHostException e){
			listener.onBillPayFailure(context.getString(R.string.msg_no_internet_conn));
			return null;
		}catch (ClientProtocolException e) {
			listener.onBillPayFailure(context.getString(R.string.msg_no_internet_conn));
			return null;
		} catch (IOException e) {
			listener.onBillPayFailure(e.getMessage());
			return null;
		}catch(NullPointerException ne){
			listener.onBillPayFailure(ne.getMessage());
			return null;
		}
	}
	
	
}
