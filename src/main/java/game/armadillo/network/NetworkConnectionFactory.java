/*
 * Builds a NetworkConnection for the chosen transport, with Bluetooth as the default when no type
 * is given.
 */
package game.armadillo.network;

import game.armadillo.ui.Game;

public class NetworkConnectionFactory {
	
	public static NetworkConnection getNetwork(Game game){
		return getNetwork(NetworkType.BLUETOOTH, game);
	}
	
	public static NetworkConnection getNetwork(NetworkType networkType, Game game){
		NetworkConnection connection;
		if (networkType == NetworkType.INTERNET) {
			connection = new InternetConnection(game);
		} else {
			// Returns null when the device has no Bluetooth support, so callers must check.
			connection = game.hasBluetoothSupport() ? new BluetoothConnection(game) : null;
		}
		return connection;
	}
	
	public enum NetworkType{
		INTERNET,
		BLUETOOTH;
	}
}
