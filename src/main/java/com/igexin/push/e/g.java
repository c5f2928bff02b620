/*
 * While the owner's field b equals d_2.active, binds a remote service's binder into a registry
 * keyed by a string and clears that registry entry again on disconnect. On connect, the wrapped
 * binder is handed to the stored info object, which is put in the owner's map g_3 and then
 * announced through onASNLConnected. A -1 result or any exception takes the entry back out. On
 * disconnect, the entry is dropped, and each session key tied to it is removed from h_3; keys
 * starting with "S-" are also reported onward first.
 */
package com.igexin.push.e;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.push.core.d_2;
import com.igexin.push.d.c.n;

import java.util.List;

class g implements ServiceConnection {
    final b a;
    final String b;
    final c c_3;

    g(c owner, b serviceInfo, String serviceKey) {
        this.c_3 = owner;
        this.a = serviceInfo;
        this.b = serviceKey;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (this.c_3.b == d_2.active) {
            try {
                this.a.a(com.igexin.sdk.aidl.a_2.a(service));
                this.c_3.g_3.put(this.b, this.a);
                if (this.a.c().onASNLConnected(this.a.a(),
                        this.a.b(),
                        this.b,
                        0L) == -1) {
                    // A -1 result from the connect callback rolls back the registration made just
                    // above.
                    this.c_3.g_3.remove(this.b);
                } else if (com.igexin.push.core.g.l) {
                    this.a.c().onASNLNetworkConnected();
                }
            } catch (Exception e) {
                // An exception thrown while wrapping or announcing also undoes the put, so g_3
                // never keeps an entry whose announcement failed.
                this.c_3.g_3.remove(this.b);
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (this.c_3.b == d_2.active) {
            b oldConnection = (b) this.c_3.g_3.get(this.b);
            this.c_3.g_3.remove(this.b);
            if (oldConnection == null) {
                return;
            }
            List<String> sessionKeys = c.access$12600(
                    this.c_3,
                    oldConnection.e());
            if (sessionKeys.size() != 0) {
                int i = 0;
                while (i < sessionKeys.size()) {
                    String sessionKey = sessionKeys.get(i);
                    if (sessionKey.startsWith("S-")) {
                        n record = new n();
                        // substring(2) strips the "S-" prefix, so "S-42" gives 42; the key passed
                        // on is rebuilt from the parsed long, so "S-007" becomes "S-7".
                        record.a = Long.valueOf(sessionKey.substring(2));
                        com.igexin.push.core.f.a().g().a("S-" + String.valueOf(record.a), record, true);
                    }
                    this.c_3.h_3.remove(sessionKey);
                    i++;
                }
            }
        }

    }
}
