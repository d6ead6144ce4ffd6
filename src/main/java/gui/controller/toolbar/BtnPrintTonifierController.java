package gui.controller.toolbar;

import agu.appli.stimpc.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import globals.StimData;
import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import java.text.DecimalFormat;
import java.util.Date;

import utils.pdf.PdfCreator;

/**
 * Classe permettant de gerer le controleur du bouton pour enregistrer les
 * resultats de la tonification sous format pdf
 * 
 */
public class BtnPrintTonifierController implements View.OnClickListener {

	/** Contexte de l'application */
	private Context context;
	/** Vue des courbes de tonification */
	private View view;
	/** Decimal format permettant d'afficher des nombres sous format decimal */
	public DecimalFormat df = new DecimalFormat("##.#");

	/**
	 * Initialisation du controleur de BtnPrintTonifierController.
	 * 
	 * @param context
	 *            Contexte de la vue.
	 * @param view
	 *            Vue a laquelle est associe le controleur.
	 */
	public BtnPrintTonifierController(Context context, View view) {
		this.context = context;
		this.view = view;
		// Forces exactly one decimal, so 1 is printed as "1.0" and 2.35 is printed with a single
		// fraction digit.
		df.setMaximumFractionDigits(1);
		df.setMinimumFractionDigits(1);
	}

	public void onClick(View v) {
		// On dessine dans un canvas le graph
		Bitmap bitmap = null;
		// The graph must already have a non-zero size, or createBitmap throws.
		bitmap = Bitmap.createBitmap(view.findViewWithTag("graph").getWidth(),
				view.findViewWithTag("graph").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.findViewWithTag("graph").draw(canvas);

		Bitmap bitmapPos = null;

		// On genere le pdf
		String freq = "NC";
		// Index 3 of the first value list maps 1 and 3 to "100 Hz" and 2 to "50 Hz". Anything else
		// stays "NC".
		if (StimSharedData.getMuscuData().getListValues1()[3] == 1) {
			freq = "100 Hz";
		} else if (StimSharedData.getMuscuData().getListValues1()[3] == 2) {
			freq = "50 Hz";
		} else if (StimSharedData.getMuscuData().getListValues1()[3] == 3) {
			freq = "100 Hz";
		}
		
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// Any failure here is swallowed with no trace, and bitmapPos is then passed as null.
		try {
			String uriPath = "";
			StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
			
			// Only HOMME uses the male clip. Every other patient type falls back to the female
			// clip.
			if(StimDataPatient.getPatientType() == tpe.HOMME)
			{
				uriPath = "android.resource://" + context.getPackageName() + "/raw/hommemuscu";
			}
			else
			{
				uriPath = "android.resource://" + context.getPackageName() + "/raw/femmemuscu";
			}
			Uri uri = Uri.parse(uriPath);
		    retriever.setDataSource(context, uri); 
		    // Image de la position correspondant a la valeur courante (40 ms par valeur, temps en microsecondes)
		    bitmapPos = retriever.getFrameAtTime(StimSharedData.getMuscuData().getNbValue() * 40 *1000); 
		} catch (Exception e) {
			
		} 

		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The date/patient name built here is reused by the viewer URI below.
		String pdfName = DateFormat.format("dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient() + "_tonification.pdf";
		PdfCreator
				.initPdfCreator(context, pdfName);
		// The intensity is truncated by the int cast, so 12.7 prints as "12 mA". The duration is
		// (nbValue - 3) * 0.04 s, so 28 values give "1.0".
		PdfCreator
				.tonifierToPdf(
						"" + (int)StimSharedData.getMuscuData().getListValues1()[2]
								+ " mA",
						freq,
						df.format((StimSharedData.getMuscuData().getNbValue() - 3)
								* 0.04)
								+ " "
								+ context
										.getString(R.string.label_muscu_seconde),
						bitmap,bitmapPos);

		// Si l'appli pour imprimer est dispo, on lance la visualisation du pdf
		PackageManager packageManager = context.getPackageManager();
		// The viewer opens only if the print app is installed. Otherwise nothing happens.
		try {
			packageManager.getApplicationInfo(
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
