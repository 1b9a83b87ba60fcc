/*
 * Contract the game screen drives each frame: update with touch and key input and elapsed time,
 * present to graphics, and pause.
 */
package game.armadillo.ui.state;

import game.armadillo.graphics.Graphics;
import game.armadillo.input.Input;

import java.util.List;

public interface GameState {

    public abstract void update(List<Input.TouchEvent> touchEvents,
            List<Input.KeyEvent> keyEvents, float deltaTime);

    public abstract void present(Graphics g);

    public abstract void pause();

}
