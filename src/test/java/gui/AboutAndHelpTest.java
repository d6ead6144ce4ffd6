/*
 * Tests of the About popup and the help slide shows, driven by synthetic touch events on a
 * VideoHelpView. The touch and swipe helpers build gestures, slide and play read what the overlay
 * shows, and walk ties them into one pass over a slide show, checked against a table of drawable
 * ids and video ids aligned by index. Each test logs in a freshly created practitioner and opens
 * the help from one or more screens, then walks the whole show.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import agu.appli.stimpc.R;
import gui.controller.help.BtnHelpPathoListener;
import gui.controller.help.BtnHelpPerinealeListener;
import gui.controller.pageAccueil.BtnAboutController;
import gui.controller.patientManagement.BtnAddController;
import gui.controller.patientManagement.BtnModifyController;
import gui.view.VideoHelpView;
import testsupport.AppTestBase;

/** About popup and the help slide shows (pathology help on the home screen and panels, perineal help). */
public class AboutAndHelpTest extends AppTestBase {

	@Test
	public void aboutShowsTheVersionOfTheManifest() throws Exception {
		ActivityAccueil home = loginAs(createPraticien(unique("Dr ")));
		click(home, BtnAboutController.class);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// the popup writes in white: the dialog theme's background is dark
		TypedValue background = new TypedValue();
		about.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
		assertTrue(Color.luminance(background.data) < 0.2f);
		String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
		// The expected version is pinned here, so a version change in the manifest also needs this
		// value changed.
		assertEquals("3.19.0", version);
		findByText(about.getWindow().getDecorView(), home.getString(R.string.about_version_deb) + " " + version + " "
				+ home.getString(R.string.about_version_fin));
	}

	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger drawn across the overlay in some moves, dx > 0 to the right. */
	static void swipe(VideoHelpView help, float dx, int moves) {
		// The stroke is centred on x=960: dx=300 goes from 810 to 1110, and dx=-300 goes from 1110
		// to 810.
		float x = 960 - dx / 2;
		touch(help, MotionEvent.ACTION_DOWN, x, 300);
		// The moves are equal steps. With dx=300 and 4 moves, x takes 885, 960, 1035 and then
		// 1110.
		for (int i = 1; i <= moves; i++)
			touch(help, MotionEvent.ACTION_MOVE, x + dx * i / moves, 300);
		touch(help, MotionEvent.ACTION_UP, x + dx, 300);
		idle();
	}

