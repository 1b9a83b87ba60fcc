/*
 * Loads the game's images and sounds into the static ImageAssets and AudioAssets fields, then
 * reads the saved settings and opens the main menu. All of this runs in one update call, so the
 * screen never handles input and switches on its first frame.
 */
package game.armadillo.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import game.armadillo.audio.Audio;
import game.armadillo.audio.AudioAssets;
import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.util.Settings;

/**
 * This class is responsable for loading the images and audio files
 * into memory, when this file's update
 * method finishes its execution, the main menu screen is shown.
 * 
 *
 */
public class LoadingScreen extends Screen
{
	public LoadingScreen(Game game)
	{
		super(game);
	}
	
	@Override
	public void update(float deltaTime)
	{
		Graphics g = game.getGraphics();
		// The two backgrounds are decoded as RGB_565, which has no alpha channel; the other images
		// are loaded without a format argument.
		ImageAssets.gameBackground = g.newPixmap("gameBackground1.png", Bitmap.Config.RGB_565);
		ImageAssets.background = g.newPixmap("background.png", Bitmap.Config.RGB_565);
		ImageAssets.help1 = g.newPixmap("help1.png");
		ImageAssets.help2 = g.newPixmap("help2.png");
		ImageAssets.buttons = g.newPixmap("buttons.png");
		ImageAssets.hurdle = g.newPixmap("hurdle.png");
		ImageAssets.numbers = g.newPixmap("numbers.png");
		ImageAssets.letters = g.newPixmap("letters.png");
		ImageAssets.gameOver = g.newPixmap("gameover.png");
		ImageAssets.gameOverOK = g.newPixmap("gameoverOK.png");
		ImageAssets.headUp = g.newPixmap("headup.png");
		ImageAssets.tailUp = g.newPixmap("tailUp.png");
		ImageAssets.tailLeft = g.newPixmap("tailLeft.png");
		ImageAssets.tailRight = g.newPixmap("tailRight.png");
		ImageAssets.tailDown = g.newPixmap("tailDown.png");
		ImageAssets.headUpPhantom = g.newPixmap("headupphantom.png");
		ImageAssets.tailUpPhantom = g.newPixmap("tailUpphantom.png");
		ImageAssets.tailLeftPhantom = g.newPixmap("tailLeftphantom.png");
		ImageAssets.tailRightPhantom = g.newPixmap("tailRightphantom.png");
		ImageAssets.tailDownPhantom = g.newPixmap("tailDownphantom.png");

		// The right- and down-facing heads, normal and phantom, are made by rotating the up-facing
		// bitmaps rather than read from files. The left-facing heads are loaded from their own
		// files further down.
		Bitmap head = ImageAssets.headUp.getBitmap();
		Bitmap headPhantom = ImageAssets.headUpPhantom.getBitmap();
		Matrix matrix = new Matrix();
		
		// postRotate adds to the matrix, so it rotates by 90 degrees here and by 180 after the
		// next call, which gives the down-facing head.
		matrix.postRotate(90);
		Bitmap headRight = Bitmap.createBitmap(head, 0, 0, head.getWidth(), head.getHeight(), matrix, false);
		Bitmap headRightPhantom = Bitmap.createBitmap(headPhantom, 0, 0, headPhantom.getWidth(), headPhantom.getHeight(), matrix, false);
		
		matrix.postRotate(90);
		Bitmap headDown = Bitmap.createBitmap(head, 0, 0, head.getWidth(), head.getHeight(), matrix, false);
		Bitmap headDownPhantom = Bitmap.createBitmap(headPhantom, 0, 0, headPhantom.getWidth(), headPhantom.getHeight(), matrix, false);
		
		matrix.postRotate(90);
		
		ImageAssets.headDown = g.newPixmap(headDown);
		ImageAssets.headRight = g.newPixmap(headRight);
		ImageAssets.headLeft = g.newPixmap("headleft.png");
		ImageAssets.headDownPhantom = g.newPixmap(headDownPhantom);
		ImageAssets.headRightPhantom = g.newPixmap(headRightPhantom);
		ImageAssets.headLeftPhantom = g.newPixmap("headleftphantom.png");
		ImageAssets.bodyPhantom = g.newPixmap("bodyphantom.png");
		ImageAssets.body = g.newPixmap("body.png");
		ImageAssets.wall = g.newPixmap("wall.png");
		ImageAssets.shot = g.newPixmap("shot.png");
        
        Audio audio = game.getAudio(); 

        AudioAssets.click = audio.newSound("click.mp3");
        AudioAssets.song = audio.newMusic("music1.mp3");
        AudioAssets.song.setLooping(true);
        
        // Settings are read after the assets and before the menu opens, because the menu's Play
        // button checks Settings.isFirstLevel.
        Settings.load(game);

		// This calls setScreen directly rather than changeScreen, so no click plays when the menu
		// first appears.
		game.setScreen(new MainMenuScreen(game));
	}
}
