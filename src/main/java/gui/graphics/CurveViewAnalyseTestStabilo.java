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

import com.ixvedex.toolbox.misc.math.Ellipse2D;

import data.analyse.DataTestPosture;

import globals.StimData;
import globals.graphicData.StimSharedData;

import java.text.DecimalFormat;

/**sous-classe permettant l'affichage des ellipses pour l'analyse d'un test posturographique*/
public class CurveViewAnalyseTestStabilo extends CurveViewAnalyseBase  {
	private Paint p = new Paint ();
	private Path flecheX = new Path (), flecheY = new Path ();
	/**
	 * Three points per arrow head. Index 0 is the tip, and 1 and 2 are the base corners. All are
	 * relative to the tip until setLayoutParams moves them to the axis ends.
	 */
	private int xPt_flecheX[], yPt_flecheX[], xPt_flecheY[], yPt_flecheY[];
	private Point size;
	/** la couleur de l'echelle (abcisse et ordonnee)*/
	private int color_scale = Color.rgb (176,12,12);
	/** declaration d'un format particulier pour le texte affiche*/
	public DecimalFormat df = new DecimalFormat ("##.#");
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
	public CurveViewAnalyseTestStabilo (Context context, float coeff_height, float coeff_width, float coeff_text) {
		super (context);
		this.context = context;
		this.coeff_height = coeff_height;
		this.coeff_width = coeff_width;
		this.coeff_text = coeff_text;

		//init de la vue avec les parametres par defaut (defini dans la méthode suivante)
		CurveViewTestStabiloInit ();

	}

	/**permet d'initialiser la vue*/
	private void CurveViewTestStabiloInit (){
		setBackgroundResource (R.drawable.petitfondstabilo);


		//sets des fleches d'extremite des axes
		xPt_flecheX = new int [3]; yPt_flecheX = new int [3]; xPt_flecheY = new int [3]; yPt_flecheY = new int [3];

		// The X head points right: its base is 15 px left of the tip and 10 px tall.
		yPt_flecheX [1] = -5; yPt_flecheX [2] = 5;
		xPt_flecheX [1] = -15; xPt_flecheX [2] = -15;
		// The Y head points up: its base is 15 px below the tip and 10 px wide.
		yPt_flecheY [1] = 15; yPt_flecheY [2] = 15;
		xPt_flecheY [1] = - 5; xPt_flecheY [2] = 5;

		// Starting at corner 2 and passing through 0, 1 and 2 closes the triangle.
		flecheX.moveTo (xPt_flecheX [2], yPt_flecheX [2]);
		for (int i = 0; i < 3; i++) flecheX.lineTo (xPt_flecheX [i], yPt_flecheX [i]);

		flecheY.moveTo (xPt_flecheY [2], yPt_flecheY [2]);
		for (int i = 0; i < 3; i++) flecheY.lineTo (xPt_flecheY [i], yPt_flecheY [i]);

		// Always exactly one decimal, so 2 is shown as 2.0.
		df.setMaximumFractionDigits (1);
		df.setMinimumFractionDigits (1);
	}


