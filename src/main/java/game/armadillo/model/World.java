/*
 * Runs the game clock and decides when a match ends. Once accumulated time exceeds the tick,
 * update moves shots on each tick, characters on every other tick and hurdles on each tick. It
 * then calls checkGameOver, which sets gameOver from hurdle, wall, bite, collision, time, points
 * and shot results and credits shot scores to the mode. After gameOver is set, update only returns
 * false.
 */
package game.armadillo.model;

import game.armadillo.util.Time;

import java.util.LinkedList;
import java.util.List;

public class World {
	public static final int WORLD_WIDTH = 20;
	public static final int WORLD_HEIGHT = 26;
	public static final int BLOCK_SIZE = 16;
	public static final int SCORE_VALUE = 10;

	public WorldMode mode;
	public Wall wall = new Wall(WORLD_WIDTH, WORLD_HEIGHT);
	public GameOverType gameOver;
	public List<Shot> shots = new LinkedList<Shot>();
	public List<Hurdle> hurdles;
	public int points;
	private boolean move;
	private float tick;
	private float tickTime;
	public Time time;


	public World(WorldMode mode) {
		this.mode = mode;
		this.tick = mode.getTickInitial();
		hurdles = mode.getHurdles();
		if (mode.getTime() > 0) {
			this.time = new Time(mode.getTime());
		}
		this.points = mode.getPoints();
	}

	public boolean update(float deltaTime) {
		boolean updated = false;
		tickTime += deltaTime;
		if (gameOver == null && !(tickTime <= tick)) {
			if (tickTime > tick) {
				// Reset to zero rather than reduced by tick, so any time past the tick is dropped.
				tickTime = 0;
				for (int i = 0; i < shots.size(); i++) {
					Shot shot = shots.get(i);
					shot.advance();
					if (shot.y < 1 || shot.y > WORLD_HEIGHT || shot.x < 1 || shot.x > WORLD_WIDTH) {
						shots.remove(shot);
						i--;
					}
				}

				// Characters move on every second tick
				if (move) {
					for (GameCharacter character : mode.characters) {
						character.advance(this);
					}
					move = false;
				} else {
					move = true;
				}
				for (Hurdle hurdle : hurdles) {
					hurdle.move();
				}
				checkGameOver();
				updated = true;
			}
		}
		return updated;
	}

	private void checkGameOver() {
		for (int i = 0, charactersSize = mode.characters.length; i < charactersSize; i++) {
			GameCharacter character = mode.characters[i];

			if (!character.isPhantom()) {
				// Hurdle hit check
				for (Hurdle hurdle : hurdles) {
					if (hurdle.wasHit(character)) {
						// The index depends on GameOverType's declaration order: character 0 and
						// other even indexes pick values()[1], and odd ones pick values()[0].
						gameOver = GameOverType.values()[(i + 1) % 2];
						return;
					}
				}

				// Normal check
				if (gameOver == null && (character.checkBitten() || wall.wasHit(character))) {
					gameOver = GameOverType.values()[(i + 1) % 2];
					return;
				}
				// Only later characters are tested, so each pair is checked once; a hit in a pair
				// with the main player (i == 0) is a loss, and any other pair is a win.
				for (int j = i + 1; j < charactersSize; j++) {
					GameCharacter ch = mode.characters[j];
					if (character.checkHitCharacter(ch)) {
						if (i == 0) {
							gameOver = GameOverType.MAIN_PLAYER_LOST;
						} else {
							gameOver = GameOverType.MAIN_PLAYER_WON;
						}
						return;
					}
				}
			}

			// Time check
			if (gameOver == null) {
				if (time != null && time.finished) {
					// scores[0] is compared against each later score: a higher one ends in
					// MAIN_PLAYER_LOST at once, otherwise a lower one gives MAIN_PLAYER_WON, and
					// all equal gives DRAW; scores {20, 10, 30} end in LOST.
					Integer mainScore = null;
					for (int score : mode.scores) {
						if (mainScore == null) {
							mainScore = score;
						} else {
							if (mainScore > score) {
								gameOver = GameOverType.MAIN_PLAYER_WON;
							} else {
								if (mainScore < score) {
									gameOver = GameOverType.MAIN_PLAYER_LOST;
									break;
								}
							}
						}
					}
					if (gameOver == null) {
						gameOver = GameOverType.DRAW;
					}
					return;
				}
			}

			// Points check
			if (gameOver == null && points > 0) {
				// Index 0 is checked first, so the main player wins a tie when several scores
				// reach the target together.
				for (int k = 0; k < mode.scores.length; k++) {
					if (mode.scores[k] >= points) {
						if (k == 0) {
							gameOver = GameOverType.MAIN_PLAYER_WON;
						} else {
							gameOver = GameOverType.MAIN_PLAYER_LOST;
						}
						return;
					}
				}
			}

			// Shot check
			for (int j = 0; j < shots.size(); j++) {
				boolean hit = character.checkHitShot(shots.get(j));
				if (hit) {
					if (i == 0) {
						mode.scores[1] += SCORE_VALUE;
					} else {
						mode.scores[0] += SCORE_VALUE;
					}
					shots.remove(shots.get(j));
					j--;
				}
			}
		}
	}

	public void addShot(int x, int y, GameCharacter.CharacterDirection direction, boolean phantom) {
		shots.add(new Shot(x, y, direction, phantom));
	}

	public void addShot(int x, int y, GameCharacter.CharacterDirection direction) {
		int i = 0;
		for (Shot shot : shots) {
			if (!shot.phantom) {
				i++;
			}
		}
		// Non-phantom shots are capped at two alive at once; phantom shots go through the
		// four-argument overload with no limit.
		if (i < 2) {
			addShot(x, y, direction, false);
		}
	}

	public void startTimer() {
		if (time != null) {
			time.start();
		}
	}

	public void pauseTimer(boolean paused) {
		if (time != null) {
			time.paused = paused;
		}
	}
}
