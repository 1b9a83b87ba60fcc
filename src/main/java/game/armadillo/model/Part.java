package game.armadillo.model;

/**
 * One cell of a character, hurdle or shot path, in grid coordinates.
 */
public class Part {
    public int x;
    public int y;

    public Part(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
