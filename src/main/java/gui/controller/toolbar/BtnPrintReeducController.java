package gui.controller.toolbar;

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

import java.util.Date;

import utils.pdf.PdfCreator;

/**
 * @brief classe permettant de creer le pdf d'un resultat de reeducation
 * 
 */
public class BtnPrintReeducController implements View.OnClickListener {

	/** Context */
	private Context context;
	/** Vue */
	private View view;

	/**
	 * Initialisation du controleur de BtnPrintReeduc.
	 * 
	 * @param context
	 *            Contexte de la vue.
	 * @param view
	 *            Vue a laquelle est associe le controleur.
	 */
	public BtnPrintReeducController(Context context, View view) {
		this.context = context;
		this.view = view;

	}

	public void onClick(View v) {
		// On dessine dans un canvas le graph
		Bitmap bitmap = null;
		// The view tagged "graph" must already be laid out. Bitmap.createBitmap throws on a width
		// or height of 0.
		bitmap = Bitmap.createBitmap(view.findViewWithTag("graph").getWidth(),
				view.findViewWithTag("graph").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.findViewWithTag("graph").draw(canvas);

		

		// On genere le pdf
		String freq = "NC";
		// Index 3 selects the frequency label: 1 and 3 give "100 Hz", 2 gives "50 Hz", and any
		// other value leaves "NC".
		if (StimSharedData.getReeducData().getListValues()[3] == 1) {
			freq = "100 Hz";
		} else if (StimSharedData.getReeducData().getListValues()[3] == 2) {
			freq = "50 Hz";
		} else if (StimSharedData.getReeducData().getListValues()[3] == 3) {
			freq = "100 Hz";
		}

		Bitmap bitmapPos = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	
		// Any failure in this block (no patient type matched, so the path stays "", or a null
		// position) leaves bitmapPos null. The PDF is still generated.
		try {
			String uriPath = "";
			StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
			
			// The patient type and the seated/lying position pick the raw video clip the posture
			// frame is taken from.
			if(StimDataPatient.getPatientType() == tpe.HOMME)
			{
				if(StimSharedData.getReeducData().getPosition().compareTo("assis") == 0)
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/hommeassis";
				}
				else
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/hommecouche";
				}
			}
			else if(StimDataPatient.getPatientType() == tpe.FEMME)
			{
				if(StimSharedData.getReeducData().getPosition().compareTo("assis") == 0)
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/femmeassis";
				}
				else
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/femmecouche";
				}
			}
			else if(StimDataPatient.getPatientType() == tpe.GARCON)
			{
				if(StimSharedData.getReeducData().getPosition().compareTo("assis") == 0)
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/enfantassis";
				}
				else
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/enfantcouche";
				}
			}
			else if(StimDataPatient.getPatientType() == tpe.ENCEINTE)
			{
				if(StimSharedData.getReeducData().getPosition().compareTo("assis") == 0)
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/enceinteassis";
				}
				else
				{
					uriPath = "android.resource://" + context.getPackageName() + "/raw/enceintecouche";
				}
			}
			
			Uri uri = Uri.parse(uriPath);
		    retriever.setDataSource(context, uri); 
		    // Image de la position correspondant a la valeur courante (40 ms par valeur, temps en microsecondes)
		    bitmapPos = retriever.getFrameAtTime(StimSharedData.getReeducData().getNbValue() * 40 * 1000L);
		} catch (Exception e) {
			e.printStackTrace();
			
		} 

		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The file name is date + active patient + suffix. It is built once and reused by the
		// viewer URI below.
		String pdfName = DateFormat.format("dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient()
				+ "_reeducation.pdf";
		PdfCreator
				.initPdfCreator(context,
						pdfName);
		PdfCreator.reeducToPdf("" + StimSharedData.getReeducData().getListValues()[2]
				+ " mA", freq, StimSharedData.getReeducData().getPosition(), bitmap,bitmapPos);

		// Si l'appli pour imprimer est dispo, on lance la visualisation du pdf
		PackageManager packageManager = context.getPackageManager();
		// getApplicationInfo throws NameNotFoundException when the print app is absent. The PDF is
		// then kept, but nothing is opened.
		try {
			packageManager.getApplicationInfo(
					"com.dynamixsoftware.printershare", 0);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setPackage("com.dynamixsoftware.printershare");
			// This path must point at the file initPdfCreator just wrote, under the profile's PDF
			// folder.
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
