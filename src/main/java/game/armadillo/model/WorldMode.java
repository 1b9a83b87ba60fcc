/*
 * Holds the match's characters, with the main player at index 0 and AI players after it, plus a
 * scores array with one entry per character in the same order. Subclasses supply the tick and time
 * limit, and may override hurdles, target points, food checks and drawing.
 */
package game.armadillo.model;

import game.armadillo.graphics.Graphics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class WorldMode {
	public int[] scores;
	public GameCharacter[] characters;

	protected WorldMode(GameCharacter mainPlayer, GameCharacter... aiPlayer) {
		int size = 1;
		if (aiPlayer != null) {
			size += aiPlayer.length;
		}
		this.characters = new GameCharacter[size];
		this.characters[0] = mainPlayer;
		if (aiPlayer != null) {
			int i = 0;
			for (GameCharacter gameCharacter : aiPlayer) {
				this.characters[i + 1] = gameCharacter;
				i++;
			}
		}
		scores = new int[characters.length];
		Arrays.fill(scores, 0);
	}

	public abstract float getTickInitial();

	public List<Hurdle> getHurdles() {
		return Collections.emptyList();
	}

	public abstract int getTime();

	public int getPoints() {
		return 0;
	}

	public GameOverType verifyFoodEaten() {
		return null;
	}

	public void present(Graphics g) {
		//noop
	}
}
