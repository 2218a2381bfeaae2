// Stands in for the Geetest captcha SDK's GT3ConfigBean, which no registry here serves: the
// settings of one captcha round, under the names the screens set.
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {
    /** Timeout of the captcha calls, ms. */
    public int a;
    /** Timeout of the captcha's web view, ms. */
    public int b;
    /** Language of the captcha. */
    public String c;
    /** Whether a touch outside closes the dialog. */
    public boolean e;
    /** Display pattern (1: the button). */
    public int g;
    public GT3Listener listener;
    /** The captcha's registration answer (API 1) that the app fetched. */
    public JSONObject api1Json;
}
