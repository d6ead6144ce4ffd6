/*
 * Holds two parallel double sample buffers of fixed capacity 538, a fill count, a treatment number
 * and an end flag. It has no save logic, so callers fill the arrays returned by the getters in
 * place and track nbValue themselves.
 */
package globals.graphicData;

public class StimMuscuData {
    private int numTreatment = 0;
    private final int maxNbValue = 538;
    private int nbValue = 0;
    private double[] listValues1 = new double[maxNbValue], listValues2 = new double[maxNbValue];

    private boolean expirEnded = false;

    public int getNbValue() {
        return nbValue;
    }

    public void setNbValue(int nbValue) {
        this.nbValue = nbValue;
    }

    public double[] getListValues1() {
        return listValues1;
    }

    public double[] getListValues2() {
        return listValues2;
    }

    /**
     * Swaps in fresh zeroed arrays rather than zeroing the old ones, so references fetched earlier
     * still hold the old data; nbValue is left as it is.
     */
    public void clearListValues() {
        listValues1 = new double[maxNbValue];
        listValues2 = new double[maxNbValue];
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
