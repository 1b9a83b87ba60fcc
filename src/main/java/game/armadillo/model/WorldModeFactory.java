/*
 * Builds the WorldMode for a game mode type. Single play creates one player and
 * Settings.level.enemyQty random enemies chasing it, placed at x = 2, 3, 4 and so on along row 5;
 * both multiplayer types share MultiWorldMode, and any other type throws IllegalArgumentException.
 */
package game.armadillo.model;

import game.armadillo.ui.helper.GameMode;
import game.armadillo.util.Settings;

public class WorldModeFactory {

	public static WorldMode getWorldMode(GameMode mode) {
		WorldMode worldMode;
		switch (mode.getType()) {
			case SINGLE:
				GameCharacter character = new GameCharacter();
				GameCharacter[] enemies = new GameCharacter[Settings.level.enemyQty];
				for (int i = 0; i < enemies.length; i++) {
					enemies[i] = new RandomGameCharacter(i + 2, 5, character, Settings.level.shotCounter);
				}
				worldMode = new SingleWorldMode(character, enemies);
				break;
			case MULTI_CLIENT:
			case MULTI_SERVER:
				worldMode = new MultiWorldMode();
				break;
			default:
				throw new IllegalArgumentException();
		}
		return worldMode;
	}
}
