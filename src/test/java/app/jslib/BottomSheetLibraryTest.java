/*
 * Robolectric tests for BottomSheetLibrary's bridge calls and for the KonyBottomSheet settings
 * they carry into Material's BottomSheetBehavior. Each test gets a resumed KonyMain, a sheet whose
 * show and dismiss listeners append to calls, and a LinearLayout with two children. Library
 * methods are named by position in getMethods, and every execute idles the main looper so posted
 * work has run before anything is asserted.
 */
package app.jslib;

import static android.os.Looper.getMainLooper;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBottomSheet;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetLibraryTest {
	/**
	 * Kept as a field so a test can destroy the activity after setup.
	 */
	private final ActivityController<KonyMain> controller = Robolectric.buildActivity(KonyMain.class);
	private final BottomSheetLibrary library = new BottomSheetLibrary();
	/**
	 * As the tests show, indices 0 to 4 are open, configure, close, clear and a fifth name that
	 * has no effect.
	 */
	private final String[] methods = library.getMethods();
	private final List<String> calls = new ArrayList<>();
	private KonyMain main;
	private KonyBottomSheet sheet;
	private LinearLayout content;

	@Before
	public void start() {
		main = controller.setup().get();
		sheet = new KonyBottomSheet(main);
		content = new LinearLayout(main);
		content.addView(new View(main));
		content.addView(new View(main));
		sheet.setShowCallbackListener(() -> calls.add("show"));
		sheet.setDismissCallbackListener(() -> calls.add("dismiss"));
	}

	private Object[] execute(String name, Object... params) {
		Object[] result = library.execute(name, params);
		shadowOf(getMainLooper()).idle();
		return result;
	}

	private BottomSheetBehavior<View> behavior() {
		// from() throws IllegalArgumentException unless the view carries a BottomSheetBehavior in
		// CoordinatorLayout params, so call this only after configure.
		return BottomSheetBehavior.from((View) content.getParent());
	}

	@Test
	public void registersNameSpaceAndMethods() {
		assertFalse(library.getNameSpace().isEmpty());
		assertEquals(5, methods.length);
	}

	@Test
	public void openShowsSheetAndFiresShowCallback() {
		// A fresh copy of the name checks that execute matches names by content rather than by
		// identity.
		execute(new String(methods[0]), sheet);
		assertTrue(sheet.isShowing());
		assertEquals(List.of("show"), calls);
	}

	@Test
	public void openShowsNothingWithoutLiveKonyMain() {
		// Opening is tried once after finish() and once after destroy(); neither attempt may show
		// the sheet or fire the show listener.
		main.finish();
		execute(methods[0], sheet);
		controller.destroy();
		execute(methods[0], sheet);
		assertFalse(sheet.isShowing());
		assertEquals(List.of(), calls);
	}

	@Test
	public void configureSetsContentTakenFromItsParent() {
		// Android throws IllegalStateException when a view that still has a parent is added, so
		// configure must first detach content.
		FrameLayout oldParent = new FrameLayout(main);
		oldParent.addView(content);
		execute(methods[1], sheet, content);
		assertSame(content, sheet.getViewObject());
		assertEquals(0, oldParent.getChildCount());
		assertEquals("KonyBottomSheet", sheet.getKonyWidgetType());
	}

	@Test
	public void closeDismissesAndFiresDismissCallback() {
		execute(methods[0], sheet);
		execute(methods[2], sheet);
		assertFalse(sheet.isShowing());
		assertEquals(List.of("show", "dismiss"), calls);
	}

	@Test
	public void clearRemovesEveryChild() {
		execute(methods[1], sheet, content);
		execute(methods[3], sheet);
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void otherNamesDoNothing() {
		assertNull(execute("unlisted", sheet, content));
		assertNull(execute(methods[4], sheet, content));
		assertNull(sheet.getViewObject());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void behaviourTakesPeekSkipAndOnlyCollapsedOrExpanded() {
		// Settings made before any content exists do not survive configure, which leaves the
		// behaviour collapsed.
		sheet.setPeekHeight(50);
		sheet.setSkipCollapsed(true);
		sheet.setState(STATE_EXPANDED);
		execute(methods[1], sheet, content);
		assertNotEquals(50, behavior().getPeekHeight());
		assertFalse(behavior().getSkipCollapsed());
		assertEquals(STATE_COLLAPSED, behavior().getState());

		// Once configured, the setters reach the live behaviour, but only expanded or collapsed is
		// taken: hidden and half-expanded leave it expanded.
		sheet.setPeekHeight(50);
		sheet.setSkipCollapsed(true);
		sheet.setState(STATE_EXPANDED);
		sheet.setState(STATE_HIDDEN);
		sheet.setState(STATE_HALF_EXPANDED);
		assertEquals(50, behavior().getPeekHeight());
		assertTrue(behavior().getSkipCollapsed());
		assertEquals(STATE_EXPANDED, behavior().getState());
		sheet.setState(STATE_COLLAPSED);
		assertEquals(STATE_COLLAPSED, behavior().getState());
	}

	@Test
	public void behaviourHiddenDismisses() {
		execute(methods[1], sheet, content);
		execute(methods[0], sheet);
		behavior().setState(STATE_HIDDEN);
		// Hiding runs as an animation, so looper time is advanced until it settles and the sheet
		// can dismiss.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(sheet.isShowing());
		assertEquals(List.of("show", "dismiss"), calls);
	}

	@Test
	public void behaviourCallbacksFireOnTheirOwnState() throws Exception {
		sheet.setDraggingCallbackListener(() -> calls.add("dragging"));
		sheet.setSettlingCallbackListener(() -> calls.add("settling"));
		sheet.setExpandedCallbackListener(() -> calls.add("expanded"));
		sheet.setCollapsedCallbackListener(() -> calls.add("collapsed"));
		sheet.setSlideCallbackListener(offset -> calls.add("slide"));
		execute(methods[1], sheet, content);
		execute(methods[0], sheet);
		calls.clear();
		// These BottomSheetBehavior methods are not public, so reflection fires the callbacks
		// without any touch input.
		Method setStateInternal = BottomSheetBehavior.class.getDeclaredMethod("setStateInternal", int.class);
		setStateInternal.setAccessible(true);
		// Half-expanded has no listener, so it must add nothing to the list.
		for (int state : new int[] { STATE_DRAGGING, STATE_SETTLING, STATE_EXPANDED, STATE_COLLAPSED, STATE_HALF_EXPANDED })
			setStateInternal.invoke(behavior(), state);
		Method dispatchOnSlide = BottomSheetBehavior.class.getDeclaredMethod("dispatchOnSlide", int.class);
		dispatchOnSlide.setAccessible(true);
		dispatchOnSlide.invoke(behavior(), 0);
		assertEquals(List.of("dragging", "settling", "expanded", "collapsed", "slide"), calls);
	}

	@Test
	public void blurSetsDimAmount() {
		// Example: a value of 30 gives a dim of 0.7, while 150 gives 0.5.
		sheet.setBlurPercent(30);
		assertEquals(0.7f, sheet.getWindow().getAttributes().dimAmount, 1e-6f);
		sheet.setBlurPercent(150);
		assertEquals(0.5f, sheet.getWindow().getAttributes().dimAmount, 1e-6f);
	}
}
