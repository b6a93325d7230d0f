/*
 * Reacts to an app-install broadcast intent by recording the installed package and queuing a
 * campaign request for it. The constructor stores the intent and hands packageListener to the b()
 * method of connectivityMonitor. When the listener's a() runs, it reads the package name from the
 * intent's data URI and looks up an entry for it, storing a new one when none comes back. It then
 * posts a message to a main-thread Handler, which sends a CleverCampaignRequest of type 2 carrying
 * that name and a 0 or 1 flag. Errors on both sides are swallowed and printed only when
 * MIntegralConstans.DEBUG is set.
 */
package com.obsadex.receiver;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obsadex.request.CleverCampaignRequest;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.b.c;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.p;
import com.mintegral.msdk.base.entity.k;

import java.util.ArrayList;
import java.util.List;

public final class PackageAddedReceiver {
    private Handler handler;
    private Intent intent;
    private com.mintegral.msdk.base.common.e.b connectivityMonitor;
    private com.mintegral.msdk.base.common.e.a_2 packageListener;
    /**
     * Message codes for the Handler; 1 is also compared with the config's t() value, and 2 with
     * the record's b() value.
     */
    private final int firstValue = 1;
    private final int secondValue = 2;

    public PackageAddedReceiver(Intent intent) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // posted the message.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                try {
                    switch (message.what) {
                        case firstValue: {
                            // Posted by the listener when the first config lookup returns null.
                            new c().a(com.mintegral.msdk.base.controller.a_2.d().i(), com.mintegral.msdk.base.controller.a_2.d().k(), com.mintegral.msdk.base.controller.a_2.d().l());
                            break;
                        }
                        case secondValue: {
                            // A message without a String obj is dropped, for example one posted
                            // after a non-install intent left the package name null.
                            if (message.obj == null || !(message.obj instanceof String)) {
                                return;
                            }

                            final String obj = message.obj.toString();
                            if (!TextUtils.isEmpty(obj)) {
                                final CleverCampaignRequest cleverCampaignRequest = 
                                	new CleverCampaignRequest(com.mintegral.msdk.base.controller.a_2.d().i());

                                cleverCampaignRequest.setCleverType("2");
                                // arg1 carries the flag worked out by the listener, either 0 or 1.
                                cleverCampaignRequest.setCleverTypeUpValue(message.arg1);
                                
                                final List<String> list = new ArrayList<String>();
                                list.add(obj);
                                
                                // The request holds a one-item list with just the installed
                                // package name.
                                cleverCampaignRequest.requestCampaigns(list, "");
                            }
                            break;
                        }
                    }
                } catch (final Throwable t) {
                    if (MIntegralConstans.DEBUG) {
                        t.printStackTrace();
                    }
                }
            }
        };
        this.packageListener = new com.mintegral.msdk.base.common.e.a_2() {
            @Override
            public final void a() {
                String schemeSpecificPart = null;
                try {
                    // Any other intent, or a null one, leaves the package name null but still goes
                    // on to the config check below; only an install intent without a package name
                    // returns early.
                    if (PackageAddedReceiver.this.intent != null && "android.intent.action.PACKAGE_ADDED".equals(PackageAddedReceiver.this.intent.getAction())) {
                    	final Uri data = PackageAddedReceiver.this.intent.getData();
                        if (data != null) {
                            // For a URI such as package:com.example.app, the scheme-specific part
                            // is com.example.app.
                            schemeSpecificPart = data.getSchemeSpecificPart();
                        }
                        if (TextUtils.isEmpty(schemeSpecificPart)) {
                            return;
                        }
                    } else {
                        schemeSpecificPart = null;
                    }
                	com.mintegral.msdk.b.a_2 config = 
                		com.mintegral.msdk.b.b.a().b(com.mintegral.msdk.base.controller.a_2.d().k());
                    
                    // When no config exists for the current key, the no-argument b() result is
                    // used instead, message 1 is posted, and the check below runs on that result.
                    if (config == null) {
                    	config = com.mintegral.msdk.b.b.a().b();
                        PackageAddedReceiver.this.handler.sendEmptyMessage(firstValue);
                    }
                    
                    // Only a config whose t() equals 1 goes on; any other value skips recording
                    // and messaging.
                    if (firstValue == config.t()) {
                        int value = 0;
                        try {
                        	final k record = p.a(
                        			i.a(com.mintegral.msdk.base.controller.a_2.d().i())).a(schemeSpecificPart);

                            final long currentTimeMillis = System.currentTimeMillis();
                            if (record != null) {
                                // 1 when the stored record is older than 2 minutes (or has type 2) but not older than 7 days
                                final long elapsed = currentTimeMillis - record.c();
                                // For example, a difference of 300000 ms gives 1, 60000 ms gives 0
                                // unless b() is 2, and 700000000 ms gives 0 even when b() is 2.
                                if ((elapsed > 120000L || record.b() == secondValue) && elapsed <= 604800000L) {
                                    value = firstValue;
                                }
                            } else {
                            	// A package with no stored entry keeps the value 0; the new entry
                            	// gets 3, the current time and the package name, and is saved
                            	// before the message is sent.
                            	final k newRecord = new k();
                                newRecord.a(3);
                                newRecord.a(currentTimeMillis);
                                newRecord.a(schemeSpecificPart);
                                p.a(i.a(com.mintegral.msdk.base.controller.a_2.d().i())).a(newRecord);
                            }
                            // Sent on both paths, carrying the package name and the 0 or 1 result
                            // to the Handler.
                            final Message message = new Message();
                            message.what = secondValue;
                            message.obj = schemeSpecificPart;
                            message.arg1 = value;
                            PackageAddedReceiver.this.handler.sendMessage(message);
                        }
                        catch (final Exception e) {
                            if (MIntegralConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch (final Throwable t) {
                    if (MIntegralConstans.DEBUG) {
                        t.printStackTrace();
                    }
                }
            }

            @Override
            public final void b() {
            }
        };

        this.connectivityMonitor = new com.mintegral.msdk.base.common.e.b(com.mintegral.msdk.base.controller.a_2.d().i());

        // The intent is stored before the listener is handed to connectivityMonitor, so a() sees
        // it even if it runs at once.
        this.intent = intent;
        if (this.connectivityMonitor != null) {
            this.connectivityMonitor.b(this.packageListener);
        }
    }
}
