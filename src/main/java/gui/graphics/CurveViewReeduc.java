/*
 * Android view that draws a feedback chart from the data returned by
 * StimSharedData.getReeducData(), then passes elapsed time, intensity and frequency text to the
 * hosting ActivityReeduc. setLayoutParams must run before the first onDraw, because it sets size
 * and turns the arrow offsets into absolute coordinates. Horizontal placement uses eighths of the
 * width, and the progress ratio r = (nbValue-4)*8/(maxNbValue-4) decides how many colored zones
 * are filled. The first four list entries are not plotted: entry 2 is shown as intensity and entry
 * 3 as a frequency code.
 */
package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import globals.graphicData.StimSharedData;

import gui.ActivityReeduc;

import java.text.DecimalFormat;

public class CurveViewReeduc extends View {
	/**
	 * Width and height in pixels, taken from the layout params; onDraw dereferences it, so it is
	 * null until setLayoutParams runs.
	 */
	protected Point size;
	protected Paint p = new Paint();
	public DecimalFormat df = new DecimalFormat("##.#");
	protected int margin = 25;
	/**
	 * Arrow vertex offsets from the bottom-right corner; setLayoutParams adds size to them.
	 */
	protected int[] yPt_flecheX = {-margin, -margin-10, -margin+10};
	protected int[] xPt_flecheX = {0, -15, -15};
	protected int colorDeb= Color.argb(125, 254, 203, 203);
	protected int colorMid = Color.argb(125, 170, 205, 255);
	protected int colorEnd= Color.argb(125, 223, 255, 127);
	protected int colorOver= Color.argb(125, 255, 255, 255);
	protected Path fleche = new Path();
	/**
	 * Zero-size until setLayoutParams rebuilds it to cover the whole view.
	 */
	protected RectF fond = new RectF(0,0,0,0);
	protected Rect bounds = new Rect();
	protected Context context;
	protected float coeff_height, coeff_width, coeff_text;
	
	
	public CurveViewReeduc(Context context, float coeff_height, float coeff_width, float coeff_text) {
		super(context);
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;
		// Compound assignment truncates to int, e.g. 25 * 1.5 = 37.5 gives 37.
		margin*=coeff_height;
		// Replaces the initializer, so together with xPt_flecheX the arrow is a right-pointing
		// triangle 15 px long and 10 px tall, with its tip at the corner.
		yPt_flecheX = new int[] {0, -5, +5};
		// Forces exactly one decimal, so 5.16 is shown as 5.2 and 5 as 5.0.
		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}
	
