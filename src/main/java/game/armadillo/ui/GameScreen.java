/*
 * The in-game screen, which owns a World built from the chosen mode and hands update and overlay
 * drawing to one of four state objects. All four states are created up front with a reference to
 * this screen. The current state sits in the public state field, starting at ready, and the states
 * move it between them. Drawing always puts down the background, the world and the state overlay,
 * then one score string per character.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.graphics.Pixmap;
import game.armadillo.input.Input;
import game.armadillo.model.World;
import game.armadillo.model.WorldModeFactory;
import game.armadillo.ui.helper.GameMode;
import game.armadillo.ui.state.GameOverState;
import game.armadillo.ui.state.GameState;
import game.armadillo.ui.state.PausedState;
import game.armadillo.ui.state.ReadyState;
import game.armadillo.ui.state.RunningState;
import game.armadillo.util.Utils;
import game.armadillo.view.DefaultWorldRenderer;
import game.armadillo.view.WorldRenderer;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends Screen {
    public World world;
    public GameState readyState = new ReadyState(this);
    public GameState runningState = new RunningState(this);
    public GameState pausedState = new PausedState(this);
    public GameState gameOverState = new GameOverState(this);
    public GameState state = readyState;
    /**
     * One entry per character in the world mode, starting as "0" and 0; present draws the string
     * entries.
     */
    public List<String> scores = new ArrayList<>();
    public List<Integer> oldScores = new ArrayList<>();
    public GameMode mode;
    public Pixmap background;
    private WorldRenderer worldRenderer;


    public GameScreen(Game game, GameMode mode, Pixmap background) {
        super(game);
        world = new World(WorldModeFactory.getWorldMode(mode));
        this.mode = mode;
        this.background = background;
        worldRenderer = new DefaultWorldRenderer(world);
        int charactersLength = world.mode.characters.length;
        for (int i = 0; i < charactersLength; i++) {
            scores.add("0");
            oldScores.add(0);
        }
    }

    /**
     * Uses the standard game background. As a Bluetooth server it also asks for discoverability,
     * and the runnable below ends the game if that fails.
     */
    public GameScreen(Game game, GameMode mode) {
        this(game, mode, ImageAssets.gameBackground);
        if (mode.getType() == GameMode.GameModeType.MULTI_SERVER)
            game.enableVisibilityBluetooth(new BluetoothNotVisibleImpl());
    }

    /**
     * Hands everything to the current state without calling super.update, so the base class's key
     * and touch handling does not run here.
     */
    @Override
    public void update(float deltaTime, List<Input.KeyEvent> keyEvents, List<Input.TouchEvent> touchEvents) {
        state.update(touchEvents, keyEvents, deltaTime);
    }

    @Override
    public void present(float deltaTime, Graphics g) {
        g.drawPixmap(background, 0, 0);
        worldRenderer.draw(g);
        state.present(g);
        int scoresSize = scores.size();
        for (int i = 0; i < scoresSize; i++) {
            // Scores are spread across the bottom: at width 480, ((480*3)/5)*i + 42 gives x = 42
            // and 330, both at height - 48.
            g.drawText(scores.get(i), g.getWidth() * 3 / 5 * i + 42, g.getHeight() - 48);
        }
    }

    @Override
    public void pause() {
        // Pauses the base screen first, then the current state.
        super.pause();
        state.pause();
    }

    /**
     * Runs on refusal or when the discoverable time ends. It shows a toast and lets the mode
     * choose the next screen, as it does after a game over.
     */
    private class BluetoothNotVisibleImpl implements Runnable {
        @Override
        public void run() {
            game.alert(Utils.getString(R.string.bt_not_visible));
            mode.changeScreenAfterGameOver(GameScreen.this);
        }
    }
}
