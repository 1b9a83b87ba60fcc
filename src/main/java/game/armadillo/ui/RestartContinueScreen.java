/*
 * Lets the player continue single-player from the saved level or restart it, with a back button
 * and the back key leading to the mode choice screen.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input.KeyEvent;
import game.armadillo.input.Input.TouchEvent;
import game.armadillo.input.Input.TouchEvent.TouchEventType;
import game.armadillo.util.Settings;
import game.armadillo.util.Utils;

import java.util.List;

/**
 * This class lets the user continue the single player game
 * from the saved level or restart it from the first level.
 * 
 *
 */
public class RestartContinueScreen extends Screen
{
	public RestartContinueScreen(Game game) 
	{
		super(game);
	}
	
	@Override
	public void update(float deltaTime, List<KeyEvent> keyEvents, List<TouchEvent> touchEvents)
	{
		// Touches are handled before keys, and handleKeyEvent skips the key events once a touch
		// has switched away from this screen.
		handleTouchEvent(touchEvents);
		handleKeyEvent(keyEvents);
	}
	
	private void handleKeyEvent(List<KeyEvent> events) 
	{ 
		if(game.isCurrentScreen(this))
		{ 
			for(KeyEvent event : events) 
			{ 
				if(event.type == KeyEvent.KEY_DOWN && event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
				{ 
					changeScreen(new ChooseModeScreen(game));
					break;
				} 
			} 
		} 
	}
	
	private void handleTouchEvent(List<TouchEvent> events) 
	{
		for(TouchEvent event : events)
		{ 
			if(event.type != TouchEventType.UP) 
				continue; 
			if(inBounds(event, BUTTON_X, ONE_Y, BUTTON_WIDTH, BUTTON_HEIGHT))
			{ 
				startSingleMode();
				break;
			} 
			if(inBounds(event, BUTTON_X, TWO_Y, BUTTON_WIDTH, BUTTON_HEIGHT))
			{ 
				// The level must be reset first, because startSingleMode takes its background from
				// Settings.level as it stands at the call.
				Settings.resetLevel(game);
				startSingleMode();
				break;
			} 
			// This is the back button drawn at (0, 413) in present; inBounds accepts releases at x
			// 1 to 62 and y 407 to 468.
			if(inBounds(event, 0, 416, 64, 64))
			{
				changeScreen(new ChooseModeScreen(game));
				break;
			} 
		} 
	}
	
	@Override 
	public void present(float deltaTime, Graphics g)
	{
		g.drawPixmap(ImageAssets.background, 0, 0); 
		g.drawButton(BUTTON_X, ONE_Y, Utils.getString(R.string.continue2));
		g.drawButton(BUTTON_X, TWO_Y, Utils.getString(R.string.restart));
		g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64, 64, 67);
	} 
}
