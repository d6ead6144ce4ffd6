/*
 * Holds three curves of up to 512 int samples, each with a five-int result row and a done flag;
 * the no-argument accessors work on the curve selected by setNbCurrentCurve. It has no result or
 * value setters, so callers fill rows and samples through the arrays returned by the getters.
 * saveData sends the packed results once per run through StimDataAccess.
 */
package globals.graphicData;

import utils.bdd.StimDataAccess;

public class StimTestDiaphData {
    private int NbCurrentCurve = 0;

    private final int maxNbValue = 512;
    private int[] nbValue = new int[3];//Array one value per curve
    private int[][] listValues = new int[3][maxNbValue];
    private volatile boolean[] finalResult = new boolean[3];
    private String globalResult= "NC";

    /**
     * Index 0 is the code that getList_result_Text reads, and indexes 3 and 4 are copied into the
     * saved result.
     */
    private int[][] list_result = new int[3][5];//index0 pour tests, index 3 = fmin index 4 = fmax

    private boolean saveDenied = false;

    /**
     * Runs once per run when curve 0 has samples. For each curve i, result[3i], result[3i+1] and
     * result[3i+2] take indexes 0, 3 and 4 of its row, and they are sent with the full 512
     * capacity and curve 0's samples.
     */
    public void saveData(){
        if(!saveDenied && getNbValue(0)>0){
            int[] result = new int[9];
            for(int i =0; i<3; i++){
                result[3*i] = list_result[i][0];
                result[3*i+1] = list_result[i][3];
                result[3*i+2] = list_result[i][4];
            }
            StimDataAccess.saveTestDiaph(maxNbValue, getListValues(0), result);
            saveDenied = true;
        }
    }

    public int getNbCurrentCurve() {
        return NbCurrentCurve;
    }

    public void setNbCurrentCurve(int currentCurve) {
        NbCurrentCurve = currentCurve;
    }

    public int getNbValue() {
        return nbValue[NbCurrentCurve];
    }

    public int getNbValue(int numCurve) {
        return nbValue[numCurve];
    }

    /**
     * Zero on curve 0 clears all counts and done flags and re-arms saveData; zero on another curve
     * resets only that curve's count.
     */
    public void setNbValue(int nbValue) {
        if(nbValue ==0 && NbCurrentCurve ==0){
            saveDenied = false;
            this.nbValue[0]=0;
            this.nbValue[1]=0;
            this.nbValue[2]=0;
            this.finalResult[0] = false;
            this.finalResult[1] = false;
            this.finalResult[2] = false;
        }
        this.nbValue[NbCurrentCurve] = nbValue;
    }

    public int[] getListValues() {
        return listValues[NbCurrentCurve];
    }

    public int[] getListValues(int numCurve) {
        return listValues[numCurve];
    }

    public void setListValues(int[] listValues) {
        this.listValues[NbCurrentCurve] = listValues;
    }

    public int[] getList_result() {
        return list_result[NbCurrentCurve];
    }

    public int[] getList_result(int numCurve) {
        return list_result[numCurve];
    }

    /**
     * Codes 48 to 53 map to the labels below; any other value returns an empty string.
     */
    public String getList_result_Text(int numCurve) {
        String toReturn = "";
        switch(list_result[numCurve][0]){
            case 48:
                toReturn = "Recommencer";
                break;
            case 49:
                toReturn = "-1";
                break;
            case 50:
                toReturn = "0";
                break;
            case 51:
                toReturn = "+1";
                break;
            case 52:
                toReturn = "+2";
                break;
            case 53:
                toReturn = "+3";
                break;
        }
        return toReturn;
    }


    public int getMaxNbValue() {
        return maxNbValue;
    }

    /**
     * Marks only the selected curve as done; setNbValue(0) on curve 0 clears all three flags.
     */
    public void setFinalResult() {
        finalResult[NbCurrentCurve] = true;
    }

    public boolean isFinalResult(int numCurrentCurve) {
        return finalResult[numCurrentCurve];
    }
}
