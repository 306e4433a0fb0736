/*
 * Wraps a WebChromeClient so that JavaScript prompts carrying analytics messages are consumed
 * here, while the other overridden callbacks are forwarded to the app's client, or to a plain
 * WebChromeClient when none was given. Which messages are taken depends on MobileAgent.isNewType.
 */
package com.caldenex.sdk.stats;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsBridgeChromeClient extends WebChromeClient {
    /**
     * Set in the constructor and never null afterwards.
     */
    private WebChromeClient delegate = null;

    /**
     * The jsInterface argument is not stored or used.
     */
    public JsBridgeChromeClient(MobileAgentJSInterface jsInterface, WebChromeClient client) {
        if (client == null) {
            delegate = new WebChromeClient();
        } else {
            delegate = client;
        }
    }


    @Override
    public final void onCloseWindow(final WebView window) {
        delegate.onCloseWindow(window);
    }


    @Override
    public final boolean onCreateWindow(final WebView view,
                                        final boolean dialog, final boolean userGesture,
                                        final Message resultMsg)
    {
        return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
    }


    @Override
    public final boolean onJsAlert(final WebView view, final String url,
                                   final String message, final JsResult result)
    {
        return delegate.onJsAlert(view, url, message, result);
    }


    @Override
    public final boolean onJsBeforeUnload(final WebView view,
                                          final String url, final String message, final JsResult result)
    {
        return delegate.onJsBeforeUnload(view, url, message, result);
    }


    @Override
    public final boolean onJsConfirm(final WebView view, final String url,
                                     final String message, final JsResult result)
    {
        return delegate.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message,
                                    String defaultValue, JsPromptResult jsresult) {
        // Old mode takes ekv, event and pagestart prompts and passes the prompt's default value to
        // webviewEvent; new mode takes only event and pagestart and passes the current time along
        // to webviewEvent2.
        if (!MobileAgent.isNewType) {
            if ("ekv".equals(message) || "event".equals(message) ||
                    "pagestart".equals(message)) {

                MobileAgent.webviewEvent(defaultValue);
                // Confirming the result and returning true marks the prompt as handled, so the
                // WebView shows no dialog.
                jsresult.confirm();
                return true;
            }
        } else {
            if ("event".equals(message) ||
                    "pagestart".equals(message)) {
                MobileAgent.webviewEvent2(defaultValue, System.currentTimeMillis());
                jsresult.confirm();
                return true;
            }
        }

        // Prompts with any other message reach the wrapped client unchanged.
        return delegate.onJsPrompt(view, url, message, defaultValue, jsresult);
    }


    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        delegate.onProgressChanged(view, newProgress);
    }


    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        delegate.onReceivedIcon(view, icon);
    }


    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        delegate.onReceivedTitle(view, title);
    }


    @Override
    public final void onRequestFocus(final WebView view) {
        delegate.onRequestFocus(view);
    }
}
