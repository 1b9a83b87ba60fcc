/*
 * Gathers player input from the game's view. Key events are handled here, and touches are handed
 * to a SingleTouchHandler that scales them into frame-buffer coordinates. The view's callbacks
 * write state and the game's loop reads it, so both sides lock this object or the touch handler.
 * Besides the current pressed state, each key event is queued until getKeyEvents takes the batch.
 */
package game.armadillo.input;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Input from the game's view: touches through a TouchHandler, keys through a key listener.
 */
public class AndroidInput implements Input, View.OnKeyListener {
    private final TouchHandler touchHandler;
    /**
     * One flag per key code from 0 to 255. Codes outside that range are still queued as events,
     * but isKeyPressed reports them as not pressed.
     */
    private final boolean[] pressedKeys = new boolean[256];
    private List<KeyEvent> keyEventsBuffer = new ArrayList<>();

    public AndroidInput(Context context, View view, float scaleX, float scaleY) {
        touchHandler = new SingleTouchHandler(view, scaleX, scaleY);
        view.setOnKeyListener(this);
        // The view must hold focus, even in touch mode, or its key listener receives no key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        int action = event.getAction();
        // The volume keys stay with the system.
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN
                || action == android.view.KeyEvent.ACTION_MULTIPLE)
            return false;
        synchronized (this) {
            KeyEvent keyEvent = new KeyEvent();
            keyEvent.keyCode = keyCode;
            // getUnicodeChar gives 0 for keys that produce no character, such as BACK.
            keyEvent.keyChar = (char) event.getUnicodeChar();
            // Any action other than ACTION_DOWN is recorded as a release.
            keyEvent.type = action == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
            if (keyCode >= 0 && keyCode < pressedKeys.length)
                pressedKeys[keyCode] = keyEvent.type == KeyEvent.KEY_DOWN;
            keyEventsBuffer.add(keyEvent);
        }
        return true;
    }

    @Override
    public synchronized boolean isKeyPressed(int keyCode) {
        return keyCode >= 0 && keyCode < pressedKeys.length && pressedKeys[keyCode];
    }

    @Override
    public boolean isTouchDown() {
        return touchHandler.isTouchDown();
    }

    @Override
    public int getTouchX() {
        return touchHandler.getTouchX();
    }

    @Override
    public int getTouchY() {
        return touchHandler.getTouchY();
    }

    /**
     * The key events that came since the last call.
     */
    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        // Swaps in a fresh buffer under the lock, so the caller owns the returned list and new
        // events go into the new one.
        List<KeyEvent> keyEvents = keyEventsBuffer;
        keyEventsBuffer = new ArrayList<>();
        return keyEvents;
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }
}
