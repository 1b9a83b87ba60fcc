/*
 * Main menu with four stacked buttons: Play, Highscores, Help and Exit. A release inside a button
 * switches screens through changeScreen, while the back key or the Exit button quits the game.
 */
package game.armadillo.ui;

import game.armadillo.audio.AudioAssets;
import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input.KeyEvent;
import game.armadillo.input.Input.TouchEvent;
import game.armadillo.input.Input.TouchEvent.TouchEventType;
import game.armadillo.util.Settings;
import game.armadillo.util.Utils;

import java.util.List;

/**
 *
 * This is the screen that displays the options to the user.
 */
public class MainMenuScreen extends Screen
{		
	public MainMenuScreen(Game game)
	{
		super(game);
	}
	
	@Override
	protected void handleKeyEvents(List<KeyEvent> events) 
	{
		// Only the first queued key event is checked, and only by its key code. The base update
		// calls this only while the menu is still the current screen.
		if(events.size() > 0)
		{ 
			if(events.get(0).keyCode == android.view.KeyEvent.KEYCODE_BACK) 
				game.quit(); 
		}
	}
	
	@Override
	protected void handleTouchEvents(List<TouchEvent> events)
	{
		for(TouchEvent event : events)
		{ 
			if(event.type != TouchEventType.UP) 
				continue;
			if(inBounds(event, BUTTON_X, ONE_Y, BUTTON_WIDTH, BUTTON_HEIGHT))
			{ 
				// Without Bluetooth support, Play goes straight to single-player. A player still
				// on the first level starts at once; otherwise they choose to continue or restart.
				// With Bluetooth support, the mode choice screen comes first.
				if(!game.hasBluetoothSupport())
				{
					if(Settings.isFirstLevel())
					{
						startSingleMode();
					}
					else
					{
						changeScreen(new RestartContinueScreen(game));
					}
				}
				else
				{
					changeScreen(new ChooseModeScreen(game));
				}
				break;
			} 
			if(inBounds(event, BUTTON_X, TWO_Y, BUTTON_WIDTH, BUTTON_HEIGHT))
			{ 
				changeScreen(new HighscoreScreen(game)); 
				break; 
			} 
			if(inBounds(event, BUTTON_X, THREE_Y, BUTTON_WIDTH, BUTTON_HEIGHT))
			{ 
				changeScreen(new Help1Screen(game));
				break;
			} 
			// Exit plays the click here because it quits instead of going through changeScreen,
			// which plays the click for the other buttons.
			if(inBounds(event, BUTTON_X, FOUR_Y, BUTTON_WIDTH, BUTTON_HEIGHT)) 
			{ 
				game.getAudio().play(AudioAssets.click);
				game.quit();
				break;
			} 
		}
	}
	
	@Override 
	public void present(float deltaTime, Graphics g) 
	{
		g.drawPixmap(ImageAssets.background, 0, 0); 
		g.drawButton(BUTTON_X, ONE_Y, Utils.getString(R.string.play));
		g.drawButton(BUTTON_X, TWO_Y, Utils.getString(R.string.highscores));
		g.drawButton(BUTTON_X, THREE_Y, Utils.getString(R.string.help));
		g.drawButton(BUTTON_X, FOUR_Y, Utils.getString(R.string.exit));
	} 
	
}
