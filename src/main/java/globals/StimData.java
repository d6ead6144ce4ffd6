package globals;

import android.graphics.Color;

import utils.StimAppProperties;
import utils.StimProfilManager;
import utils.bdd.StimDatabase;

/**
 * Static holder only, so every field is shared by the whole process.
 */
public class StimData {
    //enumeration des images de fond de la fenetre
    public enum Background {
        MAIN, OTHER
    }

    //enumeration des boutons de la "barre d'action haute (logo, connexion, sauvegarde, haut parleur et fermeture)"
    //On ajoute a cette enumeration l'ensemble des boutons sur lesquels l'utilisateur peut appuyer
    public enum BtnEnum {
        QUIT, //QUITTER
        REDUCE, //REDUIRE
        ABOUT, //A PROPOS
        CONNECT, //CONNECTER
        SAVE, //SAUVEGARDER
        PRINT, //IMPRIMER un rapport pdf
        BACK, //REVENIR EN ARRIERE dans le diaporama d'aide a l'utilisation
        BACKARCH, //REVENIR EN ARRIERE dans le diaporama d'aide a la gestion des fichiers d'archives
        NEXTARCH, //AVANCER dans le diaporama d'aide a la gestion des fichiers archivés
        BACKDEL, //REVENIR EN ARRIERE dans le diaporama d'aide a la gestion des fichiers supprimés
        NEXTDEL,//AVANCER dans le diaporama d'aide a la gestion des fichiers supprimés
        ADDPATIENT, //AJOUTER un patient dans la base
        DELPATIENT, //SUPPRIMER un patient dans la base
        MODIFYPATIENT, //MODIFIER un patient dans la base
        ARCHIVEPATIENT, //ARCHIVER un patient dans la base
        RESTOREPATIENT, //RESTAURER un patient archivé dans la base
        SELECTEDPATIENT, //patient selectionne
        START, //START
        STOP, //STOP
        ERASE, //EFFACER
        OK, //VALIDER le message post insertion de patient
        CANCEL,
        OTHERS //AUTRES
    }

    ;

    //ressources
    //Liste des constantes couleurs utilisees dans le logiciel //TODO tout mettre au meme format pour l'affichage (et si necessaire les mettre sous forme de tableau)
    public static final int btnAddColor = Color.rgb(13, 102, 13);
    public static final int btnModifyColor = Color.rgb(215, 138, 0);
    public static final int btnDelColor = Color.rgb(176, 12, 12);
    public static final int btnArchiveColor = Color.rgb(1, 50, 190);
    /**
     * Same RGB value as btnDelColor.
     */
    public static final int btnRestoreColor = Color.rgb(176, 12, 12);
    public static final int textColorIdField = Color.rgb(8, 154, 164);
    /**
     * Ten colours, so valid indices are 0 to 9. Index 10 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] tab_colors = {Color.rgb(225, 54, 54), Color.rgb(0, 100, 255), Color.rgb(51, 204, 0), Color.rgb(237, 144, 30), Color.rgb(89, 0, 255),
            Color.rgb(0, 216, 254), Color.rgb(60, 82, 0), Color.rgb(229, 0, 185), Color.rgb(226, 226, 0), Color.rgb(139, 69, 19)};
    //variables globales
    public static String version = "";
    ///Liste des fichier de configuration et dossiers accessibles du logiciel
    public static final String rootFile = "/mnt/sdcard/agu.appli.stimpc";
    //Fichier de configuration principal du logiciel
    private static final String pathPropertiesFile = rootFile + "/config/application.properties";
    /**
     * Built when StimData is first loaded, with the path under rootFile. The crash handler still
     * checks it for null before use.
     */
    public static StimAppProperties appProperties = new StimAppProperties(pathPropertiesFile);
    //Base de donnees
    public static StimDatabase database = new StimDatabase();
    /**
     * Null until assigned elsewhere, so check it before use.
     */
    public static StimProfilManager profilProp = null;
    //Code de retour en cas de succes
    public static int EXIT_SUCCESS = 0;
}
