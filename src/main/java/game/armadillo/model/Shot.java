package game.armadillo.model;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.ImageAssets;

/**
 * Projectile on the block grid that moves one cell per advance. A shot flagged as phantom passes
 * through phantom characters.
 */
public class Shot {

	public int x;
	public int y;
	public GameCharacter.CharacterDirection direction;
	public boolean phantom;

	public Shot(int x, int y, GameCharacter.CharacterDirection direction) {
		this(x, y, direction, false);
	}

	public Shot(int x, int y, GameCharacter.CharacterDirection direction, boolean phantom) {
		this.x = x;
		this.y = y;
		this.direction = direction;
		this.phantom = phantom;
		// The shot starts one cell beyond the given position.
		advance();
	}

	public void draw(Graphics g) {
		g.drawPixmap(ImageAssets.shot, x * World.BLOCK_SIZE, y * World.BLOCK_SIZE);
	}

	public void advance() {
		// y grows downward, as for the characters: UP decreases y and DOWN increases it. Any other
		// direction, null included, leaves the shot where it is.
		if (direction == GameCharacter.CharacterDirection.UP) {
			y--;
		} else if (direction == GameCharacter.CharacterDirection.DOWN) {
			y++;
		} else if (direction == GameCharacter.CharacterDirection.LEFT) {
			x--;
		} else if (direction == GameCharacter.CharacterDirection.RIGHT) {
			x++;
		}
	}
}
