/*
 * Resends a request on its own thread after the user re-enters the PIN in the HttpConn session
 * dialog. It refreshes the session id, stamps a new RequestUniqueID, stores the reply in the
 * owner's result and then releases the owner's latch.
 */
package com.raltetra.qa;

import android.content.Context;

import com.raltetra.qa.modal.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class RegenerateSessionThread extends Thread {

	JSONObject requestBody;
	Context context;
	UserInfo user;
	boolean ready = false;
	/**
	 * true resends through makeHttpConnection, false through makeHttpConnectionForProducts.
	 */
	boolean standard;
	String url;
 final HttpConn owner;
	/**
	 * Leaves context, url and requestBody null while run dereferences them, so only the
	 * six-argument constructor yields a thread that can run.
	 */
	public RegenerateSessionThread(HttpConn owner) {
		this.owner = owner;
	}
	
	public RegenerateSessionThread(HttpConn owner,Context context,String url,JSONObject requestBody,UserInfo user,boolean standard) {
		this.owner = owner;
		this.url = url;
		this.requestBody = requestBody;
		this.user = user;
		this.context = context;
		this.standard = standard;
	}

	/**
	 * @return the ready
	 */
	public boolean isReady() {
		return ready;
	}

	@Override
	public void run() {
		super.run();
		MyApplication app = (MyApplication)context.getApplicationContext();
		try {
			app.getSessionId(app);
			// requestBody is the caller's own JSONObject, so SessionID and RequestUniqueID change
			// for the caller too.
			requestBody.put("SessionID", AppData.getSessionId());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			try {
				requestBody.put("RequestUniqueID", calendar.getTimeInMillis());
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(NullPointerException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			if(standard)
			owner.result = owner.makeHttpConnection(context, url, requestBody);
			else
				owner.result = owner.makeHttpConnectionForProducts(context, url, requestBody);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(NullPointerException e) {
			e.printStackTrace();
		}
		// Counted down only after owner.result is set, so the waiting call returns the resent
		// reply.
		this.owner.latch.countDown();
	}

	/**
	 * @param ready the ready to set
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
