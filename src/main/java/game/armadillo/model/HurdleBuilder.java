/*
 * Fluent builder for the positions a Hurdle moves between. position adds a cell to the current
 * position, part starts a new position at the given cell, and build closes the last position,
 * creates the Hurdle and resets for reuse.
 */
package game.armadillo.model;

import java.util.ArrayList;
import java.util.List;

public class HurdleBuilder {
    private List<Part> hurdlePart;
    private List<List<Part>> hurdleParts;

    public HurdleBuilder() {
        hurdlePart = new ArrayList<>();
        hurdleParts = new ArrayList<>();
    }

    public HurdleBuilder position(int x, int y) {
        hurdlePart.add(new Part(x, y));
        return this;
    }

    public HurdleBuilder part(int x, int y) {
        // The list being built is closed even if it is empty, so calling part before any position
        // leaves an empty first position.
        hurdleParts.add(hurdlePart);

        hurdlePart = new ArrayList<>();
        return position(x, y);
    }

    public Hurdle build() {
        hurdleParts.add(hurdlePart);
        Hurdle hurdle = new Hurdle(hurdleParts);
        clear();
        return hurdle;
    }

    private void clear() {
        hurdlePart = new ArrayList<>();
        hurdleParts = new ArrayList<>();
    }
}
