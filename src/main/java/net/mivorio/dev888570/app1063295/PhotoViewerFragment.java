package net.mivorio.dev888570.app1063295;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. The arguments, caption state
 * included, survive recreation.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "assetPath";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	private BitmapCache cache;
	private TextView titleView;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, BitmapCache cache) {
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.cache = cache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.photo_page, container, false);
		titleView = view.findViewById(R.id.photo_title);
		captionView = view.findViewById(R.id.photo_caption);
		titleView.setText(args.getString(ARG_TITLE));
		captionView.setText(args.getString(ARG_CAPTION));
		setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

		if (cache == null) {
			cache = BitmapCache.getInstance(getActivity());
		}
		final ImageView photoView = view.findViewById(R.id.photo);
		final String path = args.getString(ARG_PATH);
		photoView.setTag(path);
		final BitmapDrawable cached = cache.get(path, new ThumbnailLoader(photoView, path));
		if (cached != null) {
			photoView.setImageDrawable(cached);
			photoView.setTag(null);
		}
		registerForContextMenu(photoView);
		return view;
	}

	/**
	 * Shows or hides the title and caption; invalidate lays the page out again.
	 */
	public void setCaptionsVisible(boolean visible, boolean invalidate) {
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (titleView != null) {
			final int visibility = visible ? View.VISIBLE : View.GONE;
			titleView.setVisibility(visibility);
			captionView.setVisibility(visibility);
			if (invalidate && getView() != null) {
				getView().requestLayout();
			}
		}
	}
}
