/*
 * Wraps a java.net.ServerSocket behind ServerSocket. accept wraps each accepted socket in an
 * InternetSocketAdapter to give the common Socket type.
 */
package game.armadillo.network;

import java.io.IOException;

public class InternetServerSocketAdapter implements ServerSocket {
	private java.net.ServerSocket serverSocket;
	
	public InternetServerSocketAdapter(java.net.ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	@Override
	public Socket accept() throws IOException {
		return new InternetSocketAdapter(serverSocket.accept());
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}
}
