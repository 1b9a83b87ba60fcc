/*
 * Input contract exposing the current key and touch state plus lists of key and touch events; the
 * nested classes are plain event records.
 */
package game.armadillo.input;

import java.util.List;

public interface Input {
    class KeyEvent {
        /**
         * These two constants are the values stored in a KeyEvent's type field.
         */
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;

        public int type;
        public int keyCode;
        public char keyChar;
    }

    class TouchEvent {
        public enum TouchEventType {
            DOWN, UP, DRAGGED;
        }

        public TouchEventType type;
        public int x, y;
        public int pointer;
    }

    boolean isKeyPressed(int keyCode);

    boolean isTouchDown();

    int getTouchX();

    int getTouchY();

    List<KeyEvent> getKeyEvents();

    List<TouchEvent> getTouchEvents();
}
