/*
 * Builds one-page A4 PDF reports for several kinds of patient tests and sessions, drawing every
 * line, label, value and bitmap at fixed absolute coordinates on the page's direct content layer.
 * initPdfCreator must run first: it stores the Android context and file name in static fields and
 * binds a fresh Document and PdfWriter to a file under the profile's PDF folder. Each public
 * report method then opens the document, draws the shared header, its own content block and the
 * shared footer, closes the document, and asks the media scanner to index the new file. The
 * patient code, practitioner name and folder path come from the global StimData and
 * StimDataPatient objects, not from the callers. Because all state is static, reports must be
 * produced one at a time, with a new initPdfCreator call for each file.
 */
package utils.pdf;

import agu.appli.stimpc.R;
import agu.tools.fileSystem.FileUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.format.DateFormat;

import com.ixvedex.toolbox.misc.math.Ellipse2D;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import globals.StimData;
import globals.StimDataPatient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Every member is static, so the class holds at most one report in progress; the private fields
 * below are the shared state that links initPdfCreator to whichever report method is called next.
 */
public class PdfCreator {
	/**
	 * Used to decode the header and panel icons from resources and as the context for the
	 * media-scanner request after a report is closed.
	 */
	private static Context context;
	/**
	 * Bound to the document and the output file stream by initPdfCreator; every drawing method
	 * gets its content layer from it, so it has to be non-null before any report method runs.
	 */
	private static PdfWriter writer = null;
	/**
	 * Page size and margins are set in initPdfCreator, which makes left() 20, top() 822 and
	 * bottom() 20; all coordinates in the drawing methods are offsets from these, with y growing
	 * upwards as in any PDF.
	 */
	private static Document document = null;
	/**
	 * File name inside the PDF folder; each report method rebuilds the full path from it for the
	 * media scan, so it has to be the same name the writer opened.
	 */
	private static String pathName = null;

