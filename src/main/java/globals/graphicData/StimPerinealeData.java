/*
 * Holds one int sample buffer of capacity 154 with a fill count, a treatment number and an end
 * flag, plus a saveDenied flag that gates saveData.
 */
package globals.graphicData;

import globals.StimDataPatient;

import utils.bdd.StimDataAccess;

public class StimPerinealeData {
    private int numTreatment = 0;
    private final int maxNbValue = 154;
    private int nbValue = 0;
    private int[] listValues = new int[maxNbValue];

    private boolean expirEnded = false;
    private boolean saveDenied = false;

    /**
     * Runs only when saving is allowed and at least one sample exists; it queries StimDataAccess
     * for the active patient's treatment state and leaves saveDenied unchanged.
     */
    public void saveData(){
        if(!saveDenied && getNbValue()>0){
            StimDataAccess.getEtatTraitementReeduc(StimDataPatient.getActivePatient());
        }
    }

    public int getNbValue() {
        return nbValue;
    }

    public void setNbValue(int nbValue) {
        // A zero count marks a new recording and lets saveData run again.
        if(nbValue ==0) saveDenied = false;
        this.nbValue = nbValue;
    }

    public int[] getListValues() {
        return listValues;
    }

    /**
     * Replaces the array with a fresh zeroed one; nbValue is not reset here.
     */
    public void clearListValues() {
        listValues = new int[maxNbValue];
    }

    public int getMaxNbValue() {
        return maxNbValue;
    }

    public int getNumTreatment() {
        return numTreatment;
    }

    public void setNumTreatment(int numTreatment) {
        this.numTreatment = numTreatment;
    }

    public void setExpirEnded(boolean expirEnded){
        this.expirEnded = expirEnded;
    }
    public boolean isExpirEnded() {
        return expirEnded;
    }
}
