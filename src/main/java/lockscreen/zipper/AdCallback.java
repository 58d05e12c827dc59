/*
 * Receives a loaded ad object, or null when no native ad was loaded.
 */
package lockscreen.zipper;

public interface AdCallback {
    void onAdLoaded(Object data);
}
