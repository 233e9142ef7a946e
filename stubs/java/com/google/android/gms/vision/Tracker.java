// Stand-in for Google Mobile Vision (com.google.android.gms.vision), which is not served here: Tracker, told when its item appears, is seen again, goes missing and is gone.
package com.google.android.gms.vision;

public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
