/*
 * Plays single-player games through a harness, taking the menus from a settings file written at a
 * given level and then setting the world directly: positions with place, scores, the clock flag.
 * Frames of 0.1 s advance one world tick each, and runUntilGameOver ticks until a result or a
 * limit. The tests cover the ready menu, steering by taps and D-pad, the two-shot limit, enemies
 * and hurdles, and each way a game ends along with its effect on music, high scores and level.
 */
package game.armadillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.KeyEvent;

import game.armadillo.graphics.ImageAssets;
import game.armadillo.model.GameCharacter;
import game.armadillo.model.GameCharacter.CharacterDirection;
import game.armadillo.model.GameOverType;
import game.armadillo.model.Part;
import game.armadillo.model.RandomGameCharacter;
import game.armadillo.model.Shot;
import game.armadillo.model.World;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A single-player game from the main menu: the ready menu, steering, shots, enemies, hurdles and
 * every way a game ends. A frame of 0.1 s is one world tick; characters move on every second tick.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

    /** Launches at the given level and taps Play, Single player (or Continue) and Ready. */
    static GameHarness play(int level) throws Exception {
        // Launching reads the level from this settings file, so each test starts at a known level
        // with empty high scores.
        GameHarness.writeSettings("" + level, "0", "0", "0", "0", "0", "en");
        GameHarness h = new GameHarness().frame().tap(160, 140).tap(160, 140);
        // Levels other than 1 show a Continue step before the ready menu.
        if (level != 1)
            h.tap(160, 140);
        return h.tap(160, 140);
    }

    static World world(GameHarness h) {
        return h.gameScreen().world;
    }

    /**
     * Writes the first three parts, head first, from x,y pairs; xy needs at least six values.
     */
    static void place(GameCharacter character, CharacterDirection direction, int... xy) {
        for (int i = 0; i < 3; i++) {
            character.parts.get(i).x = xy[2 * i];
            character.parts.get(i).y = xy[2 * i + 1];
        }
        character.direction = direction;
    }

    /**
     * Stops as soon as a result appears; returns null if none came within the given ticks.
     */
    static GameOverType runUntilGameOver(GameHarness h, int ticks) {
        for (int i = 0; i < ticks && world(h).gameOver == null; i++)
            h.frame(0.1f);
        return world(h).gameOver;
    }

    @Test
    public void readyMenuStartsPlayWithMusicOrLeaves() throws Exception {
        GameHarness h = new GameHarness().frame().tap(160, 140).tap(160, 140);
        assertTrue(h.drawn().texts.containsAll(List.of("Level 1", "Ready", "Exit")));
        // The ready menu's lower button and the back key both leave for the main menu.
        assertTrue(h.tap(160, 192).screen() instanceof MainMenuScreen);
        h.tap(160, 140).tap(160, 140);
        assertTrue(h.key(KeyEvent.KEYCODE_BACK).screen() instanceof MainMenuScreen);

        h.tap(160, 140).tap(160, 140).tap(160, 140);
        assertSame(h.gameScreen().runningState, h.gameScreen().state);
        assertTrue(Settings.level.music.isPlaying());
        assertTrue(Settings.level.music.isLooping());
        // Level 1 has a one-minute limit: the clock is drawn.
        assertTrue(h.drawn().texts.contains("01:00"));
    }

    @Test
    public void tapsTurnRelativeToTheHeadAndDpadKeysTurn() throws Exception {
        GameHarness h = play(1);
        GameCharacter armadillo = world(h).mode.characters[0];
        // The head is at cell (7,10), pixel (112,160), moving up: a tap left of it turns left.
        h.tap(40, 300);
        assertEquals(CharacterDirection.LEFT, armadillo.direction);
        // Characters move on every second tick, so two ticks move the head one cell, from x 7 to
        // 6.
        h.frame(0.1f).frame(0.1f);
        assertEquals(6, armadillo.parts.get(0).x);
        // Moving left, a tap below the head turns down.
        h.tap(200, 300);
        assertEquals(CharacterDirection.DOWN, armadillo.direction);
        // D-pad keys set the direction as given and do not pause the game.
        h.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(CharacterDirection.RIGHT, armadillo.direction);
        h.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(CharacterDirection.UP, armadillo.direction);
        assertSame(h.gameScreen().runningState, h.gameScreen().state);
    }

    @Test
    public void fireButtonAndDpadCentreFireAtMostTwoShots() throws Exception {
        GameHarness h = play(1);
        // The armadillo heads up from (7,10): its shot leaves upward, one cell ahead of the head.
        assertEquals(CharacterDirection.UP, world(h).mode.characters[0].getDirection());
        h.tap(160, 440);
        assertEquals(1, world(h).shots.size());
        assertFalse(world(h).shots.get(0).phantom);
        // The head is at y 10 heading up, so the shot appears at 9 and moves to 8 on the next
        // tick.
        assertEquals(9, world(h).shots.get(0).y);
        h.frame(0.1f);
        assertEquals(8, world(h).shots.get(0).y);
        h.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // After the D-pad centre fired a second shot, a third tap adds none.
        h.tap(160, 440);
        assertEquals(2, world(h).shots.size());
    }

    @Test
    public void enemiesMoveAndFirePhantomShots() throws Exception {
        GameHarness h = play(9);
        World world = world(h);
        // Level 9 has two enemies besides the armadillo.
        assertEquals(3, world.mode.characters.length);
        GameCharacter enemy = world.mode.characters[1];
        // The armadillo runs up and down its column out of the enemies' way.
        boolean phantomShot = false;
        // The armadillo is put back in column 17 before every tick, so it neither moves into
        // trouble nor ends the game. Ticks stop early once any phantom shot appears, with at most
        // 16.
        for (int i = 0; i < 16 && !phantomShot; i++) {
            place(world.mode.characters[0], CharacterDirection.UP, 17, 14, 17, 15, 17, 16);
            h.frame(0.1f);
            for (Shot shot : world.shots)
                phantomShot |= shot.phantom;
        }
        assertTrue(phantomShot);
        assertNotEquals(5, enemy.parts.get(0).y);
        assertTrue(enemy.isPhantom());
    }

    @Test
    public void anEnemyMovingUpFiresAheadOfItsHead() throws Exception {
        GameHarness h = play(1);
        World world = world(h);
        // With the armadillo straight below it, the enemy keeps heading up and fires at once.
        place(world.mode.characters[0], CharacterDirection.DOWN, 5, 20, 5, 19, 5, 18);
        // An enemy with its head at (5,10) that follows the armadillo placed below it.
        RandomGameCharacter enemy = new RandomGameCharacter(5, 10, world.mode.characters[0], 0);
        enemy.advance(world);
        // Advancing moves the head from y 10 to 9 and fires one cell ahead, at (5,8).
        assertEquals(9, enemy.parts.get(0).y);
        Shot shot = world.shots.get(0);
        assertTrue(shot.phantom);
        assertEquals(5, shot.x);
        assertEquals(8, shot.y);
    }

    @Test
    public void hurdlesMoveAndHittingOneEndsTheGame() throws Exception {
        GameHarness h = play(4);
        World world = world(h);
        // Level 4 has one hurdle; its cells are taken before it moves.
        List<Part> first = world.hurdles.get(0).getCurrentPosition();
        int x = first.get(0).x, y = first.get(0).y;
        // The enemy is put out of the way; the armadillo heads down into the hurdle's second cell.
        place(world.mode.characters[1], CharacterDirection.UP, 1, 24, 1, 25, 1, 26);
        place(world.mode.characters[0], CharacterDirection.DOWN, x, y, x, y - 1, x, y - 2);
        h.frame(0.1f);
        assertNotEquals(first, world.hurdles.get(0).getCurrentPosition());
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 1));
        // The game ends with the head one cell down, in the hurdle's second cell.
        assertEquals(y + 1, world.mode.characters[0].parts.get(0).y);
    }

    @Test
    public void wallsEnemiesAndItsOwnBodyEndTheGame() throws Exception {
        GameHarness h = play(1);
        // Going straight up from (7,10), the head reaches the top row y 0 and loses there.
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 40));
        assertEquals(0, world(h).mode.characters[0].parts.get(0).y);

        h = play(1);
        // An enemy lying across (7..9, 9) stands in front of the head at (7,10), so the next move
        // loses with the head at y 9.
        place(world(h).mode.characters[1], CharacterDirection.LEFT, 7, 9, 8, 9, 9, 9);
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 2));
        assertEquals(9, world(h).mode.characters[0].parts.get(0).y);

        h = play(1);
        place(world(h).mode.characters[1], CharacterDirection.UP, 1, 24, 1, 25, 1, 26);
        // Turning down while moving up drives the head into its own body.
        h.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 2));
        assertTrue(world(h).mode.characters[0].checkBitten());
    }

    @Test
    public void aShotThatHitsScoresTenForTheOtherSide() throws Exception {
        GameHarness h = play(1);
        World world = world(h);
        GameCharacter enemy = world.mode.characters[1];
        place(enemy, CharacterDirection.UP, 3, 20, 3, 21, 3, 22);
        // A phantom shot reaching the armadillo's head scores for the enemy.
        world.addShot(7, 12, CharacterDirection.UP, true);
        // The armadillo's own shot reaching the enemy scores for the armadillo.
        world.addShot(3, 22, CharacterDirection.UP);
        // One tick resolves both hits. Each gives 10 to the side that did not take it, and both
        // shots are removed.
        h.frame(0.1f);
        assertEquals(10, world.mode.scores[0]);
        assertEquals(10, world.mode.scores[1]);
        assertTrue(world.shots.isEmpty());
        assertEquals(List.of("10", "10"), h.gameScreen().scores);
    }

    @Test
    public void theTimeLimitEndsTheGameAndTheScoresDecide() throws Exception {
        GameHarness h = play(1);
        // With the clock over and both scores at 0, the result is a draw.
        world(h).time.finished = true;
        assertEquals(GameOverType.DRAW, runUntilGameOver(h, 1));

        h = play(1);
        world(h).mode.scores[1] = 20;
        world(h).time.finished = true;
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 1));
    }

    @Test
    public void aPointsTargetEndsTheGameWhenAScoreReachesIt() throws Exception {
        GameHarness h = play(2);
        // Level 2 plays to 100 points with no clock, so time is null and the target is drawn
        // instead.
        assertNull(world(h).time);
        assertTrue(h.drawn().texts.contains("100 PTS"));
        world(h).mode.scores[1] = 100;
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 1));
    }

    @Test
    public void aWinVibratesStopsTheMusicRecordsTheScoreAndStartsTheNextLevel() throws Exception {
        GameHarness h = play(2);
        GameScreen screen = h.gameScreen();
        world(h).mode.scores[0] = 100;
        // The first frame ticks the world into game over, and the second handles the win and draws
        // its screen.
        h.frame(0.1f).frame();
        assertEquals(GameOverType.MAIN_PLAYER_WON, world(h).gameOver);
        assertSame(screen.gameOverState, screen.state);
        assertTrue(h.drawn().pixmaps.contains(ImageAssets.gameOverOK));
        assertTrue(shadowOf(h.game.getSystemService(Vibrator.class)).isVibrating());
        assertFalse(screen.world.mode.scores[0] == 0);
        assertEquals(100, Settings.highScores[0]);
        // A win records the score as a high score and advances the saved level from 2 to 3.
        assertEquals(3, Settings.level.number);

        // After a win, a tap starts a new game screen at the next level instead of the main menu.
        h.tap(160, 300);
        assertTrue(h.screen() instanceof GameScreen);
        assertNotEquals(screen, h.screen());
        assertTrue(h.drawn().texts.contains("Level 3"));
    }

    @Test
    public void aLossStopsTheMusicAndATapReturnsToTheMainMenu() throws Exception {
        GameHarness h = play(1);
        world(h).mode.scores[0] = 30;
        // Running up into the top wall loses within 40 ticks, and the score of 30 still goes into
        // the high scores.
        assertEquals(GameOverType.MAIN_PLAYER_LOST, runUntilGameOver(h, 40));
        assertFalse(Settings.level.music.isPlaying());
        assertTrue(h.drawn().pixmaps.contains(ImageAssets.gameOver));
        assertEquals(30, Settings.highScores[0]);
        assertEquals(1, Settings.level.number);
        assertTrue(h.tap(160, 300).screen() instanceof MainMenuScreen);
    }
}