	/**
	 * Initialise la conversion en PDF 
	 * <ul>
	 * <li> Création d'un document PDF au format A4, avec comme chemin et nom le path et pathName
	 * </ul>
	 */
	public static void initPdfCreator(Context context, String pathName) {
		// Both values are overwritten on every call, so whichever call came last decides which
		// file the next report method writes and scans.
		PdfCreator.context = context;
		PdfCreator.pathName = pathName;

		try {
			// A new Document is created on each call because a closed iText document cannot be
			// reopened; the writer created below belongs to this instance.
			document = new Document();
			// 595 × 842 points is A4 at 72 points per inch; with the 20-point margins the drawing
			// area runs from x 20 to 575 and from y 20 to 822.
			document.setPageSize(new Rectangle(595, 842));
			document.setMargins(20, 20, 20, 20);

			// The folder is only created when it does not exist yet; mkdirs also creates any
			// missing parent folders, and its boolean result is not checked, so a failure only
			// surfaces when the stream below cannot be opened.
			if (!FileUtil.isFileExists("/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath())) {
				File fileDir = new File("/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath());
				fileDir.mkdirs();
			}			
			// getInstance ties the writer to this document and to the file stream; nothing is
			// written until a report method calls document.open(). This path must match, character
			// for character, the one every report method passes to the media scanner.
			writer = PdfWriter.getInstance(document, new FileOutputStream("/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fonction de conversion du résultat du test de stabilométrie au format PDF.
	 * @param stabilo Résultat du test de stabilométrie
	 * @param graph Image du biofeedback
	 */
	public static void testStabiloToPdf(Ellipse2D stabilo, Bitmap graph) {
		// The order open, header, content, footer, close, scan is required: direct content can
		// only be drawn after open, close writes the page and closes the file stream, and the scan
		// only makes sense once the file is complete. After close the document cannot be used
		// again, so the next report needs a new initPdfCreator call.
		document.open();
		createHeadPage("Test de stabilométrie", "Evaluation posturale", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_stabilo);
		// The exam date is the device's current date as two-digit day, two-digit month and
		// four-digit year joined by hyphens; the footer formats the date again separately, so both
		// only differ if the two calls fall on either side of midnight.
		createStabiloTestContent(stabilo, (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), graph);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();
		// scanFile asks the Android media scanner to index the finished file so other apps and USB
		// browsing can see it; the null MIME-type array and null callback let the scanner infer
		// the type and report nothing back.
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion du résultat du test abdominal au format PDF.
	 * @param result1 Résultat du test abdominal
	 * @param graph1 Image du biofeedback
	 */
	public static void testAbdoToPdf(String result1, Bitmap graph1) {
		document.open();
		// The abdominal report passes the free-text result as a single string;
		// createAbdoTestContent draws it on one line without wrapping.
		createHeadPage("Test manométrique abdominal", "Rapport de performance", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_abdo);
		createAbdoTestContent(result1, (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), graph1);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion du résultat du test diaphragmatique au format PDF.
	 * @param result1 Résultat du test diaphragmatique
	 * @param graph1 Image du biofeedback
	 */
	public static void testDiaphToPdf(String result1, Bitmap graph1) {
		document.open();
		// Uses the abdominal icon and the same content layout as the abdominal report; only the
		// header title and the content method called differ.
		createHeadPage("Test manométrique diaphragmatique", "Rapport de performance", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_abdo);
		createDiaphTestContent(result1, (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), graph1);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}
	

	/**
	 * Fonction de conversion du résultat du test de spirométrie au format PDF.
	 * @param vrems Résultat du test de spirométrie
	 * @param graph Image du biofeedback
	 */
	public static void testSpiroToPdf(String vrems, Bitmap graph) {
		document.open();
		// vrems arrives already formatted as text and is printed unchanged in the second table
		// row.
		createHeadPage("Test de compétence expiratoire", "Rapport de perfomance", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_spiro);
		createSpiroTestContent(vrems, (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), graph);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion du résultat du test de rééductino au format PDF.
	 * @param intensity Valeur de l'intensité dont le patient a tiré profit pendant la rééducation
	 * @param freq valeur de la fréquence dont le patient a tiré profit pendant la rééducation
	 * @param position Positon de l'utilisateur lors de la séance de rééducation
	 * @param graph Image du biofeedback
	 */
	public static void reeducToPdf(String intensity, String freq, String position, Bitmap graph, Bitmap bitmapPos) {
		document.open();
		// Passes two bitmaps: the biofeedback graph goes in the upper half of the plot frame and
		// bitmapPos in the lower half.
		createHeadPage("Séance de rééducation", "Extrait du biofeedback", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_reeduc);
		createReeducContent(intensity, freq, position,  (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), graph, bitmapPos);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion au format PDF du PConseil produit par le bilan périnéal.
	 * @param intensity Valeur de l'intensité dont le patient a tiré profit pendant la rééducation
	 * @param freq valeur de la fréquence dont le patient a tiré profit pendant la rééducation
	 * @param bitmapPos Image du biofeedback
	 */
	public static void perinealeToPdf(String intensity, String freq, Bitmap bitmapPos) {
		document.open();
		// Only one bitmap is drawn for this report, placed inside a 400-point frame below a
		// four-row table.
		createHeadPage("Prise en charge périnéale", "Extrait du biofeedback", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_perineale);
		createPerinealeContent(intensity, freq, (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), bitmapPos);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion du résultat du test de titonification au format PDF.
	 * @param intensity Valeur de l'intensité dont le patient a tiré profit pendant la rééducation
	 * @param freq valeur de la fréquence dont le patient a tiré profit pendant la rééducation
	 * @param duree valeur de la durée dont le patient a tiré profit pendant la rééducation
	 * @param graph Image du biofeedback
	 */
	public static void tonifierToPdf(String intensity, String freq, String duree, Bitmap graph, Bitmap bitmapPos) {
		document.open();
		// Same page layout as the rehabilitation session, with a duration row where that report
		// shows the position.
		createHeadPage("Séance de musculation", "Rapport de performance", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_muscu);
		createTonifierContent(intensity, freq, duree,  (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), graph, bitmapPos);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion de l'analyse des séances de rééducation au format PDF.
	 * @param date Dates des séances sélectionnées
	 * @param position Positions du patient pendant les séances
	 * @param winner Winnerflow des séances
	 * @param treatmentStep Etats du traitement
	 * @param graph Image des courbes sélectionnées
	 * @param color Index des couleurs des courbes dans StimData.tab_colors
	 */
	public static void analyseToPdf(String[] date, String[] position, String[] winner, String[] treatmentStep, Bitmap graph, int[] color) {
		document.open();
		// No exam date is passed here, because the analysis table lists the date of each selected
		// session itself.
		createHeadPage("Analyse de la rééducation", "Rapport d'analyse", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_reeduc);
		// The four string arrays are read row by row with the same index, and color gives, per
		// row, an index into StimData.tab_colors for the date text.
		createAnalyseContent(date, position, winner, treatmentStep, graph, color);
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Fonction de conversion du résultat du test d'analyse multiple au format PDF.
	 */
	public static void analyseMultiToPdf(String[] dateP, String[] stable, String[] position, String[] air, String[] dateA, String[] noteA, String[] dateD, String[] noteD, String[] dateS, String[] vrems, Bitmap graphP, int[] colorTabStabi, Bitmap graphA, int[] colorTabAbdo, Bitmap graphD, int[] colorTabDiaph, Bitmap graphS, int[] colorTabSpiro) {
		document.open();
		createHeadPage("Analyse multiple", "Rapport d'analyse", StimDataPatient.getActivePatient(), R.drawable.icone_bouton_analysemulti);
		// The four data sets fill a 2 × 2 grid of panels; each set of arrays is read with one
		// shared row index per panel.
		createAnalyseMultiContent(dateP, stable, position, air, dateA, noteA, dateD, noteD, dateS, vrems, graphP, colorTabStabi, graphA, colorTabAbdo, graphD, colorTabDiaph, graphS, colorTabSpiro);	
		createBottomPage(StimData.profilProp.getCabinet(), StimData.profilProp.getPraticienName());
		document.close();					
		MediaScannerConnection.scanFile(context, new String[] {"/mnt/sdcard/agu.appli.stimpc/" + StimData.profilProp.getPdfFolderPath() + "/" + pathName}, null, null);	
	}

	/**
	 * Crée l'entête de la page PDF
	 * <ul>
	 * <li> Tracer l'encart
	 * <li> Ajoute le logo
	 * <li> Ajoute le nom du logiciel
	 * <li> Ajoute le titre du rapport
	 * <li> Ajoute le titre du bilan
	 * <li> Ajoute le code du patient courant
	 * </ul>
	 * 
	 * @param titleRapport Titre propre au bilan (ex : "Test de stabilometrie, "Reeducation périnéale" etc)
	 * @param titleDoc Title du bilan ( ex : "rapport de performance", "Biofeedback ou extrait du biofeedback")
	 * @param patient Code du patient courant
	 * @param icon Identifiant de l'icone du bilan
	 */
	protected static void createHeadPage(String titleRapport, String titleDoc, String patient, int icon){
		BaseFont bf;
		try {
			// The icon becomes an iText image by decoding the drawable, scaling it to 50 × 50 with
			// filtering, encoding it losslessly as PNG into memory and wrapping those bytes; the
			// quality value 100 has no effect for PNG.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			//Tracer l'encart
			PdfContentByte cb = writer.getDirectContent(); 

			// The header box runs from x 43 (20 + 23) to 541 (43 + 498) and from y 822 down to 761
			// (822 − 61); these calls only record a path, which is painted by the stroke call
			// after the logo is placed.
			cb.moveTo(document.left() + 23, document.top());
			cb.lineTo(document.left() + 23 + 498, document.top());
			cb.lineTo(document.left() + 23 + 498, document.top() - 61);
			cb.lineTo(document.left() + 23,	document.top() - 61);
			cb.lineTo(document.left() + 23, document.top());

			// A vertical divider at x 152 (20 + 132) splits the box into a logo and software-name
			// cell (43 to 152) and a report-title cell (152 to 541).
			cb.moveTo(document.left() + 132, document.top());
			cb.lineTo(document.left() + 132, document.top() - 61);
			//Ajout du logo
			
			try {
				// The logo's lower-left corner is at (44, 767): one point inside the box's left
				// edge and 5 below its top, so the 50-point icon spans y 767 to 817 inside the
				// 61-point box.
				image.setAbsolutePosition(document.left() + 23 + 1, document.top() - 5 - 50);
				cb.addImage(image);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			
			// One stroke paints both recorded subpaths, the outer box and the divider; any moveTo
			// or lineTo issued after it would need another stroke.
			cb.stroke();
			
			//Ajout du nom du logiciel
			try {
				cb.beginText();
				// Helvetica is a standard PDF font and is not embedded (false); CP1252 is used
				// because it covers the accented French letters in the titles, such as é. The font
				// object is created again in every block below.
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 12);
				// The fixed software name starts at x 99 (20 + 24 + 50 + 5), five points right of
				// the logo's right edge at 94, on baseline y 786, about halfway down the box.
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "STIM-PC", document.left() + 24 + 50 + 5, document.top() - 30 - 6, 0);
				cb.endText();	
			} catch (DocumentException e) {
				e.printStackTrace();
			}

			//Ajout du title du rapport
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 24);
				// The centre x is 346 (132 + 20 + 194), which is the middle of the right cell from
				// 152 to 541, so the 24-point title is centred there; its width is never measured,
				// so a long title can run past the box edges.
				cb.showTextAligned(PdfContentByte.ALIGN_CENTER, titleRapport, (132 + document.left() + 194), document.top() - 30 - 12, 0);
				cb.endText();				
			} catch (DocumentException e) {
				e.printStackTrace();
			}

			//Ajout du titre document
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 10);

				// The sub-title sits below the box, on baseline y 727 (822 − 95), starting at x 43
				// to line up with the box's left edge.
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, titleDoc, 23 + document.left(), document.top() - 95, 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			}

			//Code patient
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 10);

				// The patient code shares the sub-title's baseline and starts at x 365; string
				// concatenation turns a null code into the text "null".
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Code patient : " + patient, document.left() + 345, document.top() - 95, 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			// sanityCheck makes iText check that every beginText has a matching endText and every
			// saved graphics state has been restored, throwing an exception otherwise.
			cb.sanityCheck();
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws a footer box above the bottom margin with the practitioner's name in the left cell and
	 * today's date centred in the right cell.
	 */
	protected static void createBottomPage(String cabinet, String praticien) {
		BaseFont bf;

		//Tracer l'encart
		PdfContentByte cb = writer.getDirectContent(); 

		// The footer box runs from x 43 to 541 and from y 43 (20 + 23) to 66 (20 + 23 + 23),
		// giving a 23-point-high strip.
		cb.moveTo(document.left() + 23, document.bottom() + 23);
		cb.lineTo(document.left() + 23 + 498, document.bottom() + 23);
		cb.lineTo(document.left() + 23 + 498, document.bottom() + 23 + 23);
		cb.lineTo(document.left() + 23, document.bottom() + 23 + 23);
		cb.lineTo(document.left() + 23, document.bottom() + 23);

		// The divider at x 391 (20 + 371) leaves a 348-point cell for the practitioner and a
		// 150-point cell, 391 to 541, for the date.
		cb.moveTo(document.left() + 371, document.bottom() + 23 + 23);
		cb.lineTo(document.left() + 371, document.bottom() + 23);
		
		cb.stroke();

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 12);

			// Baseline y 49 (20 + 23 + 12 − 6) lies 6 points above the box's lower edge, so
			// 12-point text sits roughly centred in the 23-point strip; x 55 keeps it 12 points
			// inside the left edge.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Praticien : " + praticien, document.left() + 35, document.bottom() + 23 + 12 - 6, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//et la date dans la case de droite de l'encart
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 12);

			// Centred at x 466 (20 + 75 + 371), the middle of the date cell from 391 to 541.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, (DateFormat.format("dd-MM-yyyy",  new java.util.Date())).toString(), document.left() + 75 + 371, document.bottom() + 23 + 12 - 6, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		cb.sanityCheck();		
	}

	/**
	 * Draws a four-row summary table with date, ellipse area, coordinates and stabilisation time,
	 * then the biofeedback plot inside a frame below it.
	 */
	protected static void createStabiloTestContent(Ellipse2D e, String date, Bitmap bitmap) {
		BaseFont bf;
		// The table's top edge is at y 671 (822 − 61 − 47 − 43) and the table is 80 points tall,
		// so its bottom is at 591; it spans x 58 to 526 with a 132-point label column ending at x
		// 190.
		PdfContentByte cb = writer.getDirectContent(); 
		
		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 80);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 80);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 80);
		
		// The three rules at 20, 40 and 60 points below the top split the 80-point table into four
		// 20-point rows, matching the four label/value pairs drawn below.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 20);
		
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 40);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 40);
		
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 60);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 60);
		
		// The plot frame starts 22 points below the table, at y 569 (822 − 61 − 47 − 145), and is
		// 420 tall, down to 149, with the same x span as the table.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 145);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 145);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 145 - 420);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 145 - 420);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 145);

		cb.stroke();
		
		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// Text baselines use 67 instead of 61, so the first label sits at y 655, 16 points
			// below the table top and inside the first row (671 to 651); each following row
			// subtracts a further 20 (635, 615, 595).
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// Values start 10 points inside the value column, at x 200 (20 + 38 + 132 + 10), on
			// the same baseline as their label.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		//aire ellipse
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Aire de l'ellipse", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// The area is converted to text by plain string concatenation, so it appears with no
			// rounding or unit conversion, followed by " cm²"; the superscript two is in CP1252
			// and can be shown by the font.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "" + e.aire_ + " cm²", document.left() + 38 + 132 + 10, document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		//coordonnees
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Coordonnées ( X ; Y)", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// The two centre coordinates are printed as "( x ; y )" from the ellipse's public
			// fields, again with Java's default number-to-text conversion.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "( " + e.x_ + " ; " + e.y_ + " )", 	document.left() + 38 + 132 + 10, document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		//Temps de stabilisation
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Temps de stabilisation", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// The stabilisation time is drawn exactly as stored in the ellipse object, with no
			// unit added.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, e.temps_stable, 	document.left() + 38 + 132 + 10, document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		//plot
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// 466 × 418 is the 468 × 420 frame less one point on each side; placed at (59, 150),
			// where 150 = 822 − 61 − 47 − 145 − 418 − 1, the image covers y 150 to 568 inside the
			// frame's 149 to 569.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 466, 418, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 145 - 418 - 1);
			cb.addImage(image);
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}	
		// Confirms that all text blocks opened in this method have been closed before the footer
		// is drawn.
		cb.sanityCheck();
	}

	/**
	 * Draws a one-row date table, then a frame with a header band that holds the free-text result
	 * and the biofeedback graph below the band.
	 */
	protected static void createAbdoTestContent(String result1, String date, Bitmap bitmap1) {
		BaseFont bf;
		PdfContentByte cb = writer.getDirectContent(); 
		
		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		// The date table is a single 20-point row from y 671 to 651, split at x 190 into label and
		// value cells.
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132+ 336, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132+ 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 20);

		// The result frame runs from y 588 (822 − 61 − 47 − 126) down 141 points to 447; the rule
		// 20 points below its top, at 568, forms the band for the result text.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 126);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 126 - 141);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 126 - 141);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 126);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 126);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 126 - 20);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 126 - 20);

		cb.stroke();
		
		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// The result's baseline is y 572 (822 − 67 − 47 − 126 − 10), inside the 588 to 568
			// band; it is a single line with no wrapping, so text longer than the frame runs past
			// x 526.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, result1, 10 +  (document.left() + 38), document.top() - 67 - 47 - 126 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The graph is scaled to 466 × 119 and placed at y 448 (822 − 61 − 47 − 146 − 119 −
			// 1), so it covers 448 to 567, filling the space between the band rule at 568 and the
			// frame bottom at 447.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap1, 466, 119, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 146 - 119 - 1);
			cb.addImage(image);
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * Has the same layout and coordinates as the abdominal content; the two methods are separate
	 * copies, so a layout change has to be made in both.
	 */
	protected static void createDiaphTestContent(String result1, String date, Bitmap bitmap1) {
		BaseFont bf;
		PdfContentByte cb = writer.getDirectContent(); 
		
		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132+ 336, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132+ 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 20);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 126);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 126 - 141);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 126 - 141);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 126);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 126);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 126 - 20);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 126 - 20);

		cb.stroke();
		
		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// As in the abdominal layout, the result is one line in the band at baseline y 572,
			// starting 10 points inside the frame.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, result1, 10 +  (document.left() + 38), document.top() - 67 - 47 - 126 - 10, 0);
			cb.endText();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The same 466 × 119 scaling and placement as the abdominal graph, covering y 448 to
			// 567 under the band.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap1, 466, 119, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 146 - 119 - 1);
			cb.addImage(image);
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
	

	/**
	 * Draws a two-row table with the date and the VREM/S value, then the graph inside a 350-point
	 * frame.
	 */
	protected static void createSpiroTestContent(String vrems, String date, Bitmap bitmap) {
		BaseFont bf;

		//Tracer le calque
		PdfContentByte cb = writer.getDirectContent(); 

		// The table runs from y 671 down 40 points to 631, with the row rule at 651 and the column
		// divider at x 190.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 40);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 40);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 20);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 40);

		// The graph frame starts at y 589 (822 − 61 − 47 − 125), 42 points below the table, and
		// ends 350 points lower at 239.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 125);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 125);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 125 - 350);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 125 - 350);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 125);

		cb.stroke();

		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//VREM/S
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "VREM/S", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// The value's baseline is y 635, in the second row (651 to 631); vrems is printed
			// unchanged.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, vrems, 10 + (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The 466 × 348 graph placed at y 240 (822 − 61 − 47 − 125 − 348 − 1) covers 240 to
			// 588, one point inside each edge of the frame.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 466, 348, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 125 - 348 - 1);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		cb.sanityCheck();
	}


	/**
	 * Draws a five-row table (date, intensity, frequency, position and a flow-number label), then
	 * a 400-point frame with the graph in its upper half and the position image in its lower half.
	 */
	protected static void createReeducContent(String intensity, String freq, String position, String date, Bitmap bitmap, Bitmap bitmapPos) {
		BaseFont bf;
		PdfContentByte cb = writer.getDirectContent(); 

		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		// The table runs from y 671 down 100 points to 571; rules every 20 points below mark five
		// rows and the divider at x 190 separates labels from values.
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 100);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 100);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 100);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 20);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -40 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 40);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -60 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 60);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -80 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 80);

		// The frame starts at y 531 (822 − 61 − 47 − 183), 40 points below the table, and ends at
		// 131.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 183);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 183);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 183 - 400);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 183 - 400);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 183);

		cb.stroke();

		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"Intensité", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, intensity, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"Fréquence", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, freq, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Position", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// compareTo is case-sensitive, so only the exact value "couche" is shown with its
			// accent as "couché" and every other position is printed as passed; a null position
			// throws a NullPointerException, which the handlers here do not catch.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, position.compareTo("couche") == 0 ? "couché" : position, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Winner Flow n°", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 90, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "", document.left() + 38 + 132 + 10, document.top() - 67 - 47 - 43 - 90, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The graph is 466 × 198, placed at y 332 (822 − 61 − 47 − 183 − 198 − 1), so it
			// covers 332 to 530, the upper half of the frame.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 466, 198, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 183 - 198 - 1);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The position image is 323 points wide at x 130 (20 + 38 + 1 + 71), close to centred
			// since (468 − 323) / 2 = 72.5; at y 134 (…− 396 − 1) it covers 134 to 332, directly
			// below the graph, the two images filling 396 of the frame's 398 inner points.
			Bitmap resized = Bitmap.createScaledBitmap(bitmapPos, 323, 198, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1 + 71, document.top() - 61 - 47 - 183 - 396 - 1);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		cb.sanityCheck();
	}

	/**
	 * Draws a four-row table (date, intensity, frequency and a flow-number label), then one bitmap
	 * inside a 400-point frame.
	 */
	protected static void createPerinealeContent(String intensity, String freq, String date, Bitmap bitmapPos) {
		BaseFont bf;
		PdfContentByte cb = writer.getDirectContent(); 

		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		// The table runs from y 671 down 80 points to 591, with rules at 651, 631 and 611 and the
		// column divider at x 190.
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 80);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 80);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 80);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 20);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -40 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 40);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -60 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 60);

		// The frame has the same position and size as in the rehabilitation layout: y 531 down to
		// 131, x 58 to 526.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 183);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 183);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 183 - 400);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 183 - 400);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 183);

		cb.stroke();

		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"Intensité", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, intensity, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"Fréquence", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, freq, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Winnerflow n°", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "", document.left() + 38 + 132 + 10, document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		//perineale
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The image is 466 × 286, placed at y 195 (822 − 61 − 47 − 183 − 286 − 50), so it
			// covers 195 to 481, leaving 50 points free at the frame's top and 64 at its bottom.
			Bitmap resized = Bitmap.createScaledBitmap(bitmapPos, 466, 286, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 183 - 286 - 50);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		cb.sanityCheck();
	}


	/**
	 * Uses the rehabilitation layout, with a duration row where that layout shows the position;
	 * the two methods are separate copies of the same coordinates.
	 */
	protected static void createTonifierContent(String intensity, String freq, String duree, String date, Bitmap bitmap, Bitmap bitmapPos) {
		BaseFont bf;
		PdfContentByte cb = writer.getDirectContent(); 

		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		// As in the rehabilitation layout, the table spans y 671 to 571 in five 20-point rows
		// split at x 190.
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 100);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 100);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		cb.moveTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 132, document.top() - 61 - 47 - 43 - 100);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 20);
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 20);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -40 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 40);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -60 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 60);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 -80 );
		cb.lineTo(document.left() + 38 + 132 + 336, document.top() - 61 - 47 - 43 - 80);

		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 183);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 183);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 183 - 400);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 183 - 400);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 183);

		cb.stroke();

		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"Intensité", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, intensity, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 30, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"Fréquence", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, freq, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 50, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Durée", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			// The duration sits in the fourth row, on baseline y 595, printed exactly as passed.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, duree, 10 +  (document.left() + 38 + 132), document.top() - 67 - 47 - 43 - 70, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Winnerflow n°", document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 90, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "", document.left() + 38 + 132 + 10, document.top() - 67 - 47 - 43 - 90, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The graph covers y 332 to 530, the upper half of the 531 to 131 frame, as in the
			// rehabilitation report.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 466, 198, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 183 - 198 - 1);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The second bitmap is scaled to 323 × 198 and placed at x 130, y 134, directly below
			// the graph and close to centred in the frame.
			Bitmap resized = Bitmap.createScaledBitmap(bitmapPos, 323, 198, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1 + 71, document.top() - 61 - 47 - 183 - 396 - 1);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		cb.sanityCheck();
	}

	/**
	 * Draws a four-column table with one header row plus one row per selected session, then the
	 * combined curves image inside a fixed frame below it.
	 */
	protected static void createAnalyseContent(String[] date, String[] position, String[] winner, String[] treatmentStep, Bitmap bitmap, int[] color) {
		BaseFont bf;
		// The table height is (date.length + 1) × 20 points: for 3 sessions it is 80, so the table
		// runs from y 671 to 591; the frame below always starts at 507, so up to 7 sessions (160
		// points) keep the table above it, while 8 (180 points) reach into it.
		PdfContentByte cb = writer.getDirectContent(); 

		
		//Tracer le calque
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - ((date.length + 1) * 20));
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 43 - ((date.length + 1) * 20));
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43);

		// Dividers at x 175, 292 and 409 (58 + 117, 234, 351) split the 468-point table into four
		// 117-point columns: date, position, flow number and treatment.
		cb.moveTo(document.left() + 38 + 117, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 117, document.top() - 61 - 47 - 43 - ((date.length + 1) * 20));

		cb.moveTo(document.left() + 38 + 234, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 234, document.top() - 61 - 47 - 43 - ((date.length + 1) * 20));
		
		cb.moveTo(document.left() + 38 + 351, document.top() - 61 - 47 - 43);
		cb.lineTo(document.left() + 38 + 351, document.top() - 61 - 47 - 43 - ((date.length + 1) * 20));
		
		// One rule per session, 20 × (i + 1) below the top, separates the header and each row; for
		// 3 sessions the rules fall at 651, 631 and 611, and the table's bottom edge closes the
		// last row.
		for (int i = 0 ; i < date.length ; i++) {
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - ((i + 1) * 20));
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 43 - ((i + 1) * 20));
		}
		
		// The frame's top is at y 507 (822 − 61 − 47 − 43 − 164) and it is 367 tall, down to 140,
		// independent of the number of sessions.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 43 - 164);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 43 - 164);
		cb.lineTo(document.left() + 38 + 468, document.top() - 61 - 47 - 43 - 164 - 367);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 164 - 367);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 43 - 164);
		cb.stroke();

		//sceance date
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date de l'examen",	document.left() + 38 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Each date is drawn in its session's colour: color[i] indexes StimData.tab_colors and the
		// packed int is wrapped in a BaseColor, so color needs at least date.length valid entries
		// or an uncaught ArrayIndexOutOfBoundsException stops the report.
		for (int i = 0 ; i < date.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setColorFill(new BaseColor(StimData.tab_colors[color[i]]));
				cb.setFontAndSize(bf, 11);
				// Row i's baseline is 655 − 20 × (i + 1); for i = 0 that is 635, inside the first
				// data row (651 to 631).
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT,date[i], document.left() + 38 + 10, document.top() - 67 - 47 - 43 - ((i + 1) * 20 +10), 0);
				cb.endText();
				// The fill colour is reset to black after each date so the headers and other
				// columns drawn later are black.
				cb.setColorFill(BaseColor.BLACK);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Position", document.left() + 38 + 117 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		// The grid is sized from date.length, while this loop and the two below run over their own
		// arrays; each array is read with the same row index, so a longer array puts text below
		// the last rule.
		for (int i = 0 ; i < position.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 11);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, position[i], document.left() + 38 + 117 + 10, document.top() - 67 - 47 - 43 - ((i + 1) * 20 + 10), 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Winnerflow", document.left() + 38 + 234+ 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		for (int i = 0 ; i < winner.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 11);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "", document.left() + 38 + 234 + 10, document.top() - 67 - 47 - 43 - ((i + 1) * 20 + 10), 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 11);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Traitement", document.left() + 38 + 351 + 10, document.top() - 67 - 47 - 43 - 10, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


		for (int i = 0 ; i < treatmentStep.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 11);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, treatmentStep[i], document.left() + 38 + 351 + 10, document.top() - 67 - 47 - 43 - ((i + 1) * 20 + 10), 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The 466 × 365 image at y 141 (822 − 61 − 47 − 207 − 365 − 1) covers 141 to 506, one
			// point inside the 140 to 507 frame; 207 here equals the 43 + 164 used for the frame
			// top.
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 466, 365, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);

			image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 207 - 365 - 1);
			cb.addImage(image);
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}	


		cb.sanityCheck();
	}

	/**
	 * Lays out four 230 × 300 panels in a 2 × 2 grid: stabilometry top-left, spirometry top-right,
	 * abdominal bottom-left and diaphragmatic bottom-right, each with a 20-point title band
	 * holding an icon and a title, a results table, and a plot.
	 */
	protected static void createAnalyseMultiContent(String[] dateP, String[] stable, String[] position, String[] air,
			String[] dateA, String[] noteA, String[] dateD, String[] noteD,
			String[] dateS, String[] vrems, Bitmap graphP, int[] colorTabStabi,
			Bitmap graphA, int[] colorTabAbdo, Bitmap graphD,
			int[] colorTabDiaph, Bitmap graphS, int[] colorTabSpiro) {

		//Tracer la grille
		BaseFont bf;
		PdfContentByte cb = writer.getDirectContent(); 

		// The top-left panel spans x 58 to 288 and y 705 (822 − 61 − 47 − 9) down to 405.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 9);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 9);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 9 - 300);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 9 - 300);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 9);
		
		// The rule 20 points below the panel top, at y 685, closes the title band.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 9 - 20);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 9 - 20);
		
		// The bottom of the stabilometry table is at 685 − (dateP.length + 1) × 20: with 3 tests
		// that is 605; the plot's top is at 593, so up to 3 tests stay clear of it.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 9 - 20 - ((dateP.length + 1) * 20));
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 9 - 20 - ((dateP.length + 1) * 20));
		
		// Column dividers at x 123, 188 and 243 give widths of 65 for the date, 65 for
		// stabilisation, 55 for position and 45 for area.
		cb.moveTo(document.left() + 38 + 65, document.top() - 61 - 47 - 9 - 20);
		cb.lineTo(document.left() + 38 + 65, document.top() - 61 - 47 - 9 - 20 - ((dateP.length + 1) * 20));
		
		cb.moveTo(document.left() + 38 + 130, document.top() - 61 - 47 - 9 - 20);
		cb.lineTo(document.left() + 38 + 130, document.top() - 61 - 47 - 9 - 20 - ((dateP.length + 1) * 20));
		
		cb.moveTo(document.left() + 38 + 185, document.top() - 61 - 47 - 9 - 20);
		cb.lineTo(document.left() + 38 + 185, document.top() - 61 - 47 - 9 - 20 - ((dateP.length + 1) * 20));
		
		// One rule per test below the header row, the first at 665; the bottom rule drawn earlier
		// closes the last row.
		for(int i = 0 ; i < dateP.length ; i++) {
			cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20));
			cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20));
		}
		
		// The bottom-left panel spans y 403 (822 − 61 − 47 − 311) to 103, leaving a 2-point gap
		// under the top-left panel, which ends at 405.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 311);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 311);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 311 - 300);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 311 - 300);
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 311);
		
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 311 - 20);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 311 - 20);
		
		// The abdominal table is drawn as a full outline starting at the band rule (383) and going
		// down (dateA.length + 1) × 20 points, with the same bottom-limit reasoning as above
		// against its plot top at 293.
		cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 311 - 20);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 311 - 20);
		cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 311 - 20 - ((dateA.length + 1) * 20)); 
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 311 - 20 - ((dateA.length + 1) * 20));
		cb.lineTo(document.left() + 38, document.top() - 61 - 47 - 311 - 20);
		
		// A single divider at x 133 (58 + 75) leaves 75 points for the date and 155 for the result
		// text.
		cb.moveTo(document.left() + 38 + 75, document.top() - 61 - 47 - 311 - 20);
		cb.lineTo(document.left() + 38 + 75, document.top() - 61 - 47 - 311 - 20 - ((dateA.length + 1) * 20));
		
		for(int i = 0 ; i < dateA.length ; i++) {
			cb.moveTo(document.left() + 38, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20));
			cb.lineTo(document.left() + 38 + 230, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20));
		}
		
		// The right column of panels starts at x 296 (58 + 238), 8 points right of the left
		// column's edge at 288, and ends at 526.
		cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 9);
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 9);
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 9 - 300);
		cb.lineTo(document.left() + 38 + 238, document.top() - 61 - 47 - 9 - 300);
		cb.lineTo(document.left() + 38 + 238, document.top() - 61 - 47 - 9);
		
		cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 9 - 20);
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 9 - 20);
		
		// The spirometry table's bottom is 685 − (dateS.length + 1) × 20, the same rule as the
		// stabilometry table.
		cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 9 - 20 - ((dateS.length + 1) * 20));
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 9 - 20 - ((dateS.length + 1) * 20));
		
		// The divider at x 371 (58 + 75 + 238) splits the spirometry table into a date column and
		// a VREM/S column.
		cb.moveTo(document.left() + 38 + 75 + 238, document.top() - 61 - 47 - 9 - 20);
		cb.lineTo(document.left() + 38 + 75 + 238, document.top() - 61 - 47 - 9 - 20 - ((dateS.length + 1) * 20));
		
		for(int i = 0 ; i < dateS.length ; i++) {
			cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20));
			cb.lineTo(document.left() + 38 + 238 + 230, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20));
		}
		
		cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 311);
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 311);
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 311 - 300);
		cb.lineTo(document.left() + 38 + 238, document.top() - 61 - 47 - 311 - 300);
		cb.lineTo(document.left() + 38 + 238, document.top() - 61 - 47 - 311);
		
		cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 311 - 20);
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 311 - 20);
		
		// The diaphragmatic table's bottom is 383 − (dateD.length + 1) × 20, measured from its
		// panel's band rule.
		cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 311 - 20 - ((dateD.length + 1) * 20));
		cb.lineTo(document.left() + 38 + 230 + 238, document.top() - 61 - 47 - 311 - 20 - ((dateD.length + 1) * 20));
		
		cb.moveTo(document.left() + 38 + 75 + 238, document.top() - 61 - 47 - 311 - 20);
		cb.lineTo(document.left() + 38 + 75 + 238, document.top() - 61 - 47 - 311 - 20 - ((dateD.length + 1) * 20));
		
		for(int i = 0 ; i < dateD.length ; i++) {
			cb.moveTo(document.left() + 38 + 238, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20));
			cb.lineTo(document.left() + 38 + 238 + 230, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20));
		}
		
		
		// One stroke paints every grid path recorded above for all four panels; the panel icons
		// and text are added afterwards, on top.
		cb.stroke();

		//Toolbar stabilo
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icone_bouton_stabilo);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 20, 20, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			//Ajout de l'icone
			try {
				// The 20 × 20 icon at (59, 685) covers y 685 to 705, filling the height of the
				// top-left title band at its left edge.
				image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 61 - 47 - 9 - 20);
				cb.addImage(image);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			cb.stroke();

			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 14);
			// Panel titles are 14-point text starting at x 88, right of the icon (which ends at
			// 79), on baseline 689 (822 − 67 − 47 − 9 − 10), inside the 705 to 685 band.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Test de stabilométrie", document.left() + 38 + 10 + 20, document.top() - 67 - 47 - 9 - 10, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//Toolbar abdo
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icone_bouton_abdo);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 20, 20, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			//Ajout de l'icone
			try {
				// The bottom-left icon at y 383 (822 − 67 − 47 − 311 − 14) covers 383 to 403, the
				// height of that panel's title band.
				image.setAbsolutePosition(document.left() + 38 + 1, document.top() - 67 - 47 - 311 - 14);
				cb.addImage(image);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			cb.stroke();

			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 14);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Test manométrique abdominal", document.left() + 38 + 10 + 20, document.top() - 67 - 47 - 311 - 10, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//Toolbar spiro
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icone_bouton_spiro);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 20, 20, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			//Ajout de l'icone
			try {
				// The same icon placement as the top-left panel, shifted 238 points right into the
				// top-right band.
				image.setAbsolutePosition(document.left() + 38 + 238 + 1, document.top() - 61 - 47 - 9 - 20);
				cb.addImage(image);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			cb.stroke();

			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 14);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Test de spirométrie", document.left() + 38 + 238 + 10 + 20, document.top() - 67 - 47 - 9 - 10, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//Toolbar diaph
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icone_bouton_abdo);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, 20, 20, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			//Ajout de l'icone
			try {
				// The bottom-right icon mirrors the bottom-left one, shifted 238 points right.
				image.setAbsolutePosition(document.left() + 38 + 238 + 1, document.top() - 67 - 47 - 311 - 14);
				cb.addImage(image);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			cb.stroke();

			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 14);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Test diaphragmatique", document.left() + 38 + 238 + 10 + 20, document.top() - 67 - 47 - 311 - 10, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//les colonnes stabilo
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			// Column headers are 10-point text on baseline y 670 (822 − 61 − 47 − 9 − 20 − 10 −
			// 5), inside the header row from 685 to 665, each 5 points right of its column's left
			// edge.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date", document.left() + 38 + 5, document.top() - 61 - 47 - 9 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Stabilisation", document.left() + 38 + 5 + 65, document.top() - 61 - 47 - 9 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Position", document.left() + 38 + 5 + 130, document.top() - 61 - 47 - 9 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Aire", document.left() + 38 + 5 + 185, document.top() - 61 - 47 - 9 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// remplissage des colonnes stabilo
		for(int i = 0 ; i < dateP.length ; i++) {				
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				// Each test's date takes its colour from StimData.tab_colors via colorTabStabi[i];
				// stable, position and air are read with the same i, so all of them need at least
				// dateP.length entries.
				cb.setColorFill(new BaseColor(StimData.tab_colors[colorTabStabi[i]]));
				cb.setFontAndSize(bf, 10);
				// Row i's baseline is 670 − 20 × (i + 1); the first test's row (665 to 645) has
				// its baseline at 650.
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, dateP[i], document.left() + 38 + 5, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
				cb.setColorFill(BaseColor.BLACK);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, stable[i], document.left() + 38 + 5 + 65, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, position[i], document.left() + 38 + 5 + 130, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, air[i], document.left() + 38 + 5 + 185, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}

		//les colonnes abdo
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			// The bottom-left headers use the same offsets from that panel's band rule, giving a
			// baseline at y 368.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date", document.left() + 38 + 5, document.top() - 61 - 47 - 311 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			// The second column starts at x 138 and runs to the panel edge at 288; the header text
			// is not measured or wrapped.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Orientation et force pressionnelle", document.left() + 38 + 5 + 75, document.top() - 61 - 47 - 311 - 20 - 10 - 5, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//remplissage des colonnes abdo
		for(int i = 0 ; i < dateA.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setColorFill(new BaseColor(StimData.tab_colors[colorTabAbdo[i]]));
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, dateA[i], document.left() + 38 + 5, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
				cb.setColorFill(BaseColor.BLACK);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);	
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, noteA[i], document.left() + 38 + 5 + 75, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();		
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		
		//les colonnes spiro
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date", document.left() + 38 + 238 + 5, document.top() - 61 - 47 - 9 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "VREM/S", document.left() + 38 + 238 + 5 + 75, document.top() - 61 - 47 - 9 - 20 - 10 - 5, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//remplissage des colonnes spiro
		for(int i = 0 ; i < dateS.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setColorFill(new BaseColor(StimData.tab_colors[colorTabSpiro[i]]));
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, dateS[i], document.left() + 38 + 238 + 5, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
				cb.setColorFill(BaseColor.BLACK);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);	
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, vrems[i], document.left() + 38 + 238 + 5 + 75, document.top() - 61 - 47 - 9 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();		
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		
		//les colonnes diaph
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Date", document.left() + 38 + 238 + 5, document.top() - 61 - 47 - 311 - 20 - 10 - 5, 0);
			cb.endText();	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			cb.beginText();
			bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Orientation et force pressionnelle", document.left() + 38 + 238 + 5 + 75, document.top() - 61 - 47 - 311 - 20 - 10 - 5, 0);
			cb.endText();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//remplissage des colonnes diaph
		for(int i = 0 ; i < dateD.length ; i++) {
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb.setColorFill(new BaseColor(StimData.tab_colors[colorTabDiaph[i]]));
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, dateD[i], document.left() + 38 + 238 + 5, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();
				cb.setColorFill(BaseColor.BLACK);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			try {
				cb.beginText();
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);	
				cb.setFontAndSize(bf, 10);
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, noteD[i], document.left() + 38 + 238 + 5 + 75, document.top() - 61 - 47 - 311 - 20 - ((i + 1) * 20) - 10 - 5, 0);
				cb.endText();		
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		
		

		//plot stabilo
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Each plot is scaled to 211 × 178 and placed 10 points in from the panel's left edge
			// and 10 points above its bottom: for the top-left panel that is x 68, y 415 (822 − 61
			// − 47 − 9 − 300 + 10), covering up to 593.
			Bitmap resized = Bitmap.createScaledBitmap(graphP, 211, 178, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			image.setAbsolutePosition(document.left() + 38 + 10, document.top() - 61 - 47 - 9 - 300 + 10);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	

		//plot abdo
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap resized = Bitmap.createScaledBitmap(graphA, 211, 178, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			// Shifted down by another 300, to y 115, this plot covers 115 to 293 inside the
			// bottom-left panel (403 to 103).
			image.setAbsolutePosition(document.left() + 38 + 10, document.top() - 61 - 47 - 9 - 300 - 300 + 10);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		//plot spiro
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap resized = Bitmap.createScaledBitmap(graphS, 211, 178, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			// The top-right plot uses the top-left placement moved 238 points right, to x 306.
			image.setAbsolutePosition(document.left() + 38 + 238 + 10, document.top() - 61 - 47 - 9 - 300 + 10);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		//plot diaph
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Bitmap resized = Bitmap.createScaledBitmap(graphD, 211, 178, true);
			resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Image image = Image.getInstance(byteArray);
			// The bottom-right plot uses the bottom-left placement moved 238 points right.
			image.setAbsolutePosition(document.left() + 38 + 238 + 10, document.top() - 61 - 47 - 9 - 300 - 300 + 10);
			cb.addImage(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		

		// Confirms that every text block opened for the four panels has been closed before the
		// footer is drawn.
		cb.sanityCheck();
	}
}
