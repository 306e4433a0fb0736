// Replacement for zzhoujay RichText (not served by Maven Central): the app only releases its image cache,
// and nothing here caches.
package com.zzhoujay.richtext;

public class RichText {

    public static void recycle() {
    }
}
