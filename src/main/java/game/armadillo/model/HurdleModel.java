package game.armadillo.model;

import java.util.List;

public class HurdleModel {
    public List<List<Part>> parts;
    public boolean increase;
    public int currentPartIndex;
    public int wait;

    public HurdleModel(List<List<Part>> parts) {
        super();
        this.parts = parts;
    }

    /**
     * Ping-pongs currentPartIndex across the shapes, moving one step on every fourth call. With
     * three shapes the steps go 1, 2, 1, 0, 1, …
     */
    public void move() {
        // A hurdle with a single shape never moves.
        if (parts.size() > 1) {
            if (wait == 0) {
                if (increase) {
                    // If last part reached, get last part and start
                    // decreasing index
                    if (currentPartIndex == parts.size() - 1) {
                        increase = false;
                        currentPartIndex--;
                    } else {
                        currentPartIndex++;
                    }
                } else {
                    // If first part reached, get first part and start
                    // increasing index
                    if (currentPartIndex == 0) {
                        increase = true;
                        currentPartIndex++;
                    } else {
                        currentPartIndex--;
                    }
                }
            }

            // To increase or decrease index once out of four times
            wait = ++wait % 4;
        }
    }

    public List<Part> getCurrentPosition() {
        return parts.get(currentPartIndex);
    }
}
