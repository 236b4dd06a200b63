package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.MainMidlet;
import core.Clock;
import core.TextRenderer;
import graphics.GraphicsUtil;

/**
 * A box of word-wrapped text, centred in the box. A scrolling box whose text
 * is longer than the box scrolls while UP or DOWN is held. In the rotated
 * game the text runs down the box and its lines go right to left.
 */
public class TextArea {

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean scroll;
	private boolean visible = true;
	private Vector lines = new Vector();
	private float offset = 0.0f;

	public TextArea(boolean scroll, int x, int y, int width, int height) {
		this.scroll = scroll;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setText(String text) {
		lines = TextRenderer.split(text, "+", GraphicsUtil.mirrored ? height : width, 0);
		offset = 0.0f;
	}

	public void setScrollable(boolean scroll) {
		this.scroll = scroll;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** The length of the box along its lines, and across them. */
	private int across() {
		return GraphicsUtil.mirrored ? width : height;
	}

	private int overflow() {
		return lines.size() * Clock.font.getHeight() - across();
	}

	public void update(float delta) {
		if (!scroll || overflow() <= 0) {
			return;
		}
		if (MainMidlet.canvas.isUpPressed()) {
			offset = Math.min(0.0f, offset + delta * 60);
		}
		if (MainMidlet.canvas.isDownPressed()) {
			offset = Math.max(-overflow(), offset - delta * 60);
		}
	}//end update

	public void paint() {
		if (!visible) {
			return;
		}
		int lineHeight = Clock.font.getHeight();
		int top = overflow() > 0 ? (int) offset : -overflow() / 2;
		GraphicsUtil.setClip(x, y, width, height);
		for (int i = 0; i < lines.size(); i++) {
			int across = top + i * lineHeight;
			if (GraphicsUtil.mirrored) {
				Clock.font.drawText((String) lines.elementAt(i), x + width - across, y + height / 2,
						Graphics.TOP | Graphics.HCENTER);
			} else {
				Clock.font.drawText((String) lines.elementAt(i), x + width / 2, y + across,
						Graphics.TOP | Graphics.HCENTER);
			}
		}
		GraphicsUtil.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
	}//end paint

}//end TextArea class
