/*
 * Runs a local one-player game that moves through levels. Each frame only advances the world, the
 * player always controls character 0, and shots go straight into the world. A win raises the level
 * through Settings. After game over, a win starts single mode again instead of returning to the
 * menu, and any other outcome goes to the main menu. The music and the level label both come from
 * the current level in Settings.
 */
package game.armadillo.ui.helper;

import game.armadillo.graphics.Graphics;
import game.armadillo.model.GameCharacter;
import game.armadillo.model.GameCharacter.CharacterDirection;
import game.armadillo.model.GameOverType;
import game.armadillo.model.World;
import game.armadillo.ui.Game;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.R;
import game.armadillo.util.Settings;
import game.armadillo.util.Utils;

/**
 * 
 * Implements the single player game/level/game-over logic
 *
 */
public class SingleGameMode extends AbstractGameMode {

    @Override
    public void updateWorld(GameScreen screen, float deltaTime) {
        // The change flag returned by update is ignored here, since nothing is sent anywhere.
        screen.world.update(deltaTime);
    }

    @Override
    public void notifyGameOver(Game game, GameOverType gameOver) {
        if (gameOver == GameOverType.MAIN_PLAYER_WON) {
            // Only a win advances the level; any other outcome keeps it.
            Settings.increaseLevel(game);
        }

    }

    @Override
    public void moveCharacter(GameCharacter character, CharacterDirection direction, Game game) {
        character.direction = direction;
    }
    
    @Override
    public GameCharacter getCharacter(World world) {
        return world.mode.characters[0];
    }

    @Override
    public void startGame(GameScreen screen) {
        // Starts right away with the current level's music, since no other player has to agree.
        screen.state = screen.runningState;
        screen.game.getAudio().play(Settings.level.music);
        screen.world.startTimer();
    }  

    /**
     * Single player mode is started without further negotiations
     */
    @Override
    public void verifyStartGame(GameScreen gameScreen) {
     // Always starts
    }

    @Override
    public GameModeType getType() {
        return GameMode.GameModeType.SINGLE;
    }

    @Override
    public void addShot(int bulletX, int bulletY, CharacterDirection direction, GameScreen screen) {
        screen.world.addShot(bulletX, bulletY, direction);
    }

    @Override
    public void changeScreenAfterGameOver(GameScreen screen) {
        if (screen.world.gameOver == GameOverType.MAIN_PLAYER_WON) {
            // A win restarts single mode, which uses whatever level Settings now holds.
            screen.startSingleMode();
        } else {
            super.changeScreenAfterGameOver(screen);
        }
    }

    @Override
    public void addScore(GameScreen screen) {
        // Only the first character's score is passed to Settings.
        Settings.addScore(screen.world.mode.scores[0]);
    }

    @Override
    public void playSong(GameScreen gameScreen) {
        gameScreen.game.getAudio().play(Settings.level.music);
    }

    @Override
    public void stopSong() {
        // The level music is stopped here, while the multiplayer song is only paused.
        Settings.level.music.stop();    
    }

    @Override
    public void drawInfo(Graphics g) {
        g.drawText(Utils.getString(R.string.level, Settings.level.number), 0, 0);
    }

}
