/*
 * Sends app requests to HTTP endpoints and returns each reply as a string, mostly JSON. The
 * encrypted paths AES-encrypt a JSONObject with the key from AppPreferences, post it as a form,
 * and decrypt the Data field of a 200 reply. The direct-integration paths post plain JSON text,
 * and three methods use the Apache client instead of HttpURLConnection. sendRequest and
 * sendRequestForProducts wrap the encrypted posts. On ResponseCode 544 or 625 they block on a
 * CountDownLatch while a PIN dialog runs on the Handler's thread, and a resend thread or a logout
 * releases the latch.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AESEncoder;
import com.raltetra.qa.settings.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network method here is synchronous, through HttpURLConnection or Apache HttpClient, so the
 * caller is blocked until a reply, a timeout or an exception.
 */
public class HttpConn  {

	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * this object, and construction needs a thread with a Looper. The session dialog posted from
	 * sendRequest runs on that thread. If sendRequest were called there too, latch.await would
	 * block the thread that has to show the dialog.
	 */
	Handler handler = new Handler();
	/**
	 * Loaded from DataHelper in the session dialog's OK handler and read there only, to compare
	 * its login PIN with the typed one.
	 */
	UserInfo userInfo;
	DataHelper dataHelper;
	/**
	 * Built anew on the Handler's thread each time the session prompt appears; every button path
	 * that closes the prompt dismisses it.
	 */
	Dialog sessionDialog;
	/**
	 * Reassigned from the given Context at the start of makeHttpConnection,
	 * makeHttpConnectionForProducts and the three makeDirectIntegration methods; the first two
	 * read the encryption key and terminal number from it.
	 */
	AppPreferences appPreferences;
	/**
	 * Parsed reply of the latest sendRequest or sendRequestForProducts call. The dialog listeners
	 * put a new ResponseDescription into it and copy it back into result.
	 */
	JSONObject response = null;
	/**
	 * Replaced by a fully configured thread at the start of each sendRequest and
	 * sendRequestForProducts call, so each prompt starts a new Thread; a Thread object can be
	 * started only once.
	 */
	RegenerateSessionThread sessionThread = new RegenerateSessionThread(HttpConn.this);
	Object lock=new Object();
	/**
	 * Count of one, replaced on each sendRequest call. It is awaited by the calling thread and
	 * counted down either by RegenerateSessionThread after its resend or by a dialog listener on
	 * logout.
	 */
	CountDownLatch latch = new CountDownLatch(1);
	/**
	 * Shared reply of sendRequest and sendRequestForProducts. It is written by the calling thread,
	 * by the dialog listeners and by RegenerateSessionThread through owner.result.
	 * makeHttpConnection and the other request methods declare a local result that shadows this
	 * field, so they never touch it.
	 */
	String result = "";
	/**
	 * Builds an application/x-www-form-urlencoded body by UTF-8 URL-encoding each name and value
	 * and joining the pairs with '&' in list order. For example, [(TerminalNumber, "T 1"), (Data,
	 * "a+b=")] gives "TerminalNumber=T+1&Data=a%2Bb%3D". An empty list gives "", and a null value
	 * is written as the text "null" through String.valueOf.
	 */
	private String getQuery(List<NameValuePair> params) {
		StringBuilder query = new StringBuilder();
		boolean first = true;

		for (NameValuePair nvp : params) {
			// first suppresses the separator before the initial pair, so the body never starts
			// with '&'.
			if (first)
				first = false;
			else
				query.append("&");

			try {
				query.append(URLEncoder.encode(nvp.getName(), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(nvp.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not reached in
				// practice; the wrap keeps getQuery free of checked exceptions.
				throw new RuntimeException(e);
			}
		}
		return query.toString();
	}
	
	/**
	 * Encrypts jsonObj.toString() with the stored key and posts TerminalNumber and Data as a form.
	 * On 200 it parses the reply, decrypts its Data field and returns the decrypted JSON
	 * re-serialized. Statuses 400, 401, 408 and 500 become small synthesized JSON objects. Any
	 * other status, a failed encryption or an undecryptable reply returns "".
	 * MalformedURLException and other IOExceptions from the network steps propagate to the caller.
	 */
	final String makeHttpConnection(Context context, String url, JSONObject jsonObj) throws IOException { 

		appPreferences = new AppPreferences(context);
		//Fetching Device's Screen Info
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
		String client = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;
		// The Client header string built above joins fields with commas, and the two commas after
		// "Android" leave its second field empty, e.g. "Android,,<model>,<build
		// id>,1080x1920,<manufacturer>,...". The key is read from AppPreferences on every call, so
		// a key saved there applies to the next request.
		AESEncoder encoder = new AESEncoder(appPreferences.getEncryptionKey());

		System.out.println("TerminalNumber===>\n"+appPreferences.getTerminalNumber());
		System.out.println("JSONObject===>\n"+jsonObj.toString());

		String encryptedReq = null;
		try {
			// An encryption failure is only printed. encryptedReq then stays null, the whole
			// network block is skipped, and the method returns "".
			encryptedReq = encoder.encrypt(jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = "";
		if(encryptedReq != null) {

			System.out.println("AES Encrypted Base64 string getCategoryID : "+encryptedReq);

			// The constructor argument is only the starting capacity; the order of the adds is the
			// order of the fields in the body.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("TerminalNumber", appPreferences.getTerminalNumber()));
			nameValuePairs.add(new BasicNameValuePair("Data", encryptedReq));

			// A malformed url throws here, and failures from openConnection, connect or the write
			// below also reach the caller uncaught.
			URL actionURL = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) actionURL.openConnection();  

			// setDoOutput(true) must precede getOutputStream; with POST the form built by getQuery
			// becomes the request body.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Accept_Language", "en-US");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			//Setting Request Headers
			connection.setRequestProperty("Client", client);
			connection.setRequestProperty("Application_Version_Tracker",AppData.app_tracking_pattern);

			// Only the connect timeout is set, at 18000 ms, which is 18 s; reading the reply uses
			// the connection's own read timeout setting.
			connection.setConnectTimeout(18000);
			// Request properties must be set before this call, because HttpURLConnection rejects
			// header changes once connected.
			connection.connect();

			System.out.println("-------Header Parameter-------");
			System.out.println("Client:"+client);
			System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
			//Write   
			OutputStream os = connection.getOutputStream();
			// After URL encoding the query is pure ASCII, so getBytes with the platform charset
			// yields the same bytes as any ASCII-compatible encoding.
			os.write(getQuery(nameValuePairs).getBytes());  
			os.close();  

			// The first getResponseCode call completes the exchange. HttpURLConnection keeps the
			// status, so the repeated calls in the branches below read the same value without
			// sending again.
			System.out.println("Response Code: "+connection.getResponseCode());

			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
				//Read    
				InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
				StringBuffer raw = new StringBuffer();

				int ch;
				// Reads one decoded char at a time until read returns -1 at end of stream,
				// building the whole body in memory.
				while((ch = is.read()) != -1){
					raw.append((char) ch); 
				}
				is.close();

				result = "";
				try {
					result = (raw.toString());
					System.out.println("Result:"+result);
				} catch(Exception exp){
				}
				JSONObject json_data = null;
				try {
					// A body that is not JSON leaves json_data null. The getString below then
					// throws NullPointerException, which the generic catch absorbs, so decArray
					// stays null.
					json_data = new JSONObject(result);
				} catch (JSONException e1) {
					e1.printStackTrace();
				} 

				byte[] decArray = null;
				try {
					// The reply's Data field carries the encrypted payload. A missing field or a
					// decryption error is only printed and leaves decArray null.
					decArray = encoder.decrypt(json_data.getString("Data"));
				} catch (Exception e) {
					e.printStackTrace();
				} 
				try {
					// new String(null) throws NullPointerException, so every earlier failure ends
					// in the catch below with result set to "". The decrypted bytes are decoded
					// with the platform default charset.
					JSONObject decObj = new JSONObject(new String(decArray));
					System.out.println("Descrypted:"+decObj.toString().length());
					// The caller gets the decrypted inner object, not the outer envelope that held
					// Data.
					result = decObj.toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
					result = "";
				} catch(NullPointerException exp) {
					exp.printStackTrace();
					result = "";
				}

			}else if(connection.getResponseCode() == 401){
				// Some error occured
				try {
					// Non-200 replies have no body read. Each listed code becomes JSON with "HTTP"
					// prefixed to the number, e.g.
					// {"ResponseCode":"HTTP401","ResponseDescription":"Connection Unauthorized"},
					// and any unlisted status leaves result as "".
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP401");
					jsonError.put("ResponseDescription", "Connection Unauthorized");
					System.out.println("Error 401:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(connection.getResponseCode() == 400){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP400");
					jsonError.put("ResponseDescription", "Http Bad Request");
					System.out.println("Error 400:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(connection.getResponseCode() == 500){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP500");
					jsonError.put("ResponseDescription", "Http Internal Error occurred");
					System.out.println("Error 500:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(connection.getResponseCode() == 408){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP408");
					jsonError.put("ResponseDescription", "Http Request Timeout");
					System.out.println("Error 408:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			connection.disconnect();
		}
		return result;
	}

	/**
	 * Runs the same encrypt, post and decrypt sequence as makeHttpConnection, with a
	 * TransactionKey form field from AppData between TerminalNumber and Data. Unlike
	 * makeHttpConnection, it catches every exception from the network steps, so a bad URL, a
	 * timeout or an I/O failure returns "" and nothing is declared as thrown.
	 */
	final String makeHttpConnectionForProducts(Context context, String url, JSONObject jsonObj){ 

		appPreferences = new AppPreferences(context);
		//Fetching Device's Screen Info
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
		String client = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;
		AESEncoder encoder = new AESEncoder(appPreferences.getEncryptionKey());

		System.out.println("TerminalNumber===>\n"+appPreferences.getTerminalNumber());
		System.out.println("JSONObject===>\n"+jsonObj.toString());

		String encryptedReq = null;
		try {
			encryptedReq = encoder.encrypt(jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = "";
		if(encryptedReq != null) {

			System.out.println("AES Encrypted Base64 string getCategoryID : "+encryptedReq);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

			System.out.println("~~~~~Terminal No.==>"+appPreferences.getTerminalNumber());
			nameValuePairs.add(new BasicNameValuePair("TerminalNumber", appPreferences.getTerminalNumber()));
			// TransactionKey travels as a plain form field, outside the encrypted Data payload.
			nameValuePairs.add(new BasicNameValuePair("TransactionKey", AppData.BusinessClientTransactionKey));

			nameValuePairs.add(new BasicNameValuePair("Data", encryptedReq));

			System.out.println("namevalue"+nameValuePairs.toString());
			try {                   		 
				URL actionURL = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) actionURL.openConnection();  

				connection.setDoOutput(true);
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Accept_Language", "en-US");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				//Setting Request Headers
				connection.setRequestProperty("Client", client);
				connection.setRequestProperty("Application_Version_Tracker",AppData.app_tracking_pattern);

				connection.setConnectTimeout(18000);
				connection.connect();

				System.out.println("-------Header Parameter-------");
				System.out.println("Client:"+client);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
				//Write   
				OutputStream os = connection.getOutputStream();
				os.write(getQuery(nameValuePairs).getBytes());
				os.close();  

				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = "";

					result = (raw.toString());
					System.out.println("Result:"+result);

					JSONObject json_data = null;
					try {
						// Failures follow the same path as in makeHttpConnection. A non-JSON body,
						// a missing Data field or a failed decryption leaves decArray1 null, and
						// the new String call below sends result to "".
						json_data = new JSONObject(result);
					} catch (JSONException e1) {
						e1.printStackTrace();
					} 
					byte[] decArray1 = null;
					try {
						decArray1 = encoder.decrypt(json_data.getString("Data"));
						System.out.println("Result:"+result);

					} catch(Exception e){
						e.printStackTrace();
					}
				
					try {
						JSONObject decObj = new JSONObject(new String(decArray1));
						System.out.println("Descrypted:"+decObj.toString().length());
						result = decObj.toString();
					} catch (JSONException e1) {
						e1.printStackTrace();
						result = "";
					} catch(NullPointerException exp) {
						exp.printStackTrace();
						result = "";
					} 

				}else if(connection.getResponseCode() == 401){
					// Some error occured
					try {
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP401");
						jsonError.put("ResponseDescription", "Connection Unauthorized");
						System.out.println("Error 401:"+jsonError.toString());
						result = jsonError.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else if(connection.getResponseCode() == 400){
					// Some error occured
					try {
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP400");
						jsonError.put("ResponseDescription", "Http Bad Request");
						System.out.println("Error 400:"+jsonError.toString());
						result = jsonError.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else if(connection.getResponseCode() == 500){
					// Some error occured
					try {
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP500");
						jsonError.put("ResponseDescription", "Http Internal Error occurred");
						System.out.println("Error 500:"+jsonError.toString());
						result = jsonError.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else if(connection.getResponseCode() == 408){
					// Some error occured
					try {
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP408");
						jsonError.put("ResponseDescription", "Http Request Timeout");
						System.out.println("Error 408:"+jsonError.toString());
						result = jsonError.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				connection.disconnect();

			} catch (Exception e) {
				// Covers everything in the network block, including MalformedURLException and
				// socket timeouts, and clears any partly set result so the caller sees "".
				e.printStackTrace(); 
				result = "";
			} 
		}
		return result;
	}

	/**
	 * Sends a GET through Apache DefaultHttpClient and returns the body text. Headers carry the
	 * device UUID as TerminalID, the caller's request_id as TerminalRequestID, and the Client and
	 * tracker values. BasicResponseHandler throws for a status of 300 or more, so only a 2xx reply
	 * yields a body. That exception, a bad URL or an I/O error makes the method return null rather
	 * than "".
	 */
	public String createHttpConn(String url,Context context, String request_id) {

		String result = null;
		HttpClient client = null;
		Display display = null;
		try{

			URL u=null;

			try{
				u = new URL(url);
				System.out.println("url-->is"+u);
				client = new DefaultHttpClient();
			}
			catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			try{
				// toURI can reject a string that URL accepted; that URISyntaxException falls into
				// the generic catch and the method returns null.
				HttpGet request = new HttpGet(u.toURI());

				DeviceUUID deviceUuid = new DeviceUUID(context);
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				display = wm.getDefaultDisplay();
				// TerminalID is the device UUID from DeviceUUID, not the terminal number that the
				// encrypted paths read from AppPreferences.
				String terminal_id = deviceUuid.getDeviceUuid().toString();
				String clientInfo = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;
				request.addHeader("TerminalID", terminal_id);
				request.addHeader("TerminalRequestID",request_id);

				request.addHeader("Client",clientInfo);
				request.addHeader("Application_Version_Tracker",AppData.app_tracking_pattern);
				System.out.println("-------Header Parameter-------");
				System.out.println("TerminalID:"+terminal_id);
				System.out.println("TerminalRequestID:"+request_id);
				System.out.println("Client:"+clientInfo);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler reads the whole entity into a String before this return
				// completes, so the shutdown in finally does not cut the body short.
				return (String) client.execute(request, responseHandler);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		finally
		{
			// The client is never created when the URL cannot be parsed
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	/**
	 * Posts the caller's pairs unencrypted as a URL-encoded form through the Apache client and
	 * returns the body. On any exception, or on a non-2xx status (BasicResponseHandler throws for
	 * those), it returns null. Only the Client and tracker headers are added.
	 */
	public String createHttpConnNew(Context context, List<NameValuePair> nameValuePairs,String url) {
		String result = null;
		HttpClient client = null;

		//http post
		try{

			BasicHttpParams httpParameters=null;

			try{
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 15000;
				httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 18000;
				// Together with the 15000 ms connect limit above, each wait for data on the socket
				// may last up to 18000 ms before a timeout exception ends in the catch below.
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				System.out.println("url-->is"+url);

				client = new DefaultHttpClient(httpParameters);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try{

				HttpPost request = new HttpPost(url);
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				String clientInfo = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;
				request.addHeader("Client",clientInfo);
				request.addHeader("Application_Version_Tracker",AppData.app_tracking_pattern);
				System.out.println("-------Header Parameter-------");
				System.out.println("Client:"+clientInfo);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
				try {
					// If the entity cannot be encoded, the exception is only printed and the POST
					// still goes out without a body.
					request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// Execute the request
				return (String) client.execute(request, responseHandler);
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
		}
		finally
		{
			client.getConnectionManager().shutdown();

		}

		return result;
	}

	/**
	 * Posts context, type=Enquiry and jsonObj as plain text in the data field, with no encryption,
	 * and returns the raw reply body. Non-200 replies are not mapped to synthesized JSON; the
	 * server's error body is returned as is. Exceptions inside the request block are printed and
	 * leave result as "".
	 */
	public String makeDirectIntegrationAccNum(Context context,String url,JSONObject jsonObj, String context_type) throws IOException {

		appPreferences = new AppPreferences(context);

		String result = "";
		//Fetching Device's Screen Info
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
		String client = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;

		System.out.println("URL\n"+url);
		System.out.println("JSONObject===>\n"+jsonObj.toString());

		try {
			// The capacity of 2 is only a starting size. The list grows to hold all three fields,
			// which are sent in the order added.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("context", context_type));
			nameValuePairs.add(new BasicNameValuePair("type", "Enquiry"));
			nameValuePairs.add(new BasicNameValuePair("data", jsonObj.toString()));
			System.out.println("~~~~~NameValue Pair.==>"+nameValuePairs.toString());
			try {                   		 
				URL actionURL = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) actionURL.openConnection();  

				connection.setDoOutput(true);
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Accept_Language", "en-US");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				//Setting Request Headers
				connection.setRequestProperty("Client", client);
				connection.setRequestProperty("Application_Version_Tracker",AppData.app_tracking_pattern);

				connection.setConnectTimeout(18000);
				connection.connect();

				System.out.println("-------Header Parameter-------");
				System.out.println("Client:"+client);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
				//Write   
				OutputStream os = connection.getOutputStream();
				os.write(getQuery(nameValuePairs).getBytes());  
				os.close();  
				// This log line already asks for the status, so the exchange is complete before
				// the branch below reads it.
				System.out.println("Response COde===>"+connection.getResponseCode()+"  "+connection.getResponseMessage());

				// Success bodies come from getInputStream and error bodies from getErrorStream.
				// getErrorStream gives null when the server sent no error body; the
				// InputStreamReader constructor then throws NullPointerException, and the catch
				// leaves result as "".
				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = (raw.toString());
					System.out.println("Result:"+result);

				} else {
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getErrorStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = (raw.toString());
					System.out.println("Result:"+result);
				}
				connection.disconnect();

			} catch (Exception e) {
				e.printStackTrace(); 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Handles the request and reply like makeDirectIntegrationAccNum, except the type field takes
	 * the caller's paramType instead of a fixed value. Passing "Enquiry" reproduces that method's
	 * request exactly.
	 */
	public String makeDirectIntegrationAccountNum(Context context,String url,JSONObject jsonObj, String context_type,String paramType) throws IOException {

		appPreferences = new AppPreferences(context);

		String result = "";
		//Fetching Device's Screen Info
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
		String client = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;

		System.out.println("URL\n"+url);
		System.out.println("JSONObject===>\n"+jsonObj.toString());

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("context", context_type));
			nameValuePairs.add(new BasicNameValuePair("type", paramType));
			nameValuePairs.add(new BasicNameValuePair("data", jsonObj.toString()));
			System.out.println("~~~~~NameValue Pair.==>"+nameValuePairs.toString());
			try {                   		 
				URL actionURL = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) actionURL.openConnection();  

				connection.setDoOutput(true);
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Accept_Language", "en-US");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				//Setting Request Headers
				connection.setRequestProperty("Client", client);
				connection.setRequestProperty("Application_Version_Tracker",AppData.app_tracking_pattern);

				connection.setConnectTimeout(18000);
				connection.connect();

				System.out.println("-------Header Parameter-------");
				System.out.println("Client:"+client);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
				//Write   
				OutputStream os = connection.getOutputStream();
				os.write(getQuery(nameValuePairs).getBytes());  
				os.close();  
				System.out.println("Response COde===>"+connection.getResponseCode()+"  "+connection.getResponseMessage());

				// Same split between getInputStream and getErrorStream as in
				// makeDirectIntegrationAccNum, including the "" result when no error body exists.
				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = (raw.toString());
					System.out.println("Result:"+result);

				} else {
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getErrorStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = (raw.toString());
					System.out.println("Result:"+result);
				}
				connection.disconnect();

			} catch (Exception e) {
				e.printStackTrace(); 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same as makeDirectIntegrationAccNum, with type fixed to "custinfo". The reply body is
	 * returned raw on success or error, and failures inside the request block give "".
	 */
	public String makeDirectIntegrationCustomerName(Context context,String url,JSONObject jsonObj, String context_type) throws IOException {

		appPreferences = new AppPreferences(context);

		String result = "";
		//Fetching Device's Screen Info
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
		String client = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;

		System.out.println("URL\n"+url);
		System.out.println("JSONObject===>\n"+jsonObj.toString());
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("context", context_type));
			nameValuePairs.add(new BasicNameValuePair("type", "custinfo"));
			nameValuePairs.add(new BasicNameValuePair("data", jsonObj.toString()));
			System.out.println("~~~~~NameValue Pair.==>"+nameValuePairs.toString());
			try {                   		 
				URL actionURL = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) actionURL.openConnection();  

				connection.setDoOutput(true);
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Accept_Language", "en-US");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				//Setting Request Headers
				connection.setRequestProperty("Client", client);
				connection.setRequestProperty("Application_Version_Tracker",AppData.app_tracking_pattern);
				connection.setConnectTimeout(18000);
				connection.connect();



				System.out.println("-------Header Parameter-------");
				System.out.println("Client:"+client);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
				//Write   
				OutputStream os = connection.getOutputStream();
				os.write(getQuery(nameValuePairs).getBytes());  
				os.close();  
				System.out.println("Response COde===>"+connection.getResponseCode()+"  "+connection.getResponseMessage());
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = (raw.toString());
					System.out.println("Result:"+result);
				} else {
					//Read    
					InputStreamReader is = new InputStreamReader(connection.getErrorStream(), "UTF-8");
					StringBuffer raw = new StringBuffer();

					int ch;
					while((ch = is.read()) != -1){
						raw.append((char) ch); 
					}
					is.close();

					System.out.println("Response===>"+raw.toString());

					result = (raw.toString());
					System.out.println("Result:"+result);
				}
				connection.disconnect();

			} catch (Exception e) {
				e.printStackTrace(); 
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends request through makeHttpConnection and returns the reply. A ResponseCode of 544 or 625
	 * blocks the calling thread until the user re-enters the PIN or logs out. With a correct PIN,
	 * RegenerateSessionThread resends the same request object and its reply is returned. On
	 * Cancel, a wrong PIN or no stored user, the reply gets a new ResponseDescription, the
	 * Activity is finished with result code 2 and Login starts. context must be an Activity,
	 * because the listeners cast it.
	 */
	public String sendRequest(final Context context,String url,final JSONObject request,final UserInfo user) throws IOException {

		// A counted-down latch cannot be reset, so each call needs a fresh one, created before the
		// dialog or the thread can count it down.
		latch = new CountDownLatch(1); 
		// Built before the first request so it captures this call's url, request and user.
		// standard=true makes its resend use makeHttpConnection again.
		sessionThread = new RegenerateSessionThread(HttpConn.this,context,url,request,user,true);

		// An IOException from makeHttpConnection leaves sendRequest here, before any parsing or
		// dialog.
		result = makeHttpConnection(context, url, request);
		try {
			// An empty or non-JSON result leaves response as it was. If response is null, the
			// getString below throws NullPointerException, the catch at the end absorbs it, and
			// result is returned unchanged.
			response = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
		try {
			System.out.println("Decrypted:"+response.toString().length());

			// A reply with no ResponseCode key throws JSONException, which is caught below, so the
			// raw result is returned as it arrived.
			if(response.getString("ResponseCode").equals("544") || response.getString("ResponseCode").equals("625")){

				// The dialog is built on the Handler's thread while this thread waits on latch, so
				// the method returns only after the resend or the logout has settled result.
				handler.post(new Runnable() {

					@Override
					public void run() {
						View view = LayoutInflater.from(context).inflate(R.layout.session_password, null);
						final EditText passwordField = (EditText) view.findViewById(R.id.etPwd);
						Button ok_button = (Button) view.findViewById(R.id.btn_ok);
						Button cancel_button = (Button) view.findViewById(R.id.btn_Cancel);

						sessionDialog=new Dialog(context);
						sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						sessionDialog.setContentView(view);
						// Not cancelable, so Back or a tap outside cannot close it; it closes only
						// through its buttons.
						sessionDialog.setCancelable(false);

						ok_button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dataHelper = new DataHelper(context);

								// Without stored user info, the else branch treats the session as
								// logged out.
								if(dataHelper.check_UserInfo()){
									userInfo=dataHelper.getUserInfo();
									dataHelper.close();
									// With a null userInfo the click does nothing: the dialog
									// stays open and the latch stays held.
									if(userInfo!=null){
										if(passwordField.getText().toString().trim().length()>0 ){
											// Both sides of the comparison use the typed text
											// after trimming, so surrounding spaces are ignored; "
											// 1234 " matches a stored "1234".
											if(passwordField.getText().toString().trim().equals(userInfo.getLoginPin())){
												// On a match this listener does not count down.
												// RegenerateSessionThread counts down after it
												// stores the resent reply in result.
												sessionThread.start();
												sessionDialog.dismiss();
												passwordField.setText("");
											} else {
												try {
													// result is set before latch.countDown, and
													// CountDownLatch makes writes made before countDown
													// visible to the thread returning from await, so the
													// caller gets the JSON with this description.
													response.put("ResponseDescription", context.getResources().getString(R.string.msg_invalid_pass_logout));
													result = response.toString();
												} catch (JSONException e) {
													e.printStackTrace();
												}
												sessionDialog.dismiss();
												// Releasing the waiting thread comes first; the
												// Activity is then finished with result code 2 and
												// Login is started from its context.
												latch.countDown();
												Intent loginIntent = new Intent(context, Login.class);
												((Activity)context).setResult(2);
												((Activity)context).finish();
												context.startActivity(loginIntent);
											}
										}else{
											// An empty PIN only shows a toast; the dialog stays
											// open and the latch is not released.
											Toast.makeText(context, context.getResources().getString(R.string.msg_enter_password), Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									dataHelper.close();
									try {
										response.put("ResponseDescription", context.getResources().getString(R.string.msg_loggedout));
										result = response.toString();
									} catch (JSONException e) {
										e.printStackTrace();
									}
									sessionDialog.dismiss();
									latch.countDown();
									Intent loginIntent = new Intent(context, Login.class);
									((Activity)context).setResult(2);
									((Activity)context).finish();
									context.startActivity(loginIntent);
								}
							}
						});
						cancel_button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// Cancel takes the same logout path as a missing user: the
									// description is replaced, the latch released, the Activity
									// finished with code 2 and Login started.
									response.put("ResponseDescription", context.getResources().getString(R.string.msg_loggedout));
									result = response.toString();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sessionDialog.dismiss();
								latch.countDown();
								Intent loginIntent = new Intent(context, Login.class);
								((Activity)context).setResult(2);
								((Activity)context).finish();
								context.startActivity(loginIntent);
							}
						});
						sessionDialog.show();
					}
				});

				try {
					// Blocks until a listener or the resend thread calls countDown. An interrupt
					// is only printed, and the method then returns whatever result holds at that
					// moment.
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} else {
				// Returns the parsed reply re-serialized. The content is the same JSON, though
				// spacing or key order may differ from the raw string.
				result = response.toString();
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		} 
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Follows the same session-prompt flow as sendRequest. The first request and any resend go
	 * through makeHttpConnectionForProducts (standard=false), so network failures arrive as ""
	 * rather than an IOException.
	 */
	public String sendRequestForProducts(final Context context,String url,final JSONObject request,final UserInfo user){

		latch = new CountDownLatch(1); 
		sessionThread = new RegenerateSessionThread(HttpConn.this,context,url,request,user,false);

		result = makeHttpConnectionForProducts(context, url, request);
		try 
		{
			response = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
		try {
			if(response.getString("ResponseCode").equals("544") || response.getString("ResponseCode").equals("625")){

				handler.post(new Runnable() {
					@Override
					public void run() {
						View view = LayoutInflater.from(context).inflate(R.layout.session_password, null);
						final EditText passwordField = (EditText) view.findViewById(R.id.etPwd);
						Button ok_button = (Button) view.findViewById(R.id.btn_ok);
						Button cancel_button = (Button) view.findViewById(R.id.btn_Cancel);
						sessionDialog=new Dialog(context);
						sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						sessionDialog.setContentView(view);
						sessionDialog.setCancelable(false);
						ok_button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dataHelper = new DataHelper(context);


								if(dataHelper.check_UserInfo()){
									userInfo=dataHelper.getUserInfo();
									dataHelper.close();
									if(userInfo!=null){
										if(passwordField.getText().toString().trim().length()>0 ){
											if(passwordField.getText().toString().trim().equals(userInfo.getLoginPin())){
												// As in sendRequest, a match leaves the latch to the
												// resend thread, which writes the products reply to
												// result before counting down.
												sessionThread.start();
												sessionDialog.dismiss();
												passwordField.setText("");
											} else {
												try {
													response.put("ResponseDescription", context.getResources().getString(R.string.msg_invalid_pass_logout));
													result = response.toString();
												} catch (JSONException e) {
													e.printStackTrace();
												}
												sessionDialog.dismiss();
												latch.countDown();
												Intent loginIntent = new Intent(context, Login.class);
												((Activity)context).setResult(2);
												((Activity)context).finish();
												context.startActivity(loginIntent);
											}

										}else{
											Toast.makeText(context, context.getResources().getString(R.string.msg_enter_password), Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									dataHelper.close();
									try {
										response.put("ResponseDescription", context.getResources().getString(R.string.msg_loggedout));
										result = response.toString();
									} catch (JSONException e) {
										e.printStackTrace();
									}
									sessionDialog.dismiss();
									latch.countDown();
									Intent loginIntent = new Intent(context, Login.class);
									((Activity)context).setResult(2);
									((Activity)context).finish();
									context.startActivity(loginIntent);
								}
							}
						});
						cancel_button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									response.put("ResponseDescription", context.getResources().getString(R.string.msg_loggedout));
									result = response.toString();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sessionDialog.dismiss();
								latch.countDown();
								Intent loginIntent = new Intent(context, Login.class);
								((Activity)context).setResult(2);
								((Activity)context).finish();
								context.startActivity(loginIntent);
							}
						});
						sessionDialog.show();
					}
				});
				try {
					// Waits for a listener or the resend thread, exactly as sendRequest does.
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				result = response.toString();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Calls makeHttpConnectionForProducts directly: no 544/625 prompt and no latch. result here is
	 * local, so the shared result and response fields stay untouched.
	 */
	public String sendRequestForRecharge(final Context context,String url,final JSONObject request,final UserInfo user) throws IOException {

		String result = makeHttpConnectionForProducts(context, url, request);

		return result;
	}

	/**
	 * Requests an encryption key from the server. The terminal number, padded into a 16-character
	 * key, is encrypted under that key. It is posted with request_id and
	 * function=HsmGetEncryptionKey. On 200 the reply's EncryptionKey is decrypted with the same
	 * padded key and written back as plain text into the returned JSON. Error statuses map to
	 * synthesized JSON as in makeHttpConnection, and network errors propagate. terminalNumber must
	 * be non-null, since the StringBuffer constructor throws on null.
	 */
	public String makeHttpConnectionWithHSM(Context context, String url,String request_id,String terminalNumber) throws IOException {

		//Fetching Device's Screen Info
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
		String client = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;

		// Right-pad the terminal number with zeros to at least 16 characters to form the AES key
		StringBuffer buffer = new StringBuffer(terminalNumber);
		if(terminalNumber.length() < 16) {
			// Example: "12345" has 5 characters, so leftLen is 11 and the key becomes
			// "1234500000000000". A number of 16 or more characters passes to AESEncoder
			// unchanged.
			int leftLen = 16 - terminalNumber.length();
			for(int i = 0 ; i < leftLen ; i++) {
				buffer.append("0");
			}
		}

		AESEncoder encoder = new AESEncoder(buffer.toString());


		String encryptedReq = null;
		try {
			// The plaintext is the unpadded terminal number itself, not a JSON object.
			encryptedReq = encoder.encrypt(terminalNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = "";
		if(encryptedReq != null) {

			System.out.println("AES Encrypted Base64 string getCategoryID : "+encryptedReq);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("TerminalRequestID", request_id));
			nameValuePairs.add(new BasicNameValuePair("TerminalNumber", encryptedReq));
			nameValuePairs.add(new BasicNameValuePair("function", "HsmGetEncryptionKey"));

			// A malformed url or an I/O failure from here on propagates, as in makeHttpConnection.
			URL actionURL = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) actionURL.openConnection();  

			connection.setDoOutput(true);
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Accept_Language", "en-US");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			//Setting Request Headers
			connection.setRequestProperty("Client", client);
			connection.setRequestProperty("Application_Version_Tracker",AppData.app_tracking_pattern);

			connection.setConnectTimeout(18000);
			connection.connect();

			System.out.println("-------Header Parameter-------");
			System.out.println("Client:"+client);
			System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);
			//Write   
			OutputStream os = connection.getOutputStream();
			os.write(getQuery(nameValuePairs).getBytes());  
			os.close();  

			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
				//Read    
				InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
				StringBuffer raw = new StringBuffer();

				int ch;
				while((ch = is.read()) != -1){
					raw.append((char) ch); 
				}
				is.close();

				result = "";
				try {
					result = (raw.toString());
					System.out.println("Result:"+result.length());
				} catch(Exception exp){
				}
				JSONObject json_data = null;
				try {
					json_data = new JSONObject(result);
				} catch (JSONException e1) {
					e1.printStackTrace();
				} 

				byte[] decArray = null;
				try {
					// A reply without EncryptionKey makes getString throw, which leaves decArray
					// null. The has check below then skips the put, so the server's JSON is
					// returned unchanged.
					decArray = encoder.decrypt(json_data.getString("EncryptionKey"));
				} catch (Exception e) {
					e.printStackTrace();
				} 
				try {
					if(json_data.has("EncryptionKey")) {
						// Replaces the encrypted value in place and keeps the reply's other
						// fields. With the key present but decArray null, new String throws
						// NullPointerException and result becomes "".
						json_data.put("EncryptionKey", new String(decArray));
					}
					result = json_data.toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
					result = "";
				} catch(NullPointerException exp) {
					exp.printStackTrace();
					result = "";
				}

			}else if(connection.getResponseCode() == 401){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP401");
					jsonError.put("ResponseDescription", "Connection Unauthorized");
					System.out.println("Error 401:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(connection.getResponseCode() == 400){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP400");
					jsonError.put("ResponseDescription", "Http Bad Request");
					System.out.println("Error 400:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(connection.getResponseCode() == 500){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP500");
					jsonError.put("ResponseDescription", "Http Internal Error occurred");
					System.out.println("Error 500:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(connection.getResponseCode() == 408){
				// Some error occured
				try {
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP408");
					jsonError.put("ResponseDescription", "Http Request Timeout");
					System.out.println("Error 408:"+jsonError.toString());
					result = jsonError.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			connection.disconnect();
		}
		return result;
	}

	/**
	 * Checks reachability by sending an empty POST and reports the outcome as JSON, never the
	 * body. Status 200 gives ResponseCode HTTP200 with "Active Network". Codes 400, 401, 408 and
	 * 500 give their HTTP-prefixed codes, and any other status gives "". An exception while
	 * building the client or executing the request gives ResponseCode HTTP000 with the exception's
	 * text as description.
	 */
	public String makeTestConnection(Context context,String url){


		String result=null;
		HttpClient client = null;
		//http post

		try{

			try{
				// Set the timeout in milliseconds until a connection is established.                             	 
				int timeoutConnection = 15000;
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 18000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				System.out.println("url-->is"+url);

				// The limits set above are 15000 ms to connect and 18000 ms per wait for data;
				// passing either becomes an HTTP000 result through the catch further down.
				client = new DefaultHttpClient(httpParameters);
			}
			catch (Exception e) {
				try{
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP000");
					jsonError.put("ResponseDescription", e.toString());
					System.out.println("Error :"+jsonError.toString());
					result = jsonError.toString();
				}catch (Exception e0) {
					e.printStackTrace();
					result = "";
				}
				return result;
			}

			try{

				// The request has no entity, so the POST only shows whether the server answers and
				// with which status.
				HttpPost request = new HttpPost(url);
				//Fetching Device's Screen Info
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
				//Building The Client Header From Device Model, Build Id, Dimension, Manufacturer, Board, Display And Fingerprint
				String clientInfo = "Android"+","+","+Build.MODEL+","+Build.ID+","+display.getWidth()+"x"+display.getHeight()+","+Build.MANUFACTURER+","+Build.BOARD+","+Build.DISPLAY+","+Build.FINGERPRINT;

				//Setting Request Headers
				request.addHeader("Client",clientInfo);
				request.addHeader("Application_Version_Tracker",AppData.app_tracking_pattern);

				System.out.println("-------Header Parameter-------");
				System.out.println("Client:"+clientInfo);
				System.out.println("Application_Version_Tracker: "+AppData.app_tracking_pattern);

				//Find the status code
				HttpResponse response = client.execute(request);

				// Only the status line is used, and the body is not read.
				int statusCode = response.getStatusLine().getStatusCode();

				try {
					if(statusCode == 200){
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP200");
						jsonError.put("ResponseDescription", "Active Network");
						System.out.println("Error 200:"+jsonError.toString());
						result = jsonError.toString();
					}else if(statusCode == 401){
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP401");
						jsonError.put("ResponseDescription", "Connection Unauthorized");
						System.out.println("Error 401:"+jsonError.toString());
						result = jsonError.toString();
					}else if(statusCode == 400){
						// Some error occured
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP400");
						jsonError.put("ResponseDescription", "Http Bad Request");
						System.out.println("Error 400:"+jsonError.toString());
						result = jsonError.toString();
					}else if(statusCode == 500){
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP500");
						jsonError.put("ResponseDescription", "Http Internal Error occurred");
						System.out.println("Error 500:"+jsonError.toString());
						result = jsonError.toString();
					}else if(statusCode == 408){
						JSONObject jsonError=new JSONObject();
						jsonError.put("ResponseCode", "HTTP408");
						jsonError.put("ResponseDescription", "Http Request Timeout");
						System.out.println("Error 408:"+jsonError.toString());
						result = jsonError.toString();
					}else{
						result = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = "";
				}
			}
			catch(Exception e) 
			{
				// Unknown hosts, refused connections and timeouts land here and are reported as
				// HTTP000 instead of being thrown.
				try{
					JSONObject jsonError=new JSONObject();
					jsonError.put("ResponseCode", "HTTP000");
					jsonError.put("ResponseDescription", e.toString());
					System.out.println("Error :"+jsonError.toString());
					result = jsonError.toString();
				}catch (Exception e0) {
					e.printStackTrace();
					result = "";
				}
			}
		}
		finally
		{
			client.getConnectionManager().shutdown();

		}
		return result;
	}
}
