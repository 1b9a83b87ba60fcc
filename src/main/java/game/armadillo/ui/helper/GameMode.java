package game.armadillo.ui.helper;

import game.armadillo.graphics.Graphics;
import game.armadillo.model.GameCharacter;
import game.armadillo.model.GameCharacter.CharacterDirection;
import game.armadillo.model.GameOverType;
import game.armadillo.model.World;
import game.armadillo.ui.Game;
import game.armadillo.ui.GameScreen;

public interface GameMode {

    /**
     * Chooses the implementation built by GameModeFactory; the two multi-player types differ only
     * in network role.
     */
    public enum GameModeType {
        SINGLE, MULTI_CLIENT, MULTI_SERVER;
    }

    /**
     * Update all other characters based on what the main character commands (multi-player mode)
     */
    void updateWorld(GameScreen screen, float deltaTime);

    /**
     * Finished the world because one player lost
     */
    void notifyGameOver(Game game, GameOverType gameOver);

    void moveCharacter(GameCharacter character, CharacterDirection direction, Game game);

    /**
     * Returns the character this console controls.
     */
    GameCharacter getCharacter(World world);

    void startGame(GameScreen gameScreen);

    /**
     * Some game modes await for a start game command
     */
    void verifyStartGame(GameScreen gameScreen);

    GameModeType getType();

    /**
     * Depending on the mode, the shot is added to the local world or forwarded to the other side.
     */
    void addShot(int bulletX, int bulletY, CharacterDirection direction, GameScreen gameScreen);

    /**
     * The user requested to quit game
     */
    void quitGame(GameScreen gameScreen);

    /**
     * Called once the game has ended; decides which screen comes next.
     */
    void changeScreenAfterGameOver(GameScreen gameScreen);

    void addScore(GameScreen gameScreen);

    void playSong(GameScreen gameScreen);

    void stopSong();

    /**
     * Draws game stats on the top of the screen in single player mode
     */
    void drawInfo(Graphics g);
}
