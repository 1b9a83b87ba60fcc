/*
 * Second help page. The back key and a finger-up in the bottom-left corner both return to the
 * first page.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input;

import java.util.List;

public class Help2Screen extends Screen {
    public Help2Screen(Game game) {
        super(game);
    }

    @Override
    protected void handleKeyEvents(List<Input.KeyEvent> keyEvents) {
        // Only the first queued key event is examined.
        boolean keyEventsIsNotEmpty = keyEvents.size() > 0;
        if (keyEventsIsNotEmpty) {
            Input.KeyEvent event = keyEvents.get(0);
            boolean keyBackPressed = event.keyCode == android.view.KeyEvent.KEYCODE_BACK;
            if (keyBackPressed) {
                changeScreen(new Help1Screen(game));
            }
        }
    }

    @Override
    protected void handleTouchEvents(List<Input.TouchEvent> touchEvents) {
        for (Input.TouchEvent event : touchEvents) {
            boolean touchEventUp = event.type == Input.TouchEvent.TouchEventType.UP;
            if (touchEventUp) {
                // The same corner test as on the first page: x below 64 and y above 395.
                boolean backButtonTouched = event.x < 64 && 395 < event.y;
                if (backButtonTouched) {
                    changeScreen(new Help1Screen(game));
                    break;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime, Graphics g) {
        // Draws the full-page image with the back sprite over its bottom-left corner.
        g.drawPixmap(ImageAssets.help2, 0, 0);
        g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64,
                64, 67);
    }
}
