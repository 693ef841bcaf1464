/*
 * Binds SplashActivity's two annotated views from a root view and clears them on unbind.
 * SplashActivity.onCreate reaches this through ButterKnife.bind after setContentView, so both ids
 * already exist when the lookups run.
 */
package net.cymero.wordcow.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cymero.wordcow.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        // This throws if act_splash_icon_iv is missing or is not an ImageView.
        target.actSplashIconIv = Utils.findRequiredViewAsType(source, R.id.act_splash_icon_iv, "field 'actSplashIconIv'", ImageView.class);
        target.splashRlyt = Utils.findRequiredViewAsType(source, R.id.splash_rlyt, "field 'splashRlyt'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.actSplashIconIv = null;
        target.splashRlyt = null;
    }
}
