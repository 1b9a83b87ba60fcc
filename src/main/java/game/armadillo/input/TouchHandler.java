/*
 * View touch listener that also exposes touch state, position and the list of touch events.
 */
package game.armadillo.input;

import android.view.View;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    boolean isTouchDown();

    int getTouchX();

    int getTouchY();

    List<Input.TouchEvent> getTouchEvents();
}
