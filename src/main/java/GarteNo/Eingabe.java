/*
 * Reads keyword records from a text stream and stores their values in the cave, animation, color
 * and display objects passed in. A StreamTokenizer splits the input, and each word selects a
 * record whose numeric arguments follow in a fixed order. A version record changes how later line
 * records are read. Stray numbers and unknown words are only reported on standard output, while a
 * missing argument or any exception stops reading with a failure result. Records applied before
 * that stop stay in effect.
 */
package GarteNo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

class Eingabe {
	public Eingabe() {
	}

	/**
	 * Returns true only if the stream ended with no failing record. Line ends are not tokens under
	 * the default tokenizer settings, so a record's arguments may span lines.
	 */
	public boolean DateiLesen(InputStream is, Hoehle cave, Animation anim, Farben colors, Ausgabe display) {
		StreamTokenizer st = new StreamTokenizer(new BufferedReader(new InputStreamReader(is)));
		boolean error = false;
		int version = 0;
		String s = "";
		try {
			while (true) {
				switch (st.nextToken()) {
				case StreamTokenizer.TT_EOF:
					return !error;
				case StreamTokenizer.TT_EOL:
					break;
				case StreamTokenizer.TT_NUMBER:
					System.out.println("JCR-Formatfehler in Zeile " + st.lineno() + ": " + st.nval);
					break;
				case StreamTokenizer.TT_WORD:
					s = st.sval;
					if (s.equals("version")) {
						// Version einlesen
						st.nextToken();
						// The version token is read through sval, so it must arrive as a word or
						// quoted string. A number token leaves sval null, and the resulting
						// exception ends parsing as a failure.
						int pos1 = st.sval.indexOf(".");
						int pos2 = st.sval.indexOf(".", pos1 + 1);
						// Example: "12.2.0" gives pos1 = 2, pos2 = 4 and 10000*12 + 100*2 + 0 =
						// 120200. Each part is capped at 100, and a non-numeric part throws and is
						// caught as a failure.
						if (pos1 >= 1 && pos2 >= 3 && st.sval.length() >= 5) {
							// Aufbau einer Versionsnummer: 10000*<Major>+100*<Minor>+<SubMinor>
							version = 10000 * Math.min(100, Integer.parseInt(st.sval.substring(0, pos1)))
									+ 100 * Math.min(100, Integer.parseInt(st.sval.substring(pos1 + 1, pos2)))
									+ Math.min(100, Integer.parseInt(st.sval.substring(pos2 + 1)));
						}
					} else if (s.equals("name")) {
						// Namen einlesen
						st.nextToken();
						cave.name = st.sval;
					} else if (s.equals("background")) {
						// Hintergrundfarbe einlesen
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							colors.SetBackground((int) st.nval);
						} else
							error = true;
					} else if (s.equals("color")) {
						// Vordergrundfarbe einlesen
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							int col = (int) st.nval;
							if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
								// The first number is the table index and the second the packed
								// color value; SetColor ignores indexes outside the table.
								colors.SetColor(col, (int) st.nval);
							} else
								error = true;
						} else
							error = true;
					} else if (s.equals("line")) {
						// Linie einlesen
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							double x1 = st.nval;
							if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
								double y1 = st.nval;
								if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
									double z1 = st.nval;
									if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
										double x2 = st.nval;
										if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
											double y2 = st.nval;
											if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
												double z2 = st.nval;
												if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
													int col = (int) st.nval;
													// 120200 is the encoded 12.2.0, so a version record
													// must come before the line records it governs. From
													// then on, each line needs a style number and a
													// label token after the color.
													if (version >= 120200) {
														// ab dieser Version auch style und Bezeichnung der Linie einlesen
														if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
															// Linienstil
															int style = (int) st.nval;
															// The label token's type is not checked; its sval is
															// stored as read.
															st.nextToken();
															// Bezeichnung der Linie
															String bez = st.sval;
															cave.Add(new Linie(new Punkt(x1, y1, z1),
																	new Punkt(x2, y2, z2), col, style, bez));
														} else
															error = true;
													} else {
														// fuer alte Versionen vor 12.2.0
														cave.Add(new Linie(new Punkt(x1, y1, z1), new Punkt(x2, y2, z2),
																col));
													}
												} else
													error = true;
											} else
												error = true;
										} else
											error = true;
									} else
										error = true;
								} else
									error = true;
							} else
								error = true;
						} else
							error = true;
					} else if (s.equals("position") || s.equals("viewpos")) {
						// Both keywords take the same six numbers; only the target method on anim
						// differs.
						boolean position = s.equals("position");
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							double azim = st.nval;
							if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
								double decl = st.nval;
								if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
									double dist = st.nval;
									if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
										double x0 = st.nval;
										if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
											double y0 = st.nval;
											if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
												double z0 = st.nval;
												if (position)
													anim.Add(new Position(azim, decl, dist, new Punkt(x0, y0, z0)));
												else
													anim.Viewpos(new Position(azim, decl, dist, new Punkt(x0, y0, z0)));
											} else
												error = true;
										} else
											error = true;
									} else
										error = true;
								} else
									error = true;
							} else
								error = true;
						} else
							error = true;
					} else if (s.equals("repeat")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							anim.repeat = (st.nval != 0);
						} else
							error = true;
					} else if (s.equals("zoom")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							// Clamped to 1..1000 and kept fractional, so 0 becomes 1 and 2.5 stays
							// 2.5. Frames and time below use the same range but are truncated to
							// int.
							anim.zoom = Math.min(1000, Math.max(1, st.nval));
						} else
							error = true;
					} else if (s.equals("frames")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							anim.frames = (int) Math.min(1000, Math.max(1, st.nval));
						} else
							error = true;
					} else if (s.equals("pos")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							anim.startpos = (int) st.nval;
						} else
							error = true;
					} else if (s.equals("time")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							anim.time = (int) Math.min(1000, Math.max(1, st.nval));
						} else
							error = true;
					} else if (s.equals("text")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							display.text = (int) Math.min(72, Math.max(0, st.nval));
						} else
							error = true;
					} else if (s.equals("rotate")) {
						if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
							display.rotate = (int) Math.min(90, Math.max(0, st.nval));
						} else
							error = true;
					} else
						System.out.println("JCR-Formatfehler in Zeile " + st.lineno() + ": " + s);
					break;
				default:
					// Quoted strings at the top level land here, because their token type is the
					// quote character itself.
					System.out.println("JCR-Formatfehler in Zeile " + st.lineno() + ": " + st.sval);
				}
				if (error)
					break;
			}
		} catch (Exception e) {
			// Input/output, number-format and null-reference failures from the reads above all end
			// up here alike.
			error = true;
		}
		if (error)
			System.out.println("Kritischer JCR-Formatfehler in Zeile " + st.lineno() + ": " + s);
		return !error;
	}

}
