// Stand-in for the China Telecom account SDK's ReportTask: the timer task that uploads ReportManager's pending entries.
package cn.com.chinatelecom.account.api.store;

import java.util.TimerTask;

public class ReportTask extends TimerTask {
    @Override
    public void run() {
        ReportManager.uploadPending(PrefsStore.context());
    }
}
