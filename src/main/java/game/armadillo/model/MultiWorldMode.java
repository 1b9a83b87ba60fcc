/*
 * World mode with two characters, the default one at 7,10 and another at 3,6, using an initial
 * tick of 0.1 and time 2.
 */
package game.armadillo.model;

public class MultiWorldMode extends WorldMode {
    public MultiWorldMode() {
        super(new GameCharacter(), new GameCharacter(3, 6));
    }

    @Override
    public float getTickInitial() {
        return 0.1f;
    }

    @Override
    public int getTime() {
        return 2;
    }
}
