package gui.controller.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import globals.StimData;
import globals.StimDataPatient;

import gui.graphics.CurveViewTestStabilo;

import java.util.Date;

import utils.pdf.PdfCreator;

/**
 * 
 * @brief Classe permettant de creer un pdf pour le resultat du test de posture
 * 
 */

public class BtnPrintStabiloController implements View.OnClickListener {

	/** Context */
	private Context context;
	/** Vue du test posture */
	private View view;

	/**
	 * Initialisation du controleur de BtnPrintStabiloController.
	 * 
	 * @param context
	 *            Contexte de la vue.
	 * @param view du test posture
	 *            Vue a laquelle est associe le controleur.
	 */
	public BtnPrintStabiloController(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void onClick(View v) {
		// The view tagged "graph" must be a CurveViewTestStabilo, or the cast throws. When there
		// is no ellipse yet, the click does nothing.
		if (((CurveViewTestStabilo) view.findViewWithTag("graph"))
				.getEllipseInfo() != null) {
			// On dessine dans un canvas le graph
			Bitmap bitmap = null;
			// The graph must be laid out with a non-zero size before it can be drawn into a
			// bitmap.
			bitmap = Bitmap.createBitmap(view.findViewWithTag("graph")
					.getWidth(), view.findViewWithTag("graph").getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.findViewWithTag("graph").draw(canvas);

			// On genere le pdf
			String pdfName = DateFormat.format("dd-MM-yy_kk-mm_", new Date())
					+ StimDataPatient.getActivePatient() + "_test_stabilo.pdf";
			PdfCreator.initPdfCreator(context, pdfName);
			// The ellipse info is read again here from the same view and passed to the PDF with
			// the graph image.
			PdfCreator
					.testStabiloToPdf(
							((CurveViewTestStabilo) view
									.findViewWithTag("graph"))
									.getEllipseInfo(), bitmap);

			// Si l'appli pour imprimer est dispo, on lance la visualisation du
			// pdf
			PackageManager packageManager = context.getPackageManager();
			// When the print app is missing, NameNotFoundException is swallowed and only the PDF
			// file remains.
			try {
				packageManager
						.getApplicationInfo(
								"com.dynamixsoftware.printershare", 0);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setPackage("com.dynamixsoftware.printershare");
				i.setDataAndType(Uri.parse("file:///mnt/sdcard/"
						+ "agu.appli.stimpc/"
						+ StimData.profilProp.getPdfFolderPath()
						+ "/"
						+ pdfName), "application/pdf");
				context.startActivity(i);
			} catch (PackageManager.NameNotFoundException e) {
				// Rien
			}
		}
	}
}
