/*
 * Prepares a campaign request from a list of ids. a(List, String) stores the ids and hands the
 * task o, together with a status callback, to com.obsadex.i.c. When o.a() runs, it turns the ids
 * into a JSON array of {"p": id, "v": ""} entries, encodes it into e under "clever", and calls the
 * override a(l). That override adds fixed parameters, clever_type and clever_update, and for type
 * "2" also a pkg_source built from the first id. Last, o.a() encodes e's contents and, when the
 * result is non-empty, appends it as the p query value to com.obsadex.a_2.c and assigns the string
 * to b.
 */
package com.obsadex.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.utils.h;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能预请求Campaigns
 */
public final class c extends b {
    /**
     * Ids from the latest a(List, String) call; for type "2" their first element is copied into n.
     */
    private List<String> j;
    private String n;
    private String k;
    private String i = "ReqCampaignManager";
    /**
     * Clever type, "1" by default; only the value "2" changes what is sent, by adding pkg_source.
     */
    private String l = "1";
    /**
     * Sent as clever_update; stays 0 unless a(int) sets it.
     */
    private int m = 0;

    private com.mintegral.msdk.base.common.e.a_2 o = new com.mintegral.msdk.base.common.e.a_2() {
        @Override
        public final void a() {
            try {
                // A null or empty list skips the encoding, but the steps after this try block
                // still run on whatever e already holds.
                if (c.this.j != null && c.this.j.size() != 0) {
                    if (TextUtils.isEmpty(c.this.k)) {
                    }

                    JSONArray jsonArray = new JSONArray();
                    int length = c.this.j.size();

                    // Example: with ids [x, y] and type "2", n becomes x, and a(l) later derives
                    // pkg_source from x.
                    if (c.this.l.equals("2")) {
                        c.this.n = c.this.j.get(0);
                    }

                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("p", c.this.j.get(i));
                        jsonObject.put("v", "");
                        jsonArray.put(jsonObject);
                    }

                    String clever = com.mintegral.msdk.base.utils.a_2.b(jsonArray.toString());
                    // The parameters are added only when both e and a are non-null; the call goes
                    // to the override a(l) below.
                    if (c.this.e != null && c.this.a != null) {
                        c.this.e.a("clever", clever);
                        c.this.a(c.this.e);
                    }
                }
            } catch (Throwable error) {
                if (MIntegralConstans.DEBUG) {
                    error.printStackTrace();
                }
            }


            String params = "";
            // A failure is only logged under tag i, and building b continues.
            try {
                com.mintegral.msdk.base.common.net.a.d.c(c.this.e);
            } catch (Exception e) {
                h.a(c.this.i, e.getMessage());
            }

            if (c.this.e != null) {
                params = com.obsadex.a.a_2.a(c.this.e.b());
            }

            // An empty encoding leaves b as it was.
            if (!TextUtils.isEmpty(params)) {
                c.this.b = com.obsadex.a_2.c + "?p=" + params;
            }
        }

        @Override
        public final void b() {
        }
    };

    public c(Context context) {        //构造函数。
        super(context);
        e = new l();
    }

    public final void a(String cleverType) {   //设置广告类型。
        this.l = cleverType;
    }

    public final void a(int up) {
        this.m = up;
    }

    public final void a(List<String> ids, String extraInfo) {   //请求广告。
        // A null list is ignored completely. An empty list is still stored and submitted, but
        // o.a() then skips the encoding.
        if (ids != null) {  //ids为空时不请求。
            this.j = ids;
            this.k = extraInfo;
            if (this.o != null) {
                com.obsadex.i.c.a(this.a).a().a(this.o, new com.mintegral.msdk.base.common.e.a_2.b() {
                    @Override
                    public final void a(int errorType) {
                        // Only status a_3.e, and only while a and h_3 are non-null, sends message
                        // c_3.
                        if (errorType == com.mintegral.msdk.base.common.e.a_2.a_3.e && c.this.a != null && c.this.h_3 != null) {
                            c.this.h_3.sendEmptyMessage(c.this.c_3);
                        }
                    }
                });
            }

        }
    }

    @Override
    protected final void a(l params) {
        super.a(params);   //把基类的参数加入进来。
        params.a("clever_type", this.l);
        params.a("ad_num", "1");                    //请求广告的个数。
        params.a("tnum", "0");
        params.a("only_impression", "1");
        params.a("ping_mode", "1");
        params.a("offset", "0");
        h.a(this.i, "cleverTypeUpValue:" + this.m);
        params.a("clever_update", this.m + "");
        // n is assigned in o.a() just before this method is called, so for type "2" it holds the
        // first id of the current list.
        if (this.l.equals("2")) {
            String format = com.mintegral.msdk.base.utils.c.a(this.n, this.a);
            params.a("pkg_source", format);
        }

    }
}
