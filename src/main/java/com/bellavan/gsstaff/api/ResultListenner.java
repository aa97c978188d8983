/*
 * Callback type whose single method receives a result as a plain Object.
 */
package com.bellavan.gsstaff.api;

public interface ResultListenner {
    public void onFinish(Object result);
}
