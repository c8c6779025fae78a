/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: no ad server is reached.
 * After Init an ad is available; ShowAd puts a plain placeholder (the word "Ad" on a solid colour,
 * sized from the app's YuMeAdViewInfo) into the frame and then reports AD_COMPLETED for the
 * initialised block type to the app, posted on the main looper. Back key, StopAd and DeInit take
 * the placeholder down; a stopped ad does not complete. ShowAd before Init throws YuMeException.
 */
package com.yume.android.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YuMeSDKInterfaceImpl {

    private Handler handler;
    private YuMeAdParams params;
    private YuMeAppInterface app;
    private TextView placeholder;
    private Runnable completion;

    public boolean YuMeSDK_Init(YuMeAdParams params, YuMeAppInterface app) throws YuMeException {
        if (params.adServerUrl == null || params.adServerUrl.isEmpty()
                || params.domainId == null || params.domainId.isEmpty()) {
            throw new YuMeException("Invalid ad server url or domain id");
        }
        this.params = params;
        this.app = app;
        return true;
    }

    public boolean YuMeSDK_IsAdAvailable() {
        return params != null;
    }

    public boolean YuMeSDK_ShowAd(FrameLayout frame) throws YuMeException {
        if (params == null) throw new YuMeException("SDK not initialised");
        YuMeSDK_StopAd();
        YuMeAdViewInfo info = app.YuMeApp_GetAdViewInfo();
        FrameLayout.LayoutParams lp = info == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(info.width, info.height - info.statusBarAndTitleBarHeight);
        if (info != null) {
            lp.leftMargin = info.left;
            lp.topMargin = info.top;
        }
        placeholder = new TextView(frame.getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        frame.addView(placeholder, lp);
        final YuMeAdBlockType blockType = params.eAdBlockType;
        completion = new Runnable() {
            @Override
            public void run() {
                completion = null;
                app.YuMeApp_EventListener(blockType, YuMeAdEvent.AD_COMPLETED, YuMeAdStatus.PLAYBACK_SUCCESS);
            }
        };
        handler = new Handler(Looper.getMainLooper());
        handler.post(completion);
        return true;
    }

    public void YuMeSDK_BackKeyPressed() {
        YuMeSDK_StopAd();
    }

    public void YuMeSDK_StopAd() {
        if (completion != null) {
            handler.removeCallbacks(completion);
            completion = null;
        }
        if (placeholder != null) {
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            if (parent != null) parent.removeView(placeholder);
            placeholder = null;
        }
    }

    public void YuMeSDK_DeInit() {
        YuMeSDK_StopAd();
        params = null;
        app = null;
    }
}
