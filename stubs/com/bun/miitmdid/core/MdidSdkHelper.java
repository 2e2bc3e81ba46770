package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.UUID;

/**
 * Stand-in for the device OAID SDK, which reads the advertising id from the phone vendor's
 * service through a native library. Here the cert must parse as X.509, and the OAID is a random
 * one made once per process.
 */
public class MdidSdkHelper {
    private static final int INIT_ERROR_CERT_ERROR = 1008616;
    private static final int INIT_INFO_RESULT_OK = 1008610;

    private static boolean certOk;
    private static long globalTimeout;
    private static String oaid;

    public static boolean InitCert(Context context, String pem) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            certOk = true;
        } catch (CertificateException | RuntimeException e) {
            certOk = false;
        }
        return certOk;
    }

    /**
     * This stub only stores the timeout and never applies it, whereas the real SDK uses it to
     * bound how long reading the ids may take.
     */
    public static void setGlobalTimeout(long timeout) {
        globalTimeout = timeout;
    }

    public static int InitSdk(Context context, boolean showLog, boolean oaidOn, boolean vaidOn,
                              boolean aaidOn, IIdentifierListener listener) {
        if (!certOk) {
            return INIT_ERROR_CERT_ERROR;
        }
        synchronized (MdidSdkHelper.class) {
            if (oaid == null) {
                oaid = UUID.randomUUID().toString();
            }
        }
        String pkg = context.getPackageName();
        listener.onSupport(new IdSupplierImpl(true, oaid,
                UUID.nameUUIDFromBytes(("vaid:" + pkg).getBytes(StandardCharsets.UTF_8)).toString(),
                UUID.nameUUIDFromBytes(("aaid:" + pkg).getBytes(StandardCharsets.UTF_8)).toString()));
        return INIT_INFO_RESULT_OK;
    }
}
