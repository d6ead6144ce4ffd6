/*
 * Buffers one int recording of up to 205 samples with a position label and a treatment number, and
 * saves it once through StimDataAccess; setNbValue(0) starts a new recording and re-arms the save.
 */
package globals.graphicData;

import globals.StimDataPatient;

import utils.bdd.StimDataAccess;

public class StimReeducData {
    private int numTreatment = 0;
    private final int maxNbValue = 205;
    private int nbValue = 0;
    private int[] listValues = new int[maxNbValue];
    private String position = "couche"; //default position until one is set
    /**
     * Sent with each save; nothing in this class changes it from -1.
     */
    private int winnerflow = -1;

    private boolean expirEnded = false;
    private boolean saveDenied = false;

    /**
     * Reads the active patient's treatment state first, then saves count, samples, winnerflow,
     * position and treatment number in one call; saveDenied then blocks repeat saves until
     * setNbValue(0).
     */
    public void saveData(){
        if(!saveDenied && getNbValue()>0){
            StimDataAccess.getEtatTraitementReeduc(StimDataPatient.getActivePatient());
            StimDataAccess.saveReeduc(getNbValue(), getListValues(),winnerflow, position, numTreatment);
            saveDenied = true;
        }
    }

    public int getNbValue() {
        return nbValue;
    }

    /**
     * Resetting to zero is the only way to clear saveDenied, so a new recording must start with a
     * zero count before it can be saved.
     */
    public void setNbValue(int nbValue) {
        if(nbValue ==0) saveDenied = false;
        this.nbValue = nbValue;
    }

    public int[] getListValues() {
        return listValues;
    }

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
