/*
 * Click listener that exports the multi-test analysis screen as one PDF. It draws the four graphs
 * for posture, abdomen, diaphragm and spirometry into bitmaps. For each test it gathers the
 * selected entries of that test's list and formats them into parallel arrays of text and colour
 * indices. All arrays and bitmaps then go in one call to analyseMultiToPdf. The PDF name is built
 * once and reused for the file URI that PrinterShare opens, when that app is installed.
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

import data.analyse.DataTestAbdo;
import data.analyse.DataTestDiaph;
import data.analyse.DataTestPosture;
import data.analyse.DataTestSpiro;

import globals.StimData;
import globals.StimDataPatient;

import gui.graphics.CurveViewAnalyseTestAbdo;
import gui.graphics.CurveViewAnalyseTestDiaph;
import gui.graphics.CurveViewAnalyseTestSpiro;
import gui.graphics.CurveViewAnalyseTestStabilo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.pdf.PdfCreator;

public class BtnPrintAnalyseMultiController implements View.OnClickListener {
	private Context context;
	private View view;

	public BtnPrintAnalyseMultiController(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void onClick(View v) {
		// Each graph is copied into its own ARGB bitmap at its current on-screen size; all four
		// views must be laid out, since createBitmap rejects a zero width or height.
		Bitmap bitmapP = Bitmap.createBitmap(
				view.findViewWithTag("graphP").getWidth(), view
						.findViewWithTag("graphP").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvasP = new Canvas(bitmapP);
		view.findViewWithTag("graphP").draw(canvasP);

		Bitmap bitmapA = Bitmap.createBitmap(
				view.findViewWithTag("graphA").getWidth(), view
						.findViewWithTag("graphA").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvasA = new Canvas(bitmapA);
		view.findViewWithTag("graphA").draw(canvasA);

		Bitmap bitmapD = Bitmap.createBitmap(
				view.findViewWithTag("graphD").getWidth(), view
						.findViewWithTag("graphD").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvasD = new Canvas(bitmapD);
		view.findViewWithTag("graphD").draw(canvasD);

		Bitmap bitmapS = Bitmap.createBitmap(
				view.findViewWithTag("graphS").getWidth(), view
						.findViewWithTag("graphS").getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvasS = new Canvas(bitmapS);
		view.findViewWithTag("graphS").draw(canvasS);

		// Tri des courbes activées POSTURE
		DataTestPosture[] dataP = new DataTestPosture[3];
		// dataP has room for three entries, so at most three posture curves are expected selected;
		// cmptP counts those stored.
		int cmptP = 0;
		for (int i = 0; i < ((ListView) view.findViewWithTag("listCourbeP"))
				.getCount(); i++)
			if ((((DataTestPosture) ((ListView) view
					.findViewWithTag("listCourbeP")).getItemAtPosition(i)))
					.isSelected()) {
				dataP[cmptP] = (DataTestPosture) ((ListView) view
						.findViewWithTag("listCourbeP")).getItemAtPosition(i);
				cmptP++;
			}

		// The posture arrays are sized by cmptP, so index i refers to the same entry in dates,
		// stability, position, area and colour.
		String[] dateP = new String[cmptP];
		String[] stable = new String[cmptP];
		String[] position = new String[cmptP];
		String[] air = new String[cmptP];
		int[] colorP = new int[cmptP];

		// Posture dates are stored as text in the dfup pattern and reprinted as day-month-year
		// through df.
		SimpleDateFormat dfup = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		for (int i = 0; i < cmptP; i++) {
			// If parsing fails, this entry's date stays null while its other fields are still
			// filled in.
			try {
				dateP[i] = df.format(dfup.parse(dataP[i].getEllipse().date));
			} catch (ParseException e) {
			}
			// The stable time is shown in seconds, the ellipse centre as "(x; y)", and its area in
			// cm².
			stable[i] = dataP[i].getEllipse().temps_stable + " sec";
			position[i] = "(" + dataP[i].getEllipse().getX() + "; "
					+ dataP[i].getEllipse().getY() + ")";
			air[i] = dataP[i].getEllipse().area() + " cm\u00B2";
			// The colour index is the curve's id in the posture graph modulo the palette length,
			// so colours repeat once there are more curves than colours.
			colorP[i] = ((CurveViewAnalyseTestStabilo) view
					.findViewWithTag("graphP")).getIdCourbe(dataP[i])
					% StimData.tab_colors.length;
		}

		// Tri des courbes activées ABDOMEN
		DataTestAbdo[] dataA = new DataTestAbdo[3];
		// idCourbeA is only ever set to 0, so each abdomen note uses the first result text of its
		// entry.
		int[] idCourbeA = new int[3];
		int cmptA = 0;
		for (int i = 0; i < ((ListView) view.findViewWithTag("listCourbeA"))
				.getCount(); i++)
			if ((((DataTestAbdo) ((ListView) view
					.findViewWithTag("listCourbeA")).getItemAtPosition(i)))
					.isSelected()) {
				dataA[cmptA] = (DataTestAbdo) ((ListView) view
						.findViewWithTag("listCourbeA")).getItemAtPosition(i);
				idCourbeA[cmptA] = 0;
				cmptA++;
			}

		// The abdomen arrays are sized by cmptA, so the unused slots of dataA are left out.
		String[] dateA = new String[cmptA];
		String[] noteA = new String[cmptA];
		int[] colorA = new int[cmptA];
		for (int i = 0; i < cmptA; i++) {
			dateA[i] = DateFormat.format("dd-MM-yyyy",dataA[i].getDate().longValue()).toString();
			// Below result code 50 index 1 of getListResult is used and above 50 index 2. At exactly 50 both
			// tests pass and the second assignment wins, giving index 2.
			if (dataA[i].getListResult()[0] <= 50)
				noteA[i] = dataA[i].getList_result_Text(idCourbeA[i]) + ", F = "
						+ dataA[i].getListResult()[1] + " mN";
			if (dataA[i].getListResult()[0] >= 50)
				noteA[i] = dataA[i].getList_result_Text(idCourbeA[i]) + ", F = "
						+ dataA[i].getListResult()[2] + " mN";
			// The abdomen colour index is taken from the abdomen graph, modulo the palette length.
			colorA[i] = ((CurveViewAnalyseTestAbdo) view
					.findViewWithTag("graphA")).getIdCourbe(dataA[i])
					% StimData.tab_colors.length;
		}

		// Tri des courbes activées DIAPHRAGME
		DataTestDiaph[] dataD = new DataTestDiaph[3];
		// Same selection as the abdomen block, for the diaphragm list: at most three entries, and
		// the curve index is always 0.
		int[] idCourbeD = new int[3];
		int cmptD = 0;
		for (int i = 0; i < ((ListView) view.findViewWithTag("listCourbeD"))
				.getCount(); i++)
			if ((((DataTestDiaph) ((ListView) view
					.findViewWithTag("listCourbeD")).getItemAtPosition(i)))
					.isSelected()) {
				dataD[cmptD] = (DataTestDiaph) ((ListView) view
						.findViewWithTag("listCourbeD")).getItemAtPosition(i);
				idCourbeD[cmptD] = 0;
				cmptD++;
			}

		String[] dateD = new String[cmptD];
		String[] noteD = new String[cmptD];
		int[] colorD = new int[cmptD];
		for (int i = 0; i < cmptD; i++) {
			dateD[i] = DateFormat.format("dd-MM-yyyy",dataD[i].getDate().longValue())
					.toString();
			// Result code 30 gives the force at index 1 and 70 the force at index 2; at 50 the
			// second test overwrites the note.
			if (dataD[i].getListResult()[0] <= 50)
				noteD[i] = dataD[i].getList_result_Text(idCourbeD[i]) + ", F = "
						+ dataD[i].getListResult()[1] + " mN";
			if (dataD[i].getListResult()[0] >= 50)
				noteD[i] = dataD[i].getList_result_Text(idCourbeD[i]) + ", F = "
						+ dataD[i].getListResult()[2] + " mN";
			// The diaphragm colour index is taken from the diaphragm graph, modulo the palette
			// length.
			colorD[i] = ((CurveViewAnalyseTestDiaph) view
					.findViewWithTag("graphD")).getIdCourbe(dataD[i])
					% StimData.tab_colors.length;
		}

		// Tri des courbes activées SPIRO
		DataTestSpiro[] dataS = new DataTestSpiro[3];
		// dataS has room for three selected spirometry entries; cmptS counts those stored.
		int cmptS = 0;
		for (int i = 0; i < ((ListView) view.findViewWithTag("listCourbeS"))
				.getCount(); i++)
			if ((((DataTestSpiro) ((ListView) view
					.findViewWithTag("listCourbeS")).getItemAtPosition(i)))
					.isSelected()) {
				dataS[cmptS] = (DataTestSpiro) ((ListView) view
						.findViewWithTag("listCourbeS")).getItemAtPosition(i);
				cmptS++;
			}

		String[] dateS = new String[cmptS];
		String[] vrems = new String[cmptS];
		int[] colorS = new int[cmptS];
		for (int i = 0; i < cmptS; i++) {
			dateS[i] = DateFormat.format("dd-MM-yyyy",dataS[i].getDate().longValue()).toString();
			// The spirometry result is shown as the stored value followed by cl/sec.
			vrems[i] = dataS[i].getVrems() + " cl/sec";
			colorS[i] = ((CurveViewAnalyseTestSpiro) view
					.findViewWithTag("graphS")).getIdCourbe(dataS[i])
					% StimData.tab_colors.length;
		}

		// This name is read once and reused for the URI below.
		String pdfName = DateFormat.format(
				"dd-MM-yy_kk-mm_", new Date())
				+ StimDataPatient.getActivePatient()
				+ "_analyse_multiple.pdf";
		// PdfCreator is initialised with the name first, so analyseMultiToPdf writes into that
		// file.
		PdfCreator.initPdfCreator(context, pdfName);

		PdfCreator.analyseMultiToPdf(dateP, stable, position, air, dateA,
				noteA, dateD, noteD, dateS, vrems, bitmapP, colorP, bitmapA,
				colorA, bitmapD, colorD, bitmapS, colorS);

		// Without PrinterShare installed, the empty catch ends the click silently, with the PDF
		// already written.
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
