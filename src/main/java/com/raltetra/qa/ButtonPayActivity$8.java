package com.raltetra.qa;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.MyAccountInfo;

import java.util.Date;

import org.json.JSONObject;

/**
 * Balance request. It runs off the UI thread, so every UI change is posted through
 * activity.handler.
 */
class ButtonPayActivity$8 implements Runnable {
	final com.raltetra.qa.ButtonPayActivity activity;

	public void run() {
		try {
			(activity).cal.setTime(new Date());

			activity.userInfo.setTerminalNumber(activity.preference
					.getTerminalNumber());
			activity.userInfo.setTerminalRequestID(activity.preference
					.getTerminalRequestID());
			activity.userInfo.setEncryptionKey(activity.preference
					.getEncryptionKey());

			JSONObject myAcc = new JSONObject();
			myAcc.put("MethodName", "DstGetBalance");
			myAcc.put("SessionID", AppData.getSessionId());
			myAcc.put("RequestUniqueID", activity.cal.getTimeInMillis());

			String result = null;
			// A failed send is logged and rethrown, so the outer catch reports the real error.
			try {
				result = activity.httpConn.sendRequest(activity,
						AppData.AgenthostURL, myAcc, activity.userInfo);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			System.out.println((new StringBuilder()).append("Result:")
					.append(result).toString());

			// Replaced on every request before the response code is checked.
			activity.accountInfo = new MyAccountInfo();
			final JSONObject response = new JSONObject(result);
			// "12345" becomes 12345 / 100 = 123.45. Without a Balance key the not-available label
			// is stored instead. A non-numeric value throws into the outer catch.
			if (response.getString("ResponseCode").equals("000")) {
				// Balance is returned in minor units
				(activity.accountInfo).setBalance(response.has("Balance") ? MyApplication
						.roundTwoDecimals(Double.parseDouble(response
								.getString("Balance")) / 100)
						: activity.getResources().getString(
								R.string.lbl_not_available));
				System.out.println((new StringBuilder())
						.append("=========\nBalance:")
						.append((activity.accountInfo).getBalance()).toString());
			activity.handler.post(new ButtonPayActivity$8$1(this));
			} else {
				activity.handler.post(new ButtonPayActivity$8$2(this, response));
			}
		} catch (Exception e) {
			activity.handler.post(new ButtonPayActivity$8$3(this, e));
		}
	}

	ButtonPayActivity$8(ButtonPayActivity buttonpayactivity) {
		activity = buttonpayactivity;
	}
}
