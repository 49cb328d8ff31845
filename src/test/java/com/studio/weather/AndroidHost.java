package com.studio.weather;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Notification;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowPackageParser;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * What Android does for the app and Robolectric, its host here, leaves out; Robolectric shadows,
 * named in robolectric.properties, so in force for the start command and the tests.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    /**
     * An application's process is named after its package unless the manifest names one. Robolectric
     * leaves the name unset once the application has meta-data, and WorkManager then takes the app
     * for a secondary process and runs no work.
     */
    @Implements(value = PackageParser.class, isInAndroidSdk = false)
    public static class PackageParsing extends ShadowPackageParser {
        @RealObject
        private PackageParser parser;

        @Implementation
        protected PackageParser.Package parsePackage(File file, int flags) throws PackageParser.PackageParserException {
            PackageParser.Package parsed = reflector(Parser.class, parser).parsePackage(file, flags);
            if (parsed.applicationInfo.processName == null) {
                parsed.applicationInfo.processName = parsed.packageName;
            }
            return parsed;
        }

        @ForType(PackageParser.class)
        interface Parser {
            @Direct
            PackageParser.Package parsePackage(File file, int flags);
        }
    }

    /**
     * JobScheduler runs the work enqueued to a job (a JobIntentService's, such as
     * FetchAddressIntentService's): on the main thread it starts the job's service, binds it and
     * starts the job, which takes the work item through the job's parameters. Robolectric's
     * JobScheduler only records it.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobScheduling extends ShadowJobScheduler.ShadowJobSchedulerImpl {

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            new Handler(Looper.getMainLooper()).post(() -> startJob(job, work));
            return super.enqueue(job, work);
        }

        private static void startJob(JobInfo job, JobWorkItem work) {
            try {
                Service service = Robolectric.setupService(
                        Class.forName(job.getService().getClassName()).asSubclass(Service.class));
                Queue<JobWorkItem> queue = new ArrayDeque<>();
                queue.add(work);
                IJobService.Stub.asInterface(service.onBind(new Intent().setComponent(job.getService())))
                        .startJob(new JobParameters(new JobCallback(queue), null, job.getId(), job.getExtras(),
                                null, null, 0, false, false, false, null, null, null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The system's side of a running job: hands out its work items one by one. */
    private static final class JobCallback extends IJobCallback.Stub {
        private final Queue<JobWorkItem> queue;

        JobCallback(Queue<JobWorkItem> queue) {
            this.queue = queue;
        }

        @Override
        public JobWorkItem dequeueWork(int jobId) {
            return queue.poll();
        }

        @Override
        public boolean completeWork(int jobId, int workId) {
            return true;
        }

        @Override
        public void jobFinished(int jobId, boolean reschedule) {
        }

        @Override
        public void acknowledgeStartMessage(int jobId, boolean ongoing) {
        }

        @Override
        public void acknowledgeStopMessage(int jobId, boolean reschedule) {
        }

        @Override
        public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
        }

        @Override
        public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
        }

        @Override
        public void setNotification(int jobId, int notificationId, Notification notification, int policy) {
        }
    }
}
