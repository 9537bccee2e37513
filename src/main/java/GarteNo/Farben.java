/*
 * Keeps eighteen indexed drawing colors and one background color, built from integers whose low
 * byte holds red and third byte blue.
 */
package GarteNo;

import java.awt.Color;

class Farben {
	int AnzFarben = 18;
	Color color[] = new Color[AnzFarben];
	Color background;

	public Farben() {
	}

	public void SetBackground(int c) {
		background = new Color(
				((c & 0x000000FF) << 16) | (c & 0x0000FF00) | ((c & 0x00FF0000) >> 16));
	}

	public void SetColor(int i, int c) {
		if (i < 0 || i > AnzFarben - 1)
			return;
		color[i] = new Color(((c & 0x000000FF) << 16) | (c & 0x0000FF00) | ((c & 0x00FF0000) >> 16));
	}

}
