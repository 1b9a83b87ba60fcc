/*
 * Shows the end-of-game image and waits for one released touch to leave the screen. The outcome
 * read from the shared world picks the image, and the first UP event hands control to the mode's
 * after-game-over screen change.
 */
package game.armadillo.ui.state;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input;
import game.armadillo.model.GameOverType;
import game.armadillo.ui.GameScreen;

import java.util.List;

public class GameOverState extends AbstractGameState {
    /**
     * Set after the first UP so that later frames, still in this state, do not ask the mode to
     * change screens again.
     */
    private boolean blockInput;

    public GameOverState(GameScreen screen) {
        super(screen);
    }

    @Override
    public void update(List<Input.TouchEvent> touchEvents) {
        if (!blockInput) {
            for (Input.TouchEvent event : touchEvents) {
                if (event.type != Input.TouchEvent.TouchEventType.UP) {
                    continue;
                }
                screen.mode.changeScreenAfterGameOver(screen);
                blockInput = true;
                break;
            }
        }
    }

    public void present(Graphics g) {
        GameOverType gameOver = screen.world.gameOver;
        switch (gameOver) {
            case MAIN_PLAYER_WON: {
                g.drawPixmap(ImageAssets.gameOverOK, 62, 100);
                break;
            }
            case MAIN_PLAYER_LOST:
            case DRAW: {
                g.drawPixmap(ImageAssets.gameOver, 62, 100);
            }
            default: {
                break;
            }
        }
    }
}
