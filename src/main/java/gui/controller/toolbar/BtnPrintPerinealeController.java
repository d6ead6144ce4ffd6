/*
 * Click listener that prints the perineal stimulation summary. It turns a stored mode value into a
 * frequency label and grabs a frame from the raw perineale video at a time set by the value count.
 * The current, the frequency and the frame are written to a PDF, which PrinterShare opens when
 * installed.
 */
package gui.controller.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import globals.StimData;
import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import java.util.Date;

import utils.pdf.PdfCreator;

/** Impression au format PDF via PrinterShare
 * Le pdf est ouvert depuis le dossier du profil */
public class BtnPrintPerinealeController implements View.OnClickListener {

	private Context context;
	private View view;

	public BtnPrintPerinealeController(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void onClick(View v) {
		Bitmap bitmapPos = null;
		String freq = "";
		// Values 1 and 3 both give 100 Hz, 2 gives 50 Hz, and any other value gives NC.
		if (StimSharedData.getPerinealeData().getListValues()[3] == 1)
			freq = "100 Hz";
		else if (StimSharedData.getPerinealeData().getListValues()[3] == 2)
			freq = "50 Hz";
		else if (StimSharedData.getPerinealeData().getListValues()[3] == 3)
			freq = "100 Hz";
		else
			freq = "NC";

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// Any failure in loading or seeking leaves bitmapPos null, and that null is passed on to
		// the PDF as is.
		try {
			Uri fileUri = Uri.parse("android.resource://"
					+ context.getPackageName() + "/raw/perineale");

			retriever.setDataSource(context, fileUri);

			// The time is in microseconds: 8.1 s plus 40 ms per value, so 25 values give 8,100,000
			// + 25 × 40,000 = 9,100,000 µs, that is 9.1 s.
			bitmapPos = retriever // Positon du curseur (temps en microsecondes)
					.getFrameAtTime(8100000+StimSharedData.getPerinealeData()
							.getNbValue()
							* 40*1000);
		} catch (Exception ex) {

		} finally {
			// The retriever is released in finally, so it is freed even when the frame grab
			// failed; errors from release are ignored.
			try {
				retriever.release();
			} catch (Exception ex) {
			}
		}

		String pdfName = DateFormat.format("dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient() + "_perineale.pdf";
		PdfCreator.initPdfCreator(context, pdfName);
		// The current shown in the PDF is value index 2 with mA appended.
		PdfCreator.perinealeToPdf(StimSharedData.getPerinealeData()
				.getListValues()[2]
				+ " mA", freq, bitmapPos);
		try {
			context.getPackageManager().getApplicationInfo(
					"com.dynamixsoftware.printershare", 0);
			Intent printIntent = new Intent(Intent.ACTION_VIEW);
			printIntent.setPackage("com.dynamixsoftware.printershare");
			Uri uri = Uri.parse("file:///mnt/sdcard/agu.appli.stimpc/"
					+ StimData.profilProp.getPdfFolderPath() + "/"
					+ pdfName);
			printIntent.setDataAndType(uri, "application/pdf");

			context.startActivity(printIntent);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

}
