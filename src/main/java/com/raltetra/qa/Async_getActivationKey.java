/*
 * Requests a terminal number for this device. The constructor captures the registration details,
 * and onPreExecute shows a progress dialog. doInBackground posts device details and the
 * registration fields to the common REST endpoint, parses the reply as JSON, and hands it to
 * onPostExecute, which acts on the response code. Code 000 closes both dialogs, opens
 * TerminalKeyActivity and stores the returned request ID with the KYC info; any other code shows
 * the server's description. Background failures are reported by toasts posted through a Handler,
 * and the null they return is ignored afterwards.
 */
package com.raltetra.qa;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Async_getActivationKey extends AsyncTask {
    ProgressDialog pd = null;
    HttpConn httpConn = new HttpConn();
    Context context;
    /**
     * Created with the task, so it is bound to the looper of the constructing thread. Its toasts
     * reach the UI only when the task is built on the main thread.
     */
    private Handler handler = new Handler();
	MD5Generator md5Generator = new MD5Generator();
	String kycInfo, phone, emailAddress;
	AppPreferences appPreferences;
	private DataHelper dataHelper;
	/**
	 * Declared as Dialog, but the constructor stores the RegisterDialog it receives, which is
	 * dismissed on success.
	 */
	Dialog registerDialog;

	public Async_getActivationKey(Context context, String _kycInfo, String _phone,
			String _emailAddress, RegisterDialog registerDialog) {
		this.context = context;
		appPreferences = new AppPreferences(this.context);
		kycInfo = _kycInfo;
		phone = _phone;
		emailAddress = _emailAddress;
		// Opened here and closed in the finally block of onPostExecute.
		dataHelper = new DataHelper(this.context);
		this.registerDialog=registerDialog;
	}

	@Override
	protected JSONObject doInBackground(Object... params) {

		try {
			System.out.println("`````````In GetActivation Thread...");
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Holds the same fields as AppData.mRetrieveDeviceInfo, but without its empty second
			// field.
			String terminalInfo = "Android,"+Build.MODEL + "," + Build.ID + "," +display.getWidth() + "x" + display.getHeight() + "," + Build.MANUFACTURER + "," + Build.BOARD + "," + Build.DISPLAY + "," + Build.FINGERPRINT;

			Log.i("Test","Requesting terminal number");

			// The initial capacity of 7 equals the number of parameters added below.
			List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>(7);
			nameValuePairs1.add(new BasicNameValuePair("AccessType",
					AppData.AccessType));
			nameValuePairs1.add(new BasicNameValuePair("TerminalType",
					AppData.TerminalType));
			nameValuePairs1.add(new BasicNameValuePair("TerminalInfo", terminalInfo));
			nameValuePairs1.add(new BasicNameValuePair("KYCInfo", kycInfo));
			nameValuePairs1.add(new BasicNameValuePair("Phone", phone));
			nameValuePairs1.add(new BasicNameValuePair("EmailAddress",emailAddress));
			nameValuePairs1
					.add(new BasicNameValuePair("function",
							"GetTerminalNumber"));


			String Result = httpConn.createHttpConnNew(this.context,nameValuePairs1,
					AppData.terminalNumberHostURL);

			System.out.println("Result:" + Result);
			// A null result is treated as no connectivity. pd is already set here because
			// AsyncTask runs onPreExecute before this method.
			if (Result == null) {
				handler.post(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(context,
                                context.getString(R.string.msg_no_internet_conn),
								Toast.LENGTH_SHORT).show();
					}
				});

				return null;
			}
			return new JSONObject(Result);
		} catch (final Exception e) {

			// The exception text is toasted and its stack trace printed on the handler's thread.
			handler.post(new Runnable() {
				public void run() {

					if (pd.isShowing())
						pd.dismiss();
					Toast.makeText(
							context,
							e.toString() + "\n" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			});

			return null;
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		JSONObject result = (JSONObject) o;

		try {
			if (result != null) {
				try {

					String response = result.getString("ResponseCode");
					String description = result
							.getString("ResponseDescription");

					// "000" is the only response code handled as success; every other code just
					// shows the description.
					if (response.equals("000")) {
						pd.dismiss();
						registerDialog.dismiss();
                        TerminalKeyActivity dialog = new TerminalKeyActivity(context);
						dialog.show();
						// The request ID and KYC info are stored only when the returned ID is
						// non-empty. A missing key makes getString throw into the catch below,
						// after the new dialog is already showing.
						if (!result.getString("TerminalRequestID").equals(null)&&result.getString("TerminalRequestID").length()>0) {
							appPreferences.setTerminalRequestID(result.getString("TerminalRequestID"));
							appPreferences.setKycId(kycInfo);
						}

					} else {
						pd.dismiss();


						Toast.makeText(context, description, Toast.LENGTH_LONG)
								.show();

					}
				} catch (Exception e) {

					if (pd.isShowing())
						pd.dismiss();
					Toast.makeText(
							context,
							e.toString() + "\n" + e.getMessage()
									+ "\n In GetLogin Thread..",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		} finally {
			// Runs for null results too, so the helper opened in the constructor is closed
			// whatever the outcome.
			if (dataHelper != null) {
				dataHelper.close();
			}
		}
	}

	@Override
	protected void onPreExecute() {

		// Shows an indeterminate, cancelable dialog before the background step starts. Its content
		// is then replaced with the progress layout.
		pd = ProgressDialog.show(context, null,
				context.getResources().getString(R.string.lbl_please_wait),
				true);
		pd.setContentView(R.layout.progress);

	}

}
