/*
 * Keeps one process-wide instance of each recording data class in static fields, handed out by
 * static getters so every caller works on the same objects. resetAll replaces all seven with fresh
 * instances, discarding every buffer and save flag at once.
 */
package globals.graphicData;

public class StimSharedData {
    /**
     * volatile makes a reference replaced by resetAll visible to other threads on their next
     * getter call; it does not make the objects' own fields thread-safe.
     */
    private static volatile StimTestAbdoData testAbdoData = new StimTestAbdoData();
    private static volatile StimTestDiaphData testDiaphData = new StimTestDiaphData();
    private static volatile StimTestPostureData testPostureData = new StimTestPostureData();
    private static volatile StimTestSpiroData testSpiroData = new StimTestSpiroData();
    private static volatile StimReeducData reeducData = new StimReeducData();
    private static volatile StimPerinealeData perinealeData = new StimPerinealeData();
    private static volatile StimMuscuData muscuData = new StimMuscuData();

    /**
     * Synchronized so two resets cannot interleave; the getters are not synchronized, and callers
     * that kept an earlier reference go on using the old object.
     */
    public static synchronized void resetAll() {
        testAbdoData = new StimTestAbdoData();
        testDiaphData = new StimTestDiaphData();
        testPostureData = new StimTestPostureData();
        testSpiroData = new StimTestSpiroData();
        reeducData = new StimReeducData();
        perinealeData = new StimPerinealeData();
        muscuData = new StimMuscuData();
    }

    //Shared access to these objects from anywhere
    public static StimTestAbdoData getTestAbdoData(){
        return testAbdoData;
    }
    public static StimTestDiaphData getTestDiaphData(){
        return testDiaphData;
    }
    public static StimTestSpiroData getTestSpiroData(){
        return testSpiroData;
    }
    public static StimTestPostureData getTestPostureData(){
        return testPostureData;
    }
    public static StimReeducData getReeducData(){
        return reeducData;
    }
    public static StimPerinealeData getPerinealeData(){
        return perinealeData;
    }
    public static StimMuscuData getMuscuData(){
        return muscuData;
    }
}
