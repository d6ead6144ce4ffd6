package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import data.analyse.DataReeduc;

import globals.StimData;
import globals.graphicData.StimSharedData;

public class CurveViewAnalyse extends CurveViewAnalyseBase {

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

	/** Marge par rapport aux bord */
	private int margin = 25;
	private int[] yPt_flecheX = {-margin, -margin - 10, -margin + 10};
	private int[] xPt_flecheX = {0, -15, -15};
	private int colorDeb = Color.argb(125, 254, 203, 203);
	private int colorMid= Color.argb(125, 170, 205, 255);
	private int colorEnd= Color.argb(125, 223, 255, 127);
	private int colorOver = Color.argb(125, 255, 255, 255);
	private Path fleche = new Path();


	/**
	 * Constructeur de la vue
	 * @param context Le contexte d'affichage
	 * @param coeff_height Coefficient de hauteur
	 * @param coeff_width Coefficient de largeur
	 * @param coeff_text Coefficient de taille du texte
	 */
	public CurveViewAnalyse (Context context, float coeff_height, float coeff_width, float coeff_text) {
		super(context);

		//Initialisation
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;

		// The compound assignment truncates to int, e.g. 25 * 1.5 = 37.5 becomes 37. It must run
		// before the next line so the arrow points use the scaled margin.
		margin*=coeff_height;
		yPt_flecheX = new int[] {-margin, -margin - 5, -margin + 5};

	}


	@Override
	protected void onDraw (Canvas canvas) {

		//Gestion du fond (couleur semi-transparente, coins arrondis)
		p.setColor(Color.argb(100, 255, 255, 255));
		p.setStyle(Paint.Style.FILL);
		p.setStrokeJoin(Paint.Join.BEVEL);
		// onDraw reads size, which is only set by setLayoutParams, so that call must happen before
		// the first draw.
		canvas.drawRoundRect(new RectF(0, 0, size.x, size.y), 15, 15, p);

		//Zones colorées selon les plages de valeurs
		p.setColor(colorDeb);
		p.setStyle(Paint.Style.FILL);
		// The bands end at 2.5/6, 4/6 and 5/6 of the width. For a width of 600 they end at 250,
		// 400 and 500. The axis labels below use the same x positions.
		canvas.drawRoundRect(new RectF(0, 0, (int)(2.5*size.x/6.0) , size.y), 15, 15, p);

		p.setColor(colorMid);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF((int)(2.5*size.x/6.0), 0, size.x*4/6 , size.y), 15, 15, p);

		p.setColor(colorEnd);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF((size.x*4/6), 0, size.x*5/6 , size.y), 15, 15, p);

		p.setColor(colorOver);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF((size.x*5/6), 0, size.x , size.y), 15, 15, p);


		//Dessine l'axe des abscisses
		p.setStrokeWidth(3.5f);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.DKGRAY);
		// The axis sits margin pixels above the bottom, the same height as the arrow built in
		// setLayoutParams.
		canvas.drawLine(0, getHeight()-margin,
				getWidth(), getHeight()-margin, p);

		//Dessine flèche indiquant l'axe des abscisses
		p.setStyle(Paint.Style.FILL);
		canvas.drawPath(fleche, p);

		//Affiche les valeurs sur l'abscisse de la courbe
		p.setStyle(Paint.Style.FILL);

		canvas.drawText("0", 2, size.y-margin-5, p);

		canvas.drawText("2,5", (int)(2.5*size.x/6.0), size.y-margin-5, p);

		canvas.drawText("4", (size.x*4/6), size.y-margin-5, p);

		canvas.drawText("5", (size.x*5/6), size.y-margin-5, p);

		// The unit label is right-aligned with a 17 px inset and sits below the axis. The value
		// labels above sit 5 px over it.
		canvas.drawText(context.getString(R.string.label_abscisse_reeduc), size.x-p.measureText(context.getString(R.string.label_abscisse_reeduc))-17, size.y-5, p);

		//Trace les courbes
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setStrokeWidth(4);
		p.setStrokeJoin(Paint.Join.BEVEL);

		// The colour depends on the position in curveList and wraps around the palette.
		for (int j = 0; j < curveList.size(); j++) {
			//Sélection de la couleur selon l'id de la courbe
			p.setColor(StimData.tab_colors[j%StimData.tab_colors.length]);

			//On récupère la courbe sélectionné
			DataReeduc dr = (DataReeduc) curveList.get(j);

			//On dessine la courbe sélectionnée
			for (int i = 4; i < dr.getListPoint().size()-1; i++) {

				// Points before index 4 are skipped, and i + 1 is read, so the loop stops one
				// early. Index 4 maps to x = 0 and index getMaxNbValue() maps to the right edge,
				// which needs getMaxNbValue() > 4. A value v is drawn at size.y + 40 - (40 +
				// v)^1.11. For v = 0 that is about 20 px above the bottom, and larger values rise
				// faster than linearly.
				canvas.drawLine((i -4)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), 
						(int) (40-Math.pow(40+dr.getListPoint().get(i), 1.11)    +size.y), 
						(i-3)*size.x/(StimSharedData.getReeducData().getMaxNbValue()-4), 
						(int) (40-Math.pow(40+dr.getListPoint().get(i+1), 1.11) +size.y), p);

			}

		}	

	}

	/**
	 * This overloads rather than overrides, so it runs only when called with a
	 * RelativeLayout.LayoutParams. width and height must be real pixel sizes.
	 */
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		size = new Point(params.width, params.height);

		// The offsets become absolute coordinates here. Each call adds the size again and appends
		// to fleche.
		for (int i = 0; i < 3; i++) {
			yPt_flecheX[i]	+= size.y;
			xPt_flecheX[i]	+= size.x;
		}

		//Construit une flèche indiquant l'axe des abscisses
		fleche.moveTo(xPt_flecheX[2], yPt_flecheX[2]);

		for (int i = 0; i < 3; i++) {
			fleche.lineTo(xPt_flecheX[i], yPt_flecheX[i]);
		}

	}

}
