/*
 * Reads frames from the device whose address comes from getMAC_BALANCE and feeds the shared
 * posture-test data. A byte 1 starts an identification frame that sets version. A byte 2 starts a
 * data frame, read as three 16-bit sensors when version is 2 and as four otherwise. The first ten
 * data frames are averaged into per-sensor baselines, and later frames are offset by them and
 * turned into corner masses. While a test is started, these also build a posture trace with a
 * stability check, and the handler is notified after calibration and after each recorded sample.
 */
package network.bluetooth;

import agu.tools.network.AguBluetooth;

import android.os.Handler;

import globals.StimData;
import globals.graphicData.StimSharedData;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Calibration means, stability counters and the last position are instance state carried from
 * frame to frame inside run().
 */
public class BT_TestPosture extends AguBluetooth {

	Handler hdl;

	/**
	 * Passes the profile's balance MAC to the superclass and keeps the handler that receives the
	 * update messages.
	 */
	public BT_TestPosture(Handler parent_handler)  {
		super(StimData.profilProp.getMAC_BALANCE());
		hdl = parent_handler;
	}

	/**
	 * Calls the superclass run first, then consumes the input one marker byte at a time; bytes
	 * other than 1 and 2 are skipped.
	 */
	public void run() {
		super.run();
        int incl;
        int recu;
        // Calibration restarts on every run, and the shared sample count is cleared too.
        incl = nbValInit = 0;

        StimSharedData.getTestPostureData().setNbValues(0);

        while(active) {
            try {
                recu = input.read();
            } catch (IOException e) {
                super.killthread(true);
                return;
            } catch (Exception e) {
                super.killthread(true);
                return;
            }

            // At end of stream the connection is released and the loop stops here.
            if (recu == -1) {
                active = false;
                super.killthread(true);
                return;
            }
            if (recu == 2) //DEBUT DONNEES
            {
                // Version 2 frames carry three big-endian 16-bit readings (high byte shifted left
                // by 8 plus low byte), so bytes 1 and 44 give 300.
                if(version == 2){
                    // cas du Balnéo V4
                    if (!StimSharedData.getTestPostureData().isInitialized()) //INIT
                    {
                        try {
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            ptBasG_T[nbValInit] = incl;
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            ptHaut_T[nbValInit] = incl;
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            ptBasD_T[nbValInit] = incl;
                        } catch (IOException e) {
                            super.killthread(true);
                            return;
                        } catch (Exception e) {
                            super.killthread(true);
                            return;
                        }
                        // Each frame fills one slot per sensor. On the tenth frame the means
                        // become baselines, the shared initialized flag is set and the handler is
                        // notified, so later frames take the else branch.
                        nbValInit++;
                        if (nbValInit == 10) {
                            StimSharedData.getTestPostureData().setInitialized(true);
                            ptBasGmean = getMoyenne(ptBasG_T);
                            ptHautmean = getMoyenne(ptHaut_T);
                            ptBasDmean = getMoyenne(ptBasD_T);
                            hdl.sendEmptyMessage(0);
                        }
                    }
                    else    // initialise
                    {
                        try {
                            recu = input.read();
                            // Each reading is offset by its baseline, so a reading equal to its
                            // baseline gives zero.
                            ptBasG = (recu << 8) + input.read() - ptBasGmean;
                            recu = input.read();
                            ptHaut = (recu << 8) + input.read() - ptHautmean;
                            recu = input.read();
                            ptBasD = (recu << 8) + input.read() - ptBasDmean;
                        } catch (IOException e) {
                            super.killthread(true);
                            return;
                        } catch (Exception e) {
                            super.killthread(true);
                            return;
                        }

                        //Coordonnees dans le repere du triangle :
                        double xBarycentre = 400. * (ptBasD - ptBasG)/(2. *(ptBasD + ptHaut + ptBasG));
                        // Barycentre of three loads on a triangle: equal loads give (0, 0); all
                        // load on ptBasD gives x = 200 and y of about -115.5; all load on ptHaut
                        // gives x = 0 and y of about 230.9.
                        double yBarycentre = 400. * Math.sqrt(3) * (2 * ptHaut - (ptBasD + ptBasG))/(6 * (ptBasD + ptHaut + ptBasG));
                        // tmpx maps x from [-200, 200] onto [0, 1], and tmpy maps y from 100√3
                        // down to -100√3 onto [0, 1]. Equal loads give 0.5 and 0.5, all on ptBasD
                        // gives 1 and about 0.83, and all on ptHaut gives 0.5 and about -0.17.
                        double tmpx = (xBarycentre + 200.) / 400.;
                        double tmpy = (100. * Math.sqrt(3) - yBarycentre)/(200. * Math.sqrt(3));

                        //repartition des masse sur les differents point d'appui du triangle :
                        StimSharedData.getTestPostureData().setMassTL((ptBasD + ptHaut + ptBasG) * (1-tmpx) * (1-tmpy));
                        // The four bilinear weights (1-x)(1-y), x(1-y), (1-x)y and xy sum to 1, so
                        // the corner masses add back up to the summed readings.
                        StimSharedData.getTestPostureData().setMassTR((ptBasD + ptHaut + ptBasG) * tmpx * (1-tmpy));
                        StimSharedData.getTestPostureData().setMassBL((ptBasD + ptHaut + ptBasG) * (1-tmpx) * tmpy);
                        StimSharedData.getTestPostureData().setMassBR((ptBasD + ptHaut + ptBasG) * tmpx * tmpy);

                        if (StimSharedData.getTestPostureData().isStarted())
                        {
                            // Samples are stored at index getNbValues(), which rises by one per
                            // frame while started. Y is shifted by 0.22 here, and both coordinates
                            // are scaled to massX and massY for the movement checks.
                            StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()] = tmpx;
                            StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()] = 0.22 + tmpy;
                            double massX = StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()] * 1208.;
                            double massY = StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()] * 660.;
                            if (StimSharedData.getTestPostureData().getNbValues() >= 0)
                            {
                                // After resetStable the last position is 0, so the first
                                // difference of a run is the whole position and norme_courante is
                                // large. The count check below keeps samples 0 and 1 out of the
                                // stability count.
                                double actual_diffX = massX - last_massX;
                                double actual_diffY = massY - last_massY;
                                norme_courante = Math.sqrt(Math.pow(actual_diffX, 2) + Math.pow(actual_diffY, 2));
                                // The differences telescope. Since the last positions start at
                                // zero, sumX becomes the latest massX plus whatever it held at the
                                // last reset, and sumY the negated latest massY likewise.
                                // resetStable clears both sums.
                                sumX += actual_diffX;
                                sumY += -actual_diffY;
                                norme_sum = Math.sqrt(Math.pow(sumX, 2) + Math.pow(sumY, 2));
                            }
                            // A sample counts toward stability unless the step length exceeds 16
                            // and the summed drift exceeds 26 at once. Failing samples do not
                            // clear compteur_stabilite, so the 15 counted samples need not be
                            // consecutive.
                            if (!StimSharedData.getTestPostureData().isEnding() && !(norme_courante > 16 && norme_sum > 26) && StimSharedData.getTestPostureData().getNbValues() >= 2)
                            {
                                compteur_stabilite++;
                                // stable keeps the stability time from being written more than
                                // once per run.
                                if (compteur_stabilite >= 15 && !stable)
                                {
                                    int nb_temp = StimSharedData.getTestPostureData().getNbValues();
                                    System.out.println("BRUNO data stable");
                                    // The text spans nb_temp*0.1 to 1.5 beyond that; with nb_temp
                                    // 20 it reads from 2 to 3.5, with at most one decimal and the
                                    // default locale's separator.
                                    StimSharedData.getTestPostureData().setStabilityTime("de " +  df.format(nb_temp * 0.1) + " sec à " + df.format(nb_temp * 0.1 + 1.5) + " sec");
                                    stable = true;
                                }
                            }

                            hdl.sendEmptyMessage(0);
                            // The current position becomes the reference for the next frame's
                            // difference.
                            StimSharedData.getTestPostureData().setNbValues(StimSharedData.getTestPostureData().getNbValues() + 1);
                            last_massX = massX;
                            last_massY = massY;
                            // The run stops once the count passes 25.6 / 0.13: 196 samples give
                            // 25.48 and 197 give 25.61, so the 197th sample ends it.
                            if (StimSharedData.getTestPostureData().getNbValues() * 0.13 > 25.6)
                            {
                                StimSharedData.getTestPostureData().setStarted(false);
                                StimSharedData.getTestPostureData().setEnding(true);
                                resetStable();
                                System.out.println("BRUNO data set zero");
                            }
                        }
                        else
                        {
                            // While no test is started, the counters and sums are cleared on every
                            // frame, so each run begins from zero.
                            resetStable();
                        }
                        // When ending is set, the handler gets one more message and the flag is
                        // cleared before the next frame.
                        if (StimSharedData.getTestPostureData().isEnding())
                        {
                            hdl.sendEmptyMessage(0);
                            StimSharedData.getTestPostureData().setEnding(false);
                        }
                    }
                }
                else	// cas du Balnéo V2
                {
                    // Other versions, including -1 before any identification frame, read four
                    // 16-bit readings in the order bl, tl, tr, br, plus one trailing byte that is
                    // discarded.
                    if (!StimSharedData.getTestPostureData().isInitialized()) //INIT
                    {
                        try {
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            T_bl[nbValInit] = incl;
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            T_tl[nbValInit] = incl;
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            T_tr[nbValInit] = incl;
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            T_br[nbValInit] = incl;
                            input.read();
                        } catch (IOException e) {
                            super.killthread(true);
                            return;
                        } catch (Exception e) {
                            super.killthread(true);
                            return;
                        }
                        // Same ten-frame calibration as above; the averages replace the default
                        // baselines.
                        nbValInit++;
                        if (nbValInit == 10) {
                            StimSharedData.getTestPostureData().setInitialized(true);
                            bl = getMoyenne(T_bl);
                            tl = getMoyenne(T_tl);
                            tr = getMoyenne(T_tr);
                            br = getMoyenne(T_br);
                            hdl.sendEmptyMessage(0);
                        }
                    }
                    else	// initialise
                    {
                        try {
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            // Mass is the baseline-offset reading times alpha, so a raw 500
                            // against bl 192 gives 308 × 0.364 = 112.112.
                            StimSharedData.getTestPostureData().setMassBL((incl - bl) * alpha);
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            StimSharedData.getTestPostureData().setMassTL((incl - tl) * alpha);
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            StimSharedData.getTestPostureData().setMassTR((incl - tr) * alpha);
                            recu = input.read();
                            incl = (recu << 8) + input.read();
                            StimSharedData.getTestPostureData().setMassBR((incl - br) * alpha);
                            input.read();
                        } catch (IOException e) {
                            super.killthread(true);
                            return;
                        } catch (Exception e) {
                            super.killthread(true);
                            return;
                        }
                        if (StimSharedData.getTestPostureData().isStarted())
                        {
                            // Here X is (TR + BR) and Y is (BL + BR), each over getMassTotal(),
                            // with no 0.22 offset; the rest of the step matches the three-sensor
                            // branch.
                            StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()] = (StimSharedData.getTestPostureData().getMassTR() + StimSharedData.getTestPostureData().getMassBR()) / StimSharedData.getTestPostureData().getMassTotal();
                            StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()] = (StimSharedData.getTestPostureData().getMassBL() + StimSharedData.getTestPostureData().getMassBR()) / StimSharedData.getTestPostureData().getMassTotal();
                            double massX = StimSharedData.getTestPostureData().getPostureX()[StimSharedData.getTestPostureData().getNbValues()] * 1208.;
                            double massY = StimSharedData.getTestPostureData().getPostureY()[StimSharedData.getTestPostureData().getNbValues()] * 660.;
                            if (StimSharedData.getTestPostureData().getNbValues() >= 0)
                            {
                                double actual_diffX = massX - last_massX;
                                double actual_diffY = massY - last_massY;
                                norme_courante = Math.sqrt(Math.pow(actual_diffX, 2) + Math.pow(actual_diffY, 2));
                                sumX += actual_diffX;
                                sumY += -actual_diffY;
                                norme_sum = Math.sqrt(Math.pow(sumX, 2) + Math.pow(sumY, 2));
                            }
                            if (!StimSharedData.getTestPostureData().isEnding() && !(norme_courante > 16 && norme_sum > 26) && StimSharedData.getTestPostureData().getNbValues() >= 2)
                            {
                                compteur_stabilite++;
                                if (compteur_stabilite >= 15 && !stable)
                                {
                                    int nb_temp = StimSharedData.getTestPostureData().getNbValues();
                                    StimSharedData.getTestPostureData().setStabilityTime("de " +  df.format(nb_temp * 0.1) + " sec à " + df.format(nb_temp * 0.1 + 1.5) + " sec");
                                    stable = true;
                                }
                            }

                            hdl.sendEmptyMessage(0);
                            StimSharedData.getTestPostureData().setNbValues(StimSharedData.getTestPostureData().getNbValues() + 1);
                            last_massX = massX;
                            last_massY = massY;
                            if (StimSharedData.getTestPostureData().getNbValues() * 0.13 > 25.6)
                            {
                                StimSharedData.getTestPostureData().setStarted(false);
                                StimSharedData.getTestPostureData().setEnding(true);
                                resetStable();
                            }
                        }
                        else
                        {
                            resetStable();
                        }
                        if (StimSharedData.getTestPostureData().isEnding())
                        {
                            hdl.sendEmptyMessage(0);
                            StimSharedData.getTestPostureData().setEnding(false);
                        }
                    }
                }
            }
            else if (recu == 1) //ID
            {
                // aucune identification recue : reinitialisation
                if(version == -1)
                {
                    // Only before the first identification, while version is still -1, does an ID
                    // frame restart calibration; later ID frames just refresh the fields.
                    StimSharedData.getTestPostureData().setInitialized(false);
                    nbValInit = 0;
                }
                try {
                    typeEquipement = input.read();
                    // Version and battery bytes are both offset by 4, so a version byte of 6
                    // selects the three-sensor branch. Bytes up to the terminator 3 are skipped,
                    // and end of stream is turned into an IOException.
                    version = input.read() - 4;
                    batterie = input.read() - 4;
                    while ((recu = input.read()) != 3) if (recu == -1) throw new IOException();
                } catch (IOException e) {
                    super.killthread(true);
                    return;
                } catch (Exception e) {
                    super.killthread(true);
                    return;
                }
            }
        }
        // Reached only when active goes false; every read failure and end of stream returns
        // earlier through killthread(true).
        alive = false;
    }

    /**
     * Arithmetic mean; every array passed here has length 10, and an empty array would give NaN
     * from 0/0.
     */
    public double getMoyenne(double[] list){
        double tmpmoy = 0;
        for(int i=0; i<list.length; i++){
            tmpmoy += list[i];
        }
        return tmpmoy/list.length;
    }

    //Version calibrage Balneo
    public static final double alpha = 0.364;

    // Balneo : valeurs de calibrage par defaut
	private double bl = 192;
	private double tl = 140;
	private double tr = 863;
	private double br = 126;
    /**
     * Raw samples per sensor for the four-sensor branch, one slot per calibration frame; their
     * means replace bl, tl, tr and br.
     */
    private double[] T_bl = new double[10];
    private double[] T_tl = new double[10];
    private double[] T_tr = new double[10];
    private double[] T_br = new double[10];
    /**
     * Baselines of the three-sensor branch, set from the ten-sample means.
     */
    private double ptHautmean = 0;
	private double ptBasGmean = 0;
	private double ptBasDmean = 0;
	/**
	 * Latest three-sensor readings after baseline subtraction.
	 */
	private double ptHaut = 0;
	private double ptBasG = 0;
	private double ptBasD = 0;
    private double[] ptHaut_T = new double[10];
    private double[] ptBasG_T = new double[10];
    private double[] ptBasD_T = new double[10];
	/**
	 * Counts calibration frames and indexes the sample arrays; it is reset by run() and by the
	 * first ID frame.
	 */
	private int nbValInit = 0;
    /**
     * Length of the latest step and of the summed drift, compared against 16 and 26.
     */
    private double norme_courante;
    private double norme_sum;
    private double last_massX = 0;
    private double last_massY = 0;
    private boolean stable = false;
	/**
	 * Static, so the counter is shared by every instance of this class.
	 */
	static public int compteur_stabilite = 0;
	/**
	 * Formats with at most one decimal for the stability text.
	 */
	public DecimalFormat df = new DecimalFormat("##.#");
	private double sumX;
	private double sumY;
	/**
	 * Stays -1 until an ID frame is read; the value after subtracting 4 picks the parsing branch.
	 */
	int version = -1;
	int typeEquipement = -1;
	int batterie = -1;

    /**
     * Clears every quantity used by the stability check; the last positions go to 0, so the next
     * difference is measured from the origin.
     */
    private void resetStable()
    {
        compteur_stabilite = 0;
        last_massX = 0;
        last_massY = 0;
		norme_courante = 0;
		norme_sum = 0;
        sumX = 0;
        sumY = 0;
        stable = false;
    }
}
