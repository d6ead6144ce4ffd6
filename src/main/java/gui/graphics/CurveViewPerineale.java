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

import globals.graphicData.StimSharedData;

import gui.ActivityPerineale;

import java.text.DecimalFormat;

/**sous-classe permettant l'affichage de la courbe Perineale - affichage du feedback et récupération des valeurs d'intensité et de fréquence pour l'affichage*/
public class CurveViewPerineale extends View {
	private Paint p = new Paint ();
	private Point size;
	private int margin = 25;
	/**
	 * Index 0 is the arrow tip, and 1 and 2 are the base corners, relative to the tip.
	 */
	private int xPt_flecheX [] = {0, -15, -15}, yPt_flecheX[] = {-margin, -margin - 5 - 5, - margin + 5 + 5};
	private int colorDeb = Color.argb (125, 254, 203, 203); // rose
	private int colorMid = Color.argb (125, 170, 205, 255); // bleu
	private int colorEnd = Color.argb (125, 223, 255, 127); // vert
	private int colorOver = Color.argb (125, 255, 255, 255); // blanc
	/** declaration d'un format particulier pour le texte affiche*/
	public DecimalFormat df = new DecimalFormat ("##.#");
	private Path fleche = new Path ();
	private Context context;
	/**coefficient de conversion par rapport à l'ecran de reference*/
	private float coeff_height; 
	private float coeff_width;
	private float coeff_text;

	/**constructeur de la classe
	 * @param context le context de l'activite
	 * @param coeff_height coefficient pour la hauteur
	 * @param coeff_width coefficient pour la largeur
	 * @param coeff_text coefficient pour le texte
	 */
	public CurveViewPerineale (Context context, float coeff_height, float coeff_width, float coeff_text) {
		super (context);
		// context must be an ActivityPerineale, because onDraw casts it to report time, intensity
		// and frequency.
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;

		margin *=  coeff_height;
		// Replaces the Y values built from margin. The head points right and is 10 px tall,
		// centred on the tip.
		yPt_flecheX = new int [] {0, -5, 5};
		df.setMaximumFractionDigits (1);
		df.setMinimumFractionDigits (1);
	}

