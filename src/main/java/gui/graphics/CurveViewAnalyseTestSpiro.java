package gui.graphics;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.widget.RelativeLayout;

import data.analyse.DataTestSpiro;

import globals.StimData;

public class CurveViewAnalyseTestSpiro extends CurveViewAnalyseBase {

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

	/** Attributs de la flèche */
	private int[] yPt_flecheX = {0, -10, 10};
	private int[] xPt_flecheX = {0, -15, -15};
	private Path fleche = new Path();

	/**
	 * Constructeur de la vue
	 * @param context Le contexte d'affichage
	 * @param coeff_height Coefficient de hauteur
	 * @param coeff_width Coefficient de largeur
	 * @param coeff_text Coefficient de taille du texte
	 */
	public CurveViewAnalyseTestSpiro (Context context, float coeff_height, float coeff_width, float coeff_text) {
		super(context);

		//Initialisation
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;

		CurveViewTestSpiroInit();
	}

	private void CurveViewTestSpiroInit() {
		//Charge une image de fond spécifique
		setBackgroundResource(R.drawable.petitfondspiro);
	}

	@Override
	protected void onDraw (Canvas canvas) {

		// Dessine axe des abscisses ainsi que flèche indicatrice
		p.setTextSize(50*coeff_text);
		p.setStrokeWidth(3.5f);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.DKGRAY);
		// The axis is raised by one text line height to leave room for the label underneath.
		canvas.drawLine(1, getHeight()-(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top), 
				getWidth()-2, getHeight()-(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top), p);
		p.setStyle(Paint.Style.FILL);

		// The path is rebuilt on each draw because it depends on font metrics. Without reset it
		// would keep accumulating.
		fleche.reset();
		fleche.moveTo(xPt_flecheX[2], yPt_flecheX[2]-(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top));
		for (int i = 0; i < 3; i++) {
			fleche.lineTo(xPt_flecheX[i], yPt_flecheX[i]-(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top));
		}
		canvas.drawPath(fleche, p);

		String label = "1 seconde";
		// The label is centred horizontally, 7 px above the bottom.
		canvas.drawText(label, getWidth() / 2 - p.measureText(label) / 2, getHeight()-7, p);

		//Trace les courbes s'il y en a
		for (int i = 0; i < curveList.size(); i++) {
			// Element 0 is not drawn as a point. Only when it is at least 40 is the curve drawn.
			// Otherwise a flat line is drawn 1.5 line heights above the bottom.
			if (((Integer) ((DataTestSpiro) curveList.get(i)).getListPoint().get(0)).intValue() >= 40) {

				//Calcul de la somme des valeurs
				int total = 0;
				// total is the sum of elements 1 to the end and sets the x scale, so it must be
				// non-zero.
				for (int j = 1; j < ((DataTestSpiro) curveList.get(i)).getListPoint().size(); j++) {
					total += ((Integer) ((DataTestSpiro) curveList.get(i)).getListPoint().get(j)).intValue();
				}

				//On dessine la courbe
				int xpos = 0;
				//Sélection de la couleur selon l'id de la courbe
				p.setColor(StimData.tab_colors[i%StimData.tab_colors.length]);
				p.setStrokeWidth(3);

				for (int j = 1; j < ((DataTestSpiro) curveList.get(i)).getListPoint().size(); j++) {
					// Each element's value is both its height and its width. For values 10, 30, 60
					// (total 100) and a width of 500, the segments start at x = 0, 50, 200. A
					// value of 320 lands 7 px above the bottom.
					canvas.drawLine((xpos)*size.x/total,
							(float)( ((Integer) ((DataTestSpiro) curveList.get(i)).getListPoint().get(j)).intValue()/320.0*size.y-7),
							(((Integer) ((DataTestSpiro) curveList.get(i)).getListPoint().get(j)).intValue()+xpos)*size.x/total,
							(float)( ((Integer) ((DataTestSpiro) curveList.get(i)).getListPoint().get(Math.min(j+1, ((DataTestSpiro) curveList.get(i)).getListPoint().size()-1))).intValue()/320.0*size.y-7)
							, p);
					xpos+=((Integer) ((DataTestSpiro) curveList.get(i)).getListPoint().get(j)).intValue();
				}

			} else {
				p.setColor(StimData.tab_colors[i%StimData.tab_colors.length]);
				canvas.drawLine(0, 
						getHeight()-(int)(1.5*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top)), 
						size.x, 
						getHeight()-(int)(1.5*(p.getFontMetricsInt().bottom - p.getFontMetricsInt().top)),
						p);
			}
		}

	}

	/**
	 * This overloads rather than overrides. It adds the size to the arrow offsets on every call,
	 * which puts the tip at the bottom-right corner before onDraw raises it.
	 */
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams(params);
		size = new Point(params.width, params.height);

		for (int i = 0; i < 3; i++) {
			yPt_flecheX[i]	+= size.y;
			xPt_flecheX[i]	+= size.x;
		}

	}

}
