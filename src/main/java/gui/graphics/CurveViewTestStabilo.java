/*
 * Draws a live stabilometry chart: red X and Y axes with arrowheads, the posture trace read from
 * the shared test data, status texts, weight-split percentages and, once the test has stopped, a
 * fitted ellipse around the trace. The layout sets the view size and moves the arrowhead paths
 * into place; onDraw reads the shared data on every redraw and scales each stored coordinate by
 * that size. Once the test stops, onDraw fits the ellipse twice. The fit scaled by the data's own
 * text size feeds centre, area and stability time to the hosting ActivityTestStabilo, and the fit
 * in view pixels is drawn.
 */
package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvedex.toolbox.misc.math.Ellipse2D;
import com.ixvedex.toolbox.misc.math.Plotter2D;

import globals.graphicData.StimSharedData;

import gui.ActivityTestStabilo;

import java.text.DecimalFormat;

/**
 * Test stabilométrique.
 */
public class CurveViewTestStabilo extends View{
	private Paint p = new Paint();
	private Point size;
	private Path flecheX = new Path();
	private Path flecheY = new Path();
	/**
	 * Arrowhead vertices: first relative to the tip at the origin, then shifted to screen
	 * positions by setLayoutParams.
	 */
	private int xPt_flecheX[], xPt_flecheY[], yPt_flecheX[], yPt_flecheY[];
	private int color_scale = Color.rgb(176,12,12);
	private int color_green = Color.rgb(12,176,12);
	private int color_point_green = Color.rgb(2, 168, 18);
	private int color_point_orange = Color.rgb(168,128,7);
	private int color_text_stab = Color.rgb(86,46,80);
	private int color_text_temps = Color.rgb(9,121,155);
	private int color_ellipse = Color.rgb(233,4,54);

	/**
	 * Stays null until a stopped test has been drawn at least once; then holds the ellipse fitted
	 * in text-size coordinates, returned by getEllipseInfo.
	 */
	private Ellipse2D ellipseInfo = null;
	
	/**
	 * Init forces exactly one decimal, so 5 is shown as "5.0" and 12.34 as "12.3".
	 */
	public DecimalFormat df = new DecimalFormat("##.#");
	private Context context;
	private float coeff_height, coeff_width, coeff_text;
	
	/**Le constructeur
	 * @param context
	 * @param coeff_height
	 * @param coeff_width
	 * @param coeff_text
	 */
	public CurveViewTestStabilo(Context context, float coeff_height, float coeff_width,	float coeff_text) {
		super(context);
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;
		// The context is kept because onDraw loads label resources from it and casts it to
		// ActivityTestStabilo to publish results.
		setBackgroundResource(R.drawable.fondposture);
		CurveViewTestStabiloInit();
	}
	
	
	
	/**
	 * Initialise les fleches des axes et le format des nombres.
	 */
	private void CurveViewTestStabiloInit(){
		// X head (0,0),(-15,-5),(-15,5) points right with its tip at the origin; Y head
		// (0,0),(-5,15),(5,15) points up.
		xPt_flecheX = new int[]{0,-15,-15}; yPt_flecheX = new int[]{0, -5,5};
		yPt_flecheY = new int[]{0, 15,15}; xPt_flecheY = new int[]{0,-5,5};

		// Starting at the last vertex and then visiting all three closes each triangle without a
		// call to close().
		flecheX.moveTo(xPt_flecheX[2], yPt_flecheX[2]);
		for(int i=0;i<3;i++)flecheX.lineTo(xPt_flecheX[i], yPt_flecheX[i]);

		flecheY.moveTo(xPt_flecheY[2], yPt_flecheY[2]);
		for(int i=0;i<3;i++)flecheY.lineTo(xPt_flecheY[i], yPt_flecheY[i]);

		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}
	
	
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 * Le dessin.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until shared posture data exists; size must also be set by
		// setLayoutParams first, since it is read below.
		if (StimSharedData.getTestPostureData()==null)return;
		p.setStrokeWidth(2); p.setTextSize(40*coeff_text);

