/*
 * Click listener that exports the analysis screen to PDF. It draws the view tagged graph into a
 * bitmap and collects the selected sessions from the list tagged listcourbe. Each session becomes
 * a date, position, tip, treatment step and colour index in parallel arrays, which go to
 * PdfCreator with the bitmap. The file is opened in PrinterShare when that app is installed.
 */
package gui.controller.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;

import data.analyse.DataReeduc;

import globals.StimData;
import globals.StimDataPatient;

import gui.graphics.CurveViewAnalyse;

import java.util.Date;

import utils.pdf.PdfCreator;

/** Impression au format PDF via PrinterShare
 * Le pdf est ouvert depuis le dossier du profil */
public class BtnPrintAnalyseController implements View.OnClickListener {

	private Context context;
	private View view;

	public BtnPrintAnalyseController(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void onClick(View v) {
		Bitmap bitmap = Bitmap.createBitmap(
				view.findViewWithTag("graph").getWidth(), view
						.findViewWithTag("graph").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.findViewWithTag("graph").draw(canvas);

		// Tri des courbes activées
		DataReeduc[] data1 = new DataReeduc[3];
		// data1 has room for three entries, so the list is expected to have at most three selected
		// sessions; cmpt counts how many were stored.
		int cmpt = 0;
		for (int i = 0; i < ((ListView) view.findViewWithTag("listcourbe"))
				.getCount(); i++)
			if ((((DataReeduc) ((ListView) view.findViewWithTag("listcourbe")).getItemAtPosition(i))).isSelected()) {
				data1[cmpt] = (DataReeduc) ((ListView) view
						.findViewWithTag("listcourbe")).getItemAtPosition(i);
				cmpt++;
			}

		// The output arrays are sized by cmpt, so the empty slots of data1 never reach the PDF and
		// index i matches across all five arrays.
		String[] date = new String[cmpt];
		String[] position = new String[cmpt];
		String[] winner = new String[cmpt];
		String[] treatmentStep = new String[cmpt];
		int[] color = new int[cmpt];
		for (int i = 0; i < cmpt; i++) {
			// The hh pattern is a 12-hour clock with no AM/PM marker, so sessions at 14:05 and
			// 02:05 print the same time.
			date[i] = DateFormat
					.format("dd/MM/yy hh:mm", data1[i].getDate().longValue()).toString();
			position[i] = data1[i].getTxtPosition();
			winner[i] = data1[i].getEmbout().toString();
			treatmentStep[i] = data1[i].getTreatmentState();
			// The colour is the curve's id in the graph modulo the palette length: with 5 colours,
			// id 7 gives index 2, so colours repeat after the fifth curve.
			color[i] = ((CurveViewAnalyse) view.findViewWithTag("graph"))
					.getIdCourbe(data1[i])
					% StimData.tab_colors.length;
		}

		// This name is reused for the URI below, so both come from a single clock read.
		String pdfName = DateFormat.format(
				"dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient() + "_analyse.pdf";
		PdfCreator.initPdfCreator(context, pdfName);

		PdfCreator.analyseToPdf(date, position, winner, treatmentStep, bitmap, color);

		// A missing PrinterShare install lands in the empty catch and the click ends silently
		// after the PDF has been written.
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
