package game.armadillo.model;

/**
 * Wall model surrounding play area and optionally having some central "stones".
 */
public class Wall {
	public boolean[][] wallCoordinates;

	public Wall(int width, int height) {
		this(width, height, null);
	}

	public Wall(int width, int height, int[][] stonePlaces) {
		// Indexed as [x][y].
		wallCoordinates = new boolean[width][height];
		// Surrounding wall
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				if (i == 0 || i == width - 1 || j == 0 || j == height - 1) {
					wallCoordinates[i][j] = true;
				}
			}
		}
		if (stonePlaces != null) {
			for (int[] stone : stonePlaces) {
				// Each stone is {x, y} and must lie inside width by height, or the array write
				// throws.
				wallCoordinates[stone[0]][stone[1]] = true;
			}
		}
	}

	/**
	 * @param armadillo armadillo to check if it did not hit a wall
	 * @return true when armadillo's head hit the wall
	 */
	public boolean wasHit(GameCharacter armadillo) {
		Part head = armadillo.parts.get(0);
		// A head outside the grid throws rather than returning a result.
		return wallCoordinates[head.x][head.y];
	}
}
