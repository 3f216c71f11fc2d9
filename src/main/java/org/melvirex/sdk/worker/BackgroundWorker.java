/*
 * Runs as a WorkManager job. It reads the stored push token once at construction, starts the push
 * service unless that token equals "disable", and then schedules the server alarm with the same
 * token whenever exact alarms can be scheduled. It reports success every time.
 */
package org.melvirex.sdk.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

import push.network.PushServiceController;

// 백그라운드 잡을 실행
public class BackgroundWorker extends Worker {
    public final String pushToken;

    public BackgroundWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // 공유 환경 설정에서 푸시 토큰 변수 가져옴
        pushToken = SharedPrefs.getInstance(context).getString("dpToken");
    }

    @NonNull
    @Override
    public final Result doWork() {
        // 수신 서비스가 비활성화되지 않은 경우
        if (!SdkUtils.equalsNonEmpty(pushToken, "disable")) {
            // 푸시 서비스 시작
            PushServiceController.getInstance(getApplicationContext());
            PushServiceController.startPushService(getApplicationContext());
        }

        // This check is independent of the disable check above, so the alarm is still scheduled
        // when the push service is disabled.
        if (SdkUtils.canScheduleExactAlarms(getApplicationContext())) {
            SdkUtils.scheduleServerAlarm(getApplicationContext(), pushToken);
        }

        // 작업 성공 반환
        return Result.success();
    }
}
