package com.dortavik.vegetable;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Every game fits a small phone, so each of its buttons and pictures can be seen and tapped. */
@Config(qualifiers = "w320dp-h470dp-port-mdpi")
public class FitTest extends AppTest {

	static final String[] GAMES = Stream.of(LearnTest.SCREENS, MemoryTest.SCREENS, SpotTest.SCREENS)
			.flatMap(Arrays::stream).toArray(String[]::new);

	static Rect place(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** The views that show something: those that are not gone, hold no others and hold a text if they are for one. */
	static void leaves(View view, List<View> found) {
		if (view.getVisibility() == View.GONE || view instanceof TextView && ((TextView) view).length() == 0) {
			return;
		}
		if (!(view instanceof ViewGroup)) {
			found.add(view);
			return;
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			leaves(((ViewGroup) view).getChildAt(i), found);
		}
	}

	@Test
	public void everyGameLiesInsideTheScreenWithoutOverlaps() throws Exception {
		for (String game : GAMES) {
			Activity screen = start(game);
			idle(20);
			if (Arrays.asList(MemoryTest.SCREENS).contains(game)) {
				// A turned card is drawn with its face and a padding, so it may be wider than a hidden one.
				tap(screen, 501);
				idle(20);
			}
			View content = screen.findViewById(android.R.id.content);
			Rect inside = place(content);
			List<View> shown = new ArrayList<>();
			leaves(content, shown);
			for (View view : shown) {
				Rect at = place(view);
				assertTrue(game + " " + view + " at " + at, !at.isEmpty() && inside.contains(at));
				for (View other : shown) {
					boolean overlay = view.getParent() == other.getParent() && view.getParent() instanceof FrameLayout;
					assertTrue(game + " " + view + " over " + other,
							view == other || overlay || !Rect.intersects(at, place(other)));
				}
			}
		}
	}
}
