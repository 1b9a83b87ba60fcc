package game.armadillo.ui.helper;

import game.armadillo.graphics.Graphics;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.MainMenuScreen;

/**
 * 
 * Basic helper class implying the ability to change the screen on user quit
 *
 */
public abstract class AbstractGameMode implements GameMode {
    
    /**
     * Both quitting and game over return to the main menu; MultiGameMode closes its connection
     * first, then calls these.
     */
    @Override
    public void quitGame(GameScreen screen) {
        screen.changeScreen(new MainMenuScreen(screen.game));
    }

    @Override
    public void changeScreenAfterGameOver(GameScreen screen) {
        screen.changeScreen(new MainMenuScreen(screen.game));
    }

    @Override
    public void addScore(GameScreen screen) {
        // Nothing to be done in this method
    }

    @Override
    public void drawInfo(Graphics g) {
        // No information is drawn by default
    }
}
