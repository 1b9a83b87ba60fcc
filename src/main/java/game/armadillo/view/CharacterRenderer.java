/*
 * Contract for drawing one character onto a Graphics surface.
 */
package game.armadillo.view;

import game.armadillo.graphics.Graphics;

public interface CharacterRenderer {
	public void draw(Graphics g);
}
