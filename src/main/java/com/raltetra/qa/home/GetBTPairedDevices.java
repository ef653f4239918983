/*
 * Lists the phone's paired Bluetooth devices and, when one is tapped, sends the text passed in the
 * launching intent to that device over an RFCOMM socket. onCreate reads the text extras and then
 * checks the adapter. The list is filled at once if Bluetooth is on, or after the enable request
 * returns through onActivityResult. Each tap starts a printing task on a new thread, which locks
 * the activity, opens or reuses the shared socket and writes the text. It then posts back to the
 * main thread to finish the activity, showing a toast first when something failed. onDestroy
 * closes any socket still held.
 */
package com.raltetra.qa.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public class GetBTPairedDevices extends MainActivity {
	ListView deviceList;
	BluetoothAdapter bluetoothAdapter;
	ArrayAdapter deviceAdapter;
	/**
	 * The socket and its stream are set by the printing thread and closed in onDestroy, so they
	 * can outlive a single tap.
	 */
	BluetoothSocket socket = null;
	OutputStream outputStream = null;
	final private static int REQUEST_ENABLE_BT = 1;
	String message = "";
	String messageNormal = "";
	String messageBold = "";
	String messageBoldTitle = "";
	String messageNormal1 = "";
	String productCode = "";
	/**
	 * Becomes 1 once the first socket has connected; while it is 0, the next print always opens a
	 * new socket.
	 */
	int connectStep = 0;
	/**
	 * Address of the device the current socket was opened to, compared on later prints to decide
	 * whether to reconnect.
	 */
	String lastAddress = null;

	/**
	 * Created while the activity is constructed, so posted tasks run on the main thread; the
	 * printing thread uses it for all UI work.
	 */
	Handler handler = new Handler();

	/**
	 * With no adapter the activity ends with a toast; with Bluetooth on it lists devices now;
	 * otherwise it asks the user to enable Bluetooth and leaves the listing to onActivityResult.
	 */
	private void CheckBlueToothState() {
		if (bluetoothAdapter == null) {
			Toast.makeText(this, getResources().getString(R.string.msg_bluetooth_not_supported), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (bluetoothAdapter.isEnabled()) {
				getDevices();
			} else {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
	}

	/**
	 * Adds one "name, newline, MAC" entry per bonded device, a format the click handler depends
	 * on. An empty set still installs the adapter, leaving the list empty.
	 */
	private void getDevices() {
		Set<BluetoothDevice> pairedDeviceList = bluetoothAdapter.getBondedDevices();
		if (pairedDeviceList.size() > 0) {
			for (BluetoothDevice device : pairedDeviceList) {
				String devicename = device.getName();
				String macAddress = device.getAddress();
				deviceAdapter.add(devicename + "\n" + macAddress);
			}
		}
		deviceList.setAdapter(deviceAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the enable request is handled; a result other than OK or CANCELED leaves the
		// activity open with no list.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			getDevices();
		}
		if (requestCode == REQUEST_ENABLE_BT
				&& resultCode == RESULT_CANCELED) {
			finish();
		}
		return;
	}
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getbtpaireddevices);
		
		// Bundle.getString gives null for a missing key, which replaces the empty default.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			message = extras.getString("message");
			messageNormal = extras.getString("messageNormal");
			messageBold = extras.getString("messageBold");
			messageBoldTitle = extras.getString("messageBoldTitle");
			messageNormal1 = extras.getString("messageNormal1");
			productCode = extras.getString("productCode");
		}
		
		deviceList = (ListView) findViewById(R.id.Lv_btDevices);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		deviceAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1);
		CheckBlueToothState();
		deviceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				String devInfo = parent.getAdapter().getItem(position)
						.toString();
				// the MAC address is the last 17 characters of the list entry
				int macPos = devInfo.length() - 17;
				String address = devInfo.substring(macPos);
				System.out.println("Clicked add is..." + address);
				// Connecting and writing block, so each tap runs on its own thread; the lock
				// inside printing keeps these threads from overlapping.
				new Thread(new printing(GetBTPairedDevices.this, address))
						.start();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends any connection the printing thread left open when the activity goes away.
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Holds the activity and reads its fields when it runs, so it sees the current message text
	 * and socket state rather than copies.
	 */
	public static class printing implements Runnable {
		String address;
		final GetBTPairedDevices devices;
		
		public printing(final GetBTPairedDevices devices,String address) {
			this.devices= devices;
			this.address = address;
		}

		public void run() {
			BluetoothDevice bluetoothDevice = devices.bluetoothAdapter
					.getRemoteDevice(address);
			// Concurrent taps take turns here over the shared socket, stream, connectStep and
			// lastAddress.
			synchronized (devices) {
			try {
				if (devices.connectStep == 0) {
					devices.lastAddress = address;
					System.out.println("Temp add of flag = 0 is..."
							+ devices.lastAddress);
					// Channel 1 is passed to the reflected method; a failure to find or call it
					// lands in the matching catch below.
					java.lang.reflect.Method mMethod = bluetoothDevice
							.getClass().getMethod("createRfcommSocket",
									new Class[] { int.class });// Method
																// bluetoothDevice.createRfcommSocket
																// is hidden
					devices.socket = (BluetoothSocket) mMethod.invoke(
							bluetoothDevice, Integer.valueOf(1));

					devices.socket.connect();
					// Set only after connect succeeds, so a failed connect leaves the next tap on
					// the fresh-connect path.
					devices.connectStep = 1;

					devices.outputStream = devices.socket.getOutputStream();
					devices.outputStream.flush();

					// When messageNormal has text, four parts go out in the order bold title,
					// normal, bold, normal, each preceded by the byte sequence named for its
					// style; otherwise only message is sent.
					if (devices.messageNormal != null && !devices.messageNormal.isEmpty()) {
						byte[] PRINT_BOLD = new byte[] { 0x1b, '!', 0x10 };
						devices.outputStream.write(PRINT_BOLD);
						devices.outputStream.write(devices.messageBoldTitle.getBytes(), 0,
								devices.messageBoldTitle.getBytes().length);// print message

						byte[] PRINT_NORMAL = new byte[] { 0x1b, '!', 0x0 };
						devices.outputStream.write(PRINT_NORMAL);
						devices.outputStream.write(devices.messageNormal.getBytes(), 0,
								devices.messageNormal.getBytes().length);
						devices.outputStream.write(PRINT_BOLD);
						devices.outputStream.write(devices.messageBold.getBytes(), 0,
								devices.messageBold.getBytes().length);
						devices.outputStream.write(PRINT_NORMAL);
						devices.outputStream.write(devices.messageNormal1.getBytes(),
								0, devices.messageNormal1.getBytes().length);
					}
					else {
						devices.outputStream.write(devices.message.getBytes());
					}
				} else {
					// On later prints a new connection is made only when a different device was
					// tapped; tapping the same device reuses the open socket.
					if (!devices.lastAddress.equals(address)) {
						devices.lastAddress = address;
						System.out.println("Temp add of flag = 1 is..."
								+ devices.lastAddress);
						// The old socket is closed before its field is replaced, so the previous
						// connection is not left open.
						devices.socket.close();
						java.lang.reflect.Method mMethod = bluetoothDevice
								.getClass().getMethod("createRfcommSocket",
										new Class[] { int.class });// Method
																	// bluetoothDevice.createRfcommSocket
																	// is hidden
						devices.socket = (BluetoothSocket) mMethod.invoke(
								bluetoothDevice, Integer.valueOf(1));
						devices.socket.connect();
					}
					// The stream is fetched again because the socket may have just been replaced.
					devices.outputStream = devices.socket.getOutputStream();
					devices.outputStream.flush();
					if (devices.messageNormal != null && !devices.messageNormal.isEmpty()) {
						byte[] PRINT_BOLD = new byte[] { 0x1b, '!', 0x10 };
						devices.outputStream.write(PRINT_BOLD);
						devices.outputStream.write(devices.messageBoldTitle.getBytes(), 0,
								devices.messageBoldTitle.getBytes().length);// print message

						byte[] PRINT_NORMAL = new byte[] { 0x1b, '!', 0x0 };
						devices.outputStream.write(PRINT_NORMAL);
						devices.outputStream.write(devices.messageNormal.getBytes(), 0,
								devices.messageNormal.getBytes().length);
						devices.outputStream.write(PRINT_BOLD);
						devices.outputStream.write(devices.messageBold.getBytes(), 0,
								devices.messageBold.getBytes().length);
						devices.outputStream.write(PRINT_NORMAL);
						devices.outputStream.write(devices.messageNormal1.getBytes(), 0,
								devices.messageNormal1.getBytes().length);

					}
					else {
						devices.outputStream.write(devices.message.getBytes());
					}
				}
				// After a successful write the activity finishes on the main thread, so each tap
				// prints at most once.
				devices.handler.post(new Runnable() {
					@Override
					public void run() {			
						devices.finish();
					}
				});
			} catch (SecurityException e) {
				// Each failure is reported on the main thread with a toast naming its kind, then
				// the activity ends, so success and failure both close the screen.
				devices.handler.post(new Runnable() {
					@Override
					public void run() {
						e.printStackTrace();
						Toast.makeText(
										devices,devices.getResources().getString(R.string.msg_bluetooth_securityException),
										Toast.LENGTH_SHORT).show();
						devices.finish();
					}
				});
			} catch (NoSuchMethodException e) {
				devices.handler.post(new Runnable() {
					@Override
					public void run() {
						e.printStackTrace();
						Toast.makeText(
										devices,devices.getResources().getString(R.string.msg_bluetooth_noMethodException),
										Toast.LENGTH_SHORT).show();
						devices.finish();
					}
				});

			} catch (IllegalArgumentException e) {
				devices.handler.post(new Runnable() {
					@Override
					public void run() {
						e.printStackTrace();
						
						Toast.makeText(
										devices,devices.getResources().getString(R.string.msg_bluetooth_illegalArgException),
										Toast.LENGTH_SHORT).show();
						devices.finish();
					}
				});
			} catch (IllegalAccessException e) {
				devices.handler.post(new Runnable() {
					@Override
					public void run() {
						e.printStackTrace();	
						Toast.makeText(
										devices,devices.getResources().getString(R.string.msg_bluetooth_illegalAccessException),
										Toast.LENGTH_SHORT).show();
						devices.finish();
					}});
			} catch (InvocationTargetException e) {

				devices.handler.post(new Runnable() {
					@Override
					public void run() {
						e.printStackTrace();	
						Toast.makeText(
										devices,devices.getResources().getString(R.string.msg_bluetooth_invocationTargetException),
										Toast.LENGTH_SHORT).show();
						devices.finish();
					}});
			} catch (IOException e) {
				// Covers a failed connect, close or write on the socket or its stream.
				devices.handler.post(new Runnable() {
					@Override
					public void run() {
						e.printStackTrace();
						Toast.makeText(
										devices,devices.getResources().getString(R.string.msg_bluetooth_not_connect),
										Toast.LENGTH_SHORT).show();
						devices.finish();
					}});
			}
			}

		}
		
		
	}

}
