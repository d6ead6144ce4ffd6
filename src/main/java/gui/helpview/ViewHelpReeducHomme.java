/*
 * Builds a four-slide help diaporama in the constructor and replaces the inherited diaporama field
 * after super(context). Only the third Diapo carries a DiapoVideoContent, positioned from the
 * display size, and initView(context) runs once all four are added.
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
public class ViewHelpReeducHomme extends VideoHelpView {


    public ViewHelpReeducHomme(Context context) {
        super(context);

        // creating new diaporama object
        diaporama = new HelpDiaporama();

        // creating diapo
        Diapo diapo1 = new Diapo();
        diapo1.setDiapoImageBackground(R.drawable.help_perineal_homme_0);
        diaporama.addDiapoAtEnd(diapo1);

        // creating diapo
        Diapo diapo2 = new Diapo();
        diapo2.setDiapoImageBackground(R.drawable.help_perineal_homme_1);
        diaporama.addDiapoAtEnd(diapo2);


        // creating diapo
        Diapo diapo3 = new Diapo();
        diapo3.setDiapoImageBackground(R.drawable.help_perineal_homme_2);

        DiapoVideoContent video = new DiapoVideoContent();
        video.setHauteur(255);
        video.setLargeur(375);
        video.setX(context.getResources().getDisplayMetrics().widthPixels - 255 - video.getLargeur());
        // Hauteur must be set first because Y reads it back: an 800-pixel-tall display gives 800 -
        // 312 - 255 = 233.
        video.setY(context.getResources().getDisplayMetrics().heightPixels - 312 - video.getHauteur());
        // The path is built from the package name owning R.raw.perineale plus a fixed numeric
        // segment, matching ViewHelpReeducFemme.
        video.setVideoPath("android.resource://" + context.getResources().getResourcePackageName(R.raw.perineale) + "/2130903053");

        diapo3.addVideo(video);
        diaporama.addDiapoAtEnd(diapo3);


        // creating diapo
        Diapo diapo4 = new Diapo();
        diapo4.setDiapoImageBackground(R.drawable.help_perineal_homme_3);
        diaporama.addDiapoAtEnd(diapo4);


        // calling the building method
        this.initView(context);
    }



}
