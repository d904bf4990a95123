/*
 * Pauses music and transfers when the device leaves Wi-Fi and asks the user whether to resume
 * them. pauseTasksIfIntervalPassed runs pauseAndCollectFlags on a background executor, at most
 * once every 10 seconds. pauseAndCollectFlags pauses the music player and the active tasks of up
 * to three transfer managers, and returns a bitmask saying which ones it paused. When that mask is
 * non-zero, this activity is started with the mask. The "继续" button passes the mask to
 * handleNetChangeFlags, which resumes only the flagged parts. The static show, showDialog and
 * showNetChangeDialog methods show the same prompt without an activity and run caller-supplied
 * callbacks.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.HomeTransferService;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.music.MusicPlayer;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.transfer.TaskInfo2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;

public class NetChangeDialogActivity extends BaseActivity {
    /**
     * Extra key that carries the bitmask of paused work; onCreate reads it and uses 0 when it is
     * missing.
     */
    public static final String NET_CHANGE_OP_FLAG = "NetChangeOpFlag";
    /**
     * One bit per resumable resource, so several combine with OR; e.g. music paused plus main
     * transfers paused gives 1 | 2 = 3.
     */
    public final static int NET_CHANGE_FLAG_MUSIC_CONTINUE_PLAY = 1;
    public final static int NET_CHANGE_FLAG_TRANSFER_RESUME_TASKS = 1 << 1;
    /**
     * pauseAndCollectFlags never sets this bit; handleNetChangeFlags acts on it only when the
     * incoming mask already carries it.
     */
    public final static int NET_CHANGE_FLAG_AUTO_CONTINUE_PLAY = 1 << 2;
    public final static int NET_CHANGE_FLAG_FAMILY_TRANSFER_RESUME_TASKS = 1 << 3;
    public final static int NET_CHANGE_FLAG_INFO_FLOW_UPLOAD_RESUME_TASKS = 1 << 4;

    /**
     * Mask read from the intent in onCreate and replayed by the "继续" button through
     * handleNetChangeFlags.
     */
    int netChangeOpFlag = 0;
    ConfirmDialog confirmDialog = null;
    /**
     * Set by asyncResumeTaskAndFinish and never cleared, so that method does its work at most once
     * per activity instance.
     */
    BaseAsyncTask resumeAndFinishTask = null;

    /**
     * Static, so the 10-second throttle in pauseTasksIfIntervalPassed is shared by every caller in
     * the process, not kept per activity.
     */
    private static long lastPauseTime = 0;//上次记录时间

    private BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // With no active network, or a non-Wi-Fi one, the prompt stays up; only a Wi-Fi
            // connection closes it.
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                Logger2.d("NetChangeDialogActivity", "Wifi is disconnected and not exising.");
            } else {
                // Closes without calling handleNetChangeFlags, so whatever was paused stays paused
                // as far as this activity is concerned.
                finish();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        netChangeOpFlag = getIntent().getIntExtra(NET_CHANGE_OP_FLAG, 0);//确定是否需要回调恢复正在传输的任务

        Logger2.d("NetChangeDialogActivity", "onCreate mNetChangeOpFlag = " + netChangeOpFlag);
        // A zero mask means nothing was paused, so there is nothing to ask and the activity closes
        // at once.
        if (netChangeOpFlag != 0) {
            showNetChangeConfirm(this);
        } else {
            finish();
        }

        // Registered in both branches, even after finish(), so the unregisterReceiver in onDestroy
        // always has a matching registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(netChangeReceiver);
        super.onDestroy();
    }

    private void showNetChangeConfirm(Context context) {
        Logger2.d("NetChangeDialogActivity", "showNetChangeDialog show.");
        // Skips building a second dialog while one is already showing.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new ConfirmDialog(context);
            String message = context.getString(R.string.network_non_wifi);
            confirmDialog.setContent(null, message, null);
            confirmDialog.setConfirmButton("继续", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resumes the flagged work before dismissing and finishing; the mask is the
                    // field set in onCreate.
                    handleNetChangeFlags(netChangeOpFlag);//回调，继续恢复正在传输的任务
                    if (NetChangeDialogActivity.this.confirmDialog != null) {
                        NetChangeDialogActivity.this.confirmDialog.dismiss();
                    }
                    confirmDialog = null;
                    NetChangeDialogActivity.this.finish();
                }

            });
            confirmDialog.setCancelButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // "取消" closes the activity without resuming, so the paused music and tasks
                    // stay paused.
                    if (NetChangeDialogActivity.this.confirmDialog != null) {
                        NetChangeDialogActivity.this.confirmDialog.dismiss();
                    }
                    confirmDialog = null;
                    NetChangeDialogActivity.this.finish();
                }
            });
            // Back key or an outside touch behaves like "取消": nothing is resumed and the activity
            // finishes.
            confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    confirmDialog = null;
                    finish();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Callback of one choice of the network dialog.
     */
    public interface NetworkDialogListener {
        void nextDialog();
    }

    /**
     * The network dialog with callbacks instead of click listeners: the first runs on "继续", the
     * second on "取消". Either may be null.
     */
    public static void show(Context context, final NetworkDialogListener continueListener, final NetworkDialogListener cancelListener) {
        // A null listener becomes a null Runnable, and showDialog maps that to a null click
        // listener, so that button only dismisses the dialog.
        showDialog(context, continueListener == null ? null : new Runnable() {
            @Override
            public void run() {
                continueListener.nextDialog();
            }
        }, cancelListener == null ? null : new Runnable() {
            @Override
            public void run() {
                cancelListener.nextDialog();
            }
        });
    }

    /**
     * The network dialog with runnables: the first runs on "继续", the second on "取消". Either may
     * be null.
     */
    public static void showDialog(Context context, final Runnable continueAction, final Runnable cancelAction) {
        showNetChangeDialog(context, continueAction == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueAction.run();
            }
        }, cancelAction == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction.run();
            }
        });
    }

    /**
     * Needs no activity instance and no flags. rightListener is bound to "继续" and leftListener to
     * "取消", and each runs after the dialog has been dismissed.
     */
    public static void showNetChangeDialog(Context context, final View.OnClickListener rightListener, final View.OnClickListener leftListener) {
        Logger2.d("NetChangeDialogActivity", "showNetChangeDialog static show.");
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        String message = context.getString(R.string.network_non_wifi);
        confirmDialog.setContent(null, message, null);
        confirmDialog.setConfirmButton("继续", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        confirmDialog.setCancelButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        // Cancelling with the back key calls neither listener.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        confirmDialog.show();
    }


    /**
     * Runs on a background executor when called from pauseTasksIfIntervalPassed. A service-backed
     * manager is only touched while its service is not shut down. Each bit is set only when
     * pauseActiveTasks reports running or state-5 tasks for that manager.
     */
    public static int pauseAndCollectFlags() {
        int flag = 0;
        MusicPlayer musicPlayer = (MusicPlayer) TransferRegistry.get("music");
        if (musicPlayer != null) {
            boolean isPlaying = musicPlayer.isPlaying();
            // Music is flagged only when it was actually playing, so a player that was already
            // paused is not restarted later.
            if (isPlaying) {
                musicPlayer.pause();
                flag |= NET_CHANGE_FLAG_MUSIC_CONTINUE_PLAY;
            }
        }
        TransferManager transferManager = (TransferManager) TransferRegistry.get("transfer");
        boolean pause = pauseActiveTasks(transferManager);
        if (pause) {
            flag |= NET_CHANGE_FLAG_TRANSFER_RESUME_TASKS;
        }

        if (!HomeTransferService.isShutdown()) {
            TransferManager familyTransferManager = HomeTransferService.getInstance3().getTransferManager();
            if (pauseActiveTasks(familyTransferManager)) {
                flag |= NET_CHANGE_FLAG_FAMILY_TRANSFER_RESUME_TASKS;
            }
        }

        if (!CorpTransferService.isShutdown()) {
            TransferManager uploadTransferManager = CorpTransferService.getInstance2().getTransferManager();
            if (pauseActiveTasks(uploadTransferManager)) {
                flag |= NET_CHANGE_FLAG_INFO_FLOW_UPLOAD_RESUME_TASKS;
            }
        }

        return flag;
    }

    /**
     * 重新启动及恢复任务
     */
    final void handleNetChangeFlags(int flags) {
        // Each bit is tested on its own, so any combination resumes just those parts; e.g. a mask
        // of 3 resumes music and the main transfer manager only.
        if ((flags & NET_CHANGE_FLAG_MUSIC_CONTINUE_PLAY) != 0) {
            MusicPlayer player = (MusicPlayer) TransferRegistry.get("music");
            if (player != null) {
                player.resume();
            }
        }
        if ((flags & NET_CHANGE_FLAG_TRANSFER_RESUME_TASKS) != 0) {
            TransferManager transferManager = (TransferManager) TransferRegistry.get("transfer");
            resumeWaitingTasks(transferManager);
        }
        // The shutdown check is repeated because the service may have stopped between the pause
        // and the resume.
        if ((flags & NET_CHANGE_FLAG_FAMILY_TRANSFER_RESUME_TASKS) != 0 &&
                !HomeTransferService.isShutdown()) {
            TransferManager transferManager = HomeTransferService.getInstance3().getTransferManager();
            resumeWaitingTasks(transferManager);
        }
        if ((flags & NET_CHANGE_FLAG_INFO_FLOW_UPLOAD_RESUME_TASKS) != 0 &&
                !CorpTransferService.isShutdown()) {
            TransferManager transferManager = CorpTransferService.getInstance2().getTransferManager();
            resumeWaitingTasks(transferManager);
        }
        // Resumes the player only if it is not playing, then calls continuePlay in either case.
        if ((flags & NET_CHANGE_FLAG_AUTO_CONTINUE_PLAY) != 0) {
            MusicPlayer player = (MusicPlayer) TransferRegistry.get("music");
            if (player != null) {
                if (!player.isPlaying()) {
                    //已经暂停，直接开始播放
                    player.resume();
                }

                player.continuePlay();
            }
        }
    }

    // Pauses running tasks (state 2); returns true if any task was paused or is in state 5
    private static boolean pauseActiveTasks(TransferManager transferManager) {
        boolean flag = false;
        // A task already in state 5 is counted but not paused again, so the manager's bit is still
        // set and the task is resumed later.
        for (TaskInfo2 info : transferManager.getAllTaskInfos()) {
            if (info.state == 2) {
                transferManager.pauseTask(info.id);
                flag = true;
            } else if (info.state == 5) {
                flag = true;
            }
        }
        return flag;
    }

    // Resumes tasks in state 0 or 5
    private static void resumeWaitingTasks(TransferManager transferManager) {
        // Resumes every task in state 0 or 5, not only the ones pauseActiveTasks paused, so tasks
        // that were already waiting before the pause start too.
        for (TaskInfo2 info : transferManager.getAllTaskInfos()) {
            if (info.state == 0 || info.state == 5) {
                transferManager.resumeTask(info.id);
            }
        }
    }

    /**
     * Returns false and does nothing when called within 10,000 ms of the last accepted call; e.g.
     * accepted at t=0, rejected at t=9,000 ms, accepted again at t=10,000 ms. A true result means
     * the background pause was started, not that anything was paused.
     */
    public static boolean pauseTasksIfIntervalPassed(final Context context) {
        Logger2.i("NetChangeDialogActivity", "pauseTaskAndStartActivity from MainPageActivity.");
        if (System.currentTimeMillis() - lastPauseTime < 10 * 1000) {
            Logger2.i("NetChangeDialogActivity", "pauseTaskAndStartActivity interval return.");
            return false;
        }
        // Stamped before the work runs, so a call that ends up pausing nothing still starts a new
        // 10-second window.
        lastPauseTime = System.currentTimeMillis();
        //异步当前任务
        new BaseAsyncTask<Object, Void, Integer>(context) {

            @Override
            protected void onPostExecute(Integer result) {
                // The dialog activity is launched only when something was paused, with the mask
                // carried in NET_CHANGE_OP_FLAG.
                if (result != null && result != 0) {
                    Intent intent = new Intent(context, NetChangeDialogActivity.class);
                    intent.putExtra(NET_CHANGE_OP_FLAG, result.intValue());
                    context.startActivity(intent);
                }
            }

            @Override
            protected Integer doInBackground(Object... params) {
                return pauseAndCollectFlags();
            }
        }.executeOn(((ApplicationEx) ApplicationEx.application).getNetworkExecutor(), new Object[0]);
        return true;
    }

    /**
     * Background form of the "继续" path: handleNetChangeFlags runs on the network executor, then
     * onPostExecute finishes the activity on the main thread.
     */
    public void asyncResumeTaskAndFinish(final int flag) {
        if (resumeAndFinishTask != null) {
            Logger2.d("NetChangeDialogActivity", "ayncResumeTaskAndFinish task is not null, return.");
            return;
        }
        resumeAndFinishTask = new BaseAsyncTask<Object, Void, Boolean>(this) {

            @Override
            protected void onPostExecute(Boolean result) {
                NetChangeDialogActivity.this.finish();
            }

            @Override
            protected Boolean doInBackground(Object... params) {
                Logger2.d("NetChangeDialogActivity", "ayncResumeTaskAndFinish");
                handleNetChangeFlags(flag);
                return true;
            }


        };
        resumeAndFinishTask.executeOn(((ApplicationEx) ApplicationEx.application).getNetworkExecutor(), new Object[0]);
    }
}
