package data.analyse;

import globals.StimDataPatient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import utils.bdd.StimDataAccess;

public class StimAbdoAnalyseData {
	List<DataTestAbdo> curveList;

	public StimAbdoAnalyseData() {
		curveList = new LinkedList<DataTestAbdo>();

		String[][] data1 = StimDataAccess.getDataAbdo(StimDataPatient.getActivePatient());

		// on cree une courbe et on l'ajoute a la liste de courbe
		for (int i = 0; i < data1.length; i++) {

			DataTestAbdo courbe = new DataTestAbdo();// creation d'une nouvelle
														// courbe

			String[] tmp1 = data1[i][4].split(";");
			int lv1[] = new int[tmp1.length];

			for (int j = 0; j < tmp1.length; j++) {
				lv1[j] = Integer.valueOf(tmp1[j]);// convertion en Integer de la
													// liste de points
			}
			// on rentre les donnees propres a chaque point
			courbe.setListPoint(0, lv1);

			String[] tmp = data1[i][9].split(";");// on extrait le resultat

			int[] result = new int[9];
			// Column 9 must hold at least nine ';'-separated values, or the array index runs out.
			for (int j = 0; j < 9; j++) {
				result[j] = Integer.valueOf(tmp[j]);// convertion en Integer
			}
			courbe.setListResult(result);// on rentre les donnees propres a
											// chaque point

			DateFormat formatter;
			Date date;
			// The pattern covers the date and the time of day, read in the default time zone.
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = formatter.parse(data1[i][0].substring(0, 19));
				courbe.setDate(date.getTime());// on extrait la date

			} catch (ParseException e) {
				// date invalide : la date par defaut est conservee
			}
			// ajout des donnees dans la courbefille
			DataTestAbdo courbefille = new DataTestAbdo();
			// The child shares the result and point arrays with courbe.
			courbefille.setListResult(courbe.getListResult());
			courbefille.setListPoint(0, courbe.getListPoint(0));
			courbefille.setDate(courbe.getDate());
			curveList.add(courbefille);
		}

	}

	public List<DataTestAbdo> getCurveList() {
		return curveList;
	}
}
