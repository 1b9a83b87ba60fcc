/*
 * Common accept and close for Bluetooth and TCP listeners.
 */
package game.armadillo.network;

import java.io.IOException;

public interface ServerSocket {
	public Socket accept() throws IOException;
	
	public void close() throws IOException;
}
