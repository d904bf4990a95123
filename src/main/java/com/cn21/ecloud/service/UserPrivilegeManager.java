/*
 * A singleton that holds the user's privilege data (membership level, per-file and daily transfer
 * limits) and keeps it as a serialized object in an app-private file, so it survives restarts. The
 * constructor loads that file and registers a local-broadcast receiver for the VIP order success
 * action. fetchPrivilege sends at most one PrivilegeLoader per ten seconds to the app's network
 * executor, and savePrivilege sends a UserInfoLoader there. setPrivilege rewrites or deletes the
 * file whenever the held reference changes. The getters turn Long.MAX_VALUE or a missing privilege
 * into -1.
 */
package com.cn21.ecloud.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.UserPrivilege;
import com.cn21.ecloud.base.ApplicationEx;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;

public class UserPrivilegeManager {
    private static UserPrivilegeManager instance;

    private static final Object lock = new Object();

    private final String privilegeFileName = "user_privilege.obj";//用户权益信息本地缓存文件

    /**
     * Null when the file could not be read or after destroy; the getters then report -1 or false.
     */
    UserPrivilege privilege;

    private long lastRequestTime;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //处理会员订购成功广播
    private BroadcastReceiver vipReceiver = new VipOrderReceiver(this);

    private UserPrivilegeManager() {
        privilege = readPrivilegeFile();
        // Each new instance after destroy registers its own receiver, matching the unregister in
        // destroy.
        registerVipReceiver();
    }

    public static UserPrivilegeManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new UserPrivilegeManager();
            }
        }
        return instance;
    }

    public void destroy() {
        synchronized (lock) {
            instance = null;
        }
        unregisterVipReceiver();
        // Because the held privilege is replaced with null, the cached file is deleted.
        setPrivilege(null);
    }

    /**
     * 获取最新的用户权益信息
     */
    final void fetchPrivilege() {
        long now = System.currentTimeMillis();
        //10s阈值控制
        if (now - lastRequestTime < 1000 * 10l) {
            Logger2.i(getClass().getSimpleName(), "放弃请求用户会员权限，因为间隔太短");
            return;
        }

        lastRequestTime = now;

        //异步执行 PrivilegeLoader
        ApplicationEx app = (ApplicationEx) ApplicationEx.application;
        app.getNetworkExecutor().execute(new PrivilegeLoader(this));
    }

    final void savePrivilege() {
        //异步执行 UserInfoLoader
        ApplicationEx app = (ApplicationEx) ApplicationEx.application;
        app.getNetworkExecutor().execute(new UserInfoLoader(this));
    }

    private void registerVipReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn21.ecloud.ACTION_VIP_OREDER_SUCCESS");
        LocalBroadcastManager.getInstance(ApplicationEx.application).registerReceiver(vipReceiver, filter);
    }

    private void unregisterVipReceiver() {
        LocalBroadcastManager.getInstance(ApplicationEx.application).unregisterReceiver(vipReceiver);
    }

    public final UserPrivilege getPrivilege() {
        return privilege;
    }

    public final void setPrivilege(UserPrivilege privilege) {
        // This compares references: handing back the same object after changing its fields does
        // not rewrite the file. A new object, or null, always does, and null deletes the file.
        if (this.privilege != privilege) {
            this.privilege = privilege;
            writePrivilegeFile(this.privilege);
        }
    }

    /**
     * 获取文件传输最大限制大小
     *
     * @return 用户权益最大文件传输限制大小
     */
    public long getTransFileSize() {
        // Long.MAX_VALUE stands for unlimited and is mapped to -1, the same value as having no
        // privilege at all.
        if (privilege != null && privilege.transFileSize != Long.MAX_VALUE) {
            return privilege.transFileSize;
        }
        return -1;
    }

    /**
     * 是否是超级会员
     *
     * @return 是超级会员返回true
     */
    public boolean isMaxLevel() {
        // Per the doc comment, level 100 is the super-member level.
        if (privilege != null && privilege.userLevel == 100) {
            return true;
        }
        return false;
    }

    /**
     * 获取流量限制
     *
     * @return 用户权益日流量限制大小
     */
    public long getTransDayFlow() {
        if (privilege != null && privilege.transDayFlow != Long.MAX_VALUE) {
            return privilege.transDayFlow;
        }
        return -1;
    }

    /**
     * 用户权益信息写入文件
     */
    private void writePrivilegeFile(UserPrivilege privilege) {
        Context context = ApplicationEx.application;
        if (privilege != null) {
            //保存用户权益信息到文件
            ObjectOutputStream oos = null;
            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any earlier file content.
                fos = context.openFileOutput(privilegeFileName, Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);

                oos.writeObject(privilege);
                oos.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the object stream also closes the file stream under it, so the second
                // close has nothing left to do.
                closeQuietly(oos);
                closeQuietly(fos);
            }

        } else {
            //清除用户权益文件
            context.deleteFile(privilegeFileName);
        }

    }

    private UserPrivilege readPrivilegeFile() {
        UserPrivilege privilage = null;

        Context context = ApplicationEx.application;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            // A missing file, or data that no longer deserializes into UserPrivilege, throws here
            // and ends with null.
            fis = context.openFileInput(privilegeFileName);
            ois = new ObjectInputStream(fis);
            privilage = (UserPrivilege) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            privilage = null;
        } finally {
            closeQuietly(ois);
            closeQuietly(fis);
        }

        return privilage;
    }

    /**
     * Close errors are swallowed so the finally blocks never throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

}
