/*
 * Tracks a single touch on the view. Each down, move, up or cancel updates the current touch state
 * and queues one event in frame-buffer coordinates. The view's touch callback writes under this
 * object's lock, and the synchronized getters read the state from the game's side. getTouchEvents
 * hands over the queued batch and starts a new one.
 */
package game.armadillo.input;

import android.view.MotionEvent;
import android.view.View;

import game.armadillo.input.Input.TouchEvent;
import game.armadillo.input.Input.TouchEvent.TouchEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows one finger on the view. Positions are multiplied by the scale factors, so they arrive in
 * frame-buffer coordinates.
 */
public class SingleTouchHandler implements TouchHandler {
    private boolean isTouched;
    private int touchX;
    private int touchY;
    private List<TouchEvent> touchEventsBuffer = new ArrayList<>();
    private final float scaleX;
    private final float scaleY;

    public SingleTouchHandler(View view, float scaleX, float scaleY) {
        // Registering in the constructor means touches start arriving as soon as the handler
        // exists.
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            TouchEvent touchEvent = new TouchEvent();
            // The masked action folds multi-finger variants onto the base ones; the other actions,
            // such as a second finger going down, fall to default.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchEvent.type = TouchEventType.DOWN;
                    // A move also counts as touching, so isTouchDown stays true while dragging.
                    isTouched = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.type = TouchEventType.DRAGGED;
                    isTouched = true;
                    break;
                // A cancel is reported as UP so that screens always see the touch end.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchEvent.type = TouchEventType.UP;
                    isTouched = false;
                    break;
                default:
                    // Consumes the event without queuing anything or changing the touch state.
                    return true;
            }
            // Scales from view pixels to frame-buffer pixels and truncates. For example, with
            // scaleX 0.5, a view x of 301 gives 150. After an UP, the last position is kept.
            touchEvent.x = touchX = (int) (event.getX() * scaleX);
            touchEvent.y = touchY = (int) (event.getY() * scaleY);
            touchEventsBuffer.add(touchEvent);
            return true;
        }
    }

    @Override
    public synchronized boolean isTouchDown() {
        return isTouched;
    }

    @Override
    public synchronized int getTouchX() {
        return touchX;
    }

    @Override
    public synchronized int getTouchY() {
        return touchY;
    }

    /**
     * The events that came since the last call.
     */
    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // The swap hands the caller the filled list and starts an empty one, so each event is
        // returned once.
        List<TouchEvent> touchEvents = touchEventsBuffer;
        touchEventsBuffer = new ArrayList<>();
        return touchEvents;
    }
}
