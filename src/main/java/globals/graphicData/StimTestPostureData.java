/*
 * Collects a trace of up to 8192 points in two double arrays, four corner mass values with their
 * running total, a stability time text and run-state flags. saveData scales the points by a fixed
 * 1208 by 660 size and passes them to StimDataAccess once, until setNbValues(0) re-arms it.
 */
package globals.graphicData;

import android.graphics.Point;

import utils.bdd.StimDataAccess;

public class StimTestPostureData {
    private final int maxNbValue = 8192;
    private volatile int nbValues = 0;
    private double massTotal =0, massBL =0, massTL =0, massTR =0, massBR =0;
    private double[] postureX = new double[maxNbValue], postureY = new double[maxNbValue];//These are percent of X and Y....
    private final Point sizeForText = new Point(1208, 660);

    private String stabilityTime = "";
    private boolean initialized = false, started = false, ending = false;

    private boolean saveDenied = false;

    /**
     * Each value is multiplied by the matching size and truncated toward zero, so X 0.5 becomes
     * 604 and Y 0.25 becomes 165. Only the first nbValues entries are sent, together with the
     * stability time text.
     */
    public void saveData(){
        if(!saveDenied && getNbValues()>0){
            int[] Xlist = new int[getNbValues()];
            int[] Ylist = new int[getNbValues()];
            for(int i=0; i<getNbValues(); i++){
                Xlist[i] = (int) (getPostureX()[i]*getSizeForText().x);
                Ylist[i] = (int) (getPostureY()[i]*getSizeForText().y);
            }
            StimDataAccess.saveTestPosture( getNbValues(), Xlist,Ylist, getStabilityTime());
            saveDenied = true;
        }
    }

    public int getNbValues() {
        return nbValues;
    }

    /**
     * Zero marks a new trace and is the only way to allow saveData again.
     */
    public void setNbValues(int nbValues) {
        if(nbValues ==0) saveDenied = false;
        this.nbValues = nbValues;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public int getMaxNbValue() {
        return maxNbValue;
    }

    public double getMassTotal() {
        return massTotal;
    }

    public double getMassBL() {
        return massBL;
    }

    /**
     * Each mass setter recomputes massTotal from all four corners, so the total stays their sum
     * whatever the setting order; corners of 10, 20, 30 and 40 give 100.
     */
    public void setMassBL(double massBL) {
        this.massBL = massBL;
        this.massTotal = massTL+massBL+massTR+massBR;
    }

    public double getMassTL() {
        return massTL;
    }
    public void setMassTL(double massTL) {
        this.massTL = massTL;
        this.massTotal = massBL+massTL+massTR+massBR;
    }
    public double getMassTR() {
        return massTR;
    }
    public void setMassTR(double massTR) {
        this.massTR = massTR;
        this.massTotal = massTL+massBL+massTR+massBR;
    }
    public double getMassBR() {
        return massBR;
    }
    public void setMassBR(double massBR) {
        this.massBR = massBR;
        this.massTotal = massTL+massBL+massTR+massBR;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isEnding() {
        return ending;
    }

    public void setEnding(boolean ending) {
        this.ending = ending;
    }

    public double[] getPostureX() {
        return postureX;
    }

    /**
     * saveData reads the first nbValues entries, so an array shorter than that makes it throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setPostureX(double[] postureX) {
        this.postureX = postureX;
    }

    public double[] getPostureY() {
        return postureY;
    }

    public void setPostureY(double[] postureY) {
        this.postureY = postureY;
    }

    public String getStabilityTime() {
        return stabilityTime;
    }

    public void setStabilityTime(String stabiliteTimeS) {
        this.stabilityTime = stabiliteTimeS;
    }


    public Point getSizeForText() {
        return sizeForText;
    }
}
