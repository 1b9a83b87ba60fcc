/*
 * Runs one two-way game link over a Socket that a subclass opens. configureAndConnect calls
 * startConnection, then starts run on a single background thread. That thread accepts a peer if it
 * is listening, opens the streams, and reads whole frames, decoding each into a ProtocolCommand
 * queued for receive to poll. send writes encoded frames from the caller's thread once the streams
 * exist, and close stops the loop and releases every stream and socket.
 */
package game.armadillo.network;

import android.util.Log;

import game.armadillo.network.GameProtocol.ProtocolCommandType;
import game.armadillo.ui.Game;
import game.armadillo.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractConnection implements NetworkConnection, Runnable {
	
	protected InputStream in;
	/**
	 * Volatile because the reader thread sets it in initStreams while send reads it on the
	 * caller's thread.
	 */
	protected volatile OutputStream out;
	
	/**
	 * Shared between the reader loop, close and configureAndConnect; setting it true ends run's
	 * loop after its current read.
	 */
	protected volatile boolean closed;
	
	protected GameProtocol protocol = new GameProtocol();
	/**
	 * Guarded by synchronizing on itself, since run adds on the reader thread and receive polls on
	 * another.
	 */
	private Queue<ProtocolCommand> commands = new LinkedList<ProtocolCommand>();
		
	protected ExecutorService executorService;
	/**
	 * A subclass's startConnection sets one of these: serverSocket to wait for a peer, socket when
	 * it has already connected.
	 */
	protected ServerSocket serverSocket;
	protected Socket socket;
	
	private byte[] buffer;
	
	private Game game;
	
	protected AbstractConnection(Game game){
		this.game = game;
		// Holds one frame at a time; the longest, IMAGE, is 37 bytes.
		buffer = new byte[37];
	}
	
	@Override
	public final void close(){
		closed = true;
		if (executorService != null) {
			Utils.closeThreads(executorService);
		}
		// Each resource is closed in its own try, so a failure is logged and the rest are still
		// closed.
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			Log.d("GF", "Error closing output stream.");
			e.printStackTrace();
		}
		
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			Log.d("GF", "Error closing input stream.");
			e.printStackTrace();
		}
		
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Log.d("GF", "Error closing socket.");
			e.printStackTrace();
		}
		
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
			Log.d("GF", "Error closing server socket.");
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try{
			initStreams(); 
			while (!closed) {
				// One whole frame is read at a time: its type byte tells how many bytes follow, so
				// frames that arrive together or in pieces are each decoded alone.
				int bytesRead = in.read(buffer, 0, 1);
				// The type byte picks the frame size. For example, FIRE (0x05) has 3 parameters,
				// so length is 5. An unknown byte gives 1.
				int length = bytesRead == -1 ? 0 : protocol.frameLength(buffer[0]);
				// If only 2 of FIRE's 5 bytes have arrived, this asks for the other 3 and repeats
				// until all 5 are in or the stream ends.
				while (bytesRead != -1 && bytesRead < length) {
					int n = in.read(buffer, bytesRead, length - bytesRead);
					bytesRead = n == -1 ? -1 : bytesRead + n;
				}
				// -1 means the peer hung up, which ends the connection.
				if (bytesRead == -1) {
					closed = true;
				} else {
					ProtocolCommand comm = protocol
							.decodeCommand(Arrays.copyOfRange(buffer, 0, bytesRead));
					// Frames with an unknown type byte decode to null and are dropped.
					if (comm != null)
						synchronized (commands) {
							commands.add(comm);
						}
				}
			}
		} catch (SocketException e) {
		} catch (IOException e) {
			// Other read failures are shown through the game. A SocketException, caught just
			// above, ends the thread without an alert.
			game.alert(e.getMessage());
		}
	}
	
	@Override
	public void send(ProtocolCommandType commandType, byte... data){
		// This does nothing until the reader thread has opened the streams, for example while a
		// server is waiting in accept().
		if (out != null) {
			try {
				out.write(protocol.encodeCommand(commandType, data));
				out.flush();
			} catch (SocketException e) {
				// A broken socket closes the whole connection before the caller is told. Other
				// write errors become an IllegalStateException.
				Log.w("GF", e.getMessage());
				close();
				throw new ConnectionException(e.getMessage(), e);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
	
	@Override
	public ProtocolCommand receive(){
		synchronized (commands) {
			// Does not block: it returns the oldest queued command, or null when none has arrived.
			return commands.isEmpty() ? null : commands.poll();
		}
	}
	
	@Override
	public void configureAndConnect(Map<String, Object> params) throws IOException{
		// Runs before the thread starts, so socket or serverSocket is set by the time initStreams
		// needs it. Clearing closed lets run's loop begin.
		startConnection(params);
		closed = false;
		executorService = Executors.newSingleThreadExecutor();
		executorService.execute(this);
	}
	
	public abstract void startConnection(Map<String, Object> params) throws IOException;
	
	private void initStreams() throws IOException{
		if (serverSocket != null) {
			// Blocks the reader thread until one peer connects. The listener is then closed, so no
			// further peer is accepted.
			socket = serverSocket.accept();
			serverSocket.close();
			Utils.cancelTimerTask();
		}
		// Set before in, so send can write as soon as out exists.
		out = socket.getOutputStream();
		in = socket.getInputStream();
	}
}
