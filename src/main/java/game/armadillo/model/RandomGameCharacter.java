/*
 * Computer-controlled character that chases one enemy and fires phantom shots. Each advance
 * rebuilds the horizontal and vertical direction lists, dropping any that lead into the border,
 * chooses a direction from them, may queue a shot through World.addShot, and then lets the
 * superclass move it. Because it is a phantom, World skips its wall, hurdle and collision checks,
 * and phantom shots pass through it.
 */
package game.armadillo.model;

import game.armadillo.graphics.ImageAssets;
import game.armadillo.graphics.Pixmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomGameCharacter extends GameCharacter {
	/**
	 * Calls since the last shot; its value modulo 4 also gates the chase turns.
	 */
	private int counter;
	/**
	 * Last free row and column inside the border: 24 and 18 in a 20x26 world.
	 */
	private int availableHeight = World.WORLD_HEIGHT - 2;
	private int availableWidth = World.WORLD_WIDTH - 2;
	private List<CharacterDirection> directionsX = new ArrayList<CharacterDirection>();
	private List<CharacterDirection> directionsY = new ArrayList<CharacterDirection>();
	private Random random = new Random();
	private GameCharacter enemy;
	private int shotCounter;

	public RandomGameCharacter(int x, int y, GameCharacter enemy, int shotCounter) {
		super(x, y);
		this.enemy = enemy;
		this.shotCounter = shotCounter;
	}

	@Override
	public void advance(World world) {
		Part head = parts.get(0);
		directionsX.clear();
		directionsY.clear();
		directionsX.add(CharacterDirection.LEFT);
		directionsX.add(CharacterDirection.RIGHT);

		directionsY.add(CharacterDirection.UP);
		directionsY.add(CharacterDirection.DOWN);

		// Directions leading into the wall are not allowed
		if (head.x == availableWidth) {
			directionsX.remove(CharacterDirection.RIGHT);
		}
		// Each axis loses at most one entry here, since column 1 and column 18 differ, so both
		// lists stay non-empty for random.nextInt below.
		if (head.x == 1) {
			directionsX.remove(CharacterDirection.LEFT);
		}
		if (head.y == availableHeight) {
			directionsY.remove(CharacterDirection.DOWN);
		}
		if (head.y == 1) {
			directionsY.remove(CharacterDirection.UP);
		}

		// While moving horizontally, it keeps going only while the enemy head is at least 3
		// columns to the right and it is off both edge columns. With head x=5 and enemy x=7 the
		// gap is 2, so it turns to a random allowed vertical direction.
		if (!(((enemy.parts.get(0).x - head.x) >= 3) && head.x != availableWidth && head.x != 1) && direction.horizontal) {
			direction = directionsY.get(random.nextInt(directionsY.size()));
		} else if (!(((enemy.parts.get(0).y - head.y) >= 3) && head.y != availableHeight && head.y != 1) && direction.vertical) {
			direction = directionsX.get(random.nextInt(directionsX.size()));
		} else if (counter % 4 == 0) {
			// When counter is a multiple of 4, a character that is off the enemy's column or row
			// turns to a random allowed direction on the other axis, which may point away from the
			// enemy.
			if (enemy.parts.get(0).x > head.x && (direction == CharacterDirection.UP || direction == CharacterDirection.DOWN)) {
				direction = directionsX.get(random.nextInt(directionsX.size()));
			} else if (enemy.parts.get(0).x < head.x && (direction == CharacterDirection.UP || direction == CharacterDirection.DOWN)) {
				direction = directionsX.get(random.nextInt(directionsX.size()));
			} else if (enemy.parts.get(0).y > head.y && (direction == CharacterDirection.LEFT || direction == CharacterDirection.RIGHT)) {
				direction = directionsY.get(random.nextInt(directionsY.size()));
			} else if (enemy.parts.get(0).y < head.y && (direction == CharacterDirection.LEFT || direction == CharacterDirection.RIGHT)) {
				direction = directionsY.get(random.nextInt(directionsY.size()));
			}

		}

		// Post-increment tests the old value: with shotCounter 3 a shot fires on every fourth
		// call, and then counter restarts at 0.
		if (counter++ >= shotCounter) {
			if (direction == CharacterDirection.LEFT) {
				// The spawn cell is one step ahead, and the Shot constructor advances once more.
				world.addShot(head.x - 1, head.y, direction, true);
			} else if (direction == CharacterDirection.RIGHT) {
				world.addShot(head.x + 1, head.y, direction, true);
			} else if (direction == CharacterDirection.UP) {
				world.addShot(head.x, head.y - 1, direction, true);
			} else if (direction == CharacterDirection.DOWN) {
				world.addShot(head.x, head.y + 1, direction, true);
			}
			counter = 0;
		}

		super.advance(world);
	}

	@Override
	public boolean checkHitShot(Shot shot) {
		// Phantom shots, its own included, never hit it.
		if (shot.phantom) {
			return false;
		} else {
			return super.checkHitShot(shot);
		}
	}

	@Override
	public boolean isPhantom() {
		return true;
	}

	@Override
	protected Pixmap getHeadUp() {
		return ImageAssets.headUpPhantom;
	}

	@Override
	protected Pixmap getHeadDown() {
		return ImageAssets.headDownPhantom;
	}

	@Override
	protected Pixmap getHeadLeft() {
		return ImageAssets.headLeftPhantom;
	}

	@Override
	protected Pixmap getHeadRight() {
		return ImageAssets.headRightPhantom;
	}

	@Override
	protected Pixmap getTailLeft() {
		return ImageAssets.tailLeftPhantom;
	}

	@Override
	protected Pixmap getTailRight() {
		return ImageAssets.tailRightPhantom;
	}

	@Override
	protected Pixmap getTailUp() {
		return ImageAssets.tailUpPhantom;
	}

	@Override
	protected Pixmap getTailDown() {
		return ImageAssets.tailDownPhantom;
	}

	@Override
	public Pixmap getBody() {
		return ImageAssets.bodyPhantom;
	}
}
