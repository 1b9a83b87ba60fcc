/*
 * Text field that pairs a model holding position and text with a renderer that draws it. Edits go
 * straight to the model's live StringBuilder, which the renderer reads on the next draw.
 */
package game.armadillo.view;

import game.armadillo.graphics.Graphics;

public class Input {

	private InputComponentModel model;
	private InputComponentRenderer renderer;
	
	public Input(int x, int y, int width, int height) {
		model = new InputComponentModel(x, y, width, height);
		renderer = new InputComponentRenderer(model);
	}
	
	public Input() {
	}
	
	public void draw(Graphics g) {
		renderer.draw(g);
	}
	
	public String getText() {
		return model.getText().toString();
	}
	
	public void removeLastCharacter() {
		if (model.getText().length() > 0) {
			model.removeCharacter(model.getText().length() - 1);
		}
	}
	
	public void addCharacter(char c) {
		model.getText().append(c);
	}
}
