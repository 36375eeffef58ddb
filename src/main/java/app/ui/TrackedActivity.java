/*
 * Tracks the activity's lifecycle position in one static ActivityState shared by all instances of
 * all subclasses, so the most recent callback from any of them sets the state. Callbacks store
 * fixed codes: 1 create, 2 post-create, 3 start, 4 restart, 5 resume, 6 post-resume, 8 or 10
 * pause, 9 stop, 11 save. They also keep isActive and isStopped in step. The job database is
 * opened in onStart and closed in onPause and onStop.
 */
package app.ui;

import app.storage.JobDatabaseFacade;

import app.util2.ActivityState;

import android.app.Activity;
import android.os.Bundle;

public abstract class TrackedActivity extends Activity {
    private static ActivityState tracker = new ActivityState(1);
    protected boolean isActive = true;
    protected boolean isStopped = false;

    public String getTrackerName() {
        ActivityState activityState = tracker;
        // Returns NO_TRACKER in place of a name when no tracker exists.
        return activityState != null ? activityState.getStateName() : "NO_TRACKER";
    }

    public boolean isContextMissing() {
        return getApplicationContext() == null;
    }

    public boolean isTrackerReady() {
        // True while the activity is finishing, when no tracker exists, or when the tracker
        // reports a terminal state.
        return isFinishing() || tracker == null || tracker.isTerminalState();
    }

    public void setTrackerState(int i) {
        // Creates the tracker on first use; after that the same instance is updated in place.
        if (tracker == null) {
            tracker = new ActivityState(i);
        } else {
            tracker.setProcessState(i);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTrackerState(1);
    }

    @Override // android.app.Activity
    protected void onPause() {
        this.isActive = false;
        if (isFinishing()) {
            // A finishing pause records 10, while an ordinary pause records 8.
            setTrackerState(10);
        } else {
            setTrackerState(8);
        }
        JobDatabaseFacade.closeDatabase();
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onPostCreate(Bundle bundle) {
        setTrackerState(2);
        super.onPostCreate(bundle);
    }

    @Override // android.app.Activity
    protected void onPostResume() {
        this.isStopped = false;
        setTrackerState(6);
        super.onPostResume();
    }

    @Override // android.app.Activity
    protected void onRestart() {
        this.isStopped = false;
        setTrackerState(4);
        super.onRestart();
    }

    @Override // android.app.Activity
    protected void onResume() {
        this.isActive = true;
        this.isStopped = false;
        setTrackerState(5);
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        setTrackerState(11);
        // Writes the literal 11 into the bundle rather than reading the value back from the
        // tracker.
        bundle.putInt("LCE_TRACKER_STATE", 11);
        super.onSaveInstanceState(bundle);
    }

    @Override // android.app.Activity
    protected void onStart() {
        this.isStopped = false;
        setTrackerState(3);
        super.onStart();
        // The database is opened after super.onStart, so it is ready once the activity is started.
        JobDatabaseFacade.initDatabase(this);
    }

    @Override // android.app.Activity
    protected void onStop() {
        JobDatabaseFacade.closeDatabase();
        this.isActive = false;
        this.isStopped = true;
        setTrackerState(9);
        super.onStop();
    }
}
