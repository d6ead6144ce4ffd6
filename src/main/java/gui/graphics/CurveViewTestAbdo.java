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

import gui.ActivityTestAbdo;

/**
 * Draws one abdominal test curve with dashed reference lines and result flags. The context must be
 * an ActivityTestAbdo, because results are pushed back to it with casts.
 */
public class CurveViewTestAbdo extends View {
	private Point size;
	private int idCmpt;
	private static int cmpt = 0;
	
	
	private Paint p =new Paint();
	private int color_lightbleu = Color.rgb(126,169,196);
	private Path upperDash = new Path();
	private Path lowerDash = new Path();
	
	
	private Context context;	
	private float coeff_height;
	private float coeff_width;
	private float coeff_text;

	
	
	
	public CurveViewTestAbdo(Context context,float coeff_height,float coeff_width,float coeff_text) {
		super(context);
		this.context = context;
		this.coeff_height=coeff_height; this.coeff_width=coeff_width; this.coeff_text=coeff_text; 
		CurveViewTestAbdoInit();
	}
	
	private void CurveViewTestAbdoInit(){
		
		// Any int modulo 1 is 0, so every instance reads data set 0. cmpt only counts the views
		// built.
		idCmpt = cmpt%1;
		cmpt++;
		
	}
	
	@Override
	protected void onDraw (Canvas canvas) {
	
		if(StimSharedData.getTestAbdoData() == null){
			return;
		}
		// Dessin autour
		p.setColor(Color.argb(100, 255, 255, 255));
		p.setStyle(Paint.Style.FILL);
		// size is set only by setLayoutParams(RelativeLayout.LayoutParams), so that overload must
		// run before the first draw.
		canvas.drawRoundRect(new RectF(0,0,size.x, size.y), 15, 15, p);
		
		//Tracer des lignes pointillées de référence
		p.setColor(color_lightbleu);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3.0f);
		p.setPathEffect(new DashPathEffect(new float[] { 15, 7 }, 0));
		canvas.drawPath(upperDash, p);
		canvas.drawPath(lowerDash, p);
		// The same Paint draws the curve and flags, so the dash effect must be cleared before
		// them.
		p.setPathEffect(null); //remove the dashed line
		
		
		// At least two samples are needed for one segment.
		if (StimSharedData.getTestAbdoData().getNbValue(idCmpt)>1){
		p.setColor(Color.BLUE); //go blue!
		p.setStrokeWidth(5);
		
		for (int i=0 ; i<StimSharedData.getTestAbdoData().getNbValue(idCmpt)-1 ; i++) 
		{
			// x multiplies before dividing, so width 505 and i=3 give 15, and 101 steps span the
			// width. y maps 238 to the full height: height 476 and value 119 give 238. Larger
			// values are drawn lower.
			canvas.drawLine(i*getWidth()/101, (int)(StimSharedData.getTestAbdoData().getListValues(idCmpt)[i]*(size.y/238.)), 
					(i+1)*getWidth()/101, (int)(StimSharedData.getTestAbdoData().getListValues(idCmpt)[i+1]*(size.y/238.)), p);
		}
		
		
		//On trace les drapeaux si le test est terminé.
		
		if (StimSharedData.getTestAbdoData().isFinalResult(idCmpt)){
			// On trace les drapeaux en calculant la position en fonction de la position max
			int position_drapeau_flou = (StimSharedData.getTestAbdoData().getList_result(idCmpt)[1] -  '0')*getWidth()/101; 
			//on prend la position du max de flou (où la courbe est assez floue)
			int position_drapeau_net = (StimSharedData.getTestAbdoData().getList_result(idCmpt)[2] - '0')*getWidth()/101;
			//on trace d'abord une ligne en position max, dans la couleur courante
			canvas.drawLine(position_drapeau_net, getHeight(), position_drapeau_net, 0, p);
						
			//on trace en vert l'endroit où la courbe est affichée en vert
			if( StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] == '0' || StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] == '2'){
				// Codes '0' and '2' draw green at the first flag and red over the second. '1'
				// leaves the second line in blue. '3' to '5' redraw it red.
				p.setColor(Color.GREEN);
				canvas.drawLine(position_drapeau_flou, getHeight(), position_drapeau_flou, 0, p);
				//on trace en rouge l'endroit où la courbe est flou
				p.setColor(Color.RED);
				canvas.drawLine(position_drapeau_net, getHeight(), position_drapeau_net, 0, p);
			}
			
			//On trace en vert si le premier flou est ok
			if( StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] == '1'){
				p.setColor(Color.GREEN);
				canvas.drawLine(position_drapeau_flou, getHeight(), position_drapeau_flou, 0, p);
			}
			
			//On trace en rouge dans les autres cas.
			if( StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] == '3' ||
					StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] == '4' ||
					StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] == '5'){
				p.setColor(Color.RED);
				canvas.drawLine(position_drapeau_net, getHeight(), position_drapeau_net, 0, p);
			}
			
			((ActivityTestAbdo) context).setNote(idCmpt, StimSharedData.getTestAbdoData().getList_result_Text(idCmpt));
			
			//Setting the F
			if(StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] <= '2'){
				((ActivityTestAbdo) context).setF(idCmpt, Integer.toString((StimSharedData.getTestAbdoData().getList_result(idCmpt)[3]))+" mN");
			}
			
			// Code '2' passes both tests, so entry 4 overwrites the value already set from entry
			// 3.
			if(StimSharedData.getTestAbdoData().getList_result(idCmpt)[0] >= '2'){
				((ActivityTestAbdo) context).setF(idCmpt, Integer.toString((StimSharedData.getTestAbdoData().getList_result(idCmpt)[4]))+" mN");
			}
			
		}
		}
			
	}
		
	
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		
		
		// width and height must be pixel sizes. The paths are appended to and never reset, so each
		// call adds another pair of lines. Height 300 puts them at 150 and 200.
		size = new Point (params.width, params.height);
	
			//reference lines
			upperDash.moveTo(0,(size.y- size.y/2));
			upperDash.lineTo(size.x, (size.y- size.y/2));
			
			lowerDash.moveTo(0,(size.y - size.y/3));
			lowerDash.lineTo(size.x, (size.y - size.y/3));
			
	}}
