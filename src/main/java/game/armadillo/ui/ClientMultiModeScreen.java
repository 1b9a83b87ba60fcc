/*
 * Lists the Bluetooth devices found by a discovery that starts when this screen is built, and
 * connects to the device the player touches. update waits for the discovery-finished flag, then
 * takes the game's device set. An empty set sends the player back to the multiplayer menu with a
 * toast. A successful connect moves on to a client-mode GameScreen; a failure is handed to
 * ExceptionMapper.
 */
package game.armadillo.ui;

import android.bluetooth.BluetoothDevice;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input;
import game.armadillo.network.NetworkConnection;
import game.armadillo.ui.helper.GameMode;
import game.armadillo.ui.helper.GameModeFactory;
import game.armadillo.util.ExceptionMapper;
import game.armadillo.util.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientMultiModeScreen extends Screen {
    /**
     * Empty until discovery finishes, so nothing is drawn or touchable before then.
     */
    private Set<BluetoothDevice> devices = new HashSet<>();

    public ClientMultiModeScreen(Game game) {
        super(game);
        // Starts discovery as soon as the screen is built, before it is shown.
        game.discoverBluetoothDevices();
    }

    /**
     * Runs the base handling first, then re-checks the flag on every frame. After discovery
     * finishes, the field refers to the set from getDevices and is reassigned each frame.
     */
    @Override
    public void update(float deltaTime, List<Input.KeyEvent> keyEvents, List<Input.TouchEvent> touchEvents) {
        super.update(deltaTime, keyEvents, touchEvents);
        if (game.isBluetoothDiscoveryFinished()) {
            devices = game.getDevices();
            if (devices.isEmpty()) {
                game.alert(Utils.getString(R.string.no_bt_devices));
                changeScreen(new MultiModeScreen(game));
            }
        }
    }

    @Override
    protected void handleTouchEvents(List<Input.TouchEvent> touchEvents) {
        for (Input.TouchEvent event : touchEvents) {
            if (event.type == Input.TouchEvent.TouchEventType.UP) {
                // Row offset that matches the drawing in present: the first device sits at ONE_Y,
                // the second at ONE_Y + 52, and so on.
                int h = 0;
                for (BluetoothDevice device : devices) {
                    boolean deviceTouched = inBounds(event, BUTTON_X, ONE_Y + h, BUTTON_WIDTH, BUTTON_HEIGHT);
                    if (deviceTouched) {
                        Map<String, Object> map = new HashMap<>();
                        // The address entry holds the BluetoothDevice object, not a string.
                        map.put(NetworkConnection.ADDRESS_PARAM, device);
                        // The loop is not left after a hit, so the back area below is still
                        // checked for the same event.
                        connect(map);
                    }
                    // same row spacing as in present()
                    h += 52;
                }
                boolean isBackButtonTouched = inBounds(event, 0, 416, 64, 64);
                if (isBackButtonTouched) {
                    changeScreen(new MultiModeScreen(game));
                }
            }
        }
    }

    /**
     * Connects synchronously on the calling thread. The progress dialog is hidden on both paths
     * before the screen changes or the exception is mapped. The new screen is built with the
     * MULTI_CLIENT mode.
     */
    private void connect(Map<String, Object> map) {
        game.showProgressDialog();
        try {
            game.getNetworkConnection().configureAndConnect(map);
            game.hideProgressDialog();
            changeScreen(new GameScreen(game, GameModeFactory.getGameMode(GameMode.GameModeType.MULTI_CLIENT)));
        } catch (Exception e) {
            game.hideProgressDialog();
            ExceptionMapper.handleException(e, game);
        }
    }

    /**
     * Only the first queued key event is examined; back returns to the multiplayer menu.
     */
    @Override
    protected void handleKeyEvents(List<Input.KeyEvent> keyEvents) {
        boolean keyEventsIsNotEmpty = keyEvents.size() > 0;
        if (keyEventsIsNotEmpty) {
            Input.KeyEvent keyEvent = keyEvents.get(0);
            boolean keyBackPressed = keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK;
            if (keyBackPressed) {
                changeScreen(new MultiModeScreen(game));
            }
        }
    }

    @Override
    public void present(float deltaTime, Graphics g) {
        g.drawPixmap(ImageAssets.background, 0, 0);
        int h = 0;
        for (BluetoothDevice device : devices) {
            // Each device's name is passed through Utils.convertStrToButton before it is drawn as
            // a button label.
            g.drawButton(BUTTON_X, ONE_Y + h, Utils.convertStrToButton(device.getName()));
            h += 52;
        }
        g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64, 64, 67);
    }
}