	/** The drawable shown as the slide's background. */
	static int slide(VideoHelpView help) {
		// Child 0 of the overlay is taken to be the slide's ImageView, and the shadow gives the
		// R.drawable id its drawable was loaded from.
		return shadowOf(((ImageView) help.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	static ImageButton play(VideoHelpView help) {
		return findAll(help, ImageButton.class).get(0);
	}

	/** Walks the slide show: every slide in turn, each video played from its button, then closed. */
	static void walk(VideoHelpView help, int[] slides, String[] videos) {
		assertEquals(View.VISIBLE, help.getVisibility());
		// The next loop check proves this right swipe left the first slide in place.
		swipe(help, 300, 4);// nothing before the first slide
		for (int i = 0; i < slides.length; i++) {
			assertEquals(slides[i], slide(help));
			// A null entry in the video table means the slide has no video, so its play button
			// must be GONE.
			if (videos[i] == null)
				assertEquals(View.GONE, play(help).getVisibility());
			else {
				assertEquals(View.VISIBLE, play(help).getVisibility());
				play(help).performClick();
				VideoView video = findAll(help, VideoView.class).get(0);
				ShadowVideoView shadow = shadowOf(video);
				// The table stores raw ids as strings ("" + R.raw...), which are appended to the
				// package's resource URI.
				assertEquals("android.resource://agu.appli.stimpc/" + videos[i], shadow.getVideoPath());
				assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
				// Completion is fired straight on the listener, with no player, and the overlay
				// must then drop its VideoView.
				shadow.getOnCompletionListener().onCompletion(null);
				assertTrue(findAll(help, VideoView.class).isEmpty());
			}
			// A negative dx, a finger moving left, goes to the next slide.
			swipe(help, -300, 4);
		}
		// The left swipe made on the last slide did not go past the end.
		assertEquals(slides[slides.length - 1], slide(help));
		// A 100 pixel stroke in one move leaves the slide as it is, while 300 pixels in four moves
		// goes back one slide.
		swipe(help, 100, 1);// too short to change slide
		assertEquals(slides[slides.length - 1], slide(help));
		swipe(help, 300, 4);
		assertEquals(slides[slides.length - 2], slide(help));
		// the close cross sits on the top right corner of the 1500x803 centred slide
		touch(help, MotionEvent.ACTION_DOWN, 960 + 750, 516 - 403);
		touch(help, MotionEvent.ACTION_UP, 960 + 750, 516 - 403);
		assertEquals(View.GONE, help.getVisibility());
	}

	/**
	 * There are six slides, and by the video table only slides 2, 3 and 4 carry a video.
	 */
	static final int[] PATHO = { R.drawable.help_pathologie_0, R.drawable.help_pathologie_1, R.drawable.help_pathologie_2,
			R.drawable.help_pathologie_3, R.drawable.help_pathologie_4, R.drawable.help_pathologie_5 };
	static final String[] PATHO_VIDEOS = { null, null, "" + R.raw.help_toux, "" + R.raw.help_patho, "" + R.raw.help_reeduc,
			null };

	/** The overlay the help button opened: the visible one, laid on the whole screen. */
	static VideoHelpView shownHelp(ActivityAccueil home) {
		// If several overlays are visible, the last one found is kept.
		VideoHelpView shown = null;
		for (VideoHelpView v : findAll(home.getWindow().getDecorView(), VideoHelpView.class))
			if (v.getVisibility() == View.VISIBLE)
				shown = v;
		assertNotNull("no help shown", shown);
		assertSame(home.rl, shown.getParent());
		return shown;
	}

	@Test
	public void thePathologyHelpOpensFromTheHomeScreenAndTheAddAndModifyPanels() {
		// The same six-slide show must work from all three entry points.
		String dr = createPraticien(unique("Dr "));
		String name = PatientFoldersTest.patient(unique("Hlp"), "Homme");
		ActivityAccueil home = loginAs(dr);
		click(home.rl, BtnHelpPathoListener.class);
		walk(shownHelp(home), PATHO, PATHO_VIDEOS);

		click(home.patientGestionView, BtnAddController.class);
		click(home.patientGestionView, BtnHelpPathoListener.class);
		walk(shownHelp(home), PATHO, PATHO_VIDEOS);

		// A patient row is tapped before the modify button is clicked.
		tapRow(patientList(home), name);
		click(home.patientGestionView, BtnModifyController.class);
		click(home.patientGestionView, BtnHelpPathoListener.class);
		walk(shownHelp(home), PATHO, PATHO_VIDEOS);
	}

	@Test
	public void thePerinealHelpShowsTheSlidesOfTheMenOrTheWomen() {
		String dr = createPraticien(unique("Dr "));
		String man = PatientFoldersTest.patient(unique("Hom"), "Homme");
		String woman = PatientFoldersTest.patient(unique("Fem"), "Femme");
		String video = "" + R.raw.perineale;
		// Each case pairs a patient with the four slide ids expected for their sex.
		Object[][] cases = { { man, new int[] { R.drawable.help_perineal_homme_0, R.drawable.help_perineal_homme_1,
				R.drawable.help_perineal_homme_2, R.drawable.help_perineal_homme_3 } },
				{ woman, new int[] { R.drawable.help_perineal_femme_0, R.drawable.help_perineal_femme_1,
						R.drawable.help_perineal_femme_2, R.drawable.help_perineal_femme_3 } } };
		for (Object[] c : cases) {
			ActivityAccueil home = loginAs(dr);
			tapRow(patientList(home), (String) c[0]);
			findByText(home.getWindow().getDecorView(), home.getString(R.string.bouton_menu_perineale)).performClick();
			ActivityPerineale perineale = startedActivity(home, ActivityPerineale.class);
			click(perineale, BtnHelpPerinealeListener.class);
			List<VideoHelpView> helps = findAll(perineale.getWindow().getDecorView(), VideoHelpView.class);
			// The perineal activity must hold exactly one overlay, and in its show only the third
			// slide has a video.
			assertEquals(1, helps.size());
			walk(helps.get(0), (int[]) c[1], new String[] { null, null, video, null });
			// The activity is finished so that the next case starts again from a new login.
			perineale.finish();
		}
	}
}
