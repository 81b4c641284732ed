package net.mivorio.dev888570.app1063295;

public final class PlaybackStates {

	private PlaybackStates() {
	}

	public enum PlaybackState {
		Paused
	}
}
