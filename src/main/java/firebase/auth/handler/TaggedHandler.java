/*
 * Bundles many unrelated handler roles into one class: the int tag records which role an instance
 * plays, and the untyped target holds the one object that role works on. Each method casts target
 * to the type it needs, so a method only works on an instance built with a matching target; any
 * other call fails with a ClassCastException. The sign-in path runs from completeSignIn or
 * requestSignIn into fetchAccountInfo. fetchValidToken either hands a still-valid token straight
 * to the listener or sends a refresh request, with a tag-23 wrapper whose h and a methods pass the
 * outcome on to that listener.
 */
package firebase.auth.handler;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.aa_2;
import com.google.android.gms.internal.firebase_auth_api.ag;
import com.google.android.gms.internal.firebase_auth_api.ca_2;
import com.google.android.gms.internal.firebase_auth_api.d0_2;
import com.google.android.gms.internal.firebase_auth_api.d_2;
import com.google.android.gms.internal.firebase_auth_api.e0_2;
import com.google.android.gms.internal.firebase_auth_api.ea_2;
import com.google.android.gms.internal.firebase_auth_api.ec_2;
import com.google.android.gms.internal.firebase_auth_api.hc_2;
import com.google.android.gms.internal.firebase_auth_api.hh;
import com.google.android.gms.internal.firebase_auth_api.o_2;
import com.google.android.gms.internal.firebase_auth_api.p_2;
import com.google.android.gms.internal.firebase_auth_api.q1_2;
import com.google.android.gms.internal.firebase_auth_api.r0_2;
import com.google.android.gms.internal.firebase_auth_api.r2_2;
import com.google.android.gms.internal.firebase_auth_api.s2_2;
import com.google.android.gms.internal.firebase_auth_api.t1_2;
import com.google.android.gms.internal.firebase_auth_api.tb_2;
import com.google.android.gms.internal.firebase_auth_api.u6_2;
import com.google.android.gms.internal.firebase_auth_api.v0;
import com.google.android.gms.internal.firebase_auth_api.wb_2;
import com.google.android.gms.internal.firebase_auth_api.y0_2;
import com.google.android.gms.internal.firebase_auth_api.y9_2;
import com.google.android.gms.internal.firebase_auth_api.zzadg;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.zze;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.crypto.Mac;

import k4.a4_2;
import k4.d3_2;
import k4.e5_2;
import k4.f3_2;
import k4.h4_2;
import k4.v6_2;

public class TaggedHandler implements o1.d_2, b2.c, o3.j_2, q1_2, y9_2, ec_2, d0_2, v6_2, c6.a_2 {

    // Selects which variant this instance serves
    public final int tag;
    /**
     * Set only by the constructors, and never null except for tag 6. Which methods may be called
     * depends on its runtime type.
     */
    public Object target;

    /**
     * The collections made here suit no method in this class that casts target, so these instances
     * serve only as tagged holders.
     */
    public TaggedHandler(final int tag) {
        this.tag = tag;
        // Tag 6 leaves the target unset, tag 18 uses a map, every other tag a deque
        if (tag != 6) {
            if (tag != 18) {
                this.target = new ArrayDeque<>();
                return;
            }
            this.target = new HashMap<>();
        }
    }

    /**
     * Takes one of two branches. If flag l is set or string w is non-empty, a failure result is
     * sent through callbacks and the method stops there. Otherwise the response becomes a bearer
     * token and fetchAccountInfo continues the flow.
     */
    public static void completeSignIn(TaggedHandler handler, final t1_2 response, final d_2 callbacks, d0_2 listener) {
        if (response.l || !TextUtils.isEmpty(response.w)) {
            Status status;
            zze credential = response.b();
            String primary = response.p;
            String secondary = response.y;
            // Flag l wins over w: it always yields the fixed status code 17012, whatever w holds.
            if (response.l) {
                status = new Status(17012, null);
            } else {
                status = w6.g_2.a(response.w);
            }
            // Note the argument order: the secondary string y comes before the primary string p.
            p.c result = new p.c(9, status, credential, secondary, primary);
            // getClass() here is a bare null check that throws NullPointerException if callbacks
            // is null.
            callbacks.getClass();
            try {
                callbacks.a.j(result);
                return;
            } catch (RemoteException e) {
                callbacks.b.b("RemoteException when sending failure result with credential", e, new Object[0]);
                return;
            }
        }

        // Field o is boxed to Long as the third argument, and "Bearer" is fixed as the token type.
        zzadg token = new zzadg(
                response.n,
                response.m,
                Long.valueOf(response.o),
                "Bearer");

        // r goes in as extraData, q as extraInfo and s as flag. The credential is read from the
        // response a second time here.
        handler.fetchAccountInfo(
                token,
                response.r,
                response.q,
                response.s,
                response.b(),
                callbacks,
                listener);
    }

