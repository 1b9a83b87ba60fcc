/*
 * Waiting screen before a round starts, drawing the mode's info with ready and exit buttons. Each
 * frame, released touches on the first button ask the mode to start and touches on the second ask
 * it to quit. Back as the first key event goes to the after-game-over screen. Then the mode is
 * always asked to verify the start.
 */
package game.armadillo.ui.state;

import game.armadillo.graphics.Graphics;
import game.armadillo.input.Input;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.R;
import game.armadillo.ui.Screen;
import game.armadillo.util.Utils;

import java.util.List;

public class ReadyState extends AbstractGameState {

    public ReadyState(GameScreen screen) {
        super(screen);
    }

    @Override
    public void update(List<Input.TouchEvent> touchEvents, List<Input.KeyEvent> keyEvents, float deltaTime) {
        handleTouchEvents(touchEvents);
        handleKeyEvents(keyEvents);

        // Runs every frame, even with no input, so the mode can check whether to begin regardless
        // of what was touched.
        this.screen.mode.verifyStartGame(this.screen);
    }

    private void handleTouchEvents(List<Input.TouchEvent> touchEvents) {
        for (int i = 0; i < touchEvents.size(); i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type != Input.TouchEvent.TouchEventType.UP) {
                continue;
            }
            if (this.screen.inBounds(event, Screen.BUTTON_X, Screen.ONE_Y, Screen.BUTTON_WIDTH, Screen.BUTTON_HEIGHT)) {
                this.screen.mode.startGame(this.screen);
                continue;
            }
            if (this.screen.inBounds(event, Screen.BUTTON_X, Screen.TWO_Y, Screen.BUTTON_WIDTH, Screen.BUTTON_HEIGHT)) {
                this.screen.mode.quitGame(this.screen);
            }
        }
    }

    private void handleKeyEvents(List<Input.KeyEvent> keyEvents) {
        // Only the first key event of the batch is checked, and the size test keeps get(0) from
        // running on an empty list.
        if (keyEvents.size() > 0 && keyEvents.get(0).keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            this.screen.mode.changeScreenAfterGameOver(this.screen);
        }
    }

    public void present(Graphics g) {
        this.screen.mode.drawInfo(g);

        g.drawButton(Screen.BUTTON_X, Screen.ONE_Y, Utils.getString(R.string.ready));
        g.drawButton(Screen.BUTTON_X, Screen.TWO_Y, Utils.getString(R.string.exit));
    }
}
