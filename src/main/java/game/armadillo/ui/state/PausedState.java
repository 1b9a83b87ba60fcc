/*
 * Pause menu of the game screen: it draws the mode's info with continue and exit buttons and
 * reacts to released touches. Continue plays a click, resumes the song and the world timer, and
 * swaps the screen back to its running state. Exit closes any network connection and opens the
 * main menu.
 */
package game.armadillo.ui.state;

import game.armadillo.audio.AudioAssets;
import game.armadillo.graphics.Graphics;
import game.armadillo.input.Input;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.ui.R;
import game.armadillo.ui.Screen;
import game.armadillo.util.Utils;

import java.util.List;

public class PausedState extends AbstractGameState {

    public PausedState(GameScreen screen) {
        super(screen);
    }

    @Override
    public void update(List<Input.TouchEvent> touchEvents) {
        for (Input.TouchEvent event : touchEvents) {
            if (event.type != Input.TouchEvent.TouchEventType.UP) {
                continue;
            }
            // Both buttons share the horizontal band 64 < x <= 276, and the y band picks which
            // one, so a touch at (100, 120) continues and one at (100, 170) exits.
            if (event.x > 64 && event.x <= 276) {
                if (event.y > 100 && event.y <= 158) {
                    this.screen.game.getAudio().play(AudioAssets.click);
                    this.screen.mode.playSong(this.screen);
                    this.screen.world.pauseTimer(false);
                    this.screen.state = this.screen.runningState;
                    continue;
                }
                if (event.y > 158 && event.y < 196) {
                    // The network connection, if the device has one, is closed before leaving the
                    // game screen.
                    if (this.screen.game.getNetworkConnection() != null)
                        this.screen.game.getNetworkConnection().close();
                    this.screen.changeScreen(new MainMenuScreen(this.screen.game));
                }
            }
        }
    }

    public void present(Graphics g) {
        this.screen.mode.drawInfo(g);

        g.drawButton(Screen.BUTTON_X, Screen.ONE_Y, Utils.getString(R.string.continue2));
        g.drawButton(Screen.BUTTON_X, Screen.TWO_Y, Utils.getString(R.string.exit));
    }
}
