/*
 * Receives the outcome of an attribution lookup for AppsFlyerLib, holding the library, a map of
 * attribution values and a weak reference to a Context. On success it merges the received entries
 * into the held map, saves that map as JSON when the context is still alive, then passes it to
 * AppsFlyerLib.access$7400. On failure it saves the current map and reports the message only when
 * AppsFlyerLib.ͺ is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements p.a_2
{
    private AppsFlyerLib ˏ;
    private Map ॱ;
    private WeakReference ˊ;
    
    AppsFlyerLib$1(final AppsFlyerLib lib, final Map map, final WeakReference reference) {
        this.ˏ = lib;
        this.ॱ = map;
        this.ˊ = reference;
    }
    
    @Override
    public final void ˎ(final Map<String, String> map) {
        // Received keys overwrite any same-named keys already in the held map, so the later value
        // wins.
        for (final String s : map.keySet()) {
            this.ॱ.put(s, map.get(s));
        }
        this.ˋ(this.ॱ);
        AppsFlyerLib.access$7400(this.ॱ);
    }
    
    @Override
    public final void ˋ(final String onAttributionFailure) {
        // With no listener in AppsFlyerLib.ͺ the failure is dropped and nothing is saved.
        if (AppsFlyerLib.ͺ != null) {
            this.ˋ(this.ॱ);
            AppsFlyerLib.ͺ.onAttributionFailure(onAttributionFailure);
        }
    }
    
    // Stores the attribution data as JSON under "deeplinkAttribution" while the context is alive
    private void ˋ(final Map<String, String> map) {
        if (this.ˊ.get() != null) {
            AppsFlyerLib.access$7000((Context)this.ˊ.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
