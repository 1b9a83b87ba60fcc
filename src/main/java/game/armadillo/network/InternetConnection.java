/*
 * Opens the link over TCP on Settings.port. Given an address string it connects as client;
 * otherwise it listens for one peer.
 */
package game.armadillo.network;

import game.armadillo.network.NetworkConnectionFactory.NetworkType;
import game.armadillo.ui.Game;
import game.armadillo.util.Settings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

public class InternetConnection extends AbstractConnection {
	/**
	 * Milliseconds that connect waits before failing, that is 11 seconds.
	 */
	protected static final int TIMEOUT = 11000;
	
	/**
	 * Backlog for the listener: at most one pending connection is queued.
	 */
	private static int MAX_CONNECTION_COUNT = 1;
	
	public InternetConnection(Game game) {
		super(game);
	}

	@Override
	public void startConnection(Map<String, Object> params) throws IOException {
		String address = (String) params.get(NetworkConnection.ADDRESS_PARAM);
		
		if (address != null) {
			java.net.Socket netSocket = new java.net.Socket();
			netSocket.connect(new InetSocketAddress(address, Settings.port), TIMEOUT);
			//To send out the data on the same call!.
			netSocket.setTcpNoDelay(true);
			socket = new InternetSocketAdapter(netSocket);
		} else {
			serverSocket = new InternetServerSocketAdapter(new java.net.ServerSocket(Settings.port, MAX_CONNECTION_COUNT));
		}
	}

	@Override
	public NetworkType getNetworkType() {
		return NetworkType.INTERNET;
	}
}
