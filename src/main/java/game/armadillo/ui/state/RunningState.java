/*
 * Drives a round in progress. Each frame it turns touches and keys into moves or shots of the
 * mode's character, advances the world through the mode, then checks for game over and score
 * changes. It draws the time while the clock runs, the points, and the mode's own graphics.
 * Pausing stops the song and world timer and switches the shared screen to its paused state. Game
 * over stops the song, vibrates, notifies the mode and adds the score before switching to the
 * game-over state.
 */
package game.armadillo.ui.state;

import game.armadillo.audio.AudioAssets;
import game.armadillo.graphics.Graphics;
import game.armadillo.input.Input;
import game.armadillo.model.GameCharacter;
import game.armadillo.model.World;
import game.armadillo.ui.GameScreen;

import java.util.List;

public class RunningState extends AbstractGameState {

    public RunningState(GameScreen screen) {
        super(screen);
    }

    @Override
    public void update(List<Input.TouchEvent> touchEvents, List<Input.KeyEvent> keyEvents, float deltaTime) {
        GameCharacter character = this.screen.mode.getCharacter(this.screen.world);

        handleTouchEvents(touchEvents, character);
        handleKeyEvents(keyEvents, character);

        this.screen.mode.updateWorld(this.screen, deltaTime);

        // Checked after the world update so a result produced this frame is handled now;
        // updateScores still runs afterward in the same frame.
        if (this.screen.world.gameOver != null) {
            goToGameOver();
        }
        updateScores();
    }

    public void present(Graphics g) {
        if (this.screen.world.time != null && this.screen.world.time.running) {
            g.drawText(this.screen.world.time.toString(), 0, 0);
        }
        if (this.screen.world.points > 0) {
            g.drawText(this.screen.world.points + " PTS", 0, 0);
        }

        this.screen.world.mode.present(g);
    }

    @Override
    public void pause() {
        this.screen.mode.stopSong();
        this.screen.world.pauseTimer(true);
        this.screen.state = this.screen.pausedState;
    }

    /**
     * Touches are compared with the head cell (parts index 0). Otherwise only a perpendicular turn
     * is chosen: while moving left or right, a touch above or below the head picks UP or DOWN, and
     * in any other direction a touch left or right picks LEFT or RIGHT. The last qualifying touch
     * wins, and at most one move is sent.
     */
    private void handleTouchEvents(List<Input.TouchEvent> touchEvents, GameCharacter character) {
        GameCharacter.CharacterDirection direction = null;
        GameCharacter.CharacterDirection currentDirection = character.getDirection();
        for (int i = 0; i < touchEvents.size(); i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type != Input.TouchEvent.TouchEventType.UP) {
                continue;
            }
            Graphics g = this.screen.game.getGraphics();
            int x = character.parts.get(0).x;
            int y = character.parts.get(0).y;
            // A released touch in the bottom-centre square fires a shot and ends handling at once;
            // on a 320 by 480 screen the square starts at (128, 416) and is 64 wide and high.
            if (this.screen.inBounds(event, (g.getWidth() / 2) - 32, g.getHeight() - 64, 64, 64)) {
                this.screen.game.getAudio().play(AudioAssets.click);
                // The shot gets the head's cell coordinates, which are only scaled to pixels
                // below.
                this.screen.mode.addShot(x, y, currentDirection, this.screen);
                return;
            }
            // The head cell is scaled by BLOCK_SIZE so it can be compared with touch pixels. For
            // example, cell (5, 3) becomes (80, 48).
            x *= World.BLOCK_SIZE;
            y *= World.BLOCK_SIZE;
            if (currentDirection == GameCharacter.CharacterDirection.LEFT
                    || currentDirection == GameCharacter.CharacterDirection.RIGHT) {
                // A touch exactly level with the head keeps any direction chosen by an earlier
                // touch in the batch.
                if (event.y < y) {
                    direction = GameCharacter.CharacterDirection.UP;
                    continue;
                } else if (event.y > y) {
                    direction = GameCharacter.CharacterDirection.DOWN;
                    continue;
                } else {
                    continue;
                }
            } else if (event.x < x) {
                direction = GameCharacter.CharacterDirection.LEFT;
                continue;
            } else if (event.x > x) {
                direction = GameCharacter.CharacterDirection.RIGHT;
                continue;
            } else {
                continue;
            }
        }

        if (direction != null) {
            this.screen.mode.moveCharacter(character, direction, this.screen.game);
        }
    }

    /**
     * Every KEY_DOWN in the batch is applied in order: the D-pad arrows move the character at
     * once, centre fires from the head cell, and any other key pauses the round.
     */
    private void handleKeyEvents(List<Input.KeyEvent> keyEvents, GameCharacter character) {
        for (int i = 0; i < keyEvents.size(); i++) {
            Input.KeyEvent event = keyEvents.get(i);
            if (event.type != Input.KeyEvent.KEY_DOWN) {
                continue;
            }

            if (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                this.screen.mode.moveCharacter(character, GameCharacter.CharacterDirection.LEFT, this.screen.game);
            } else if (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.screen.mode.moveCharacter(character, GameCharacter.CharacterDirection.RIGHT, this.screen.game);
            } else if (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                this.screen.mode.moveCharacter(character, GameCharacter.CharacterDirection.UP, this.screen.game);
            } else if (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                this.screen.mode.moveCharacter(character, GameCharacter.CharacterDirection.DOWN, this.screen.game);
            } else if (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) {
                GameCharacter.CharacterDirection currentDirection = character.getDirection();
                this.screen.mode.addShot(character.parts.get(0).x, character.parts.get(0).y, currentDirection, this.screen);
            } else {
                pause();
            }
        }
    }

    private void goToGameOver() {
        this.screen.mode.stopSong();

        this.screen.game.vibrate();

        this.screen.mode.notifyGameOver(this.screen.game, this.screen.world.gameOver);
        this.screen.mode.addScore(this.screen);

        this.screen.state = this.screen.gameOverState;
    }

    /**
     * Compares each of the mode's scores with the value cached in oldScores, and on a change
     * vibrates and refreshes both the cache and the string list scores. The loop runs over the
     * size of scores, so oldScores and the mode's array must hold at least that many entries.
     */
    private void updateScores() {
        int scoresSize = this.screen.scores.size();
        for (int i = 0; i < scoresSize; i++) {
            int worldScore = this.screen.world.mode.scores[i];
            if (this.screen.oldScores.get(i) != worldScore) {
                this.screen.game.vibrate();
                this.screen.oldScores.set(i, worldScore);
                this.screen.scores
                        .set(i, Integer.toString(worldScore));
            }
        }
    }
}
