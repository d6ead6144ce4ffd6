/*
 * Builds a six-slide help diaporama in the constructor. Each Diapo gets a drawable background, and
 * only the third, fourth and fifth carry one DiapoVideoContent, placed relative to the display
 * size. The diaporama field inherited from VideoHelpView is replaced after super(context) returns,
 * so the superclass constructor runs before any of these diapos exist. initView(context) is called
 * only after all six are added.
 */
package gui.helpview;

import agu.appli.stimpc.R;

import android.content.Context;

import data.help.Diapo;
import data.help.DiapoVideoContent;
import data.help.HelpDiaporama;

import gui.view.VideoHelpView;

/**
 * This class implements a help view
 */
public class ViewHelpPatho extends VideoHelpView {


    public ViewHelpPatho(Context context) {
        super(context);

        // creating new diaporama object
        diaporama = new HelpDiaporama();

        // creating diapo
        Diapo diapo1 = new Diapo();
        diapo1.setDiapoImageBackground(R.drawable.help_pathologie_0);
        diaporama.addDiapoAtEnd(diapo1);

        // creating diapo
        Diapo diapo2 = new Diapo();
        diapo2.setDiapoImageBackground(R.drawable.help_pathologie_1);
        diaporama.addDiapoAtEnd(diapo2);

        // creating diapo
        Diapo diapo3 = new Diapo();
        diapo3.setDiapoImageBackground(R.drawable.help_pathologie_2);

        DiapoVideoContent video1 = new DiapoVideoContent();
        video1.setHauteur(353);
        // Largeur is set before setX because the X offset reads it back. On a 1920-pixel-wide
        // display X is 1920 - 289 - 646 = 985, and a display narrower than 935 pixels gives a
        // negative X.
        video1.setLargeur(646);
        video1.setX(context.getResources().getDisplayMetrics().widthPixels - 289 - video1.getLargeur());
        // Y follows the same pattern with 216 and the Hauteur value 353, so a 1080-pixel-tall
        // display gives 1080 - 216 - 353 = 511.
        video1.setY(context.getResources().getDisplayMetrics().heightPixels - 216 - video1.getHauteur());
        // The URI joins the android.resource scheme, the package name that owns R.raw.perineale
        // and a fixed numeric path segment; the raw resource serves only to look up the package
        // name.
        video1.setVideoPath("android.resource://" + context.getResources().getResourcePackageName(R.raw.perineale) + "/2130903049");

        diapo3.addVideo(video1);
        diaporama.addDiapoAtEnd(diapo3);


        // creating diapo
        Diapo diapo4 = new Diapo();
        diapo4.setDiapoImageBackground(R.drawable.help_pathologie_3);

        DiapoVideoContent video2 = new DiapoVideoContent();
        video2.setHauteur(353);
        video2.setLargeur(646);
        // Same rule with a 900-pixel offset: 1920 - 900 - 646 = 374 on a 1920-wide display.
        video2.setX(context.getResources().getDisplayMetrics().widthPixels - 900 - video2.getLargeur());
        video2.setY(context.getResources().getDisplayMetrics().heightPixels - 226 - video2.getHauteur());
        video2.setVideoPath("android.resource://" + context.getResources().getResourcePackageName(R.raw.perineale) + "/2130903047");

        diapo4.addVideo(video2);
        diaporama.addDiapoAtEnd(diapo4);



        // creating diapo
        Diapo diapo5 = new Diapo();
        diapo5.setDiapoImageBackground(R.drawable.help_pathologie_4);

        DiapoVideoContent video3 = new DiapoVideoContent();
        video3.setHauteur(353);
        video3.setLargeur(646);
        video3.setX(context.getResources().getDisplayMetrics().widthPixels - 354 - video3.getLargeur());
        video3.setY(context.getResources().getDisplayMetrics().heightPixels - 226 - video3.getHauteur());
        video3.setVideoPath("android.resource://" + context.getResources().getResourcePackageName(R.raw.perineale) + "/2130903048");

        diapo5.addVideo(video3);
        diaporama.addDiapoAtEnd(diapo5);



        // creating diapo
        Diapo diapo6 = new Diapo();
        diapo6.setDiapoImageBackground(R.drawable.help_pathologie_5);
        diaporama.addDiapoAtEnd(diapo6);

        // calling the building method
        this.initView(context);
    }


}
