/*
 * Single-player mode whose tick, time limit and target points come from the current
 * Settings.level, and whose hurdles are vertical five-cell bars placed at random.
 */
package game.armadillo.model;

import game.armadillo.util.Settings;
import game.armadillo.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SingleWorldMode extends WorldMode {

	public SingleWorldMode(GameCharacter mainPlayer, GameCharacter... aiPlayer) {
		super(mainPlayer, aiPlayer);
	}

	@Override
	public float getTickInitial() {
		return Settings.level.tick;
	}

	@Override
	public List<Hurdle> getHurdles() {
		List<Hurdle> hurdles = new ArrayList<Hurdle>();
		for (int i = 0; i < Settings.level.hurdlesQty; i++) {
			// TODO: check if random point is free
			int x = Utils.random.nextInt(World.WORLD_WIDTH - 2) + 1;
			int y = Utils.random.nextInt(World.WORLD_HEIGHT - 7) + 1;
			// Each hurdle is built from four two-cell segments that overlap by one cell, covering
			// rows y through y+4 in column x.
			List<List<Part>> hurdleParts = new ArrayList<List<Part>>();
			List<Part> hurdlePart = new ArrayList<Part>();
			hurdlePart.add(new Part(x, y));
			hurdlePart.add(new Part(x, y + 1));
			hurdleParts.add(hurdlePart);
			hurdlePart = new ArrayList<Part>();
			hurdlePart.add(new Part(x, y + 1));
			hurdlePart.add(new Part(x, y + 2));
			hurdleParts.add(hurdlePart);
			hurdlePart = new ArrayList<Part>();
			hurdlePart.add(new Part(x, y + 2));
			hurdlePart.add(new Part(x, y + 3));
			hurdleParts.add(hurdlePart);
			hurdlePart = new ArrayList<Part>();
			hurdlePart.add(new Part(x, y + 3));
			hurdlePart.add(new Part(x, y + 4));
			hurdleParts.add(hurdlePart);
			Hurdle hurdle = new Hurdle(hurdleParts);
			hurdles.add(hurdle);
		}
		return hurdles;
	}

	@Override
	public int getTime() {
		return Settings.level.time;
	}

	@Override
	public int getPoints() {
		return Settings.level.points;
	}
}
