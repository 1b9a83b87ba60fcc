/*
 * Base class for the screens: it holds the shared Game and the menu button layout. Its default
 * update passes each frame's touch and key events to handlers that subclasses override. Screens
 * switch through changeScreen, which plays the click sound first, and pause saves the settings.
 */
package game.armadillo.ui;

import game.armadillo.audio.AudioAssets;
import game.armadillo.graphics.Graphics;
import game.armadillo.input.Input.KeyEvent;
import game.armadillo.input.Input.TouchEvent;
import game.armadillo.ui.helper.GameMode;
import game.armadillo.ui.helper.GameModeFactory;
import game.armadillo.util.Settings;

import java.util.List;

/*** 
 * This class creates a screen that will be presented to the user
 * based on the current options. It also gather all the available
 * options and displays them to the user.
 * 
 *
 */ 
public abstract class Screen 
{ 
	public static final int BUTTON_HEIGHT = 42; 
	public static final int BUTTON_WIDTH = 212; 
	public static final int BUTTON_X = 64; 
	public static final int ONE_Y = 130;
	/**
	 * Rows are 52 pixels apart: one BUTTON_HEIGHT of 42 plus a BUTTON_MARGIN of 10.
	 */
	public static final int TWO_Y = 182; 
	public static final int THREE_Y = 234; 
	public static final int FOUR_Y = 286; 
	public static final int BUTTON_MARGIN = 10;
	private static final int HEIGHT_ADJUST = 10; 
	
	public final Game game; 
	
	protected Screen(Game game)
	{
		this.game = game; 
	} 
	
	public boolean inBounds(TouchEvent event, int x, int y, int width, int height)
	{
		// Both edges are exclusive, and y is offset by HEIGHT_ADJUST. For the first menu button
		// (64, 130, 212, 42), this accepts x 65 to 274 and y 121 to 160.
		return event.x > x && event.x < x + width - 1 && event.y + HEIGHT_ADJUST > y && event.y + HEIGHT_ADJUST < y + height - 1;
	}
	
	public void update(float deltaTime)
	{
		update(
				deltaTime,
				game.getInput().getKeyEvents(),
				game.getInput().getTouchEvents()
		);
	}
	
	public void update(float deltaTime, List<KeyEvent> keyEvents, List<TouchEvent> touchEvents)
	{
		handleTouchEvents(touchEvents);
		// Keys reach a screen only if it is still current after its touches, so a tap that
		// switched screens does not also pass this frame's keys to the old one.
		if(game.isCurrentScreen(this))
			handleKeyEvents(keyEvents);
	}
	
	protected void handleKeyEvents(List<KeyEvent> events) { } 
	
	protected void handleTouchEvents(List<TouchEvent> events) { } 
	
	public void present(float deltaTime, Graphics g) { } 
	
	public void pause() 
	{ 
		Settings.save(game.getFileIO());
	} 
	
	public void resume() { } 
	
	public void dispose() { } 
	
	public void changeScreen(Screen screen)
	{
		game.getAudio().play(AudioAssets.click);
		game.setScreen(screen);
	}
	
	public void startSingleMode()
	{
		// The game starts with the background of the level held in Settings.level.
		changeScreen(new GameScreen(game, GameModeFactory.getGameMode(GameMode.GameModeType.SINGLE), Settings.level.background));
	}
}
