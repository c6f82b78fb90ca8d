/*
 * A bottom-sheet dialog that the JS library drives through the BottomSheetHost methods open,
 * configure, close and clear, which map to show, setContentView, dismiss and removeAll. The
 * constructor registers show and dismiss listeners, and setContentView attaches a state callback
 * to the sheet's BottomSheetBehavior. Both pass events on to whichever optional callback objects
 * have been set, and skip any that are null. The behavior exists only after setContentView, so
 * peek height, skip-collapsed and state calls made before that are ignored.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import app.jslib.BottomSheetHost;

public class KonyBottomSheet extends BottomSheetDialog implements BottomSheetHost{

    //region Private Variables
    private static final String TAG = "KonyBottomSheet";
    private View contentView;
    private DismissCallback dismissCallback;
    private ShowCallback showCallback;
    private ExpandedCallback expandedCallback;
    private CollapsedCallback collapsedCallback;
    private DraggingCallback draggingCallback;
    private SettlingCallback settlingCallback;
    private SlideCallback slideCallback;
    /**
     * Null until setContentView runs; it is taken from the content view's parent container and is
     * looked up again on each setContentView call.
     */
    private BottomSheetBehavior<View> behavior;
    /**
     * Window dim level saved by setBlurPercent; it stays 0.6 until that method is called.
     */
    private float dimAmount = 0.6F;
    //endregion

    public interface DismissCallback {
        void onDismiss2();
    }

    public interface ShowCallback {
        void onShow2();
    }

    public interface ExpandedCallback {
        void onExpanded();
    }

    public interface CollapsedCallback {
        void onCollapsed();
    }

    public interface DraggingCallback {
        void onDragging();
    }

    public interface SettlingCallback {
        void onSettling();
    }

    public interface SlideCallback {
        void onSlide2(float slideOffset);
    }


    public KonyBottomSheet(Context ctx) {
        super(ctx);
        // These are registered once here. Callbacks set later are still reached, because the
        // listeners read the callback fields when the event happens.
        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);
    }

    public void setBlurPercent(int percent) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "SetBlur = " + percent);

        // Percent maps inversely to dim: 40 gives |1 - 0.4| = 0.6 and 100 gives 0. The absolute
        // value turns values above 100 back upward, so 150 gives 0.5.
        dimAmount = Math.abs(1.0F - percent / 100.0F);

        // Without a window the value is only stored in dimAmount.
        if (getWindow() != null) {
            getWindow().setDimAmount(dimAmount);
        }
    }

    @Override
    public void show() {
        KonyMain actContext = KonyMain.getActContext();
        // Showing is skipped when there is no current activity or it is finishing, since a dialog
        // needs a live window to attach to. The call then does nothing and no show callback fires.
        if(actContext == null || (actContext != null && actContext.isFinishing())) {
            return;
        }

        CommonUtil.prepareDialog(this);

        super.show();
    }

    public void setPeekHeight(int peekHeight) {
        if (behavior != null) {
            behavior.setPeekHeight(peekHeight);
        }
    }

    public void setSkipCollapsed(boolean flag) {
        if (behavior != null) {
            behavior.setSkipCollapsed(flag);
        }
    }

    public void setState(int state) {
        if (behavior != null) {
            // Only collapsed and expanded are passed on; hidden, dragging and any other state are
            // ignored, so closing goes through dismiss instead.
            if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED){
                behavior.setState(state);
            }
        }
    }

    public void setCollapsedCallbackListener(CollapsedCallback callback) {
        collapsedCallback = callback;
    }

    public void setExpandedCallbackListener(ExpandedCallback callback) {
        expandedCallback = callback;
    }

    public void setDismissCallbackListener(DismissCallback callback) {
        dismissCallback = callback;
    }

    public void setDraggingCallbackListener(DraggingCallback callback) {
        draggingCallback = callback;
    }

    public void setSettlingCallbackListener(SettlingCallback callback) {
        settlingCallback = callback;
    }

    public void setSlideCallbackListener(SlideCallback callback)
    {
        slideCallback = callback;
    }

    public void setShowCallbackListener(ShowCallback callback)
    {
        showCallback = callback;
    }



    @Override
    public void setContentView(View v) {
        // Detaching comes first because Android rejects adding a View that already has a parent.
        detachFromParent(v);
        this.contentView = v;
        super.setContentView(contentView);
        //the reference of BottomSheet's base layout element and behavior/actions attached to it
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // setBottomSheetCallback holds a single callback, so each setContentView call replaces the
        // previous one.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Invoked whenever the sheet changes its state
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING: {
                        if (draggingCallback != null) {
                            draggingCallback.onDragging();
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_SETTLING: {
                        if (settlingCallback != null) {
                            settlingCallback.onSettling();
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        if (expandedCallback != null) {
                            expandedCallback.onExpanded();
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        if (collapsedCallback != null) {
                            collapsedCallback.onCollapsed();
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        // Swiping the sheet hidden closes the whole dialog, which then runs
                        // dismissListener and the dismiss callback.
                        dismiss();
                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset is passed on unchanged from BottomSheetBehavior.
                if(slideCallback != null){
                    slideCallback.onSlide2(slideOffset);
                }
            }
        });

    }

    /**
     * Method which checks if the new item being added already has a parent and remove it from its corresponding parent
     * @param itemToBeAdded the view about to be set as content
     */
    private void detachFromParent(View itemToBeAdded)
    {
        ViewGroup parent = (ViewGroup) itemToBeAdded.getParent();
        if(parent != null)
        {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "The child being added already has a parent so removing it");
            parent.removeView(itemToBeAdded);
        }
    }

    //region Public  Methods
    /**
     * <p>
     * Dismiss the actual BottomSheet.
     * </p>
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * <p>
     * Removes all children of the contentView
     * </p>
     */
    public void removeAll() {
        // Only a ViewGroup content view has children to remove; a plain View or no content leaves
        // nothing to do. contentView itself stays attached.
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).removeAllViews();
        }
    }
    //endregion

    //region Overriding Methods
    @Override
    public View getViewObject() {
        return contentView;
    }

    @Override
    public String getKonyWidgetType() {
        // The TAG constant doubles as the reported widget type.
        return TAG;
    }

    @Override
    public void open() {
        show();
    }

    @Override
    public void configure(Object content) {
        // content must be an Android View; any other object throws ClassCastException here.
        setContentView((View) content);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void clear() {
        removeAll();
    }
    //endregion

    //region Listeners
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // On SDK levels below Jelly Bean, focus is cleared from the decor view before the
            // callback runs.
            if(KonyMain.mSDKVersion < Build.VERSION_CODES.JELLY_BEAN && getWindow() != null)
            {
                getWindow().getDecorView().clearFocus();
            }

            if (dismissCallback != null) {
                dismissCallback.onDismiss2();
            }
        }
    };

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener()
    {

        @Override
        public void onShow(DialogInterface dialog) {
            if (showCallback != null) {
                showCallback.onShow2();
            }
        }
    };

    //endregion

}
