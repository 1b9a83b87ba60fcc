/*
 * Draws a character from its first three parts, converting block coordinates to pixels with
 * World.BLOCK_SIZE. Tail, body and head are painted in that order, so the head lands on top.
 */
package game.armadillo.view;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.Pixmap;
import game.armadillo.model.GameCharacter;
import game.armadillo.model.World;

public class DefaultCharacterRenderer implements CharacterRenderer {
	
	private static final int HEAD_SHIFT = 8;
	private GameCharacter character;
	
	public DefaultCharacterRenderer(GameCharacter character) {
		this.character = character;
	}

	@Override
	public void draw(Graphics g) {
		g.drawPixmap(character.getTail(), character.parts.get(2).x * World.BLOCK_SIZE,
				character.parts.get(2).y * World.BLOCK_SIZE);

		g.drawPixmap(character.getBody(), character.parts.get(1).x * World.BLOCK_SIZE,
				character.parts.get(1).y * World.BLOCK_SIZE);

		Pixmap head = character.getHead();
		// The head is centered on a point HEAD_SHIFT pixels inside its block, not on the block
		// corner.
		int x = character.parts.get(0).x * World.BLOCK_SIZE + HEAD_SHIFT;
		int y = character.parts.get(0).y * World.BLOCK_SIZE + HEAD_SHIFT;
		
		g.drawPixmap(head, x - head.getWidth() / 2, y - head.getHeight() / 2);
	}
}
