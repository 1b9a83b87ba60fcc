/*
 * Contract between the screens and the host activity, covering the game subsystems, switching
 * screens, UI feedback and Bluetooth setup. Screens reach every platform service only through
 * these methods.
 */
package game.armadillo.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import game.armadillo.audio.Audio;
import game.armadillo.graphics.Graphics;
import game.armadillo.input.Input;
import game.armadillo.io.FileIO;
import game.armadillo.network.NetworkConnection;

import java.util.Set;

public interface Game {
    boolean isBluetoothDiscoveryFinished();

    Input getInput();

    FileIO getFileIO();

    Graphics getGraphics();

    Audio getAudio();

    NetworkConnection getNetworkConnection();

    void setNetworkConnection(NetworkConnection networkConnection);

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    /**
     * The host calls this once at startup to choose the first screen.
     */
    Screen getStartScreen();

    void quit();

    void showKeyboard();

    void alert(String errorMessage);

    void vibrate();

    void showProgressDialog();

    void hideProgressDialog();

    boolean isCurrentScreen(Screen screen);

    void discoverBluetoothDevices();

    boolean hasBluetoothSupport();

    Set<BluetoothDevice> getDevices();

    BluetoothAdapter getBluetoothAdapter();

    /**
     * Each listener runs when the user declines the request; for visibility it also runs when the
     * discoverable time ends.
     */
    void enableVisibilityBluetooth(Runnable listener);

    void enableBluetooth(Runnable listener);
}
