/*
 * Holds process-wide Android context references and asks the agent host for a session ID. Each
 * session method builds a JSON request with MethodName and a time-based RequestUniqueID and sends
 * it through HttpConn with the AppData user info. On success it stores the returned SessionID in
 * both AppPreferences and AppData. Any other response code posts a Toast with the
 * ResponseDescription through the shared Handler, while network or parse failures are only printed
 * and return false.
 */
package com.raltetra.qa;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Static and overwritten by every session call; the posted error Toast reads it when it runs,
     * so it uses whichever context the latest call stored.
     */
    public static Context appContext;
    public static boolean uiInForeground;
    /**
     * Set from getApplicationContext() in onCreate, so getAppContext() returns null until the
     * application has been created.
     */
    private static Context context;
    public static Context activitycontext;

    /**
     * Shared by both session methods, which reset it to the current time before reading it, so
     * RequestUniqueID is the request time in milliseconds.
     */
    private Calendar cal = Calendar.getInstance();
    HttpConn httpConn = new HttpConn();

    public static Context getAppContext() {
        return MyApplication.context;
    }

    private UserInfo userInfo;
    AppPreferences preferences;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates this object, and the
     * error Toasts are posted through it rather than shown on the calling thread.
     */
    private Handler handler = new Handler();

    /**
     * Rounds to at most two decimals with no grouping and no trailing zeros, e.g. 1234.567 gives
     * "1234.57", 2.5 gives "2.5" and 2.0 gives "2".
     */
    public static String roundTwoDecimals(double d) {
        // Locale.US keeps '.' as decimal separator so BigDecimal can parse the result
        DecimalFormat twoDForm = new DecimalFormat("#############.##", DecimalFormatSymbols.getInstance(Locale.US));
        String roundOff = twoDForm.format(d);
        BigDecimal bd = new BigDecimal(roundOff);
        return bd.toPlainString();
    }

    public boolean getSessionId(Context context) throws JSONException {
        appContext = context;
        userInfo = AppData.getUserInfo();
        preferences = new AppPreferences(context);
        boolean isSessionSuccess = false;
        cal.setTime(new Date());

        JSONObject obj = new JSONObject();
        obj.put("MethodName", "DstGenerateSessionID");
        obj.put("RequestUniqueID", cal.getTimeInMillis());

        try {
            String out = httpConn.sendRequest(context, AppData.AgenthostURL, obj, userInfo);
            System.out.println("Result received");
            final JSONObject response = new JSONObject(out);
            // Only an exact "000" ResponseCode counts as success; a missing SessionID throws
            // inside the try and leaves the result false.
            if (response.getString("ResponseCode").equals("000")) {
                String sessionId = response.getString("SessionID");
                Log.i("SessionId", "Session ID received");
                preferences.setSessionId(sessionId);
                AppData.setSessionId(sessionId);
                isSessionSuccess = true;
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(appContext, response.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return isSessionSuccess;
    }



    /**
     * Same flow as getSessionId except the request also carries TerminalType "002".
     */
    public boolean getSessionIdForBusTicketing(Context cxt) throws JSONException {
        appContext = cxt;
        userInfo = AppData.getUserInfo();
        preferences = new AppPreferences(cxt);
        boolean isSessionSuccess = false;
        cal.setTime(new Date());

        JSONObject obj = new JSONObject();
        obj.put("MethodName", "DstGenerateSessionID");
        obj.put("RequestUniqueID", cal.getTimeInMillis());
        obj.put("TerminalType", "002");

        try {
            String out = httpConn.sendRequest(cxt, AppData.AgenthostURL, obj, userInfo);
            System.out.println("Result received");
            final JSONObject response = new JSONObject(out);
            if (response.getString("ResponseCode").equals("000")) {
                String sessionId = response.getString("SessionID");
                Log.i("SessionId", "Session ID received");
                preferences.setSessionId(sessionId);
                AppData.setSessionId(sessionId);
                isSessionSuccess = true;
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(appContext, response.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return isSessionSuccess;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.context = getApplicationContext();
    }
}
