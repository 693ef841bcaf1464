/*
 * Guesses whether the soft keyboard is open by watching global layout passes of an activity's
 * content view and measuring how much of the window height the visible frame has lost. register
 * attaches one listener per callback, replacing any earlier one for the same callback, and
 * unregister detaches it. A static map keeps these listeners so they can be found again. The
 * callback fires on the first measured layout and afterwards only when the guessed state flips.
 */
package net.cymero.wordcow.g;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Keyed by callback, so registering the same callback again detaches its previous listener;
     * entries stay until unregister is called.
     */
    private static HashMap<Callback, KeyboardVisibilityListener> listeners = new HashMap<Callback, KeyboardVisibilityListener>();
    private float density;
    private View rootView;
    /**
     * Null until the first measured layout, so the first result is reported even when the keyboard
     * is hidden.
     */
    private Boolean keyboardVisible = null;
    private Callback callback = null;

    public interface Callback
    {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardVisibilityListener(Activity activity, Callback callback)
    {
        this.callback = callback;
        try {
            // The first child of android.R.id.content is the activity's own layout root. If it is
            // missing, no layout listener is added and the callback never fires; any exception
            // here is swallowed.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if(content != null)
            {
                rootView = content.getChildAt(0);
                if(rootView != null)
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            density = activity.getResources().getDisplayMetrics().density;
        }
        catch(Exception e) {}
    }

    public static void register(Activity activity, Callback callback)
    {
        // Drops any listener already held for this callback before creating the new one.
        unregister(callback);
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(activity, callback);
        listeners.put(callback, listener);
    }

    public static void unregister(Callback callback)
    {
        if(listeners.containsKey(callback))
        {
            KeyboardVisibilityListener listener = listeners.get(callback);
            listener.detach();
            listeners.remove(callback);
        }
    }

    private void detach()
    {
        // Clears the callback first and then removes the layout listener, so a detached listener
        // reports nothing.
        callback = null;
        if(rootView != null)
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        if(rootView != null)
        {
            rootView.getWindowVisibleDisplayFrame(r);
            int h = rootView.getRootView().getHeight();
            // Compares the whole window height with the visible frame height in dp, and more than
            // 200 dp hidden counts as a keyboard. For example, at density 3 with a 2400 px root
            // and a 1500 px visible frame, 900 px is 300 dp, so visible is true.
            int heightDiff = h - (r.bottom - r.top);
            float dp = heightDiff / density;
            boolean visible = dp > 200;
            if(callback != null)
            {
                // Reports only changes, so repeated layouts with the keyboard in the same state do
                // not call back again.
                if(keyboardVisible == null || (visible != keyboardVisible.booleanValue()))
                {
                    keyboardVisible = visible;
                    callback.onVisibilityChanged(visible);
                }
            }
        }
    }
}
