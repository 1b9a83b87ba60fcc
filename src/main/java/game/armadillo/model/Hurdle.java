/*
 * Pairs a HurdleModel, which holds the hurdle's list of positions and picks the current one, with
 * a HurdleRenderer that draws that position. wasHit checks only the character's head, which is
 * part 0, against each cell of the current position, so a body that touches the hurdle does not
 * count as a hit.
 */
package game.armadillo.model;

import game.armadillo.graphics.Graphics;
import game.armadillo.view.HurdleRenderer;

import java.util.List;

public class Hurdle {
    private HurdleModel model;
    private HurdleRenderer renderer;

    public Hurdle(List<List<Part>> parts) {
        super();
        model = new HurdleModel(parts);
        renderer = new HurdleRenderer();
    }

    public void draw(Graphics g) {
        renderer.draw(g, model.getCurrentPosition());
    }

    public void move() {
        model.move();
    }

    public boolean wasHit(GameCharacter character) {
        boolean result = false;

        Part head = character.parts.get(0);
        List<Part> currentPos = model.getCurrentPosition();

        for (Part part : currentPos) {
            // If hurdle part has the same coordinates as player head
            if (head.x == part.x && head.y == part.y) {
                result = true;
                break;
            }
        }

        return result;
    }

    public List<Part> getCurrentPosition() {
        return model.getCurrentPosition();
    }
}
