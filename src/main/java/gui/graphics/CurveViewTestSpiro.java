/*
 * Draws the spirometry test panel: a translucent rounded background, a horizontal axis with an
 * arrowhead and a label, then the measured curve read from StimSharedData. The first value is also
 * sent to ActivityTestSpiro as a reading in cl/sec. setLayoutParams must run before the first
 * draw, because it sets size and moves the arrow points into place. startAnimation triggers
 * repeated redraws from a background thread through a Handler.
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
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import globals.graphicData.StimSharedData;

import gui.ActivityTestSpiro;

import java.text.DecimalFormat;

/**
 * 
 * Displays the curve in the Test Spirometry screen
 *
 */


public class CurveViewTestSpiro extends View {
	private Point size;
	
	private Paint p =new Paint();
	private Thread animation;
	/**
	 * Arrow vertices as offsets from the tip at index 0; setLayoutParams adds the view size to
	 * them.
	 */
	private int[] yPt_flecheX ={0,-10,10};
	private int[]  xPt_flecheX ={0,-15,-15};
	private Path fleche= new Path();
	
	/**
	 * Static, so all instances share it; each startAnimation call replaces it.
	 */
	private static Handler hdl;
	
	
	
	
	public DecimalFormat df = new DecimalFormat("##.#");
	private Context context;
	private float coeff_text;

	public CurveViewTestSpiro(Context context,float coeff_height, float coeff_width,float coeff_text) {
		super(context);
		this.context = context;
		this.coeff_text=coeff_text;
	}
	
	@Override
	protected void onDraw (Canvas canvas) {
		
		// dessin du fond
		p.setColor(Color.argb(100, 255, 255, 255));
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawRoundRect(new RectF(0,0,size.x, size.y), 15, 15, p);
		
		
		p.setTextSize(50*coeff_text);
		p.setStrokeWidth(3.5f);
		p.setStyle(Paint.Style.STROKE);		
		p.setColor(Color.DKGRAY);
		// The axis sits one text line height above the bottom, so the label drawn below it fits.
		canvas.drawLine(0, getHeight()-(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top), getWidth(), 
				getHeight()-(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top), p); 
		
			p.setStyle(Paint.Style.FILL);
		
		fleche.reset();
		fleche.moveTo(xPt_flecheX[2],yPt_flecheX[2]
			    -(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top));
		for (int i = 0; i <3; i++){
			fleche.lineTo(	    
					xPt_flecheX[i],
					yPt_flecheX[i]
							    -(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top));
				    }
		canvas.drawPath(fleche, p);	
		
		String cmd_text=context.getText(R.string.label_abscisse_spiro).toString();
		canvas.drawText(cmd_text , getWidth()-p.measureText(cmd_text)-15
				,getHeight()-5,p);	
		
		
		
		// This check comes after the background and axis, so an empty panel still shows them.
		if( StimSharedData.getTestSpiroData()==null){ return; }
		
		//------ Draw the real curve
		if (StimSharedData.getTestSpiroData().getNbValue()>0){
				//we retrieve the first value
				if (StimSharedData.getTestSpiroData().getListValues()[0] < 40 ){
				 //--- Below 40: flat line only
					 canvas.drawLine(0, getHeight()-(int)(1.5*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top)), size.x, 
							 getHeight()-(int)(1.5*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top)), p);
					 return;
				}
				//otherwise we display this curve
				int nb_pas = 0; 
				int xpos=0;
				// Values from index 1 onward are summed as the total horizontal extent; index 0 is
				// left out.
				for (int i=1 ; i<(StimSharedData.getTestSpiroData().getNbValue()); i++) 
					{
						nb_pas += StimSharedData.getTestSpiroData().getListValues()[i];
						}	
					p.setColor(Color.GRAY);
					p.setStrokeWidth(3.f);
				for (int i=1 ; i<(StimSharedData.getTestSpiroData().getNbValue()-1); i++) 
					{
						// Each value is both the width of its segment and its y. With size.x 600
						// and values {50,10,30,20}, nb_pas is 60, giving segments x 0→100 (y
						// 10→30) and x 100→400 (y 30→20).
						canvas.drawLine(size.x*xpos/nb_pas , StimSharedData.getTestSpiroData().getListValues()[i], size.x*(xpos+StimSharedData.getTestSpiroData().getListValues()[i])/nb_pas,
						StimSharedData.getTestSpiroData().getListValues()[i+1], p);
						xpos+=StimSharedData.getTestSpiroData().getListValues()[i];
						}
			((ActivityTestSpiro) context).setVREMS(String.valueOf(df.format(StimSharedData.getTestSpiroData().getListValues()[0]))+" cl/sec");
					}
				
	}
		
		
		
	
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		
		
		size = new Point (params.width, params.height);
			
		for (int i = 0; i <3; i++){
			// With a size of 800x400, the tip lands at (800,400) and the wings at (785,390) and
			// (785,410).
			yPt_flecheX[i] = yPt_flecheX[i]+size.y;
			xPt_flecheX[i] = xPt_flecheX[i]+size.x;		    }
	}
	
	public void startAnimation () {
		// The previous thread is stopped and joined first, so only one thread sends redraws at a
		// time.
		if (animation != null){
			animation.interrupt();
			try {
				animation.join();
			} catch (InterruptedException e) {
			}
		}
		
		// The Handler is bound to the calling thread, so invalidate runs there and not on the
		// worker thread.
		hdl = new Handler() {
			public void handleMessage (Message msg) {
				invalidate();
			}
		}; 
		
		animation = new Thread(new Runnable() {
			public void run () {
				// Sends nbValue+20 redraws 50 ms apart; for example, 30 values give 50 redraws
				// over about 2.5 s.
				if (hdl != null)
					for (int i = 0;i<StimSharedData.getTestSpiroData().getNbValue()+20 ;i++){
					hdl.sendEmptyMessage(-1);
			
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// An interrupt from a later startAnimation call ends the loop here.
						return;
					}
				}
			}
		});
	
		animation.start();
	}
}
