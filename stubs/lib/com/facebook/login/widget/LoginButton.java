/*
 * Stand-in for the Facebook SDK's login LoginButton (a sign-in service, not rebuilt): a click hands the
 * activity the login result under the SDK's request code, carrying the given profile's id, if any.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.reflect.Method;
import java.util.List;

public class LoginButton extends Button {
    public static final int REQUEST_CODE = 64206;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("페이스북으로 로그인");
        // A click opens no Facebook login screen, unlike the SDK's button. It calls the activity's
        // onActivityResult at once, through reflection, with a result built from
        // LoginManager.signedInProfile.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                while (!(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                Intent data = null;
                int result = Activity.RESULT_CANCELED;
                if (LoginManager.signedInProfile != null) {
                    data = new Intent().putExtra("userId", LoginManager.signedInProfile.optString("id"));
                    result = Activity.RESULT_OK;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(context, REQUEST_CODE, result, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(callback);
    }
}
