package game.armadillo.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * An Adapter type to facade the bluetooth and standard socket implementation.
 * Those two implementations implement similar classes and the goal of this 
 * interface is to make the user unaware of which implementation he is actually using.
 *
 */
public interface Socket {
	/**
	 * Fetched once after the connection is made. Closing the socket ends any read blocked on these
	 * streams.
	 */
	public OutputStream getOutputStream() throws IOException;
	
	public InputStream getInputStream() throws IOException;
	
	public void close() throws IOException;
}
