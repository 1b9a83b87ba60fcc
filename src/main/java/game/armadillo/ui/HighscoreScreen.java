/*
 * Shows the saved high scores as a numbered, centred list. The back key or a touch in the
 * bottom-left corner returns to the main menu.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input;
import game.armadillo.util.Settings;

import java.util.List;

public class HighscoreScreen extends Screen {
    /**
     * Built once in the constructor, so scores saved later in this screen's life are not shown.
     */
    private String lines[] = new String[Settings.highScores.length];


    public HighscoreScreen(Game game) {
        super(game);
        for (int i = 0; i < Settings.highScores.length; i++) {
            // Each row reads as the rank, a dot and the score, e.g. "1. " followed by the first
            // score.
            lines[i] = "" + (i + 1) + ". " + Settings.highScores[i];
        }

    }

    @Override
    protected void handleKeyEvents(List<Input.KeyEvent> keyEvents) {
        // Only the first queued key event is examined.
        boolean keyEventsSizeGreaterZero = keyEvents.size() > 0;
        if (keyEventsSizeGreaterZero) {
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
            boolean touchEventPressedUp = event.type == Input.TouchEvent.TouchEventType.UP;
            if (touchEventPressedUp) {
                // This back area starts below y 416, lower than the 395 limit on the help screens.
                boolean backButtonTouched = event.x < 64 && 416 < event.y;
                if (backButtonTouched) {
                    changeScreen(new MainMenuScreen(game));
                    break;
                }

            }

        }

    }

    @Override
    public void present(float deltaTime, Graphics g) {
        g.drawPixmap(ImageAssets.background, 0, 0);
        int y = 100;
        for (int i = 0; i < Settings.highScores.length; i++) {
            // Centres each row on an assumed 20 pixels per character. For "1. 100", n = 5, so a
            // width of 320 gives x = 160 - 50 = 110. Rows start at y 100 and step down 50 each.
            int numberOfLetters = lines[i].length() - 1;
            int x = g.getWidth() / 2 - numberOfLetters * 20 / 2;
            g.drawText(lines[i], x, y);
            y += 50;
        }
        g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64,
                64, 67);
    }
}
