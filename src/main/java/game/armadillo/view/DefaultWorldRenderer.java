/*
 * Paints a whole World frame in layers: wall blocks first, then shots, characters and hurdles,
 * each later layer drawn over the earlier ones. One character renderer is built per character at
 * construction and reused every frame.
 */
package game.armadillo.view;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.model.Hurdle;
import game.armadillo.model.World;

public class DefaultWorldRenderer implements WorldRenderer {
	
	private World world;
	private CharacterRenderer[] renderers;
	
	public DefaultWorldRenderer(World world) {
		this.world = world;
		// The array is sized from the characters present when this renderer is created.
		renderers = new CharacterRenderer[world.mode.characters.length];
		
		for (int i = 0; i < renderers.length; ++i)
			renderers[i] = new DefaultCharacterRenderer(world.mode.characters[i]);
	}

	@Override
	public void draw(Graphics g) {
		for (int x = 0, length = world.wall.wallCoordinates.length; x < length; ++x) {
			for (int y = 0, length2 = world.wall.wallCoordinates[x].length; y < length2; ++y) {
				if (world.wall.wallCoordinates[x][y]) {
					int xx = x * World.BLOCK_SIZE;
					int yy = y * World.BLOCK_SIZE;
					g.drawPixmap(ImageAssets.wall, xx, yy);
				} 
			}
		}
		
		for (int i = 0; i < world.shots.size(); ++i)
			world.shots.get(i).draw(g);
		
		for (CharacterRenderer renderer: renderers)
			renderer.draw(g);

		for (Hurdle hurdle: world.hurdles)
			hurdle.draw(g);
	}
}
