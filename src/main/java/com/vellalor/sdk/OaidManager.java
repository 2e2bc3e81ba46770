/*
 * Loads the MSA device-identifier library through MdidSdkHelper to get an OAID and stores it in
 * Constants.oaid. initOaid and initSdk both return at once unless the asset read by
 * FileUtil.assetFileName(context, "isOpen") equals "true". initOaid loads the native library and
 * sets up the certificate, whose PEM asset name comes from pemName in qilinsdk_config.properties,
 * and it comes before initSdk. Identifiers reach onSupportHandle either from the SDK's listener or
 * directly for failure codes.
 */
package com.vellalor.sdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.vellalor.sdk.util.Constants;
import com.vellalor.sdk.util.MgLog;
import com.ql.sdk.utils.FileUtil;
import com.ql.sdk.utils.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OaidManager {
    private static OaidManager instance;
    private static final String TAG = "OaidManager";
    private boolean isCertInit = false;

    private OaidManager() {
    }

    /**
     * synchronized so that concurrent first calls create a single instance; a call off the main
     * thread only logs and still returns it.
     */
    public static synchronized OaidManager getInstance() {
        MgLog.msg("实例化");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败,未在主线程调用");
        }

        if (instance == null) {
            instance = new OaidManager();
        }
        return instance;
    }

    private void initCert(Context context) {
        // After a failure isCertInit stays false, so a later initOaid call reads the PEM and tries
        // InitCert again.
        if (!isCertInit) {
            //读取Assets下生成的PEM说明内容, 初始化证书（init cert）
            String pemCert = null;
            try {
                pemCert = loadPemFromAssetFile(context, assetFileName(context));
                isCertInit = MdidSdkHelper.InitCert(context, pemCert);
            } catch (Error error) {
                error.printStackTrace();
            }
            if (!isCertInit) {
                MgLog.msg("getDeviceIds: cert init failed");
            }
        }
    }

    public void initOaid(Context context) {
        //初始化之前调用，so库中的读取相关函数，才可以被加载出来
        String isOpen = FileUtil.assetFileName(context, "isOpen");
        if (!TextUtils.equals(isOpen, "true")) {
            return;
        }
        // The native library has to be loaded before InitCert and InitSdk can be used.
        System.loadLibrary("msaoaidsec");

        //初始化证书
        initCert(context);
    }
    public void initSdk(Context context) {
        String isOpen = FileUtil.assetFileName(context, "isOpen");
        if (!TextUtils.equals(isOpen, "true")) {
            return;
        }
        boolean isCanShowLog = true;
        try {
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error error) {
            error.printStackTrace();
        }
        // If InitSdk throws, errCode stays 0 and ends up in the unknown-code branch.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(context, isCanShowLog, true, true, true, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    Log.e(TAG, "oaid:" + idSupplier.getOAID() );
                    onSupportHandle(idSupplier);
                }
            });
        } catch (Error error) {
            error.printStackTrace();
        }
        // For each failure code that logs a message below, a new IdSupplierImpl goes to
        // onSupportHandle, so Constants.oaid is still written. The delayed and sync-ok codes leave
        // delivery to the listener.
        IdSupplier supplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            MgLog.msg("cert not init or check not pass");
            onSupportHandle(supplier);
        } else if (errCode == 1008612) {
            MgLog.msg("device not supported");
            onSupportHandle(supplier);
        }
        else if(errCode == 1008613){
            MgLog.msg("failed to load config file");
            onSupportHandle(supplier);
        } else if (errCode == 1008611) {
            MgLog.msg("manufacturer not supported");
            onSupportHandle(supplier);
        } else if (errCode == 1008615) {
            MgLog.msg("sdk call error");
            onSupportHandle(supplier);
        } else if (errCode == 1008614) {
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            MgLog.msg("getDeviceIds: unknown code: " + errCode);
        }
    }


    /**
     * 读取Assets下生成的PEM说明内容
     *
     * @param context      上下文
     * @param pemAssetFile PEM文件名
     * @return PEM文件内容
     */
    public String loadPemFromAssetFile(Context context, String pemAssetFile) {
        // Each line gets its newline back, so the PEM keeps its line layout; a read failure
        // returns "".
        try (InputStream in = context.getAssets().open(pemAssetFile);
             // Read the asset line by line into a string.
             BufferedReader bf = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder stringsb = new StringBuilder();
            String line;
            while ((line = bf.readLine()) != null) {
                stringsb.append(line);
                stringsb.append('\n');
            }
            MgLog.msg("证书字符串"+stringsb);
            return stringsb.toString();
        } catch (IOException e) {
            MgLog.msg( "loadPemFromAssetFile failed");
            return "";
        }
    }

    //处理SDK返回的设备标识
    public  void onSupportHandle(IdSupplier idSupplier) {
        if (idSupplier == null) {
            MgLog.msg( "onSupport: supplier is null");
            return;
        }
        boolean isSupport = idSupplier.isSupported();
        boolean isLimited = idSupplier.isLimited();
        String oaid = idSupplier.getOAID();//可能为空 参考错误码
        String vaid = idSupplier.getVAID();//可能为空 参考错误码
        String aaid = idSupplier.getAAID();//可能为空 参考错误码

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("limit: ").append(isLimited ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        MgLog.msg("onSupport: ids: \n" + builder);
        // Overwritten with whatever getOAID returns, which may be empty or null.
        Constants.oaid = oaid;

    }

    private String assetFileName(Context context) {
        String pemName = "";
        // A missing file or pemName key gives an empty name.
        try (InputStream in = context.getAssets().open("qilinsdk_config.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            pemName = properties.getProperty("pemName", "");
        } catch (IOException e) {
            e.printStackTrace();
            MLog.msg(Log.DEBUG, "get not pem name");
        }
        return pemName;
    }

}
