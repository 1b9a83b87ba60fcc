/*
 * Contract for drawing a whole game world onto a Graphics surface.
 */
package game.armadillo.view;

import game.armadillo.graphics.Graphics;

public interface WorldRenderer {
	public void draw(Graphics g);
}
