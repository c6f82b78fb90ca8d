/*
 * Prints what each bridge call does to a real sheet: three TextView rows are configured in, then
 * the sheet is opened, cleared and closed. Method names are taken from getMethods by position, so
 * each printed label is right only while that array keeps its order.
 */
package app.jslib;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The platform's part, and no more: starts KonyMain, then drives a KonyBottomSheet through BottomSheetLibrary. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetExample {
	@Test
	public void run() {
		// setup() takes the activity through to resumed, so the sheet has a live activity to show
		// over.
		KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
		KonyBottomSheet sheet = new KonyBottomSheet(main);
		BottomSheetLibrary library = new BottomSheetLibrary();
		String[] methods = library.getMethods();
		System.out.println("namespace: " + library.getNameSpace() + ", methods: " + String.join(" ", methods));

		LinearLayout rows = new LinearLayout(main);
		for (int i = 1; i <= 3; i++) {
			TextView row = new TextView(main);
			row.setText("Row " + i);
			rows.addView(row);
		}
		call(library, sheet, "configure", methods[1], rows);
		call(library, sheet, "open", methods[0], null);
		call(library, sheet, "clear", methods[3], null);
		call(library, sheet, "close", methods[2], null);
	}

	private static void call(BottomSheetLibrary library, KonyBottomSheet sheet, String job, String name, Object content) {
		library.execute(name, new Object[] { sheet, content });
		// Work that execute posts to the main looper runs only on idle(), so printing before it
		// would show the state from before the call.
		shadowOf(getMainLooper()).idle();
		System.out.println(job + ": " + ((ViewGroup) sheet.getViewObject()).getChildCount() + " rows, "
				+ (sheet.isShowing() ? "showing" : "not showing"));
	}
}
