package game.armadillo.model;

import game.armadillo.graphics.ImageAssets;
import game.armadillo.graphics.Pixmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Model that represents game's character
 */
public class GameCharacter {
    /**
     * Each direction marks its axis. Two directions share an axis only when they are equal or
     * opposite.
     */
    public enum CharacterDirection {
        UP(false, true),
        LEFT(true, false),
        DOWN(false, true),
        RIGHT(true, false);

        public boolean horizontal;
        public boolean vertical;

        CharacterDirection(boolean horizontal, boolean vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    /**
     * parts[0] is the head. getHead and getTail read parts 1 and 2, so at least three parts are
     * needed.
     */
    public List<Part> parts = new ArrayList<>();
    public CharacterDirection direction = CharacterDirection.UP;

    /**
     * Starts three cells long and vertical, with the head on top. The default gives (7,10),
     * (7,11), (7,12).
     */
    public GameCharacter(int x, int y) {
        parts.add(new Part(x, y));
        parts.add(new Part(x, y + 1));
        parts.add(new Part(x, y + 2));
    }

    public GameCharacter() {
        this(7, 10);
    }

    public void advance(World world) {
        // The body gets "advanced" by setting parts(i) to parts(i-1) and the first part's
        // coordinates will be updated based on current direction
        Part head = parts.get(0);
        // Length of the body. The head is not considered

        int len = parts.size() - 1;
        Part before;
        Part part;

        // Runs from tail to head so each part copies its predecessor before that part moves.
        // Running forward would stack every part on the head.
        for (int i = len; i > 0; i--) {
            before = parts.get(i - 1);
            part = parts.get(i);
            part.x = before.x;
            part.y = before.y;
        }

        // The head gets advanced to a new position depending on current direction
        switch (direction) {
            // y grows downward, so moving UP decrements y.
            case UP: {
                head.y--;
                return;
            }
            case LEFT: {
                head.x--;
                return;
            }
            case DOWN: {
                head.y++;
                return;
            }
            case RIGHT: {
                head.x++;
            }
        }
    }

    /**
     * Starts at index 1 so the head is not compared with itself.
     */
    public boolean checkBitten() {
        boolean result = false;
        // Size of the body and abstraction of the head
        int len = parts.size();
        Part head = parts.get(0);
        Part part;

        // Check whether the character has collided with itself
        for (int i = 1; i < len; i++) {
            part = parts.get(i);
            if (part.x == head.x && part.y == head.y) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Compares this head with every part of the other character, including its head, so head-on
     * meetings count. Passing this always returns true.
     */
    public boolean checkHitCharacter(GameCharacter character) {
        boolean result = false;

        Part head = parts.get(0);

        for (Part part : character.parts) {
            if (part.x == head.x && part.y == head.y) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Derived from head and neck: a neck to the right of the head means LEFT, a neck below it (larger
     * y) means UP. If the two overlap, the stored direction is returned.
     */
    public CharacterDirection getDirection() {
        return parts.get(1).x > parts.get(0).x ? CharacterDirection.LEFT :
                parts.get(1).x < parts.get(0).x ? CharacterDirection.RIGHT :
                        parts.get(1).y > parts.get(0).y ? CharacterDirection.UP :
                                parts.get(1).y < parts.get(0).y ? CharacterDirection.DOWN : direction;
    }

    /**
     * A shot hitting any part counts, not only the head.
     */
    public boolean checkHitShot(Shot shot) {
        boolean result = false;

        for (Part part : parts) {
            if (shot.x == part.x && shot.y == part.y) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Overridable, together with the protected getters, to swap in other sprites.
     */
    public boolean isPhantom() {
        return false;
    }

    protected Pixmap getHeadUp() {
        return ImageAssets.headUp;
    }

    protected Pixmap getHeadDown() {
        return ImageAssets.headDown;
    }

    protected Pixmap getHeadLeft() {
        return ImageAssets.headLeft;
    }

    protected Pixmap getHeadRight() {
        return ImageAssets.headRight;
    }

    public Pixmap getHead() {
        Pixmap pixmap;
        Part head = parts.get(0);
        Part part = parts.get(1);

        // A neck below the head (larger y) means facing up. Any other layout falls through to the
        // right-facing head.
        if (part.x == head.x && part.y > head.y) {
            pixmap = getHeadUp();
        } else if (part.x == head.x && part.y < head.y) {
            pixmap = getHeadDown();
        } else if (part.x > head.x && part.y == head.y) {
            pixmap = getHeadLeft();
        } else {
            pixmap = getHeadRight();
        }

        return pixmap;
    }

    public Pixmap getBody() {
        return ImageAssets.body;
    }

    protected Pixmap getTailLeft() {
        return ImageAssets.tailLeft;
    }

    protected Pixmap getTailRight() {
        return ImageAssets.tailRight;
    }

    protected Pixmap getTailUp() {
        return ImageAssets.tailUp;
    }

    protected Pixmap getTailDown() {
        return ImageAssets.tailDown;
    }

    public Pixmap getTail() {
        // Orientation comes from parts 1 and 2. Part 2 left of part 1 gives the left tail.
        return parts.get(2).x < parts.get(1).x ? getTailLeft() :
                parts.get(2).x > parts.get(1).x ? getTailRight() :
                        parts.get(2).y > parts.get(1).y ? getTailUp() :
                                getTailDown();
    }
}
