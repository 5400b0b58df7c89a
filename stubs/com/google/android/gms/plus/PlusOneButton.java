package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the Plus +1 widget (Plus is a sign-in service that no registry serves).
 */
public class PlusOneButton extends Button {
    public static final int ANNOTATION_BUBBLE = 1;

    private String url;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPlusOneClick(new Intent("com.google.android.gms.plus.action.PLUS_ONE", Uri.parse(url)));
            }
        });
    }

    /**
     * Ignores the request code in this stub.
     */
    public void initialize(String url, int activityRequestCode) {
        this.url = url;
    }

    /**
     * Empty here, where the real widget shows the chosen annotation.
     */
    public void setAnnotation(int annotation) {
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }
}
