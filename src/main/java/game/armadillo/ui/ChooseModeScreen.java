/*
 * Mode selection menu that sends the player to single play, to the restart-or-continue choice, or
 * to the multiplayer menu. The back key and the back area both return to the main menu.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input;
import game.armadillo.util.Settings;
import game.armadillo.util.Utils;

import java.util.List;

public class ChooseModeScreen extends Screen {

    public ChooseModeScreen(Game game) {
        super(game);
    }

    /**
     * Only the first queued key event is examined; a back key there returns to the main menu.
     */
    @Override
    protected void handleKeyEvents(List<Input.KeyEvent> keyEvents) {
        boolean keyEventsSizeGreaterZero = keyEvents.size() > 0;
        if (keyEventsSizeGreaterZero) {
            Input.KeyEvent event = keyEvents.get(0);
            boolean keyBackPressed = event.keyCode == android.view.KeyEvent.KEYCODE_BACK;
            if (keyBackPressed) {
                changeScreen(new MainMenuScreen(game));
            }
        }
    }

    /**
     * Only finger-up events count. Each event is checked against normal, then multiplayer, then
     * back, and the first hit changes the screen and ends the loop, so later events in the batch
     * are dropped.
     */
    @Override
    protected void handleTouchEvents(List<Input.TouchEvent> touchEvents) {
        for (Input.TouchEvent event : touchEvents) {
            boolean touchEventIsUp = event.type == Input.TouchEvent.TouchEventType.UP;
            if (!touchEventIsUp) {
                continue;
            }
            boolean normalTouched = inBounds(event, BUTTON_X, ONE_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
            if (normalTouched) {
                // On the first level a single game starts at once; otherwise the player first
                // picks between restarting and continuing.
                if (Settings.isFirstLevel()) {
                    startSingleMode();
                } else {
                    changeScreen(new RestartContinueScreen(game));
                }
                break;
            }
            boolean multiTouched = inBounds(event, BUTTON_X, TWO_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
            if (multiTouched) {
                changeScreen(new MultiModeScreen(game));
                break;
            }
            // The 64x64 touch area in the bottom-left corner, where present draws the back sprite.
            boolean backTouched = inBounds(event, 0, 416, 64, 64);
            if (backTouched) {
                changeScreen(new MainMenuScreen(game));
                break;
            }
        }
    }

    @Override
    public void present(float deltaTime, Graphics g) {
        g.drawPixmap(ImageAssets.background, 0, 0);
        g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64,
                64, 67);
        g.drawButton(BUTTON_X, ONE_Y, Utils.getString(R.string.normal));
        g.drawButton(BUTTON_X, TWO_Y, Utils.getString(R.string.multiplayer));
    }
}
