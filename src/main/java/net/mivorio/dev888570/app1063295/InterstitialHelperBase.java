/*
 * Holds audio playback state in static fields shared by every subclass and caller.
 * AudioServiceReceiver reacts to playback-state broadcasts: while waitingForItem is set, the first
 * Paused broadcast stores its audio item in currentAudioItem and clears the flag. Other states
 * leave both fields unchanged.
 */
package net.mivorio.dev888570.app1063295;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

	static AudioServiceReceiver audioReceiver;
	static LocalBroadcastManager localBroadcastManager;


	static AudioItem currentAudioItem;

	static boolean waitingForItem;

	public static class AudioServiceReceiver extends BroadcastReceiver {

		public AudioServiceReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("".equals(intent.getAction())) {
					String state = intent.getStringExtra(
							"");
					// Enum valueOf throws IllegalArgumentException for a name that is not a
					// PlaybackState and NullPointerException if the extra is absent.
					switch (PlaybackStates.PlaybackState.valueOf(state)) {
						case Paused:
							if (waitingForItem) {
								currentAudioItem = intent.getParcelableExtra("");
								waitingForItem = false;
							}
							break;
						default:
							break;

					}
				}
			}
		}
	}

}
