/*
 * Click listener that draws the view tagged graph1 into a bitmap and builds a text line from the
 * shared diaphragm results. Both go to a PDF named from the current time and the active patient.
 * PdfCreator is initialised with that name before testDiaphToPdf writes to it, and the same name
 * then forms the file URI inside the profile's PDF folder for PrinterShare.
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

import globals.StimData;
import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import java.util.Date;

import utils.pdf.PdfCreator;

public class BtnPrintDiaphController implements View.OnClickListener {
	private Context context;
	private View view;

	public BtnPrintDiaphController(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * The bitmap uses the graph's current size, so the graph must be laid out: createBitmap throws
	 * on a zero width or height.
	 */
	public void onClick(View v) {
		Bitmap bitmap = Bitmap.createBitmap(
				view.findViewWithTag("graph1").getWidth(), view
						.findViewWithTag("graph1").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.findViewWithTag("graph1").draw(canvas);

		String result1 = "";
		// Code 40 appends the force at index 3 and 60 the force at index 4; exactly 50 passes both
		// tests and appends both phrases.
		if (StimSharedData.getTestDiaphData().getList_result(0)[0] <= 50)
			result1 += " Force pressionnelle : "
					+ Integer.toString(StimSharedData.getTestDiaphData()
							.getList_result(0)[3]) + " mN ";
		if (StimSharedData.getTestDiaphData().getList_result(0)[0] >= 50)
			result1 += " Force pressionnelle : "
					+ Integer.toString(StimSharedData.getTestDiaphData()
							.getList_result(0)[4]) + " mN";

		// The name is a 24-hour stamp plus the patient. The URI below reuses the same name.
		String pdfName = DateFormat.format("dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient() + "_test_diaph.pdf";
		PdfCreator.initPdfCreator(context, pdfName);
		PdfCreator
				.testDiaphToPdf(
						"Orientation pressionnelle : "
								+ StimSharedData.getTestDiaphData().getList_result_Text(
										0) + result1, bitmap);
		
		// When PrinterShare is absent, NameNotFoundException skips the intent and the empty catch
		// hides it; the PDF remains in the folder.
		try {
			context.getPackageManager()
					.getApplicationInfo("com.dynamixsoftware.printershare", 0);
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
