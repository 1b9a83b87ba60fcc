/*
 * Draws the hurdle image at each part of a hurdle, converting block coordinates to pixels with
 * World.BLOCK_SIZE.
 */
package game.armadillo.view;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.model.Part;
import game.armadillo.model.World;

import java.util.List;

public class HurdleRenderer {
	
	public void draw(Graphics g, List<Part> parts) {
		for (Part part: parts)
			g.drawPixmap(ImageAssets.hurdle, part.x * World.BLOCK_SIZE, part.y * World.BLOCK_SIZE);
	}
}