	@Override
	protected void onDraw (Canvas canvas) {
		p.setStrokeWidth (2);
		p.setTextSize (30 * coeff_text);


		//tracé des axes
		p.setColor (color_scale);
		p.setStyle (Paint.Style.STROKE);

		// size is only set in setLayoutParams, which must run before the first draw. The X axis
		// sits at 3/5 of the height, e.g. 300 px for a 500 px view.
		canvas.drawLine (1, size.y * 3 / 5, size.x - 4, size.y * 3 / 5, p);
		p.setStyle (Paint.Style.FILL);
		canvas.drawPath (flecheX, p);
		p.setStyle (Paint.Style.STROKE);
		canvas.drawLine (size.x / 2, 2, size.x / 2, size.y - 3, p);
		p.setStyle (Paint.Style.FILL);
		canvas.drawPath (flecheY, p);


		//intitué des axes
		p.setStyle (Paint.Style.FILL);
		canvas.drawText ("X", size.x - p.measureText("X") - 15 * coeff_width, size.y * 3 / 5 - 15 * coeff_height, p);
		// Putting the baseline one text line height below the top keeps the label inside the view.
		canvas.drawText ("Y", size.x / 2 + 15 * coeff_width, p.getFontMetricsInt ().bottom - p.getFontMetricsInt ().top + 0, p);


		//tracé des ellipses de moyennes
		for (int i = 0; i < curveList.size (); i++){
			// Every item in curveList must be a DataTestPosture. Colours repeat once the list is
			// longer than StimData.tab_colors.
			Ellipse2D ellipse2d = (Ellipse2D) ( (DataTestPosture) curveList.get (i)).getEllipse ();
			double A = ellipse2d.a, B = ellipse2d.b;
			p.setStyle (Paint.Style.STROKE);

			// une couleur par courbe, rotation du canvas autour du centre de l'ellipse
			p.setColor (StimData.tab_colors [i % StimData.tab_colors.length]);
			// Ellipse values are in the units of getSizeForText() and are scaled to the view. For
			// example, x = 50 with a reference width of 100 and a view 600 wide gives 300. theta
			// is in radians and is turned into degrees around the scaled centre.
			canvas.rotate ( (float) (ellipse2d.theta * 180 / Math.PI), (float) ellipse2d.x / StimSharedData.getTestPostureData ().getSizeForText ().x * size.x, (float)  ellipse2d.y / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y);
			// The branches order the corners so that RectF always gets left < right and top <
			// bottom, even when a or b is negative. A zero axis falls into the else branches.
			if (ellipse2d.x - A < ellipse2d.x + A){
				if (ellipse2d.y - B < ellipse2d.y + B) canvas.drawArc ( new RectF ( (float) (ellipse2d.x - A) / StimSharedData.getTestPostureData ().getSizeForText ().x * size.x, (float) (ellipse2d.y - B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y, (float) (ellipse2d.x + A) / StimSharedData.getTestPostureData ().getSizeForText ().x *size.x, (float) (ellipse2d.y + B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y), 0, 360, false, p);
				else canvas.drawArc ( new RectF ( (float) (ellipse2d.x - A) / StimSharedData.getTestPostureData ().getSizeForText ().x * size.x, (float) (ellipse2d.y + B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y, (float) (ellipse2d.x + A) / StimSharedData.getTestPostureData ().getSizeForText ().x *size.x, (float) (ellipse2d.y - B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y), 0, 360, false, p);
			}else{
				if (ellipse2d.y - B < ellipse2d.y + B) canvas.drawArc ( new RectF ( (float) (ellipse2d.x + A) / StimSharedData.getTestPostureData ().getSizeForText ().x * size.x, (float) (ellipse2d.y - B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y, (float) (ellipse2d.x - A) / StimSharedData.getTestPostureData ().getSizeForText ().x *size.x, (float) (ellipse2d.y + B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y), 0, 360, false, p);
				else canvas.drawArc ( new RectF ( (float) (ellipse2d.x + A) / StimSharedData.getTestPostureData ().getSizeForText ().x * size.x, (float) (ellipse2d.y + B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y, (float) (ellipse2d.x - A) / StimSharedData.getTestPostureData ().getSizeForText ().x *size.x, (float) (ellipse2d.y - B) / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y), 0, 360, false, p);
				
			}
			// Turning back by the same angle keeps the next ellipse unrotated.
			canvas.rotate ( (float) (- ellipse2d.theta * 180 / Math.PI), (float) ellipse2d.x / StimSharedData.getTestPostureData ().getSizeForText ().x * size.x, (float) ellipse2d.y / StimSharedData.getTestPostureData ().getSizeForText ().y * size.y);

		}
	}

	/**permet de donner les dimensions de la vue
	 * NE DOIT PAS ETRE NULL
	 * @param params les parametres de positionnement (largeur, hauteur)
	 * */
	public void setLayoutParams (RelativeLayout.LayoutParams params) {
		super.setLayoutParams (params);
		size = new Point (params.width, params.height);

		// Offsets the points so the X head ends at (width, 3/5 of height) and the Y head at (width
		// / 2, 2), matching the axis line ends.
		for (int i = 0; i < 3; i++){
			xPt_flecheX [i] += size.x; yPt_flecheX [i] += size.y * 3 / 5;
			xPt_flecheY [i] += size.x / 2; yPt_flecheY [i] += 2;
		}

		// Moving the arrays does not move the paths, so both are rebuilt from the new points.
		flecheX.reset ();
		flecheX.moveTo (xPt_flecheX [2], yPt_flecheX [2]);
		for (int i = 0; i < 3; i++) flecheX.lineTo (xPt_flecheX [i], yPt_flecheX [i]);

		flecheY.reset ();
		flecheY.moveTo (xPt_flecheY [2], yPt_flecheY [2]);
		for (int i = 0; i < 3; i++) flecheY.lineTo (xPt_flecheY [i], yPt_flecheY [i]);
	}
}
