/*
 * Opens the link over Bluetooth RFCOMM. With a BluetoothDevice under the address parameter it
 * connects to that device as client; otherwise it listens, and the accept happens later on the
 * reader thread.
 */
package game.armadillo.network;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import game.armadillo.network.NetworkConnectionFactory.NetworkType;
import game.armadillo.ui.Game;
import game.armadillo.ui.R;
import game.armadillo.util.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class BluetoothConnection extends AbstractConnection {
	private BluetoothAdapter adapter;
		
	/**
	 * Client and server must use this same service UUID to find each other.
	 */
	private static final UUID uuid = UUID.fromString("8c48475e-c442-4341-bd2d-0e433ceec676");
	
	public BluetoothConnection(Game game) {
		super(game);
		this.adapter = game.getBluetoothAdapter();
	}

	@Override
	public void startConnection(Map<String, Object> params) throws IOException {
		if (!adapter.isEnabled()) {
			throw new ConnectionException(Utils.getString(R.string.bluetoothNotEnabled));
		}
		
		if(params.get(NetworkConnection.ADDRESS_PARAM) != null){
			BluetoothDevice device = (BluetoothDevice)params.get(NetworkConnection.ADDRESS_PARAM);
			BluetoothSocket btSocket =  device.createRfcommSocketToServiceRecord(uuid);
			// Discovery is stopped before connecting, since an ongoing scan slows a Bluetooth
			// connect.
			adapter.cancelDiscovery();
			try {
				btSocket.connect();
			} catch (IOException e) {
				// The socket is closed when connect fails, so it is not left open, and the error
				// still reaches the caller.
				btSocket.close();
				throw e;
			}
			socket = new BluetoothSocketAdapter(btSocket);
		}else{
			serverSocket = new BluetoothServerSocketAdapter(adapter.listenUsingRfcommWithServiceRecord("armadillogame", uuid));
		}
	}
	
	@Override
	public NetworkType getNetworkType() {
		return NetworkType.BLUETOOTH;
	}
}
