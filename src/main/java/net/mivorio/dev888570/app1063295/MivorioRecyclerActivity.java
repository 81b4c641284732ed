package net.mivorio.dev888570.app1063295;

import android.os.Bundle;

/**
 * Base of screens that look up their views right after onCreate: the screen is set up here.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}
}
