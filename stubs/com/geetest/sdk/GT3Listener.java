// Stands in for the Geetest captcha SDK's GT3Listener (com.geetest.sensebot), which no registry here
// serves: the callbacks of one captcha round, under the names the screens override.
package com.geetest.sdk;

public interface GT3Listener {
    /** The captcha code was received. */
    void b(int code);

    /** The captcha was passed (the statistics callback). */
    void c(String result);

    /** The dialog's result: JSON with geetest_challenge, geetest_validate and geetest_seccode. */
    void d(String result);

    /** The dialog was closed. */
    void f(int num);

    /** Statistics of the round. */
    void g(String result);

    /** The round succeeded. */
    void h(String result);

    void onFailed(GT3ErrorBean errorBean);

    /** The captcha button was tapped: the app fetches the captcha's configuration. */
    void onButtonClick();
}
