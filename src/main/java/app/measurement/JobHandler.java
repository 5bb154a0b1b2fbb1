package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * JobHandler 接口定义了用于处理作业的回调方法。
 */
public interface JobHandler {
    /**
     * 检查作业是否已停止。
     *
     * @param jobId 作业的标识符。
     * @return 如果作业已停止，则返回 true；否则返回 false。
     */
    boolean isJobStopped(int jobId);

    /**
     * 处理意图。
     *
     * @param intent 要处理的意图。
     */
    void handleIntent(Intent intent);

    /**
     * 作业完成时调用的回调方法。
     *
     * @param params   作业参数。
     * @param finished 表示作业是否完成。
     */
    void onJobFinished(JobParameters params, boolean finished);
}
