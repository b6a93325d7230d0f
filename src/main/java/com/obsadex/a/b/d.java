/*
 * Prepares a one-entry request payload. a(String, String, List, String, String) stores its five
 * arguments, then hands the task o to com.obsadex.i.c together with a status callback. o.a()
 * builds a one-element JSON array holding p, v, ul, kw and fl, encodes it into a fresh i under
 * "clever", and lets the override a(l) add the base parameters and is_clever. It then encodes i's
 * contents into a new f under key "p". A callback status of a_3.e sends message d_3 to h_3.
 */
package com.obsadex.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 请求智能消息集合。
 * */
public final class d extends b {
    private String j;
    private String k;
    private List<String> l;
    private String m;
    private String n;
    /**
     * Replaced by a new instance on each run of o.a(), so parameters never carry over from an
     * earlier request.
     */
    private l i = new l();
    private com.mintegral.msdk.base.common.e.a_2 o = new com.mintegral.msdk.base.common.e.a_2() {
        @Override
        public final void a() {
            try {
                String p = d.this.j;
                String v = d.this.k;
                // Null or empty values become "", so p and v are always strings.
                if (TextUtils.isEmpty(v)) {
                    v = "";
                }

                if (TextUtils.isEmpty(p)) {
                    p = "";
                }

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("p", p);
                    jsonObject.put("v", v);
                    JSONArray userArray = new JSONArray();
                    // The size test is always true, so only null matters here; a null list gives
                    // an empty ul array.
                    if (d.this.l != null && d.this.l.size() >= 0) {
                        for (int index = 0; index < d.this.l.size(); ++index) {
                            userArray.put(d.this.l.get(index));
                        }
                    }

                    jsonObject.put("ul", userArray);
                    // In org.json, putting a null value removes the key, so a null keyword or
                    // filter leaves kw or fl out.
                    jsonObject.put("kw", d.this.m);
                    jsonObject.put("fl", d.this.n);
                } catch (Throwable error) {
                    if (MIntegralConstans.DEBUG) {
                        error.printStackTrace();
                    }
                }

                jsonArray.put(jsonObject);
                String s = com.mintegral.msdk.base.utils.a_2.b(jsonArray.toString());
                d.this.i = new l();
                // i was created just above, so only a decides whether "clever" is added.
                if (d.this.i != null && d.this.a != null) {
                    d.this.i.a("clever", s);
                }

                // The override still runs when a is null, so base parameters are added even
                // without "clever".
                d.this.a(d.this.i);
            } catch (Throwable error) {
                if (MIntegralConstans.DEBUG) {
                    error.printStackTrace();
                }
            }

            // f is always replaced, even after a failure above; in that case it carries whatever i
            // held.
            String params = d.this.i != null ? com.obsadex.a.a_2.a(d.this.i.b()) : "";
            d.this.f = new l();
            d.this.f.a("p", params);
        }

        @Override
        public final void b() {
        }
    };

    public d(Context context) {    //构造函数。
        super(context);
    }

    /**
     * Stores the listener in the inherited g.
     */
    public final void a(f fixedGpListener) {
        g = fixedGpListener;
    }

    public final void a(String placementId, String unitId, List<String> userList, String keyword, String filter) {

        this.j = placementId;
        this.k = unitId;
        this.l = userList;
        this.m = keyword;
        this.n = filter;
        com.obsadex.i.c.a(this.a).a().a(this.o, new com.mintegral.msdk.base.common.e.a_2.b() {
            @Override
            public final void a(int status) {
                // Only status a_3.e, and only while a and h_3 are non-null, sends message d_3.
                if (status == com.mintegral.msdk.base.common.e.a_2.a_3.e && d.this.a != null && d.this.h_3 != null) {
                    d.this.h_3.sendEmptyMessage(d.this.d_3);
                }
            }
        });
    }

    @Override
    protected final void a(l params) {
        // Base parameters come first, then the is_clever flag.
        super.a(params);
        params.a("is_clever", com.mintegral.msdk.base.common.a_2.r);
    }
}
