/*
 * Builds one posture curve per row of getDataStabilo for the active patient: its
 * semicolon-separated x and y lists become arrays, Plotter2D turns them into an ellipse, and the
 * ellipse gets a stable time and date.
 */
package data.analyse;

import com.ixvedex.toolbox.misc.math.Ellipse2D;
import com.ixvedex.toolbox.misc.math.Plotter2D;

import globals.StimDataPatient;

import java.util.LinkedList;
import java.util.List;

import utils.bdd.StimDataAccess;

public class StimPostureAnalyseData {
	List<DataTestPosture> curveList;

	public StimPostureAnalyseData() {

		curveList = new LinkedList<DataTestPosture>();

		// requete bdd pour recuperer les courbes de stabilo

		String[][] dataStabilo = StimDataAccess.getDataStabilo(StimDataPatient
				.getActivePatient());

		// ajout donnees Posturo
		// on cree une ellipse et on l'ajoute a la liste de courbe

		for (int i = 0; i < dataStabilo.length; i++) {
			DataTestPosture courbe = new DataTestPosture();// creation d'une nouvelle
													// courbe
			int[] xlist = new int[Integer.valueOf(dataStabilo[i][3])];
			int[] ylist = new int[Integer.valueOf(dataStabilo[i][3])];
			String[] xtmp = dataStabilo[i][4].split(";");
			String[] ytmp = dataStabilo[i][5].split(";");
			// Column 3 sizes both arrays, so more split entries than that count throws, while
			// fewer leave trailing zeros.
			for (int j = 0; j < xtmp.length; j++) {
				xlist[j] = Integer.valueOf(xtmp[j]);
				ylist[j] = Integer.valueOf(ytmp[j]);
			}
			Ellipse2D e = Plotter2D.creerEllipse(xlist, ylist,
							Integer.valueOf(dataStabilo[i][3]));
			
			// Values of two characters or fewer give an empty stable time; otherwise the text
			// between the first space and first 's' is kept, e.g. "t 12s" gives "12".
			if(dataStabilo[i][6].length()>2)
			{			
				e.setTemps_Stable(dataStabilo[i][6].substring(dataStabilo[i][6].indexOf(' ')+1,dataStabilo[i][6].indexOf('s')));	
			}
			else
				e.setTemps_Stable("");
			e.date=dataStabilo[i][0].substring(0,19);			
			courbe.setEllipse(e);
			curveList.add(courbe);
		}
	}

	public List<DataTestPosture> getCurveList() {
		return curveList;
	}
}
