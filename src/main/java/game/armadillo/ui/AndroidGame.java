/*
 * Hosts the game inside one Android activity and carries out the Game interface for every screen.
 * onCreate builds a fixed-size frame buffer and the view, graphics, audio, input, file and network
 * objects around it, then asks the subclass for the first screen. Lifecycle callbacks pass pause
 * and resume on to the current screen and the view. Bluetooth enabling, discoverability, discovery
 * and UI work such as toasts, dialogs and the keyboard are all run through this class. The
 * Bluetooth results come back through onActivityResult, and the UI work is posted to a Handler.
 */
package game.armadillo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import game.armadillo.audio.AndroidAudio;
import game.armadillo.audio.Audio;
import game.armadillo.components.receiver.BluetoothDiscoveryReceiver;
import game.armadillo.graphics.AndroidGameView;
import game.armadillo.graphics.AndroidGraphics;
import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.Point;
import game.armadillo.input.AndroidInput;
import game.armadillo.input.Input;
import game.armadillo.io.AndroidFileIO;
import game.armadillo.io.FileIO;
import game.armadillo.network.NetworkConnection;
import game.armadillo.network.NetworkConnectionFactory;
import game.armadillo.util.Utils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AndroidGame extends Activity implements Game {
    private AndroidGameView renderView;
    private Graphics graphics;
    private Audio audio;
    private Input input;
    private FileIO fileIO;
    private Screen screen;
    private Vibrator vibratorService;
    private Handler handler;
    private AlertDialog progressDialog;
    /**
     * Discovery receiver, registered anew on each call to discoverBluetoothDevices and given this
     * activity.
     */
    private BluetoothDiscoveryReceiver receiver = new BluetoothDiscoveryReceiver(this);
    /**
     * Found devices and the discovery-done flag; getDevices and isBluetoothDiscoveryFinished
     * return these, and each new discovery resets both.
     */
    public Set<BluetoothDevice> devices = new HashSet<>();
    public AtomicBoolean discoveryFinished = new AtomicBoolean();
    private Runnable btCancelListener;
    private NetworkConnection networkConnection;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the enable
     * request from the discoverable request.
     */
    private static final int ENABLE_BLUETOOTH = 1;
    private static final int VISIBLE_BLUETOOTH = 2;
    /**
     * Discoverable time in seconds for the system request; the same value goes into the toast text
     * and the timer started when the user accepts.
     */
    private static final int BT_DISCOVERABLE_DURATION = 300;

    @Override
    public boolean isBluetoothDiscoveryFinished() {
        return discoveryFinished.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else here, so the later Utils calls, such as string lookups,
        // already have a context.
        Utils.setContext(this);
        setFullScreenMode();
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The frame buffer is always 480x320 in landscape or 320x480 in portrait, whatever the
        // display size; screens draw in these fixed coordinates.
        int frameBufferWidth = isLandscape ? 480 : 320;
        int frameBufferHeight = isLandscape ? 320 : 480;
        Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight, Bitmap.Config.RGB_565);
        // Frame-buffer pixels per display pixel, e.g. a 1080x1920 portrait display gives 320/1080
        // ≈ 0.296 and 480/1920 = 0.25; the factors go to the input object together with the view.
        Point<Float> scale = getScale(frameBufferWidth, frameBufferHeight);
        renderView = new AndroidGameView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, renderView, scale.x, scale.y);
        networkConnection = NetworkConnectionFactory.getNetwork(this);
        screen = getStartScreen();
        setContentView(renderView);
        vibratorService = getService(Context.VIBRATOR_SERVICE);
        // Created without a Looper, so it binds to the thread that runs onCreate; every Runnable
        // posted below runs on that thread.
        handler = new Handler();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(getLayoutInflater().inflate(R.layout.progress_dialog, null, false));
        // The dialog cannot be dismissed by the user; only hideProgressDialog closes it.
        builder.setCancelable(false);
        progressDialog = builder.create();
    }

    /**
     * Stores the listener before asking the system to make the device discoverable;
     * onActivityResult runs it when the user refuses or when the discoverable time runs out.
     */
    @Override
    public void enableVisibilityBluetooth(Runnable listener) {
        setBtCancelListener(listener);
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BT_DISCOVERABLE_DURATION);
        startActivityForResult(enableBtIntent, VISIBLE_BLUETOOTH);
    }

    @Override
    public void enableBluetooth(Runnable listener) {
        setBtCancelListener(listener);
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, ENABLE_BLUETOOTH);
    }

    /**
     * For both requests a cancelled result runs the stored listener. When the user accepts the
     * discoverable request, a long toast reports the duration and a timer with the same value
     * later runs the listener. Any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_CANCELED) {
                btCancelListener.run();
            }
        } else if (requestCode == VISIBLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_CANCELED)
                btCancelListener.run();
            else {
                // Formats the string resource with the duration.
                alert(Utils.getString(R.string.bt_make_connect_within, BT_DISCOVERABLE_DURATION));
                Utils.startTimer(BT_DISCOVERABLE_DURATION, btCancelListener);
            }
        }
    }

    @Override
    public void discoverBluetoothDevices() {
        // Cleared before the receiver is registered, so results and the finished flag from an
        // earlier scan are not mixed in.
        devices.clear();
        discoveryFinished.set(false);
        // Registered before discovery starts so that events from this scan reach the receiver.
        registerReceiver(receiver, receiver.getFilter());
        getBluetoothAdapter().startDiscovery();
    }

    @Override
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter bluetoothAdapter;
        // API 17 and below use the static default adapter; newer versions go through
        // BluetoothManager, which a device without Bluetooth may lack. A null adapter means no
        // Bluetooth, which hasBluetoothSupport relies on.
        if (Build.VERSION.SDK_INT <= 17)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        else {
            BluetoothManager bluetooth = getService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetooth == null ? null : bluetooth.getAdapter();
        }
        return bluetoothAdapter;
    }

    @Override
    public Set<BluetoothDevice> getDevices() {
        return devices;
    }

    /**
     * The screen resumes before the view, and audio focus is asked for last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        screen.resume();
        renderView.resume();
        requestAudioFocus();
    }

    /**
     * Sets the audio focus flag only when the request is granted; on any other result the flag
     * keeps its value, which after onPause is false.
     */
    private void requestAudioFocus() {
        AudioManager am = getService(AUDIO_SERVICE);
        int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_GAIN) {
            getAudio().setAudioFocus(true);
        }
    }

    /**
     * The view stops before the screen is paused. The screen is disposed only when the activity is
     * finishing, not on an ordinary pause. Audio focus is always given up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        renderView.pause();
        screen.pause();
        if (isFinishing()) {
            screen.dispose();
        }
        AudioManager am = getService(AUDIO_SERVICE);
        am.abandonAudioFocus(null);
        getAudio().setAudioFocus(false);
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public NetworkConnection getNetworkConnection() {
        return networkConnection;
    }

    @Override
    public void setNetworkConnection(NetworkConnection networkConnection) {
        this.networkConnection = networkConnection;
    }

    /**
     * The old screen is disposed first. The new one is resumed and given a zero-delta update
     * before it becomes current, so during that update getCurrentScreen still returns the old
     * screen. A null screen is rejected before anything is disposed.
     */
    @Override
    public void setScreen(Screen screen) {
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");

        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public void quit() {
        finish();
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a wrong type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(String name) {
        return (T) getSystemService(name);
    }

    @Override
    public void showKeyboard() {
        // Shown about 50 ms later on the Handler thread, with the render view as the input target.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = getService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(AndroidGame.this.renderView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }

    /**
     * Safe to call from any thread, because the toast is created on the Handler thread about 14 ms
     * later.
     */
    @Override
    public synchronized void alert(final String errorMessage) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidGame.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }, 14);
    }

    @Override
    public void vibrate() {
        if (vibratorService != null) {
            long milliseconds = 300;
            vibratorService.vibrate(milliseconds);
        }
    }

    /**
     * The title is set at once, but show is posted. Show and hide use the same 5 ms delay, so a
     * show followed by a hide runs in that order on the Handler thread.
     */
    @Override
    public void showProgressDialog() {
        progressDialog.setTitle(Utils.getString(R.string.progressDialogTitle));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        }, 5);
    }

    /**
     * Posted with the same delay as the show, so the dismissal queues behind a show that was
     * posted earlier.
     */
    @Override
    public void hideProgressDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 5);
    }

    private void setFullScreenMode() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Divides the frame-buffer size by the display size returned by getSize; see the example in
     * onCreate.
     */
    private Point<Float> getScale(int width, int height) {
        android.graphics.Point p = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        float scaleX = (float) width / p.x;
        float scaleY = (float) height / p.y;
        return new Point<>(scaleX, scaleY);
    }

    @Override
    public boolean isCurrentScreen(Screen screen) {
        // Compares with equals on the current screen, so it depends on how Screen defines
        // equality.
        return getCurrentScreen().equals(screen);
    }

    @Override
    public boolean hasBluetoothSupport() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null;
    }

    private void setBtCancelListener(Runnable btListener) {
        this.btCancelListener = btListener;
    }
}
