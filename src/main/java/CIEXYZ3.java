/*
 * Plots three relative spectral distribution curves from a wavelength table onto a Swing panel,
 * either as an applet or, through main, inside a window. The panel's paint stores its size and the
 * left and bottom margins in shared fields. It then calls paint1, which sets the top and right
 * margins itself and draws the grid, the curves and the frame from those fields. Each curve is a
 * chain of cubic Bezier segments through the table points, or a polyline when the bezier flag is
 * off. A background thread requests a repaint every half second until destroy interrupts it.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CIEXYZ3 extends JApplet implements Runnable{
	static String version = "[Ver 1.1]";
	static int appletMode = 1;	//1:Applet, 0:Application
	Thread th = null;
	JPanel p1;
	int w1, h1;
	int x0, y0;
	int dx, dy;
	/**
	 * nx is the number of intervals between the 54 table rows, which run from 300 to 830 nm in 10
	 * nm steps; ny grid intervals of 10 each give a vertical range of 0 to 260.
	 */
	int nx = 53;
	int ny = 26;
	Color cc[] = {Color.BLUE, Color.RED, Color.GREEN};
	/**
	 * Each row holds a wavelength in nm followed by one value per curve; column f is drawn in
	 * colour cc[f-1].
	 */
	double la[][] = {		//ルックアップテーブルデータ
			{300, 0.93, 0.03, 0},
			{310, 1.36, 3.29, 0},
			{320, 1.93, 20.24, 0.01},
			{330, 2.66, 37.05, 0.4},
			{340, 3.59, 39.95, 2.7},
			{350, 4.74, 44.91, 7},
			{360, 6.14, 46.64, 12.9},
			{370, 7.82, 52.09, 21.4},
			{380, 9.8, 49.98, 33},
			{390, 12.09, 54.65, 47.4},
			{400, 14.71, 82.75, 63.3},
			{410, 17.68, 91.49, 80.6},
			{420, 20.99, 93.43, 98.1},
			{430, 24.67, 86.68, 112.4},
			{440, 28.7, 104.86, 121.5},
			{450, 33.09, 117.01, 124},
			{460, 37.81, 117.81, 123.1},
			{470, 42.87, 114.86, 123.8},
			{480, 48.24, 115.92, 123.9},
			{490, 53.91, 108.81, 120.7},
			{500, 59.86, 109.35, 112.1},
			{510, 66.06, 107.8, 102.3},
			{520, 72.5, 104.79, 96.9},
			{530, 79.13, 107.69, 98},
			{540, 85.95, 104.41, 102.1},
			{550, 92.91, 104.05, 105.2},
			{560, 100, 100, 105.3},
			{570, 107.18, 96.33, 102.3},
			{580, 114.44, 95.79, 97.8},
			{590, 121.73, 88.69, 93.2},
			{600, 129.04, 90.01, 89.7},
			{610, 136.35, 89.6, 88.4},
			{620, 143.62, 87.7, 88.1},
			{630, 150.84, 83.29, 88},
			{640, 157.98, 83.7, 87.8},
			{650, 165.03, 80.03, 88.2},
			{660, 171.96, 80.21, 87.9},
			{670, 178.77, 82.28, 86.3},
			{680, 185.43, 78.28, 84},
			{690, 191.93, 69.72, 80.2},
			{700, 198.26, 71.61, 76.3},
			{710, 204.41, 74.35, 72.4},
			{720, 210.36, 61.6, 68.3},
			{730, 216.12, 69.89, 64.4},
			{740, 221.67, 75.09, 61.5},
			{750, 227, 63.59, 59.2},
			{760, 232.12, 46.42, 58.1},
			{770, 237.01, 66.81, 58.2},
			{780, 241.68, 63.38, 59.1},
			{790, 246.12, 64.3, 0},
			{800, 250.33, 59.45, 0},
			{810, 254.31, 51.96, 0},
			{820, 258.07, 57.44, 0},
			{830, 261.6, 60.31, 0}};

	public static void main( String[] args ) {
		appletMode = 0;
		JFrame frame = new JFrame("CIEXYZ3: 標準イルミナントの相対分光分布図を描く " + version);
		frame.getContentPane().add(new CIEXYZ3("Win"));
		frame.setSize(400, 400);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public CIEXYZ3(){
	}

	/**
	 * Calls init directly, because no applet host does so when the class runs as an application.
	 */
	public CIEXYZ3(String title){
		init();
	}
	public void init(){
		Container ct = getContentPane();
		p1 = new JPanel(){
			public void paint(Graphics g){
				super.paint(g);
				w1 = getWidth();
				h1 = getHeight();
				// x0 is the left margin and y0 the baseline; paint1 reads both, so they must be
				// set before it runs.
				x0 = w1/10;
				y0 = h1*9/10;
				paint1(g);
			}
		};
		ct.add(p1);
		th = new Thread(this);
		th.start();
		repaint();
	}
	public void paint1(Graphics g){
		boolean bezier = true;
		double c1x = 0;
		double c1y = 0;
		double len1 = 0;
		int xp = 0;
		int yp = 0;
		dx = w1/10;	//右の幅を指定
		dy = h1/10;	//天の幅を指定
		for(int i=0; i<=nx; i++){	//横のグリッド（波長）と下の数値を描く
			g.setColor(new Color(0xDDdddd));
			if(i%10 == 0){
				g.setColor(Color.BLUE);
				// Only every tenth vertical line gets a label, so i = 0, 10, ..., 50 prints 300,
				// 400, ..., 800 nm, and that line is drawn in gray instead of the light minor
				// colour.
				g.drawString(""+(int)la[i][0], x0+(w1-x0-dx)*i/nx-10, y0+15);
				g.setColor(Color.GRAY);
			}
			g.drawLine(x0+(w1-x0-dx)*i/nx, dy, x0+(w1-x0-dx)*i/nx, y0);
		}
		for(int i=0; i<=ny; i++){	//縦のグリッド（分光分布値）と左の数値を描く
			g.setColor(new Color(0xDDdddd));
			if(i%5 == 0){
				g.setColor(Color.BLUE);
				// Every fifth horizontal line gets a value label: 0, 50, ..., 250.
				g.drawString(""+i*10, x0-25, y0-(y0-dy)*i/ny+5);
				g.setColor(Color.GRAY);
			}
			g.drawLine(x0, y0-(y0-dy)*i/ny, w1-dx, y0-(y0-dy)*i/ny);
		}
		g.setColor(Color.BLACK);
		g.drawString("波長（nm）", w1/2, h1-5);	//、横軸のパラメータを描く
		g.drawString("分光分布値", 5, dy-10);	//、縦軸のパラメータを描く

		
		for(int f=1; f<4; f++){			//f=1:イルミナントA, f=2:D65, f=3:C
			g.setColor(cc[f-1]);	//f=1ではColor==0, f=2ではColor==1, f=3ではColor==2だよ
			if( bezier ) {	//ベジエ曲線を使う
				for(int i=0; i<la.length-1; i++){
					double p1x = la[i][0];
					double p1y = la[i][f];
					double p4x = la[i+1][0];
					double p4y = la[i+1][f];
					double p5x = p4x;
					double p5y = p4y;
					if(i < la.length-2) {
						p5x = la[i+2][0];
						p5y = la[i+2][f];
					}
					// The first segment has no previous point, so its start control point lies on
					// the chord, a third of the way to the next point.
					if( i == 0 ) {
						double dx1 = p4x-p1x;
						double dy1 = p4y-p1y;
						len1 = Math.sqrt(dx1*dx1+dy1*dy1);
						double ux1 = dx1/len1;
						double uy1 = dy1/len1;
						c1x = p1x + ux1*len1/3.;
						c1y = p1y + uy1*len1/3.;
					}
					//制御点の接線方向は前後の点を結ぶ向き
					double dx2 = p5x-p1x;
					double dy2 = p5y-p1y;
					double len2 = Math.sqrt(dx2*dx2+dy2*dy2);
					double ux2 = dx2/len2;
					double uy2 = dy2/len2;
					// The end control point sits a third of the segment length back from p4, along
					// the direction from the previous point to the next. Adjacent segments
					// therefore share a tangent at each table point; on the last row p5 equals p4
					// and the direction is just the chord.
					double c2x = p4x - ux2*len1/3.;
					double c2y = p4y - uy2*len1/3.;
					for(int k=0; k<=10; k++ ) {
						double u = k/10.;
						double px = p1x*(1-u)*(1-u)*(1-u)
						+c1x*3.*(1-u)*(1-u)*u
						+c2x*3.*(1-u)*u*u
						+p4x*u*u*u;
						double py = p1y*(1-u)*(1-u)*(1-u)
						+c1y*3.*(1-u)*(1-u)*u
						+c2y*3.*(1-u)*u*u
						+p4y*u*u*u;
						// Maps wavelengths 300 to 830 onto the plot width; for example, 565 nm
						// lands halfway at x0 + W*265/530. The next line maps 0 to 260 onto the
						// height, so a value of 130 lands halfway up.
						int x = x0+(int)((w1-x0-dx)*(px-300)/530);
						int y = y0-(int)((y0-dy)*py/(ny*10));
						// Skips the very first point of each curve, so no line joins it to the
						// stale xp, yp left by the previous curve.
						if( i+k > 0 ) {
							g.drawLine(xp,yp,x,y);
						}
						xp = x;
						yp = y;
					}
					double vx1 = p5x-p4x;
					double vy1 = p5y-p4y;
					len1 = Math.sqrt(vx1*vx1+vy1*vy1);
					// The next segment's start control point continues along the same tangent,
					// scaled by that segment's length.
					c1x = p4x + ux2*len1/3.;
					c1y = p4y + uy2*len1/3.;
					// The third column is zero from 790 nm on, so its curve stops at 780.
					if( f == 3 && p4x == 780 ){
						break;
					}
				}
			} else {	//折れ線で繋ぐ
				for(int i=0; i<=nx; i++){	//各波長について
					int x = x0+(w1-x0-dx)*i/nx;
					int y = y0-(int)((y0-dy)*la[i][f]/(ny*10));
					if(i > 0) g.drawLine(xp, yp, x, y);	//１つ前の点と結ぶ
					xp = x;
					yp = y;
				}
				
			}
			//各基準光源ごとのテキストを画面に描く
			paintFname(g, "A", cc[0], 650, 180);	//タングステンランプ
			paintFname(g, "D65", cc[1], 330, 60);
			paintFname(g, "C", cc[2], 450, 130);
		}
		g.setColor(Color.BLACK);
		g.drawRect(x0, dy, w1-x0-dx, y0-dy);	//上下左右に枠を作る
	}
	//各基準光源ごとのテキストを画面に描く
	public void paintFname(Graphics g, String s, Color c, int x, int y){
		// x arrives as a wavelength and y as a distribution value, and both are converted with the
		// same mapping as the curves.
		x = x0 + (w1-x0-dx)*(x-300)/530;	//波長を画面に描くxに置き換える
		y = y0 - (y0-dy)*y/(ny*10);			//分光分布値を画面に描くyに置き換える
		g.setColor(c);
		g.drawString(s, x, y);
	}
	public void destroy(){	//ページを離れたら再描画スレッドを止める
		th.interrupt();
	}
	public void run(){
		// Loops until interrupted; the interrupt from destroy ends the sleep and the method
		// returns.
		while(true) {
			repaint();
			try { //500ミリ秒ごとに再描画する
				Thread.sleep(500);
			} catch( InterruptedException e ) { return; }
		}
	}
}
