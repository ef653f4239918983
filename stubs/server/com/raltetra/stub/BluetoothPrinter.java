// Stand-in of the Bluetooth receipt printer, a device: under Robolectric one bonded device, whose RFCOMM socket
// (the app asks for it by reflection, createRfcommSocket) keeps on its paper what the app writes.
package com.raltetra.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.robolectric.Shadows.shadowOf;

@Implements( BluetoothDevice.class )
public class BluetoothPrinter extends ShadowBluetoothDevice
{
	public static final String NAME = "Receipt printer";
	public static final String ADDRESS = "00:11:22:33:44:55";
	private static final ByteArrayOutputStream paper = new ByteArrayOutputStream();

	/** What the printer's socket takes: each byte onto the paper. */
	private static class Paper extends PipedOutputStream
	{
		@Override
		public void write( int b )
		{
			synchronized( paper )
			{
				paper.write( b );
			}
		}

		@Override
		public void write( byte[] b, int off, int len )
		{
			synchronized( paper )
			{
				paper.write( b, off, len );
			}
		}

		@Override
		public void flush()
		{
		}

		@Override
		public void close()
		{
		}
	}

	@Implementation
	protected BluetoothSocket createRfcommSocket( int channel )
	{
		BluetoothSocket socket = Shadow.newInstanceOf( BluetoothSocket.class );
		shadowOf( socket ).setOutputStream( new Paper() );
		return socket;
	}

	/** Bluetooth on, the printer paired, and blank paper. */
	public static void install()
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf( adapter ).setEnabled( true );
		BluetoothDevice printer = adapter.getRemoteDevice( ADDRESS );
		shadowOf( printer ).setName( NAME );
		shadowOf( adapter ).setBondedDevices( Collections.singleton( printer ) );
		synchronized( paper )
		{
			paper.reset();
		}
	}

	/** Everything printed since install, printer commands included. */
	public static String printed()
	{
		synchronized( paper )
		{
			return new String( paper.toByteArray(), StandardCharsets.ISO_8859_1 );
		}
	}
}
