package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.input.Input.KeyEvent;
import game.armadillo.input.Input.TouchEvent;
import game.armadillo.input.Input.TouchEvent.TouchEventType;
import game.armadillo.ui.helper.GameMode;
import game.armadillo.ui.helper.GameModeFactory;
import game.armadillo.util.ExceptionMapper;
import game.armadillo.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class displays a screen with two options to sinalize the user
 *  that the mode selected is the multi-player mode, and he is
 * going to choose if he is the server or the client. Choosing
 * the first option starts the game as the server.
 * 
 *
 */
public class MultiModeScreen extends Screen 
{
	public MultiModeScreen(Game game)
	{
		super(game);
		if(!game.getBluetoothAdapter().isEnabled())
		{
			game.enableBluetooth(new BluetoothNotEnabledImpl());
		}
	}
	
	@Override
	protected void handleKeyEvents(List<KeyEvent> events)
	{
		for(KeyEvent event : events)
		{ 
			if(event.type != KeyEvent.KEY_DOWN) 
				continue; 
			if(event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{ 
				game.setScreen(new ChooseModeScreen(game));
			} 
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
				Map<String, Object> configuration = new HashMap<String, Object>(1, 1);
				try 
				{
					game.getNetworkConnection().configureAndConnect(configuration);
				} 
				catch (IOException e)
				{
					// The alert tells why, and this screen stays: there is no connection to play on.
					ExceptionMapper.handleException(e, game);
					break;
				}
				changeScreen(new GameScreen(game, GameModeFactory.getGameMode(GameMode.GameModeType.MULTI_SERVER)));
				break;
			} 
			if(inBounds(event, BUTTON_X, TWO_Y, BUTTON_WIDTH, BUTTON_HEIGHT))
			{
				changeScreen(new ClientMultiModeScreen(game));
				break;
			} 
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
		g.drawButton(BUTTON_X, ONE_Y, Utils.getString(R.string.player1));
		g.drawButton(BUTTON_X, TWO_Y, Utils.getString(R.string.player2));
		g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64, 64, 67);
	}
	
	private class BluetoothNotEnabledImpl implements Runnable
	{
		@Override
		public void run()
		{
			game.setScreen(new ChooseModeScreen(game));
		}
	}
}
