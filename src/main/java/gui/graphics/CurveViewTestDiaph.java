package gui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import globals.graphicData.StimSharedData;

import gui.ActivityTestDiaph;

/**
 * Draws one diaphragm test curve with dashed reference lines and result flags. The context must be
 * an ActivityTestDiaph, because results are pushed back to it with casts.
 */
public class CurveViewTestDiaph extends View {
	private Point size;
	/**
	 * Static and never assigned elsewhere, so every instance draws and reports data set 0.
	 */
	private static int idCmpt=0;
	private Paint p =new Paint();
	private int color_lightbleu = Color.rgb(126,169,196);
	private Path upperDash = new Path();
	private Path lowerDash = new Path();
	private Context context;	
	private float coeff_height;
	private float coeff_width;
	private float coeff_text;

	
	
	
	public CurveViewTestDiaph(Context context,float coeff_height,float coeff_width,float coeff_text) {
		super(context);
		this.context = context;
		this.coeff_height=coeff_height; this.coeff_width=coeff_width; this.coeff_text=coeff_text; 
	}
	
	@Override
	protected void onDraw (Canvas canvas) {
		if(StimSharedData.getTestDiaphData() == null){
			return;
		}
		// Dessin autour
		p.setColor(Color.argb(100, 255, 255, 255));
		p.setStyle(Paint.Style.FILL);
		// size is null until setLayoutParams(RelativeLayout.LayoutParams) has run, so that
		// overload must come before the first draw.
		canvas.drawRoundRect(new RectF(0,0,size.x, size.y), 15, 15, p);		
		
		//Tracer des lignes pointillées de référence
		p.setColor(color_lightbleu);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3.0f);
		p.setPathEffect(new DashPathEffect(new float[] { 15, 7 }, 0));
		canvas.drawPath(upperDash, p);
		canvas.drawPath(lowerDash, p);
		// The Paint is shared with the curve and flags, so the dashes are cleared here.
		p.setPathEffect(null); //remove the dashed line
				
		if (StimSharedData.getTestDiaphData().getNbValue(idCmpt)>1){
		p.setColor(Color.BLUE); //go blue!
		p.setStrokeWidth(5);
		
		for (int i=0 ; i<StimSharedData.getTestDiaphData().getNbValue(idCmpt)-1 ; i++) 
		{
			// Integer x: width 303 and i=10 give 30. y maps 238 to the full height, so larger
			// values sit lower.
			canvas.drawLine(i*getWidth()/101, (int)(StimSharedData.getTestDiaphData().getListValues(idCmpt)[i]*(size.y/238.)), 
					(i+1)*getWidth()/101, (int)(StimSharedData.getTestDiaphData().getListValues(idCmpt)[i+1]*(size.y/238.)), p);
		}
		
		//On trace les drapeaux si le test est terminé.
		
		if(StimSharedData.getTestDiaphData().isFinalResult(idCmpt)){ 
			// On trace les drapeaux en calculant la position en fonction de la position max
				int position_drapeau_flou = (StimSharedData.getTestDiaphData().getList_result(idCmpt)[1] -  '0')*getWidth()/101; 
				//on prend la position du max de flou (où la courbe est assez floue)
				int position_drapeau_net = (StimSharedData.getTestDiaphData().getList_result(idCmpt)[2] - '0')*getWidth()/101;
				//on trace d'abord une ligne en position max, dans la couleur courante
				canvas.drawLine(position_drapeau_net, getHeight(), position_drapeau_net, 0, p);
				
				//on trace en vert l'endroit où la courbe est affichée en vert
				if( StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] == '0' || StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] == '2'){
					// Codes '0' and '2' mark both flags, green and red. '1' leaves the second line
					// in blue. '3' to '5' turn it red.
					p.setColor(Color.GREEN);
					canvas.drawLine(position_drapeau_flou, getHeight(), position_drapeau_flou, 0, p);
					//on trace en rouge l'endroit où la courbe est flou
					p.setColor(Color.RED);
					canvas.drawLine(position_drapeau_net, getHeight(), position_drapeau_net, 0, p);
				}
				
				//On trace en vert si le premier flou est ok
				if( StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] == '1'){
					p.setColor(Color.GREEN);
					canvas.drawLine(position_drapeau_flou, getHeight(), position_drapeau_flou, 0, p);
				}
				
				//On trace en rouge dans les autres cas.
				if( StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] == '3' ||
						StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] == '4' ||
						StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] == '5'){
					p.setColor(Color.RED);
					canvas.drawLine(position_drapeau_net, getHeight(), position_drapeau_net, 0, p);
				}
				
				((ActivityTestDiaph) context).setNote(idCmpt, StimSharedData.getTestDiaphData().getList_result_Text(idCmpt));
				
				//Setting the F
				if(StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] <= '2'){
					((ActivityTestDiaph) context).setF(idCmpt, Integer.toString((StimSharedData.getTestDiaphData().getList_result(idCmpt)[3]))+" mN");
				}
				
				// Code '2' meets both tests, so entry 4 replaces the value set from entry 3.
				if(StimSharedData.getTestDiaphData().getList_result(idCmpt)[0] >= '2'){
					((ActivityTestDiaph) context).setF(idCmpt, Integer.toString((StimSharedData.getTestDiaphData().getList_result(idCmpt)[4]))+" mN");
				}
				
			}
		}
	}
		
	
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		// Needs explicit pixel sizes. Each call appends more reference lines, because the paths
		// are never reset.
		size = new Point (params.width, params.height);
	
			//reference lines
			upperDash.moveTo(0,(size.y- size.y/2));
			upperDash.lineTo(size.x, (size.y- size.y/2));
			lowerDash.moveTo(0,(size.y - size.y/3));
			lowerDash.lineTo(size.x, (size.y - size.y/3));
			
	}}