	@Override
	protected void onDraw (Canvas canvas) {

		if (StimSharedData.getPerinealeData () != null){ // si il y a des valeurs à afficher (pour eviter a priori le null pointer exception)
			// le background
			p.setColor (Color.argb (100, 255, 255, 255));
			p.setStyle (Paint.Style.FILL);
			p.setStrokeJoin (Paint.Join.BEVEL);
			canvas.drawRoundRect (new RectF (0, 0, size.x, size.y), 15, 15, p);

			// feedback
			p.setColor (Color.BLACK);
			p.setStyle (Paint.Style.FILL);
			p.setTextSize (50 * coeff_text);
			canvas.drawText ("Feedback", 5, p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top + 5, p);

			// The first four entries are not curve samples. Indices 2 and 3 hold intensity and a
			// frequency code, and the curve starts at index 4.
			if (StimSharedData.getPerinealeData ().getNbValue () > 3) { // au moins 4 valeurs

				// 0 - 2.5 secondes

				p.setColor (colorDeb);
				p.setStyle (Paint.Style.FILL);
				// The width stands for 6 seconds, so second k sits at size.x * k / 6; for example,
				// 2.5 s on a 600 px view is 250 px. Elapsed seconds below are (nbValue - 4) * 6 /
				// (maxNbValue - 4). With maxNbValue 154 and nbValue 79 this is 75 * 6 / 150 = 3.0
				// s. getMaxNbValue() must be above 4.
				canvas.drawRoundRect (new RectF (0, 0, (int) ( ( (double) size.x * 2.5) / 6.), size.y), 15, 15, p);

				// 2.5 - 4 secondes
				// si la perinee est expiree au dela des 2.5 secondes
				if ( ( (( (double) StimSharedData.getPerinealeData ().getNbValue () - 4.) * 6.) / ( (double) StimSharedData.getPerinealeData ().getMaxNbValue () - 4.)) > 2.5) {

					p.setColor (colorMid);
					p.setStyle (Paint.Style.FILL);
					canvas.drawRoundRect (new RectF ( (int) ( ( (double) size.x * 2.5) / 6.), 0, size.x * 4 / 6, size.y), 15, 15, p);

				}

				// 4 - 5 secondes
				// si la perinee est arrivee a 4 secondes
				if ( ( (( (double) StimSharedData.getPerinealeData ().getNbValue () - 4.) * 6.) / ( (double) StimSharedData.getPerinealeData ().getMaxNbValue () - 4.)) > 4.) {

					// si la perinee n'est pas arrivee a 5 secondes
					if ( ( (( (double) StimSharedData.getPerinealeData ().getNbValue () - 4.) * 6.) / ( (double) StimSharedData.getPerinealeData ().getMaxNbValue () - 4.)) < 5.) {

						//on site la couleur de la zone 4-5s pour la montrer au besoin (n'existe pas dans la projection)
						p.setColor (colorEnd);
						p.setStyle (Paint.Style.FILL);
						// While 4 < t < 5, green runs from 4 s to the current position and red
						// from there to 5 s, so the two zones share one edge.
						canvas.drawRoundRect (new RectF (size.x * 4 / 6, 0, (int) ( ( (( (double) StimSharedData.getPerinealeData ().getNbValue () - 4.) * 6.) / ( (double) StimSharedData.getPerinealeData ().getMaxNbValue () - 4.)) * (double) size.x / 6.), size.y), 15, 15, p);

						// projection de la couleur qui s'affiche
						p.setColor (Color.RED);
						p.setStyle (Paint.Style.FILL);
						canvas.drawRoundRect (new RectF ( (int) ( ( (( (double) StimSharedData.getPerinealeData ().getNbValue () - 4.) * 6.) / ( (double) StimSharedData.getPerinealeData ().getMaxNbValue () - 4.)) * (double) size.x / 6.), 0, 5 * size.x / 6, size.y), 15, 15, p);
					}else{

						// la perinee est arrivee a 5 secondes - zone 4-5s complete
						p.setColor (colorEnd);

						p.setStyle (Paint.Style.FILL);
						canvas.drawRoundRect (new RectF (size.x * 4 / 6, 0, size.x * 5 / 6, size.y), 15, 15, p);
					}
				}else{

					// la perinee n'est pas arrivee a 4 secondes - zone 4-5s en rouge
					p.setColor (Color.RED);
					p.setStyle (Paint.Style.FILL);
					// Before 4 s the whole 4 to 5 s zone stays red.
					canvas.drawRoundRect (new RectF (size.x * 4 / 6, 0, size.x * 5 / 6, size.y), 15, 15, p);
				}

				if ( ( (( (double) StimSharedData.getPerinealeData ().getNbValue () - 4) * 6.) / ( (double) StimSharedData.getPerinealeData ().getMaxNbValue () - 4)) > 5.) {
					p.setColor (colorOver);
					p.setStyle (Paint.Style.FILL);
					// Past 5 s the last sixth, 5 to 6 s, is whitened.
					canvas.drawRoundRect (new RectF (size.x * 5 / 6, 0, size.x, size.y), 15, 15, p);
				}

				// abscisses
				p.setStrokeWidth (3.5f);
				p.setStyle (Paint.Style.STROKE);

				p.setColor (Color.DKGRAY);

				// The axis is lifted by one text line height so the tick labels fit under it. It
				// uses getHeight(), while the arrow uses size.y; the two match when the view gets
				// the size given to setLayoutParams.
				canvas.drawLine (0, getHeight () - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top), getWidth (), getHeight () - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top), p);
				p.setStyle (Paint.Style.FILL);
				fleche.reset ();
				// The arrow, placed at the bottom-right corner by setLayoutParams, is lifted by
				// the same line height so it sits on the axis end.
				fleche.moveTo (xPt_flecheX [2], yPt_flecheX [2] - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top));
				for (int i = 0; i < 3; i++) fleche.lineTo (xPt_flecheX [i], yPt_flecheX [i] - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top));

				canvas.drawPath (fleche, p);

				p.setStyle (Paint.Style.FILL);

				p.setTextSize (50 * coeff_text);
				canvas.drawText ("0", 2, size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top), p);
				canvas.drawText ("2,5", (int) ( ( (double) size.x * 2.5) / 6.), size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText ("4", size.x * 4 / 6, size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText ("5", size.x * 5 / 6, size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText (context.getString (R.string.label_abscisse_reeduc), size.x - p.measureText (context.getString (R.string.label_abscisse_reeduc)) - 15 - 2, size.y - 5, p);

				//on trace la perinee en connectant les valeurs de l'affichage succesivement
				p.setStyle (Paint.Style.FILL_AND_STROKE);
				p.setStrokeWidth (4.f);
				p.setStrokeJoin (Paint.Join.BEVEL);
				p.setColor (Color.BLACK);
				// The loop stops one short of nbValue because each step also reads i + 1.
				for (int i = 4; i < StimSharedData.getPerinealeData ().getNbValue () - 1; i++) { // commence a l'indice 4
					// Each sample takes size.x / (maxNbValue - 4) px, using integer division. A
					// value v is drawn 40 - (v + 40)^1.11 from a base two line heights above the
					// bottom; v = 0 gives 40 - 60 = -20, so it sits 20 px above the base. Values
					// below -40 make Math.pow return NaN.
					canvas.drawLine ( (i - 4) * size.x / (StimSharedData.getPerinealeData ().getMaxNbValue () - 4), (int) (40 - Math.pow ( (StimSharedData.getPerinealeData ().getListValues () [i] + 40), 1.11) + size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) * 2), (i - 3) * size.x / (StimSharedData.getPerinealeData ().getMaxNbValue () - 4), (int) (40 - Math.pow ( (StimSharedData.getPerinealeData ().getListValues () [i + 1] + 40), 1.11) + size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) * 2), p);
				}
			} 
			
			//erreur - pas assez de valeurs pour afficher 
			else{// il manque des valeurs -> pas d'affichage para la suite

				// zone 4-5s en rouge par defaut par securite
				p.setColor (Color.RED);
				p.setStyle (Paint.Style.FILL);
				canvas.drawRoundRect (new RectF (size.x * 4 / 6, 0, size.x * 5 / 6, size.y), 15, 15, p);

				// fleche des abscisses
				p.setStrokeWidth (3.5f);
				p.setStyle (Paint.Style.STROKE);
				p.setColor (Color.DKGRAY);
				canvas.drawLine (0, getHeight () - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top), getWidth (), getHeight () - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top), p);
				p.setStyle (Paint.Style.FILL);
				fleche.reset ();
				fleche.moveTo (xPt_flecheX [2], yPt_flecheX [2] - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top));
				for (int i = 0; i < 3; i++) fleche.lineTo (xPt_flecheX [i], yPt_flecheX [i] - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top));
				canvas.drawPath (fleche, p);

				// les graduations
				p.setStyle (Paint.Style.FILL);
				p.setTextSize (50 * coeff_text);
				canvas.drawText ("0", 2, size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText ("2,5", (int) ( ( (double) size.x * 2.5) / 6.), size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText ("4", size.x * 4 / 6, size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText ("5", size.x * 5 / 6, size.y - (p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top) - 5, p);
				canvas.drawText (context.getString (R.string.label_abscisse_reeduc), size.x - p.measureText (context.getString (R.string.label_abscisse_reeduc)) - 15 - 2, size.y - 5, p);
			}
		}

		// pas de donnees -> rien a notifier
		if (StimSharedData.getPerinealeData () == null) return;

		( (ActivityPerineale) context).setTime (df.format (StimSharedData.getPerinealeData ().getNbValue () * 0.04) + "s"); // TIMER - on notifie l'activite

		// The timer above counts every value at 0.04 s each, so 100 values show 4.0s. Intensity
		// and frequency are read from indices 2 and 3 only once isExpirEnded() is true.
		if (StimSharedData.getPerinealeData ().isExpirEnded ()){ // si la valeur au temps reel equivaut a l'expiration -> on recupere les informations sur l'affichage

			((ActivityPerineale) context).setIntensity (StimSharedData.getPerinealeData ().getListValues ()[2] + " mA"); // Intensite de courant
			String tempVal;

			if (StimSharedData.getPerinealeData ().getListValues ()[3] == 1) tempVal = "100 Hz";
			else if (StimSharedData.getPerinealeData ().getListValues ()[3] == 2) tempVal = "50 Hz";
			else if (StimSharedData.getPerinealeData ().getListValues ()[3] == 3) tempVal = "100 Hz";
			else tempVal = "NC";

			((ActivityPerineale) context).setFreq (tempVal); // Frequence de stim
		}

	}

	/**permet de donner les dimensions de la vue
	 * NE DOIT PAS ETRE NULL
	 * @param params les parametres de positionnement (largeur, hauteur)
	 * */
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams (params);
		// onDraw reads size without a check, so this must run before the first draw.
		size = new Point (params.width, params.height);
		// Moves the arrow tip to (width, height), the bottom-right corner. onDraw then lifts it
		// onto the axis.
		for (int i = 0; i < 3; i++) {
			yPt_flecheX [i] += size.y;
			xPt_flecheX [i] += size.x;
		}

	}

}
