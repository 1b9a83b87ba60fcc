/*
 * First help page. A finger-up in the bottom-left corner, or the back key, goes to the main menu,
 * and a finger-up in the bottom-right corner goes to the second page.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input;

import java.util.List;

public class Help1Screen extends Screen {

    public Help1Screen(Game game) {
        super(game);
    }

    /**
     * Only the first queued key event is examined.
     */
    @Override
    protected void handleKeyEvents(List<Input.KeyEvent> keyEvents) {
        boolean keyEventsIsNotEmpty = keyEvents.size() > 0;
        if (keyEventsIsNotEmpty) {
            Input.KeyEvent event = keyEvents.get(0);
            boolean keyBackPressed = event.keyCode == android.view.KeyEvent.KEYCODE_BACK;
            if (keyBackPressed) {
                changeScreen(new MainMenuScreen(game));
            }
        }
    }

    @Override
    protected void handleTouchEvents(List<Input.TouchEvent> touchEvents) {
        for (Input.TouchEvent event : touchEvents) {
            boolean touchEventUp = event.type == Input.TouchEvent.TouchEventType.UP;
            if (touchEventUp) {
                // The back area is x below 64 and y above 395, close to the back sprite drawn at y
                // 413.
                boolean backButtonTouched = event.x < 64 && event.y > 395;
                if (backButtonTouched) {
                    changeScreen(new MainMenuScreen(game));
                    break;
                }
                // Next-page area: x above 256 and y below 395, also on finger-up.
                boolean helpButtonsTouched = event.x > 256 && event.y > 395;
                // The first area hit changes the screen and stops the loop.
                if (helpButtonsTouched) {
                    changeScreen(new Help2Screen(game));
                    break;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime, Graphics g) {
        // The page image fills the screen, with the back sprite at the left and the next sprite at
        // x 256.
        g.drawPixmap(ImageAssets.help1, 0, 0);
        g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64,
                64, 67);
        g.drawPixmap(ImageAssets.buttons, 256, 413, 0, 64,
                64, 67);
    }
}
