import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CIEXYZ3Test {
	static final int BLUE = 0xFF0000FF, RED = 0xFFFF0000, GREEN = 0xFF00FF00;

	/** Paints the chart panel at the given size into an image, on the event thread. */
	static BufferedImage draw(CIEXYZ3 app, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> {
			app.p1.setSize(w, h);
			Graphics g = img.getGraphics();
			app.p1.paint(g);
			g.dispose();
		});
		return img;
	}

	static int x(int w, double nm) {
		return w/10 + (int)((w - w/10 - w/10)*(nm-300)/530);
	}

	static int y(int h, double value) {
		return h*9/10 - (int)((h*9/10 - h/10)*value/260);
	}

	/** Paints the chart and checks each illuminant's pixel at a table row: A at 700, D65 at 450, C at 400 nm. */
	static BufferedImage assertCurves(CIEXYZ3 app, int w, int h) throws Exception {
		BufferedImage img = draw(app, w, h);
		double[][] la = app.la;
		assertEquals(BLUE, img.getRGB(x(w, 700), y(h, la[40][1])));
		assertEquals(RED, img.getRGB(x(w, 450), y(h, la[15][2])));
		assertEquals(GREEN, img.getRGB(x(w, 400), y(h, la[10][3])));
		return img;
	}

	@Test
	public void desktopStartShowsTheChartInAVersionedFrame() throws Exception {
		CIEXYZ3.main(new String[0]);
		JFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && f.getTitle().startsWith("CIEXYZ3")) frame = (JFrame)f;
		}
		assertNotNull(frame);
		assertTrue(frame.isVisible());
		assertTrue(frame.getTitle().contains(CIEXYZ3.version));
		CIEXYZ3 app = (CIEXYZ3)frame.getContentPane().getComponent(0);
		assertCurves(app, app.p1.getWidth(), app.p1.getHeight());
		frame.dispose();
	}

	@Test
	public void appletStartDrawsTheChartInItsContentPane() throws Exception {
		CIEXYZ3 app = new CIEXYZ3();
		app.init();
		assertSame(app.p1, app.getContentPane().getComponent(0));
		assertCurves(app, 400, 400);
		// The host destroys the applet when the page is left; the repaint thread must end.
		app.destroy();
		app.th.join(2000);
		assertFalse(app.th.isAlive());
	}

	@Test
	public void drawingRules() throws Exception {
		CIEXYZ3 app = new CIEXYZ3();
		app.init();
		// The chart follows the panel's size at each paint.
		assertCurves(app, 300, 200);
		int w = 800, h = 600;
		BufferedImage img = assertCurves(app, w, h);
		// No line joins one illuminant's last point to the next one's first: at 565 nm every
		// curve lies between 90 and 115, where such a line would pass near 131 (red) or 30 (green).
		for (int py = y(h, 255); py < y(h, 5); py++) {
			int c = img.getRGB(x(w, 565), py);
			boolean band = py >= y(h, 115) && py <= y(h, 90);
			if (!band && (c == RED || c == GREEN)) fail("line at y " + py);
		}
		// Curve C stops at 780 nm.
		for (int px = x(w, 780) + 1; px < w; px++)
			for (int py = 0; py < h; py++)
				assertNotEquals(GREEN, img.getRGB(px, py));
	}
}
