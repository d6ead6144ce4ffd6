package data.analyse;

import globals.StimDataPatient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import utils.bdd.StimDataAccess;

public class StimSpiroAnalyseData {
    List<DataTestSpiro> curveList;

    public StimSpiroAnalyseData() {
        
        curveList=new LinkedList<DataTestSpiro>();
        
        // requete bdd pour recuperer les courbes de spiro        

        String[][] listCourbe = StimDataAccess.getDataSpiro(StimDataPatient.getActivePatient());
        
        //ajout donnees 
        //on cree une courbe et on l'ajoute a la liste de courbe
        for(int i=0;i<listCourbe.length;i++){
            
            DataTestSpiro courbe=new DataTestSpiro();//creation d'une nouvelle courbe
            
            String[] tmp = listCourbe[i][4].split(";");
            
            // Column 4 must hold integers; an empty column splits to one empty string and throws
            // NumberFormatException.
            for (int j=0;j<tmp.length;j++)
                courbe.getListPoint().add(Integer.valueOf(tmp[j]));
                    
            // Vrems is taken from the first point.
            courbe.setVrems(Integer.valueOf(tmp[0]));
            
            DateFormat formatter;
            Date date;
            // Full date and time, unlike the date-only pattern in the test loaders.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = formatter.parse(listCourbe[i][0].substring(0, 19));                
                courbe.setDate(date.getTime());//on extrait la date
                // Added only after the date parses; a row with an unparsable date is dropped
                // entirely rather than kept with a default date.
                curveList.add(courbe);
                
            } catch (ParseException e) {
                // courbe ignoree si la date est invalide
            }
        }
        
    }
    public List<DataTestSpiro> getCurveList(){
        return curveList;
    }
}
