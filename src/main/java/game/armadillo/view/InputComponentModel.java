/*
 * Holds a text field's bounds, border inset and editable text.
 */
package game.armadillo.view;

public class InputComponentModel {

	public int x;
	public int y;
	public int width;
	public int height;
	public int border;
	public int maxLength;
	private StringBuilder text = new StringBuilder();

	public InputComponentModel(int x, int y, int width, int height, int border) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.border = border;
	}

	public InputComponentModel(int x, int y, int width, int height) {
		// Border defaults to five pixels.
		this (x, y, width, height, 5);
	}

	/**
	 * Returns the live builder, so callers edit the text in place.
	 */
	public StringBuilder getText() {
		return text;
	}

	public void removeCharacter(int i) throws IllegalArgumentException {
		if (i < 0) throw new IllegalArgumentException("Index cannot be less than zero.");

		// Deleting from empty text is ignored rather than failing.
		if (text.length() != 0) {
			text.deleteCharAt(i);
		}
	}
}