	/**
	 * Every vertical position subtracts h = bottom - top of the font metrics at text size
	 * 50*coeff_text. This keeps the zones above the axis line and the labels below it.
	 */
	protected void onDraw(Canvas canvas) {
		if (StimSharedData.getReeducData() != null) {
			
			p.setColor(Color.argb(100, 255, 255, 255));
			p.setStyle(Style.FILL);
			p.setStrokeJoin(Join.BEVEL);
			canvas.drawRoundRect(fond, 15, 15, p);
					
			p.setColor(Color.BLACK);
			p.setStyle(Style.FILL);
			p.setTextSize(50*coeff_text);
			// Baseline at one text line height plus 5 px, so the label sits fully inside the top
			// edge.
			canvas.drawText(context.getText(R.string.label_feedback).toString(), 5, (p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)+5, p);
			
			//display background and border in function of intensity reached
			if (StimSharedData.getReeducData().getNbValue()>3) {
				// The first zone, from 0 to 2.5/8 of the width, is drawn as soon as any sample
				// past the first four exists.
				p.setColor(colorDeb);
				p.setStyle(Style.FILL);
				canvas.drawRoundRect(new RectF (0, 0, (int)(2.5*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
				// Example: with maxNbValue 204 and nbValue 116, r = 112*8/200 = 4.48, which passes
				// this test and the next one.
				if ((StimSharedData.getReeducData().getNbValue()-4)*8.0/(StimSharedData.getReeducData().getMaxNbValue()-4)>2.5) {
					p.setColor(colorMid);
					p.setStyle(Style.FILL);
					canvas.drawRoundRect(new RectF ((int)(2.5*size.x/8), 0, (4*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);	
				}
				if ((StimSharedData.getReeducData().getNbValue()-4)*8.0/(StimSharedData.getReeducData().getMaxNbValue()-4)>4) {
					if ((StimSharedData.getReeducData().getNbValue()-4)*8.0/(StimSharedData.getReeducData().getMaxNbValue()-4)<5) {
						p.setColor(colorEnd);
						p.setStyle(Style.FILL);
						// With r = 4.48 and width 800, colorEnd covers 400..448 and red fills the
						// rest, 448..500. The 4/8..5/8 band shows progress through it.
						canvas.drawRoundRect(new RectF ((4*size.x/8), 0, (int)((StimSharedData.getReeducData().getNbValue()-4)*8.0/(StimSharedData.getReeducData().getMaxNbValue()-4)*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
						p.setColor(Color.RED);
						p.setStyle(Style.FILL);
						canvas.drawRoundRect(new RectF ((int)((StimSharedData.getReeducData().getNbValue()-4)*8.0/(StimSharedData.getReeducData().getMaxNbValue()-4)*size.x/8), 0, (5*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
					}
					else {
						p.setColor(colorEnd);
						p.setStyle(Style.FILL);
						canvas.drawRoundRect(new RectF ((4*size.x/8), 0, (5*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
						
					}
				}
				else {
					p.setColor(Color.RED);
					p.setStyle(Style.FILL);
					canvas.drawRoundRect(new RectF ((4*size.x/8), 0, (5*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
				}
				if ((StimSharedData.getReeducData().getNbValue()-4)*8.0/(StimSharedData.getReeducData().getMaxNbValue()-4)>5) {
					p.setColor(colorOver);
					p.setStyle(Style.FILL);
					canvas.drawRoundRect(new RectF ((5*size.x/8), 0, (size.x), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
				}
				//display arrow and header
				p.setStrokeWidth((float) 3.5);
				p.setStyle(Style.STROKE);
				p.setColor(Color.DKGRAY);
				// Axis at getHeight() - h, the same bottom edge used by the zones.
				canvas.drawLine(0, getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top), getWidth(), 
						getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top), p);
				p.setStyle(Style.FILL);
				fleche.reset();
				// Starting at vertex 2 and then passing through 0, 1 and 2 closes the triangle.
				fleche.moveTo(xPt_flecheX[2], yPt_flecheX[2]-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)); // used for first point
				for (int i=0; i<3; ++i)
		        {
		            fleche.lineTo(xPt_flecheX[i], yPt_flecheX[i]-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top));
		        }
				canvas.drawPath(fleche, p);

				p.setStyle(Style.FILL);
				p.setTextSize(50*coeff_text);
				// Labels sit at the same eighth positions as the zone boundaries; "4" is shifted
				// left by its own width so it ends at the 4/8 boundary.
				canvas.drawText("0", 2, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top), p);
				canvas.drawText("2,5", (int)(2.5*size.x/8), size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				p.getTextBounds("4", 0, 1, bounds);
				canvas.drawText("4", (4*size.x/8)-bounds.width()-2, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("5", 5*size.x/8, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("6", 6*size.x/8, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("7", 7*size.x/8, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				
				//display curve if there are values to display
				p.setStyle(Style.FILL_AND_STROKE);
				p.setStrokeWidth(4);
				p.setStrokeJoin(Join.BEVEL);
				p.setColor(Color.BLACK);
				// Index i+1 stays at most nbValue-1, and indices 0..3 are skipped because they are
				// not curve samples.
				for(int i=4; i<StimSharedData.getReeducData().getNbValue()-1; ++i) { 
	    			// x divides by (maxNbValue-4) in int arithmetic. y = 40 - (v+40)^1.11 + size.y
	    			// - 2h, so v = 0 gives about size.y - 2h - 20 (since 40^1.11 ≈ 60), and larger
	    			// values plot higher.
	    			canvas.drawLine((i-4)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), 
	    					(int)(40-Math.pow(StimSharedData.getReeducData().getListValues()[i]+40,1.11)+size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)*2), 
	    					(i-3)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), 
	    					(int)(40-Math.pow(StimSharedData.getReeducData().getListValues()[i+1]+40,1.11)+size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)*2), p);
				}
			}
			else {
				// With no more than three values, only the red target band, axis and labels are
				// shown, with no curve.
				p.setColor(Color.RED);
				p.setStyle(Style.FILL);
				canvas.drawRoundRect(new RectF ((4*size.x/8), 0, (5*size.x/8), getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), 15, 15, p);
				//display arrow and grid
				p.setStrokeWidth((float) 3.5);
				p.setStyle(Style.STROKE);
				p.setColor(Color.DKGRAY);
				canvas.drawLine(0, getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top), getWidth(), 
						getHeight()-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top), p);
				p.setStyle(Style.FILL);
				fleche.reset();
				fleche.moveTo(xPt_flecheX[2], yPt_flecheX[2]-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)); // used for first point
				for (int i=0; i<3; ++i)
		        {
		            fleche.lineTo(xPt_flecheX[i], yPt_flecheX[i]-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top));
		        }
				canvas.drawPath(fleche, p);
						
				p.setStyle(Style.FILL);
				p.setTextSize(50*coeff_text);
				canvas.drawText("0", 2, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("2,5", (int)(2.5*size.x/8), size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				p.getTextBounds("4", 0, 1, bounds);
				canvas.drawText("4", (4*size.x/8)-bounds.width()-2, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("5", 5*size.x/8, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("6", 6*size.x/8, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
				canvas.drawText("7", 7*size.x/8, size.y-(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)-5, p);
			}
		}
		// After this check the data is non-null for the text updates below. The context must be an
		// ActivityReeduc, or the casts throw ClassCastException.
		if (StimSharedData.getReeducData() == null) {
			return;
		}
		((ActivityReeduc) context).setTime(df.format(StimSharedData.getReeducData().getNbValue()*0.04)+"s");
		// Intensity and frequency are published only once isExpirEnded() reports true.
		if (StimSharedData.getReeducData().isExpirEnded()) {
			((ActivityReeduc) context).setIntensity(StimSharedData.getReeducData().getListValues()[2]+" mA");
			String val;
			// Codes 1 and 3 map to "100 Hz", 2 maps to "50 Hz", and any other code maps to "NC".
			if (StimSharedData.getReeducData().getListValues()[3]==1) {val = "100 Hz";}
			else if (StimSharedData.getReeducData().getListValues()[3]==2) {val = "50 Hz";}
			else if (StimSharedData.getReeducData().getListValues()[3]==3) {val="100 Hz";}
			else {val = "NC";}
			((ActivityReeduc) context).setFreq(val);
		}
	}

	/**
	 * This overload captures the requested size, so params.width and params.height must be pixel
	 * values for size to hold real dimensions.
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams params) {
	     super.setLayoutParams(params);
	     size = new Point(params.width, params.height);
	     // Adding the size moves the arrow tip to (size.x, size.y); onDraw then lifts it by h onto
	     // the axis.
	     for(int i=0; i<3; ++i) {
	    	 yPt_flecheX[i] += size.y;
	    	 xPt_flecheX[i] += size.x;
	     }
	     // The background rectangle is rebuilt to span the whole view.
	     fond = new RectF(0, 0, size.x, size.y);
	 }
}
