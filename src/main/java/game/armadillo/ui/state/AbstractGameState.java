/*
 * Base for game states. It keeps the owning screen and passes the full update call on to a
 * touch-only update that subclasses may override. Pausing does nothing by default.
 */
package game.armadillo.ui.state;

import game.armadillo.input.Input;
import game.armadillo.ui.GameScreen;

import java.util.List;

public abstract class AbstractGameState implements GameState {
    protected GameScreen screen;

    protected AbstractGameState(GameScreen screen) {
        this.screen = screen;
    }

    public void update(List<Input.TouchEvent> touchEvents, List<Input.KeyEvent> keyEvents, float deltaTime) {
        update(touchEvents);
    }

    protected void update(List<Input.TouchEvent> touchEvents) {

    }

    public void pause() {
    }

}
