/*
 * Stand-in for the ad SDK's splash ad, with no ad server behind it. Its view is a plain placeholder:
 * a solid block that reports a click, holding a "Skip" button. Once the interaction listener is set,
 * and while the view is on screen, it reports onAdShow and counts down 5 seconds to onAdTimeOver;
 * a skip, or leaving the screen, stops the countdown. It is a download ad (interaction type 4).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.Map;

public class TTSplashAd {

    private static final int INTERACTION_TYPE_DOWNLOAD = 4;
    private static final long COUNTDOWN_MS = 5000;

    private final Map<String, Object> mediaExtraInfo = TTAdNative.newMediaExtraInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE_DOWNLOAD));
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
    }

    private void show() {
        if (listener == null || shown || !view.isAttachedToWindow()) {
            return;
        }
        shown = true;
        handler.post(() -> listener.onAdShow(view, INTERACTION_TYPE_DOWNLOAD));
        handler.postDelayed(timeOver, COUNTDOWN_MS);
    }

    public View getSplashView() {
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        show();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        TTAdSdk.post(listener::onIdle);
    }
}
