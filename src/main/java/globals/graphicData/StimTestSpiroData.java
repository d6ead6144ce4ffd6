/*
 * Holds one int recording of up to 512 samples and its count, saved once through StimDataAccess;
 * setNbValue(0) starts a new recording and re-arms the save.
 */
package globals.graphicData;

import utils.bdd.StimDataAccess;

public class StimTestSpiroData {
    private final int maxNbValue = 512;
    private volatile int nbValue = 0;
    private volatile int[] listValues = new int[maxNbValue];
    private boolean saveDenied = false;

    public void saveData(){
        if(!saveDenied && getNbValue()>0){
            StimDataAccess.saveTestSpiro(getNbValue(), getListValues());
            saveDenied = true;
        }
    }

    public int getMaxNbValue() {
        return maxNbValue;
    }

    public int getNbValue() {
        return nbValue;
    }

    public void setNbValue(int nbValue) {
        if(nbValue ==0) saveDenied = false;
        this.nbValue = nbValue;
    }

    public int[] getListValues() {
        return listValues;
    }

    /**
     * Replaces the buffer reference, and saveData passes that array as it is with the current
     * count.
     */
    public void setListValues(int[] listValues) {
        this.listValues = listValues;
    }
}
