/*
 * Wraps an Android BluetoothServerSocket behind ServerSocket. accept wraps each accepted
 * BluetoothSocket in a BluetoothSocketAdapter, so callers see the common Socket type.
 */
package game.armadillo.network;

import android.bluetooth.BluetoothServerSocket;

import java.io.IOException;

public class BluetoothServerSocketAdapter implements ServerSocket {
	private BluetoothServerSocket serverSocket;
	
	public BluetoothServerSocketAdapter(BluetoothServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	@Override
	public Socket accept() throws IOException {
		return new BluetoothSocketAdapter(serverSocket.accept());
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}
}
