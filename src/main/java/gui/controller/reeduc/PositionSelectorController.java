/*
 * Reacts to the sitting/lying radio group in the rehabilitation screen by picking a video and
 * splash image from the active patient's type and the checked button's tag. It records the chosen
 * position in the shared rehab data. It then replaces the activity's MediaPlayer with one bound to
 * the surface and paused on an early frame. The context must be ActivityReeduc, which owns the
 * player: this handler releases the old player and hands the new one back through setMediaPlayer.
 */
package gui.controller.reeduc;

import agu.appli.stimpc.R;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import gui.ActivityReeduc;

import java.io.IOException;

public class PositionSelectorController implements android.widget.RadioGroup.OnCheckedChangeListener {

    private Context context;

    private ImageView splash;
    private SurfaceView surface;
    private View graph;

    public PositionSelectorController (Context context, ImageView splash, SurfaceView surface, View graph){
        this.context=context;
        this.splash = splash;
        this.surface = surface;
        this.graph = graph;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the RadioButton selected
        MediaPlayer mp = ((ActivityReeduc)context).getMediaPlayer();
        // Stays null for a patient type outside the four handled; the position is still recorded,
        // but the video and splash are left unchanged.
        AssetFileDescriptor afd = null;
        StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
        if(StimDataPatient.getPatientType() == tpe.HOMME) {
            // Any tag other than "assis" selects the lying variant, so the group's buttons need
            // String tags.
            if(((String)group.findViewById(checkedId).getTag()).compareTo("assis") == 0) {
                afd = context.getResources().openRawResourceFd(R.raw.hommeassis);
                splash.setBackgroundResource(R.drawable.hommeassissplash);
            }
            else {
                afd = context.getResources().openRawResourceFd(R.raw.hommecouche);
                splash.setBackgroundResource(R.drawable.hommecouchesplash);
            }
        } else
            if(StimDataPatient.getPatientType() == tpe.FEMME) {
                if(((String)group.findViewById(checkedId).getTag()).compareTo("assis") == 0) {
                    afd = context.getResources().openRawResourceFd(R.raw.femmeassis);
                    splash.setBackgroundResource(R.drawable.femmeassissplash);
                }
                else {
                    afd = context.getResources().openRawResourceFd(R.raw.femmecouche);
                    splash.setBackgroundResource(R.drawable.femmecouchesplash);
                }
            } else
                if(StimDataPatient.getPatientType() == tpe.GARCON) {
                    if(((String)group.findViewById(checkedId).getTag()).compareTo("assis") == 0) {
                        afd = context.getResources().openRawResourceFd(R.raw.enfantassis);
                        splash.setBackgroundResource(R.drawable.enfantassissplash);
                    }
                    else {
                        afd = context.getResources().openRawResourceFd(R.raw.enfantcouche);
                        splash.setBackgroundResource(R.drawable.enfantcouchesplash);
                    }
                } else
                    if(StimDataPatient.getPatientType() == tpe.ENCEINTE) {
                        if(((String)group.findViewById(checkedId).getTag()).compareTo("assis") == 0) {
                            afd = context.getResources().openRawResourceFd(R.raw.enceinteassis);
                            splash.setBackgroundResource(R.drawable.enceinteassissplash);
                        }
                        else {
                            afd = context.getResources().openRawResourceFd(R.raw.enceintecouche);
                            splash.setBackgroundResource(R.drawable.enceintecouchesplash);
                        }
                    }

        // The position is stored for every patient type, before the null check below, as "assis"
        // or otherwise "couche".
        if(((String)group.findViewById(checkedId).getTag()).compareTo("assis") == 0)
            StimSharedData.getReeducData().setPosition("assis");
        else
            StimSharedData.getReeducData().setPosition("couche");

        if(afd == null)
            return;

        try {
            // The old player is released before a new one takes over the surface; the replacement
            // is stored in the activity so the next change releases it.
            mp.release();
            mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            mp.setDisplay(surface.getHolder());
            ((ActivityReeduc)context).setMediaPlayer(mp);
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
        try {
            // The descriptor is closed after the data source has been set; close errors are
            // ignored.
            afd.close();
        } catch (IOException e) {
        }
        splash.invalidate();
        try {
            // Preparing, starting, pausing and seeking to 40 ms leaves the player paused on an
            // early frame, ready to resume from there.
            mp.prepare();
            mp.start();
            mp.pause();
            mp.seekTo(40);
            surface.invalidate();
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
        // The graph view is redrawn whenever a video was chosen, since only that path reaches this
        // line.
        graph.invalidate();
    }
}
