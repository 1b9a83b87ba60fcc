/*
 * Tracks a Bluetooth device scan for the game. When a scan starts, it clears the game's
 * discoveryFinished flag and shows a progress dialog. Each found device is added to the game's
 * devices collection. When the scan ends, it hides the dialog, sets the flag and unregisters
 * itself. It should be registered with the filter from getFilter, which lists exactly these three
 * actions.
 */
package game.armadillo.components.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import game.armadillo.ui.AndroidGame;

/**
 * Class to handle discovery of Bluetooth devices
 */
public class BluetoothDiscoveryReceiver extends AbstractReceiver {
    private IntentFilter filter = new IntentFilter();
    private final AndroidGame game;

    public BluetoothDiscoveryReceiver(AndroidGame game) {
        this.game = game;
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    }

    @Override
    public void onReceive(Intent intent) {
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
            // When discovery starts
            game.discoveryFinished.set(false);
            game.showProgressDialog();
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
            // When discovery finishes
            game.hideProgressDialog();
            game.discoveryFinished.set(true);
            // Because the receiver unregisters itself here, it must be registered again before it
            // sees the next scan.
            game.unregisterReceiver(this);
        } else if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            // When discovered another device
            game.devices.add(getBluetoothDevice(intent));
        }
    }

    public IntentFilter getFilter() {
        return filter;
    }

    private BluetoothDevice getBluetoothDevice(Intent intent) {
        return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    }
}