    /**
     * Accepts only an empty or null name and raises an error for any other name. The bundle is
     * recorded under origin "auto" and name "_err", stamped with the current wall-clock time.
     */
    @Override
    public final void c(String name, Bundle bundle) {
        if (!TextUtils.isEmpty(name)) {
            ((e5_2) this.target).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        e5_2 service = (e5_2) this.target;
        service.l.y.getClass();
        service.n("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    /**
     * Copies the whole input stream into the file through a pooled buffer. It returns true only
     * when every read and write and the first close succeed. An IOException is logged at debug
     * level (3) and yields false, and the input stream is left open for the caller.
     */
    @Override
    public final boolean e(final Object object, final File file, final o1.g_2 options) {
        final InputStream inputStream = (InputStream) object;
        // Asks the pool in target for a byte array of at least 65536 bytes.
        final byte[] buffer = ((r1.b_2) this.target).c(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            ((r1.b_2) this.target).put(buffer);
        }
        return success;
    }

    /**
     * Derives a byte string from the encapsulated key and the recipient key pair held in
     * recipientKey, using the helper held in target. The private and public key bytes are copied
     * into fresh arrays before use. The labels "eae_prk" and "shared_secret" feed the two helper
     * calls, and the output length equals the MAC length of the algorithm named by target's m.
     */
    @Override
    public final byte[] f(byte[] encapsulatedKey, aa_2 recipientKey) throws GeneralSecurityException {
        ea_2 keyPair = (ea_2) recipientKey;
        byte[] privateKey = new byte[keyPair.a.a.length];
        byte[] privateKeySource = keyPair.a.a;
        System.arraycopy(privateKeySource, 0, privateKey, 0, privateKeySource.length);
        byte[] dhSharedSecret = k6.b_2.D(privateKey, encapsulatedKey);
        byte[] publicKey = new byte[keyPair.b.a.length];
        byte[] publicKeySource = keyPair.b.a;
        System.arraycopy(publicKeySource, 0, publicKey, 0, publicKeySource.length);
        byte[] kemContext = k6.b_2.F(encapsulatedKey, publicKey);
        byte[] suiteId = k6.b_2.F(ca_2.m, ca_2.b);
        r0_2 hkdf = (r0_2) this.target;
        // Mac.getInstance throws NoSuchAlgorithmException, a GeneralSecurityException, if the
        // algorithm name is unknown.
        int macLength = Mac.getInstance(hkdf.m).getMacLength();
        return hkdf.b(hkdf.c(k6.b_2.F(ca_2.o, suiteId, "eae_prk".getBytes(tb_2.a), dhSharedSecret), null),
                ca_2.c("shared_secret", kemContext, suiteId, macLength), macLength);
    }

    /**
     * Always cancels b first. After that it shows the view and starts c only when the view is
     * INVISIBLE (4); a VISIBLE (0) or GONE (8) view is left unchanged.
     */
    public final void reveal() {
        ((s2.d_2) this.target).b.cancel();
        View view = ((s2.d_2) this.target).a;
        if (view.getVisibility() != 4) {
            return;
        }
        view.setVisibility(0);
        ((s2.d_2) this.target).a();
        ((s2.d_2) this.target).c.start();
    }

    /**
     * The value target provides must be an a6.l, or the cast throws.
     */
    @Override
    public final Object b() {
        Object provided = ((c6.c) this.target).b();
        return new a6.h_2((a6.l) provided);
    }

    /**
     * Forwards to the wrapped listener, which is how the tag-23 instance built in fetchValidToken
     * hands back a refreshed token. The result must be a zzadg.
     */
    @Override
    public final void h(final o_2 result) {
        ((d0_2) this.target).h((zzadg) result);
    }

    @Override
    public final void a(String message) {
        ((d0_2) this.target).a(message);
    }

    /**
     * Reads two string columns into a map: column 0 is the key and column 1 the value. A null
     * cursor or one with no rows gives an immutable empty map. A duplicate key keeps the value of
     * its last row.
     */
    public final Object queryValues() {
        Object readCursorToMap;
        q3_2 loader = (q3_2) this.target;
        Cursor cursorQuery = loader.a.query(loader.b, q3_2.i, null, null, null);
        if (cursorQuery == null) {
            readCursorToMap = Collections.emptyMap();
        } else {
            try {
                int count = cursorQuery.getCount();
                if (count == 0) {
                    readCursorToMap = Collections.emptyMap();
                } else {
                    // Up to 256 rows go into an n.b_2 sized to the row count. Above that, a
                    // HashMap with load factor 1.0 holds all rows without resizing; for example,
                    // 300 rows give HashMap(300, 1.0f).
                    Map values = count <= 256 ? new n.b_2(count) : new HashMap(count, 1.0f);
                    while (cursorQuery.moveToNext()) {
                        values.put(cursorQuery.getString(0), cursorQuery.getString(1));
                    }
                    readCursorToMap = values;
                }
            } finally {
                // Closes the cursor even if reading a row throws.
                cursorQuery.close();
            }
        }
        return readCursorToMap;
    }

    /**
     * Parses the JSON into a token. If F0() is false, the token's l is sent as a v0 request, and
     * the result reaches listener through a tag-23 wrapper. If F0() is true, listener gets the
     * parsed token at once with no request.
     */
    public final void fetchValidToken(String tokenJson, d0_2 listener) {
        q3.j_2.e(tokenJson);
        zzadg token = zzadg.D0(tokenJson);

        if (!token.F0()) {
            String refreshToken = token.l;
            v0 request = new v0(
                    refreshToken
            );

            ((e0_2) this.target).c(request, new TaggedHandler(listener));
        } else {
            listener.h(token);
        }
    }

    /**
     * Sends a request built from the token's m and the fixed value 1 through target. The y0_2
     * continuation carries everything the later step needs. Note that it takes extraInfo before
     * extraData, the reverse of this method's parameter order.
     */
    public final void fetchAccountInfo(zzadg token, String extraData, String extraInfo, Boolean flag, zze credential, d_2 callbacks, d0_2 listener) {
        q3.j_2.h(listener);
        q3.j_2.h(callbacks);
        String accessToken = token.m;
        r0_2 request = new r0_2(
                accessToken,
                1);

        ((e0_2) this.target).d(request, new y0_2(
                callbacks,
                listener,
                token,
                credential,
                flag,
                extraInfo,
                extraData));
    }

    /**
     * Meant for the tag-21 instances that fromBytes builds.
     */
    public final int size() {
        return ((hh) this.target).a.length;
    }

    /**
     * Sends a message to one of the logs' channels, chosen by level and the two flags. Under level
     * 2 or 5, isPrimary wins over isSecondary. For example, level 5 with isPrimary false and
     * isSecondary true picks t. Levels 3, 6 and any other value not listed fall to w.
     */
    public final void log(int level, String message, List args, boolean isPrimary, boolean isSecondary) {
        h4_2 owner = ((a4_2) this.target).l;
        f3_2 logs = owner.t;
        h4_2.k(logs);
        d3_2 channel;
        // Pick the output channel for the level; levels 2 and 5 also depend on the flags
        switch (level - 1) {
            case 0:
                channel = logs.x;
                break;
            case 1:
                if (isPrimary) {
                    channel = logs.r;
                } else if (!isSecondary) {
                    channel = logs.s;
                } else {
                    channel = logs.q;
                }
                break;
            case 3:
                channel = logs.y;
                break;
            case 4:
                if (isPrimary) {
                    channel = logs.u;
                } else if (!isSecondary) {
                    channel = logs.v;
                } else {
                    channel = logs.t;
                }
                break;
            default:
                channel = logs.w;
                break;
        }
        // One to three args are passed to the channel. With none or more than three, only the
        // message is logged and the args are dropped. With three args, the message comes first.
        switch (args.size()) {
            case 1:
                channel.c(args.get(0), message);
                return;
            case 2:
                channel.d(args.get(0), args.get(1), message);
                return;
            case 3:
                channel.e(message, args.get(0), args.get(1), args.get(2));
                return;
            default:
                channel.b(message);
        }
    }

    /**
     * Serializes message into the target stream. The buffer holds at most 4096 bytes: a 10000-byte
     * message gets 4096, a 100-byte one gets 100.
     */
    public final void write(ag message) throws IOException {
        try {
            OutputStream outputStream = (OutputStream) this.target;
            int serializedSize = message.e();
            Logger logger = s2_2.b;
            // Buffer at most 4096 bytes at a time
            int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
            r2_2 output = new r2_2(outputStream, bufferSize);
            message.j(output);
            if (output.f > 0) {
                output.K();
            }
        } finally {
            ((OutputStream) this.target).close();
        }
    }

    /**
     * A null resource passes through as null; any other is wrapped together with the held
     * Resources.
     */
    @Override
    public final q1.v r(final q1.v resource, final o1.g_2 options) {
        Resources resources = (Resources) this.target;
        return resource == null ? null : new x1.d_2(resources, resource);
    }

    /**
     * Returns ca_2.b only when target's a() bytes equal ca_2.f exactly; any other value throws.
     */
    @Override
    public final byte[] zzb() throws GeneralSecurityException {
        if (Arrays.equals(((r0_2) this.target).a(), ca_2.f)) {
            return ca_2.b;
        }
        throw new GeneralSecurityException("Could not determine HPKE KEM ID");
    }

    /**
     * Keeps the key only when m9.b_2.q(2) returns true. Otherwise the constructor throws, so no
     * tag-17 instance ever exists without a key.
     */
    public TaggedHandler(hc_2 hmacKey) throws GeneralSecurityException {
        this.tag = 17;
        if (m9.b_2.q(2)) {
            this.target = hmacKey;
        } else {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
    }

    public TaggedHandler(u6_2 source) {
        this.tag = 15;
        this.target = source;
    }

    public TaggedHandler(zzz zzz) {
        this.tag = 29;
        // Checked before storing, so target is set to the checked value.
        q3.j_2.h(zzz);
        this.target = zzz;
    }

    public TaggedHandler(d0_2 listener) {
        this.tag = 23;
        this.target = listener;
    }

    public TaggedHandler(p_2 api) {
        this.tag = 24;
        this.target = api;
    }

    /**
     * The caller must pair tag and target so that the methods later called find the type they cast
     * to.
     */
    public TaggedHandler(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    public TaggedHandler(final Resources resources) {
        this.tag = 4;
        this.target = resources;
    }

    /**
     * Same guard as the tag-17 constructor, but it checks m9.b_2.q(1) and builds tag 16.
     */
    public TaggedHandler(wb_2 cmacKey) throws GeneralSecurityException {
        this.tag = 16;

        if (m9.b_2.q(1)) {
            this.target = cmacKey;
        } else {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
    }

    /**
     * Wraps the value that hh.a builds from data as tag 21, which size() then reads.
     */
    public static TaggedHandler fromBytes(byte[] data) {
        return new TaggedHandler(hh.a(data), 21);
    }

    /**
     * Same as fetchAccountInfo but with no credential and null extraData.
     */
    public static void requestSignIn(TaggedHandler handler, d_2 callbacks, d0_2 listener, zzadg token, Boolean flag, String extraInfo) {
        handler.fetchAccountInfo(token, null, extraInfo, flag, null, callbacks, listener);
    }
}