		p.setColor(color_scale); 
		p.setStyle(Paint.Style.STROKE);
		// Horizontal axis sits at three fifths of the height, e.g. y = 480 for an 800-pixel view.
		canvas.drawLine(5*coeff_width,(int)(size.y*3/5),size.x-15*coeff_width,(int)(size.y*3/5), p);			
		p.setStyle(Paint.Style.FILL);
		canvas.drawPath(flecheX, p);
		p.setStyle(Paint.Style.STROKE);
		// Vertical axis runs through the horizontal centre.
		canvas.drawLine((int)(size.x/2),7*coeff_height,(int)(size.x/2),size.y-8*coeff_height, p);			
		p.setStyle(Paint.Style.FILL);
		canvas.drawPath(flecheY, p);
		p.setStyle(Paint.Style.FILL);
		canvas.drawText("X",size.x-p.measureText("X")-15*coeff_width,size.y*3/5-15*coeff_height,p); 
		// Font line height (bottom minus top) is used as the baseline, so "Y" sits one line below
		// the top edge.
		canvas.drawText("Y",size.x/2+15*coeff_width, p.getFontMetricsInt().bottom - p.getFontMetricsInt().top +0,p); 
		// With no samples, the label shown depends on whether the data reports being initialized:
		// one green label if so, two red labels otherwise.
		if(StimSharedData.getTestPostureData().getNbValues()<1){
			if (StimSharedData.getTestPostureData().isInitialized()){
				p.setColor(color_green);
				// The text starts 0.545 of its width left of the centre line, placing it roughly
				// centred.
				canvas.drawText(context.getString(R.string.label_teststabilo_monter),(size.x/2)-0.545f*p.measureText(context.getString(R.string.label_teststabilo_monter)),3*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top), p);
			} else {
				p.setColor(color_scale);
				canvas.drawText(context.getString(R.string.label_teststabilo_attendre),35*coeff_width,p.getFontMetricsInt().bottom - p.getFontMetricsInt().top + 5*coeff_height, p);
				canvas.drawText(context.getString(R.string.label_teststabilo_init),35*coeff_width,2*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top + 5*coeff_height), p);
			}													
		}	

		// Trace, figures and ellipse need at least two samples.
		if(StimSharedData.getTestPostureData().getNbValues()>1){	
			p.setColor(color_point_green);
			p.setStyle(Paint.Style.FILL);
			// Filled green dot of radius 6 on the first sample; stored coordinates are multiplied
			// by the view size to get pixels.
			canvas.drawOval(new RectF((float)(StimSharedData.getTestPostureData().getPostureX()[0]*size.x)-6, (float)(StimSharedData.getTestPostureData().getPostureY()[0]*size.y)-6, (float)(StimSharedData.getTestPostureData().getPostureX()[0]*size.x)+6, (float)(StimSharedData.getTestPostureData().getPostureY()[0]*size.y)+6), p);
			p.setStyle(Paint.Style.STROKE); p.setColor(0xFF0000FF);p.setStrokeWidth(1);
			if(StimSharedData.getTestPostureData().getNbValues()>0){
				p.setColor(Color.GRAY); p.setStyle(Paint.Style.FILL);
				// Left share is (TL + BL) / total × 100; with TL 20, BL 10 and total 60 it shows
				// "50.0%" one line below the horizontal axis.
				canvas.drawText(""+df.format(((StimSharedData.getTestPostureData().getMassTL()+StimSharedData.getTestPostureData().getMassBL())/StimSharedData.getTestPostureData().getMassTotal())*100.0)+"%",20,(int)((size.y*3/5)+(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), p);
				// Right share uses TR + BR and is right-aligned 20 pixels from the edge by
				// subtracting the measured text width.
				canvas.drawText(""+df.format(((StimSharedData.getTestPostureData().getMassTR()+StimSharedData.getTestPostureData().getMassBR())/StimSharedData.getTestPostureData().getMassTotal())*100.0)+"%",size.x-20 -p.measureText(""+df.format(((StimSharedData.getTestPostureData().getMassTR()+StimSharedData.getTestPostureData().getMassBR())/StimSharedData.getTestPostureData().getMassTotal())*100.0)+"%"),(int)((size.y*3/5)+(p.getFontMetricsInt().bottom-p.getFontMetricsInt().top)), p);

				p.setStyle(Paint.Style.STROKE);
				// Joins each sample to the next in blue, one-pixel strokes, so n samples give n -
				// 1 segments.
				for(int i=0;i<StimSharedData.getTestPostureData().getNbValues()-1;i++) canvas.drawLine((float)(StimSharedData.getTestPostureData().getPostureX()[i]*size.x), (float)(StimSharedData.getTestPostureData().getPostureY()[i]*size.y),(float)(StimSharedData.getTestPostureData().getPostureX()[i+1]*size.x), (float)(StimSharedData.getTestPostureData().getPostureY()[i+1]*size.y), p);
				p.setColor(0xFFFF0000);p.setStrokeWidth(3);
				if(StimSharedData.getTestPostureData().isStarted()){
					// While the test runs, the latest sample gets a red three-pixel circle
					// outline.
					canvas.drawArc(new RectF((float)(StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()-1]*size.x)-6, (float)(StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()-1]*size.y)-6, (float)(StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()-1]*size.x)+6, (float)(StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()-1]*size.y)+6),0,360, false, p);
				}				
			}
			// Stability time is printed only when its string is not empty, right-aligned on the
			// second text line.
			if(StimSharedData.getTestPostureData().getStabilityTime().compareTo("")!=0){
				p.setColor(color_text_stab); p.setStyle(Paint.Style.FILL);														
				canvas.drawText(context.getString(R.string.label_teststabilo_stable)+" "+StimSharedData.getTestPostureData().getStabilityTime(),size.x-(p.measureText(context.getString(R.string.label_teststabilo_stable)+" "+StimSharedData.getTestPostureData().getStabilityTime())),2*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top), p);
			}
			p.setColor(color_text_temps); p.setStyle(Paint.Style.FILL);																							
			// Elapsed time is the sample count times 0.13, e.g. 100 samples show "13.0".
			canvas.drawText(context.getString(R.string.label_teststabilo_elapsetime)+" "+df.format(StimSharedData.getTestPostureData().getNbValues()*0.13)+" "+context.getString(R.string.label_teststabilo_s),0,2*(p.getFontMetrics().bottom - p.getFontMetrics().top), p);			

			// A stopped test marks the last sample with an orange dot and fits and draws the
			// ellipse on every redraw.
			if(StimSharedData.getTestPostureData().isStarted()==false){
				p.setColor(color_point_orange); p.setStyle(Paint.Style.FILL);
				canvas.drawOval(new RectF((float)(StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()-1]*size.x)-6, (float)(StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()-1]*size.y)-6, (float)(StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()-1]*size.x)+6, (float)(StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()-1]*size.y)+6), p);
				int XList[] = new int[StimSharedData.getTestPostureData().getNbValues()], YList[] = new int[StimSharedData.getTestPostureData().getNbValues()] ;
				for(int i=0;i<StimSharedData.getTestPostureData().getNbValues();i++){
					// First fit uses coordinates scaled by the data's getSizeForText size, not the
					// view size, so the published figures do not depend on this view's layout.
					XList[i] = (int)(StimSharedData.getTestPostureData().getPostureX()[i]*StimSharedData.getTestPostureData().getSizeForText().x); YList[i] = (int)(StimSharedData.getTestPostureData().getPostureY()[i]*StimSharedData.getTestPostureData().getSizeForText().y);				
				}				
				
				ellipseInfo = Plotter2D.creerEllipse(XList, YList, StimSharedData.getTestPostureData().getNbValues());	
				
				// Requires the context to be an ActivityTestStabilo; any other context makes these
				// casts throw.
				ellipseInfo.setTemps_Stable(StimSharedData.getTestPostureData().getStabilityTime());
				((ActivityTestStabilo)context).setX(ellipseInfo.getX());
				((ActivityTestStabilo)context).setY(ellipseInfo.getY());
				((ActivityTestStabilo)context).setAir(""+ellipseInfo.aire_+" cm\u00b2"); 
				((ActivityTestStabilo)context).setStable(StimSharedData.getTestPostureData().getStabilityTime());
				
				for(int i=0;i<StimSharedData.getTestPostureData().getNbValues();i++){ 					
					// The same arrays are refilled with view-pixel coordinates for the fit that is
					// drawn.
					XList[i] = (int)(StimSharedData.getTestPostureData().getPostureX()[i]*size.x); YList[i] = (int)(StimSharedData.getTestPostureData().getPostureY()[i]*size.y);					
				}
				Ellipse2D ellipseInfo2 = Plotter2D.creerEllipse(XList, YList, StimSharedData.getTestPostureData().getNbValues());
				double a = ellipseInfo2.a, b = ellipseInfo2.b;							
				p.setStyle(Paint.Style.STROKE); p.setColor(color_ellipse);
				
				// Rotating the canvas by theta, converted from radians to degrees, around the
				// ellipse centre lets an axis-aligned oval draw the tilted ellipse.
				canvas.rotate((float)(ellipseInfo2.theta*180/Math.PI),(float)ellipseInfo2.x,(float)ellipseInfo2.y);
				// These branches order the bounding box so left is below right and top below
				// bottom even when a or b is negative.
				if(ellipseInfo2.x-a<(ellipseInfo2.x+a)){
					if(ellipseInfo2.y-b < (ellipseInfo2.y+b)){
						canvas.drawArc(new RectF((float)(ellipseInfo2.x-a), (float)(ellipseInfo2.y-b), (float)(ellipseInfo2.x+a), (float)(ellipseInfo2.y+b)),0,360,false,p);
					} else {
						canvas.drawArc(new RectF((float)(ellipseInfo2.x-a), (float)(ellipseInfo2.y+b), (float)(ellipseInfo2.x+a), (float)(ellipseInfo2.y-b)),0,360,false,p);
					}
				} else {
					if(ellipseInfo2.y-b < (ellipseInfo2.y+b)){
						canvas.drawArc(new RectF((float)(ellipseInfo2.x+a), (float)(ellipseInfo2.y-b), (float)(ellipseInfo2.x-a), (float)(ellipseInfo2.y+b)),0,360,false,p);
					} else {
						canvas.drawArc(new RectF((float)(ellipseInfo2.x+a), (float)(ellipseInfo2.y+b), (float)(ellipseInfo2.x-a), (float)(ellipseInfo2.y-b)),0,360,false,p);
					}
				}				
				
				// Rotating back by the same angle restores the canvas for any later drawing.
				canvas.rotate((float)(-ellipseInfo2.theta*180/Math.PI),(float)ellipseInfo2.x,(float)ellipseInfo2.y);
			}
		}		
	}
	

	/**
	 * Doit etre appele depuis la partie UI.
	 * @param params
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		// Stores the size onDraw uses, then adds the arrow offsets to the current vertex values: X
		// tip goes to (width − 6·coeff_width, 3/5 of height), Y tip to (width/2, 4·coeff_height).
		this.size =new Point(params.width, params.height);
		for(int i=0;i<3;i++){
			xPt_flecheX[i]=(int)(xPt_flecheX[i]+this.size.x-6*coeff_width); yPt_flecheX[i]+=(this.size.y*3/5);
			xPt_flecheY[i]+=this.size.x/2; yPt_flecheY[i]=(int)(yPt_flecheY[i]+4*coeff_height);
		}
		// The paths are rebuilt from the shifted vertices; without reset the old triangles would
		// remain.
		flecheX.reset();
		flecheX.moveTo(xPt_flecheX[2], yPt_flecheX[2]);
		for(int i=0;i<3;i++)flecheX.lineTo(xPt_flecheX[i], yPt_flecheX[i]);

		flecheY.reset();
		flecheY.moveTo(xPt_flecheY[2], yPt_flecheY[2]);
		for(int i=0;i<3;i++)flecheY.lineTo(xPt_flecheY[i], yPt_flecheY[i]);
	}
	
	/**
	 * @return the ellipseInfo
	 */
	public Ellipse2D getEllipseInfo() {
		return ellipseInfo;
	}
	
	
}
