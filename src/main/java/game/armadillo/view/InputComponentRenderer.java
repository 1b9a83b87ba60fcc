/*
 * Draws a text field as two nested black rectangles, the inner one inset by the model's border,
 * with the current text inside.
 */
package game.armadillo.view;

import android.graphics.Color;

import game.armadillo.graphics.Graphics;

public class InputComponentRenderer {

	private InputComponentModel input;
	
	public InputComponentRenderer(InputComponentModel input) {
		this.input = input;
	}
	
	public void draw(Graphics g) {
		// Outer rectangle
		g.drawLine(input.x, input.y, input.x + input.width, input.y, Color.BLACK);
		g.drawLine(input.x, input.y + input.height, input.x + input.width, input.y + input.height, Color.BLACK);
		g.drawLine(input.x, input.y, input.x, input.y + input.height, Color.BLACK);
		g.drawLine(input.x + input.width, input.y, input.x + input.width, input.y + input.height, Color.BLACK);
		// Inner rectangle
		g.drawLine(input.x + input.border, input.y + input.border, input.x + input.width - input.border, input.y + input.border, Color.BLACK);
		g.drawLine(input.x + input.border, input.y + input.height - input.border, input.x + input.width - input.border, input.y + input.height - input.border, Color.BLACK);
		g.drawLine(input.x + input.border, input.y + input.border, input.x + input.border, input.y + input.height - input.border, Color.BLACK);
		g.drawLine(input.x + input.width - input.border, input.y + input.border, input.x + input.width - input.border, input.y + input.height - input.border, Color.BLACK);
		
		// Text starts two borders in from the left and a quarter of the height down, which is
		// (20,30) in that example.
		g.drawText(input.getText().toString(), input.x + input.border * 2, input.y + input.height / 4);
	}
}
