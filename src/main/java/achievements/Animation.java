package achievements;

// Timed progress state with repeat counting.
public final class Animation {
	private int type = 0;
	private int repeatCount = 0;
	private int frame = 0;
	private int subFrame = 0;
	private float duration = 0.0f;
	private float step = 0.0f;
	private float elapsed = 0.0f;
	private boolean playing = false;
	private boolean loop = false;
	private String name = "";
	private String label = "";

	/** Configure this animation with the given parameters and reset playback. */
	public final void configure(int type2, String name2, String label2, float dur, float step2, int startFrame0,
							  int startFrame1, boolean repeatForever) {
		type = type2;
		name = name2;
		label = label2;
		duration = dur;
		step = step2;
		frame = 0;
		subFrame = 0;
		loop = repeatForever;
		repeatCount = 0;
		elapsed = 0.0f;
		playing = false;
	}

	/** Reset elapsed time to zero so a looping animation restarts from the beginning. */
	public final void resetIfLooping() {
		if (loop) {
			elapsed = 0.0f;
		}
	}

	/** Add dt to the elapsed time, clamping to the duration. */
	public final void advance(float dt) {
		elapsed += dt;
		// Clamping keeps elapsed at or below duration here, so isGoalReached stays true once
		// reached; setProgress can still move elapsed past the duration.
		if (elapsed >= duration) {
			elapsed = duration;
		}
	}

	/** If playing, stop, count one more repeat, reset the elapsed time and extend the duration by the step. */
	public final void renew() {
		// Only a playing animation renews. Example: duration 10 and step 5 give duration 15,
		// repeat count 1, elapsed 0, stopped.
		if (playing) {
			playing = false;
			++repeatCount;
			elapsed = 0.0f;
			duration += step;
		}
	}

	/** Set the elapsed playback time. */
	public final void setProgress(float newElapsed) {
		elapsed = newElapsed;
	}

	/** Set the animation duration. */
	public final void setGoal(float newDuration) {
		duration = newDuration;
	}

	/** Set the playing flag; when starting, the elapsed time jumps to the full duration. */
	public final void setDone(boolean startNow) {
		if (startNow) {
			playing = true;
			// Jumping to the end makes isGoalReached true at once.
			elapsed = duration;
		} else {
			playing = false;
		}
	}

	public final void setRepeatCount(int count) {
		repeatCount = count;
	}

	/** Return true when elapsed time has reached or exceeded the animation duration. */
	public final boolean isGoalReached() {
		// With a zero duration this is true from the start, since elapsed begins at 0.
		if (elapsed >= duration) {
			return true;
		}
		return false;
	}

	/** Return true if this animation is currently playing. */
	public final boolean isDone() {
		return playing;
	}

	/** Return the animation type identifier. */
	public final int getType() {
		return type;
	}

	/** Return the animation name string. */
	public final String getName() {
		return name;
	}

	/** Return the animation label string. */
	public final String getLabel() {
		return label;
	}

	/** Return the current elapsed playback time in the animation. */
	public final float getProgress() {
		return elapsed;
	}

	/** Return the configured animation duration. */
	public final float getGoal() {
		return duration;
	}

	/** Return the current frame index. */
	public final int getFrame() {
		return frame;
	}

	/** Return the current sub-frame index. */
	public final int getSubFrame() {
		return subFrame;
	}

	/** Return the number of times this animation has repeated. */
	public final int getRepeatCount() {
		return repeatCount;
	}
}
