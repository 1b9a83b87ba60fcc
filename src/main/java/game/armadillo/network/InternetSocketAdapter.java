/*
 * Adapts a java.net TCP socket to the game's Socket type by passing the stream and close calls
 * straight through, like the Bluetooth adapter.
 */
package game.armadillo.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's Socket over a TCP socket.
 */
public class InternetSocketAdapter implements Socket {
	private java.net.Socket socket;
	
	public InternetSocketAdapter(java.net.Socket socket) {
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
		// Closing a java.net socket also closes the streams taken from it.
		socket.close();
	}
}
