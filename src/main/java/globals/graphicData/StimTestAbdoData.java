/*
 * Stores three curves of up to 512 int samples each, a five-int result row per curve, per-curve
 * done flags and a combined result text. Most accessors act on the curve chosen by
 * setNbCurrentCurve, so callers select the curve first and then set counts, values and results;
 * the int overloads read any curve directly. setGlobalResult combines the three result rows into
 * one label, and saveData packs them for StimDataAccess once per run.
 */
package globals.graphicData;

import agu.appli.stimpc.R;

import android.content.Context;

import utils.bdd.StimDataAccess;

public class StimTestAbdoData {//Very particular case for Activities having many curves to print...
    private int NbCurrentCurve = 0;

    private final int maxNbValue = 512;
    private int[] nbValue = new int[3];//Array one value per curve
    private int[][] listValues = new int[3][maxNbValue];
    private volatile boolean[] finalResult = new boolean[3];
    private String globalResult= "NC";

    /**
     * Index 0 holds the code read by getList_result_Text and setGlobalResult, and indexes 3 and 4
     * hold the values averaged there; indexes 1 and 2 are not read in this class.
     */
    private int[][] list_result = new int[3][5];//index0 pour tests, index 3 = fmin index 4 = fmax

    private boolean saveDenied = false;

    /**
     * Runs only when curve 0 has samples and no save has happened yet. It packs 9 ints as code,
     * index 3 and index 4 for each curve in turn, so curve 1 fills result[3..5]. It sends the full
     * 512 capacity and only curve 0's samples.
     */
    public void saveData(){
        if(!saveDenied && getNbValue(0)>0){
            int[] result = new int[9];
            for(int i =0; i<3; i++){
                result[3*i] = list_result[i][0];
                result[3*i+1] = list_result[i][3];
                result[3*i+2] = list_result[i][4];
            }
            StimDataAccess.saveTestAbdo(maxNbValue, getListValues(0), result);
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
     * A zero count while curve 0 is selected starts a new test: all three counts and done flags
     * are cleared and saving is re-armed. A zero on curve 1 or 2 resets only that curve's count.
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

    /**
     * Stores the caller's array reference for the selected curve, so later changes to that array
     * show up here.
     */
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
     * Maps codes 48 to 53 to the labels below; any other code, including the initial 0, gives an
     * empty string.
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

    public void setList_result(int[] list_result) {
        this.list_result[NbCurrentCurve] = list_result;
    }

    public int getMaxNbValue() {
        return maxNbValue;
    }

    public void setFinalResult() {
        finalResult[NbCurrentCurve] = true;
    }

    public boolean isFinalResult(int numCurrentCurve) {
        return finalResult[numCurrentCurve];
    }

    /**
     * Branches are tested in order on the index-0 codes of all three curves, and each averages
     * with integer division. Example: codes 52, 53 and 51 with index-4 values 320, 290 and 310
     * give 920/3 = 306, so "+3 f=306 mN". Because all-51 matches the first branch, the second is
     * reached only when at least one code is 50. An average below 30 in the first branch leaves
     * globalResult unchanged.
     */
    public void setGlobalResult(Context context) {
        int moy_fmax;
        if(list_result[0][0] >= 51 && list_result[0][0] <= 53 && list_result[1][0] >= 51 && list_result[1][0] <= 53 && list_result[2][0] >= 51 && list_result[2][0] <= 53
                ){
            moy_fmax = (list_result[0][4] + list_result[1][4] + list_result[2][4])/3;
            if (moy_fmax >= 300) {
                globalResult = "+3 f=" + moy_fmax+" mN";
            }
            else if(moy_fmax >= 80 && moy_fmax < 300){
                globalResult = "+2 f=" + moy_fmax+" mN";
            }
            else if(moy_fmax >= 30 && moy_fmax < 80){
                globalResult = "+1 f=" + moy_fmax+" mN";
            }
        }
        else if(list_result[0][0] >= 50 && list_result[0][0] <= 51 && list_result[1][0] >= 50 && list_result[1][0] <= 51 && list_result[2][0] >= 50 && list_result[2][0] <= 51
                ){
            moy_fmax = (list_result[0][4] + list_result[1][4] + list_result[2][4])/3;
            if( moy_fmax >= 80){
                globalResult = "+1 f=" + moy_fmax+" mN";
            }
            else if(moy_fmax < 80){
                globalResult = "0 f=" + moy_fmax+" mN";
            }
        }
        else if(list_result[0][0] >= 49 && list_result[0][0] <= 50 && list_result[1][0] >= 49 && list_result[1][0] <= 50 && list_result[2][0] >= 49 && list_result[2][0] <= 50
                ){
            // This branch averages index 3 of each row instead of index 4.
            moy_fmax = (list_result[0][3] + list_result[1][3] + list_result[2][3])/3;
            if(moy_fmax < 30){
                globalResult = "0 f=" + moy_fmax+" mN";
            }
            else if(moy_fmax >= 30){
                globalResult = "-1 f=" + moy_fmax+" mN";
            }
        }
        else{
            // Any other mix, such as one curve at 48 or codes spanning 49 and 53, gets the
            // localized retry label from resources.
            globalResult = context.getString(R.string.label_testabdo_result_refaire);
        }
    }

    public String getGlobalResult() {
        return globalResult;
    }

    /**
     * Returns to curve 0 with empty buffers and result rows; globalResult and saveDenied keep
     * their values.
     */
    public void clearAll() {
        NbCurrentCurve = 0;
        for(int i = 0; i < 3; i++){
            nbValue[i] = 0;
            finalResult[i] = false;
        }
        listValues = new int[3][maxNbValue];
        list_result = new int[3][5];//index0 pour tests, index 3 = fmin index 4 = fmax
    }
}
