package gui.controller.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import globals.StimData;
import globals.StimDataPatient;

import java.util.Date;

import utils.pdf.PdfCreator;

/**
 * Classe permettant de gerer le controleur du bouton d'enregistrement de la
 * courbe spiro
 * 
 */
public class BtnPrintSpiroController implements View.OnClickListener {

	/** Context */
	private Context context;
	/** Vue du test spiro */
	private View view;

	/**
	 * Initialisation du controleur de BtnPrintSpiroController.
	 * 
	 * @param context
	 *            Contexte de la vue.
	 * @param view du test spiro
	 *            Vue a laquelle est associe le controleur.
	 */
	public BtnPrintSpiroController(Context context, View view) {
		this.context = context;
		this.view = view;

	}

	public void onClick(View v) {
		// On dessine dans un canvas le graph
		Bitmap bitmap = null;
		// The graph view must have a non-zero size, or Bitmap.createBitmap throws.
		bitmap = Bitmap.createBitmap(view.findViewWithTag("graph").getWidth(),
				view.findViewWithTag("graph").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.findViewWithTag("graph").draw(canvas);

		// On genere le pdf
		String pdfName = DateFormat.format("dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient() + "_test_spiro.pdf";
		PdfCreator
				.initPdfCreator(context,
						pdfName);
		// Keeps the text after the first ":" plus one character. For "x: 3.2" this gives "3.2".
		// With no colon, indexOf returns -1, so only the first character is dropped.
		PdfCreator.testSpiroToPdf(((TextView) view.findViewWithTag("vrems"))
				.getText()
				.toString()
				.substring(
						((TextView) view.findViewWithTag("vrems")).getText()
								.toString().indexOf(":") + 2), bitmap);

		// Si l'appli pour imprimer est dispo, on lance la visualisation du pdf
		PackageManager packageManager = context.getPackageManager();
		// The viewer launch is skipped silently when the print app isn't installed.
		try {
			packageManager.getApplicationInfo(
					"com.dynamixsoftware.printershare", 0);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setPackage("com.dynamixsoftware.printershare");
			// The name here must match the one passed to initPdfCreator above.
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
