package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.widget.RelativeLayout;

import data.analyse.DataTestAbdo;

import globals.StimData;

public class CurveViewAnalyseTestAbdo extends CurveViewAnalyseBase {

	/** Dimensions de la vue */
	private Point size;

	/** Context associé à cette vue */
	private Context context;

	/** Objet permettant le tracé des courbes */
	private Paint p = new Paint();

	//Informations données par l'UI manager
	private float coeff_height;
	private float coeff_width;
	private float coeff_text;

	/** Attributs du tracé */
	private int color_lightbleu = Color.rgb(51, 68, 80);
	private Path upperDash = new Path();
	private Path lowerDash = new Path();
	private DashPathEffect dashPath = new DashPathEffect(new float[] {15,7}, 0); 
	private int idCmpt = 0;

	/**
	 * Constructeur de la vue
	 * @param context Le contexte d'affichage
	 * @param coeff_height Coefficient de hauteur
	 * @param coeff_width Coefficient de largeur
	 * @param coeff_text Coefficient de taille du texte
	 */
	public CurveViewAnalyseTestAbdo (Context context, float coeff_height, float coeff_width, float coeff_text) {
		super(context);

		//Initialisation
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;

		CurveViewTestAbdoInit();
	}

	/**
	 * Initialise la vue
	 */
	private void CurveViewTestAbdoInit() {
		//Charge l'image du fond du test abdominal
		setBackgroundResource(R.drawable.petitfondabdo);
	}

	/**
	 * size must already be set by setLayoutParams.
	 */
	@Override
	protected void onDraw (Canvas canvas) {
		
		p.setColor(color_lightbleu);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3);
		p.setPathEffect(dashPath);
		canvas.drawPath(upperDash, p);
		canvas.drawPath(lowerDash, p);
		// The dash effect is cleared so that the curves are drawn solid.
		p.setPathEffect(null);

		//Trace les courbes
		for (int j = 0; j < curveList.size(); j++) {
			//Sélection de la couleur selon l'id de la courbe
			p.setColor(StimData.tab_colors[j%StimData.tab_colors.length]);
			p.setStrokeWidth(3);
			
			// The point count comes from curve 0, so every curve needs at least that many points
			// for idCmpt. The x step is size.x / 101 in integer pixels, e.g. 5 px for a width of
			// 505. A value v maps to y = v * size.y / 238, so 238 reaches the bottom.
			for (int i = 0; i < ((DataTestAbdo) curveList.get(0)).getListPoint(idCmpt).length-1; i++) {
				canvas.drawLine(i*size.x/101, 
						(int) (((DataTestAbdo) curveList.get(j)).getListPoint(idCmpt)[i] * ((double) size.y/(double) 238)), 
						(i+1)*size.x/101, 
						(int) (((DataTestAbdo) curveList.get(j)).getListPoint(idCmpt)[i+1] * ((double) size.y/(double) 238)), p);
			}

		}	
	}

	public void setLayoutParams(RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		size = new Point(params.width, params.height);

		// The upper guide is at half height and the lower one at two thirds down, e.g. 150 and 200
		// for a height of 300.
		upperDash.moveTo(1,size.y-(size.y/2));
		upperDash.lineTo(size.x-2,size.y-(size.y/2));

		lowerDash.moveTo(1,size.y-(size.y/3));
		lowerDash.lineTo(size.x-2,size.y-(size.y/3));
	}
	
	/**
	 * Change la courbe à afficher
	 * @param id L'id de la courbe
	 */
	public void setIdCmpt(int id) {
		// This only changes the series read on the next draw. It does not request a redraw.
		idCmpt = id;
	}

}
