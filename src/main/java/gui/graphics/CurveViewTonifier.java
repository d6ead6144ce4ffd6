/*
 * Draws a muscle-training feedback panel: a translucent rounded box, a title and two value traces
 * read from the shared training data. Each redraw also pushes elapsed time to the hosting
 * ActivityTonifier and, once the expiration phase has ended, intensity and frequency.
 * setLayoutParams must run before drawing because onDraw reads size.
 */
package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import globals.graphicData.StimSharedData;

import gui.ActivityTonifier;

import java.text.DecimalFormat;

/**
 *Muscu, feedback visuel.
 */
public class CurveViewTonifier extends View{
	private Paint p = new Paint();	
	private Point size;
	private Context context;
	private float coeff_height, coeff_width, coeff_text;
	private RectF rect;	
	
	/**
	 * Forced to one decimal in init, so 10 shows as "10.0".
	 */
	public DecimalFormat df = new DecimalFormat("##.#");
	
	public CurveViewTonifier(Context context, float coeff_height, float coeff_width,
			float coeff_text) {
		super(context);
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;		
		CurveViewTonifierInit();
	}

	
	private void CurveViewTonifierInit(){

		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (StimSharedData.getMuscuData()==null)return;
		p.setColor(Color.argb(100, 255, 255, 255));
		p.setStyle(Paint.Style.FILL);
		p.setStrokeJoin(Paint.Join.BEVEL);
		// Translucent white panel with 15-pixel rounded corners covering the whole view.
		canvas.drawRoundRect( new RectF(0,0, this.size.x, this.size.y), 15, 15, p);
		
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(50*coeff_text);
		canvas.drawText(context.getText(R.string.label_feedback).toString(), 5, p.getFontMetricsInt().bottom - p.getFontMetricsInt().top + 5, p);

		// Samples 0 to 3 are skipped; the trace needs at least one point past them.
		if(StimSharedData.getMuscuData().getNbValue()>3){
			p.setStrokeWidth(6); 
			// Trace is blue during the phase and red once the data reports expiration ended.
			if (!StimSharedData.getMuscuData().isExpirEnded()) 
				p.setColor(0xFF0000FF);
			else p.setColor(0xFFFF0000);
			for(int i=4;i<StimSharedData.getMuscuData().getNbValue()-1;i++){ 
				p.setStyle(Paint.Style.STROKE);
				// Each step is size.x / (maxNbValue − 4) wide and values are offset from
				// mid-height; with width 500 and max 104, sample i spans x = 5(i−4) to 5(i−3).
				canvas.drawLine((i-4)*this.size.x/(StimSharedData.getMuscuData().getMaxNbValue()-4), (int)(StimSharedData.getMuscuData().getListValues1()[i]+this.size.y/2) ,(i-3)*this.size.x/(StimSharedData.getMuscuData().getMaxNbValue()-4), (int) (StimSharedData.getMuscuData().getListValues1()[i+1]+this.size.y/2), p);
				canvas.drawLine((i-4)*this.size.x/(StimSharedData.getMuscuData().getMaxNbValue()-4), (int)(StimSharedData.getMuscuData().getListValues2()[i]+this.size.y/2) ,(i-3)*this.size.x/(StimSharedData.getMuscuData().getMaxNbValue()-4), (int) (StimSharedData.getMuscuData().getListValues2()[i+1]+this.size.y/2), p);		
			}
		}
				
		((ActivityTonifier)context).setTime(""+df.format(StimSharedData.getMuscuData().getNbValue()*0.04)+"s");
		
		if(StimSharedData.getMuscuData().isExpirEnded()){
			((ActivityTonifier)context).setIntensity(""+(int)StimSharedData.getMuscuData().getListValues1()[2]+" mA");
			String val = "";	
			// Element 3 of the first list is read as a code: 1 or 3 show "100 Hz", 2 shows "50
			// Hz", anything else "NC"; element 2 is shown as whole mA.
			if(StimSharedData.getMuscuData().getListValues1()[3] == 1) val="100 Hz"; else if (StimSharedData.getMuscuData().getListValues1()[3] == 2) val = "50 Hz"; else if (StimSharedData.getMuscuData().getListValues1()[3] == 3) val = "100 Hz"; else val = "NC";
			((ActivityTonifier)context).setFreq(val);
		}
	}
	
	/**
	 * Doit etre appele depuis la partie UI.
	 * @param params
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		this.size =new Point(params.width, params.height);
	}

}
