package data.analyse;

import globals.StimDataPatient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import utils.bdd.StimDataAccess;

public class StimAnalyseData {
    List<DataReeduc> curveList;
    
    public StimAnalyseData(){

        curveList=new LinkedList<DataReeduc>();
        
        String[][] data1=StimDataAccess.getDataReeduc(StimDataPatient.getActivePatient());
        
        // on cree une courbe et on l'ajoute a la liste de courbe
        for(int i=0;i<data1.length;i++){
            
            DataReeduc courbe=new DataReeduc();//creation d'une nouvelle courbe
            // Columns: 0 date, 2 id for the name lookup, 4 points, 5 duration, 7 frequency, 8
            // intensity, 9 number, 10 embout, 11 position text, 12 state. saveReeduc leaves the
            // state empty: the curve then keeps its default one, which the PDF report can print.
            if(data1[i][12]!=null)
                courbe.setTreatmentState(data1[i][12]);
            
            Date date=null;
            DateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The text must have at least 19 characters, or substring throws instead of
                // keeping the default date.
                date = formatter.parse(data1[i][0].substring(0, 19));
                courbe.setDate(date.getTime());//on extrait la date
                

            } catch (ParseException e) {
                // date invalide : la date par defaut est conservee
            }
            
            courbe.setTxtPosition(data1[i][11]);
            // One database lookup per row.
            courbe.setNomPraticien(StimDataAccess.getPraticienName(Integer.valueOf(data1[i][2])));
            
            
            // Any non-numeric column throws NumberFormatException and aborts the whole
            // constructor.
            courbe.setEmbout(Integer.valueOf(data1[i][10]));
            courbe.setFrequency(Integer.valueOf(data1[i][7]));
            courbe.setNum(Integer.valueOf(data1[i][9]));
            courbe.setIntensite(Integer.valueOf(data1[i][8]));
            
            String[] tmp=data1[i][4].split(";");//on extrait le resultat
            List<Double> lPoint=new LinkedList<Double>();
            for (int j=0;j<tmp.length;j++)
                lPoint.add(Double.valueOf(tmp[j]));
            courbe.setListPoint(lPoint);
            
           
            courbe.setDuree(Double.valueOf(data1[i][5]));
            curveList.add(courbe);
            
        }
        
    }
    public List<DataReeduc> getCurveList(){
        return curveList;
    }
}
