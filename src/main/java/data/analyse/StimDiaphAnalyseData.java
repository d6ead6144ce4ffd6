package data.analyse;

import globals.StimDataPatient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import utils.bdd.StimDataAccess;

public class StimDiaphAnalyseData {
	List<DataTestDiaph> curveList;
	
	public StimDiaphAnalyseData(){
		
		curveList=new LinkedList<DataTestDiaph>();
		
			String[][] data1=StimDataAccess.getDataDiaph(StimDataPatient.getActivePatient());
			// on cree une courbe et on l'ajoute a la liste de courbe
			for(int i=0;i<data1.length;i++){
				
				DataTestDiaph courbe=new DataTestDiaph();//creation d'une nouvelle courbe

				// Column 4 holds the ';'-separated points; a non-numeric entry throws
				// NumberFormatException and ends the whole load.
				String[] tmp1 = data1[i][4].split(";");				
				int lv1[] = new int[tmp1.length];

				for (int j = 0; j < tmp1.length; j++) {
					lv1[j] = Integer.valueOf(tmp1[j]);//convertion en Integer de la liste de points
				}
				
				// Only curve 0 is filled; curves 1 and 2 keep their 512 zeros.
				courbe.setListPoint(0, lv1);//on rentre les donnees propres a chaque point
				
				// Results come from column 5, which must hold at least nine ';'-separated values.
				String[] tmp =  data1[i][5].split(";");//on extrait le resultat
					
				int[] result = new int[9];
					for(int j=0;j<9;j++){
						result[j]=Integer.valueOf(tmp[j]);//convertion en Integer
					}
					courbe.setListResult(result);//on rentre les donnees propres a chaque point
					
				DateFormat formatter;
				Date date;
				// The pattern covers the date and the time of day, read in the default time zone.
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");					
				try {
					date = formatter.parse(data1[i][0].substring(0, 19));					
					courbe.setDate(date.getTime());//on extrait la date
					
				} catch (ParseException e) {
					// date invalide : la date par defaut est conservee
				}
				//ajout des donnees dans la courbefille
				DataTestDiaph courbefille=new DataTestDiaph();
				// The child shares the result and point arrays with courbe.
				courbefille.setListResult(courbe.getListResult());
				courbefille.setListPoint(0, courbe.getListPoint(0));
				courbefille.setDate(courbe.getDate());
				curveList.add(courbefille);
			}
		
		
	}
	public List<DataTestDiaph> getCurveList(){
		return curveList;
	}
}
