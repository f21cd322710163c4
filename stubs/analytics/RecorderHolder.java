// Stand-in for the measurement component holding the event recorder.
package analytics;

public class RecorderHolder {
	public final EventRecorder recorder;

	public RecorderHolder(EventRecorder recorder) {
		this.recorder = recorder;
	}
}
