/*
 * Shows a series of images one at a time over the shared background, with a forward button and an
 * optional back button. update turns a release in the forward or back area, or the device back
 * key, into a change of currentIndex. present draws the image at that index. Going forward past
 * the last image, or back from the first one, returns to the main menu.
 */
package game.armadillo.ui;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.graphics.Pixmap;
import game.armadillo.input.Input.KeyEvent;
import game.armadillo.input.Input.TouchEvent;
import game.armadillo.input.Input.TouchEvent.TouchEventType;

import java.util.List;

/**
 * This is a screen that only displays images, one at a time,
 * with buttons to move between them.
 * 
 *
 */
public class ImageScreen extends Screen
{
	/**
	 * Index of the picture shown; update keeps it between 0 and images.length - 1.
	 */
	private int currentIndex = 0;
	private Pixmap[] images = new Pixmap[5];
	private boolean backButton = true;
	
	/**
	 * This constructor accepts a list of images to be diplayed.
	 * 
	 * @param images They are the images that will be displayed.
	 */
	public ImageScreen(Game game, boolean backButton, Pixmap... images)
	{
		super(game);
		// At least one image is needed, because present draws images[currentIndex] with no check.
		if(images == null || images.length < 1)
			throw new IllegalArgumentException("There must be at least one"
											   + " image for this screen.");
		this.images = images;
		this.backButton = backButton;
	}
	
	@Override
	public void update(float deltaTime, List<KeyEvent> keyEvents, List<TouchEvent> touchEvents)
	{
		int length = touchEvents.size();
        for(int i = 0; i < length; i++) 
        { 
            TouchEvent event = touchEvents.get(i); 
            if(event.type != TouchEventType.UP) 
            	continue;
            // The forward area has no right or bottom limit, so any release with x above 256 and y
            // above 400 counts. On the last image it opens the main menu instead of moving on.
            if(event.x > 256 && event.y > 400) 
            {
            	if(currentIndex == images.length - 1)
            		changeScreen(new MainMenuScreen(game));
            	else
            		currentIndex++;
                break;
            }
            // With the 10-pixel height adjustment in inBounds, this area takes releases at x 1 to
            // 62 and y 391 to 452. It does nothing if the screen was built without a back button.
            if (inBounds(event, 0, 400, 64, 64))
            {
            	if(backButton)
            	{
            		if(currentIndex == 0)
            			changeScreen(new MainMenuScreen(game));
            		else
            			currentIndex--;
            		break;
            	}
            }
		}
        
        length = keyEvents.size(); 
        for(int i = 0; i < length; i++) 
        { 
            KeyEvent event = keyEvents.get(i); 
            
            if(event.type != KeyEvent.KEY_DOWN) 
            	continue; 
            
            if(event.keyCode == android.view.KeyEvent.KEYCODE_BACK) 
            {
            	// Without a back button, the key still steps back from later images, but on the
            	// first image it is ignored.
            	if(currentIndex == 0 && backButton)
            		changeScreen(new MainMenuScreen(game));
            	else if(currentIndex > 0)
            		currentIndex--;
            }
        }
	}
	
	@Override
	public void present(float deltaTime, Graphics g) 
	{
		g.drawPixmap(ImageAssets.background, 0, 0); 
		g.drawPixmap(images[currentIndex], 64, 100);
		g.drawPixmap(ImageAssets.buttons, 256, 416, 0, 64, 64, 65);
		if(backButton)
			g.drawPixmap(ImageAssets.buttons, 0, 413, 65, 64, 64, 67);
	}
}
