package globals;

import agu.tools.fileSystem.FileUtil;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.io.IOException;

import network.email.GmailSender;

import utils.bdd.StimDataAccess;

/**
 * Classe de l'application
 */
public class AppProperties extends Application {
    //Constantes permettant de sauvegarder/lire des donnees globales en facilement
    public static final String PROPERTY_REG_ID = "registration_id";
    //Version de Stimed-PC
    public static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String RADAR_ON = "radar_on";
    private static Context context = null;
    //SharedPreferences permettant de stocker localement des donnees basiques
    private static SharedPreferences sharedPref = null;

    /**
     * Retourne la lecture des donnees globales
     */
    public static SharedPreferences lireSharedPref() {
        return sharedPref;
    }

    /**
     * Retourne l'editeur des donnees globales
     */
    public static SharedPreferences.Editor ecrireSharedPref() {
        return sharedPref.edit();
    }

    /**
     * Retourne le contexte de l'application
     */
    public static Context getContext() {
        return context;
    }

    //Appele automatiquement au demarrage de l'application
    @Override
    public void onCreate() {
        // The static getters return null until this has run, and ecrireSharedPref throws
        // NullPointerException before then.
        context = getApplicationContext();
        //On recupere les donnees des SharePreferences
        sharedPref = context.getSharedPreferences("properties", 0);
        //Suppression du log d'erreur precedent
        File file = new File("/mnt/sdcard/agu.appli.stimpc/log_err.txt");
        // Removed first so that, if the dump fails, the crash handler does not read a file left by
        // an earlier run.
        file.delete();
        //Creation d'un log d'erreur
        try {
            // exec only starts logcat and returns without waiting. -d dumps the current buffer and
            // exits, so the file may still be filling when it is scanned below.
            Runtime.getRuntime().exec("logcat -d -f /mnt/sdcard/agu.appli.stimpc/log_err.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        //Indication de la creation du log d'erreur
        MediaScannerConnection.scanFile(context, new String[]{"/mnt/sdcard/agu.appli.stimpc/log_err.txt"}, null, null);

        //Gestion de la fermeture de l'application
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // This handler replaces the process-wide default one and passes the exception
            // on to it once the report has been handled.
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                String content = "";
                //Ajout de la version de Stim-PC
                content += "Version logiciel : " + StimData.version + "\n\n\n";
                //Ajout du numero de serie
                content += "Numéro de série : ";
                if (StimData.appProperties != null) content += StimData.appProperties.getProperty("NUMSERIE");
                content += "\n\n";
                //Ajout des information reseau (IP locale, etat du serveur/client et IP du serveur distant)
                content += "Information réseau\n";
                content += "-> Logiciel configuré en ";
                // With no properties loaded, the report states server.
                if (StimData.appProperties != null) {
                    if (Boolean.valueOf(StimData.appProperties.getProperty("IS_SERVER")))
                        content += "serveur\n";
                    else content += "client\n";
                }
                else
                    content += "serveur\n\n";
                content += "-> Adresse IP locale : ";
                // Called on the Application instance, which the anonymous handler keeps a
                // reference to.
                WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                // getIpAddress stores the address low byte first: 0x0101A8C0 gives 192.168.1.1.
                content += (mWifiInfo.getIpAddress() & 0xFF) + "."
                        + ((mWifiInfo.getIpAddress() >> 8) & 0xFF) + "."
                        + ((mWifiInfo.getIpAddress() >> 16) & 0xFF) + "."
                        + ((mWifiInfo.getIpAddress() >> 24) & 0xFF) + "\n";
                content += "-> Adresse IP serveur distant : ";
                if (StimData.appProperties != null) content += StimData.appProperties.getProperty("IPSERVERDIST");
                content += "\n\n-----------------------------\n\n";
                //Ajout des information de la base de donnees (contenue de la base de donnees et profils)
                content += "Information base de donnée\n";
                //Emplacement de la base
                content += "-> Chemin d'accés : ";
                if (StimData.appProperties != null) {
                    String path = StimData.appProperties.getProperty("BDDPATH");
                    // Keeps only the file name: "/a/b/base.db" gives "base.db". With no '/',
                    // lastIndexOf gives -1 and the whole string is kept.
                    content += path.substring(path.lastIndexOf("/") + 1);
                }
                content += "\n\n-----------------------------\n\n";
                //profils
                String[] listProfil = StimDataAccess.getListPraticien();
                // Each profile array is read up to index 8, so it needs at least nine entries.
                for (int iPro = 0; iPro < listProfil.length; ++iPro) {
                    String[] profil = StimDataAccess.getProfil(listProfil[iPro]);
                    content += "Information profil n°" + profil[0] + "\n";
                    //Nom du praticien
                    content += "-> Nom : " + listProfil[iPro] + "\n";
                    //Numero dz cabinet
                    content += "-> Cabinet : " + profil[3] + "\n";
                    //MAC URO-MG PRO
                    content += "-> MAC URO-MG PRO : " + profil[4] + "\n";
                    //MAC TEST-ABDO
                    content += "-> MAC TEST-ABDO : " + profil[5] + "\n";
                    //MAC ABDO-RESPI-MG
                    content += "-> MAC ABDO-RESPI-MG : " + profil[6] + "\n";
                    //MAC Balance board
                    content += "-> MAC Balance board : " + profil[7] + "\n";
                    //Repertoire des PDF
                    content += "-> Répertoire de fichiers pdf : " + profil[8];
                    content += "\n\n-----------------------------\n\n";
                }
                //Contenu du log erreur
                String[] lContent;
                // Reads the file dumped by logcat at startup, so the mail carries the log as it
                // stood at launch, not at crash time.
                lContent = FileUtil.readTextFile("/mnt/sdcard/agu.appli.stimpc/log_err.txt");
                for (int i = 0; i < lContent.length; ++i)
                    content += lContent[i] + "\n";

                //Envoi du mail
                GmailSender sender = new GmailSender("support@company.example", "PASSWORD_PLACEHOLDER");
                // Mail failures are only printed, so the handler still returns normally.
                try {
                    sender.sendMail("Crash Stim-PC", content, "support@company.example", "support@company.example");
                } catch (Exception mail) {
                    mail.printStackTrace();
                }
                } finally {
                    if (previousHandler != null) previousHandler.uncaughtException(thread, e);
                }
            }
        });

    }

}
