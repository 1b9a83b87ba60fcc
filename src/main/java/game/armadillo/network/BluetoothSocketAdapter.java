/*
 * Adapts an Android Bluetooth socket to the game's Socket type by passing the stream and close
 * calls straight through, so the connection code can use Bluetooth and TCP the same way.
 */
package game.armadillo.network;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's Socket over a Bluetooth RFCOMM socket.
 */
public class BluetoothSocketAdapter implements Socket {
	private BluetoothSocket socket;
	
	public BluetoothSocketAdapter(BluetoothSocket socket) {
		this.socket = socket;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	@Override
	public void close() throws IOException {
		// Closing the Bluetooth socket also ends the streams taken from it.
		socket.close();
	}
}
