/*
 * Adds to the JSWidget calls access to a View and a widget type string.
 */
package app.jslib;

import android.view.View;

public interface BottomSheetHost extends JSWidget {
	View getViewObject();

	String getKonyWidgetType();
}
