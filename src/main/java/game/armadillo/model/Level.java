/*
 * Plain mutable settings and progress for one level; only the number is set by the constructor,
 * and everything else starts at zero or null.
 */
package game.armadillo.model;

import game.armadillo.audio.Music;
import game.armadillo.graphics.Pixmap;

public class Level {
    public int time;
    public int number;
    public int enemyQty;
    public int hurdlesQty;
    public Pixmap background;
    public Music music;
    public int points;
    public int shotCounter;
    public float tick;

    public Level(int number) {
        this.number = number;
    }
}
