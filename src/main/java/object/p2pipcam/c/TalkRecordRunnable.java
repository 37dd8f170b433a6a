package object.p2pipcam.c;

/** The talk recorder's thread body: records the microphone until the recorder is stopped. */
class TalkRecordRunnable implements Runnable {
    final TalkRecorder recorder;

    TalkRecordRunnable(TalkRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.record();
    }
}
