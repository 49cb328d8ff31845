package jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import common.Logger;

/**
 * The android-job creator. The app schedules its background work with WorkManager now, so no
 * android-job tag maps to a job; a job an older version left behind is dropped.
 */
public class AppJobCreator implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {
        Logger.info("No android-job for tag " + tag);
        return null;
    }
}
