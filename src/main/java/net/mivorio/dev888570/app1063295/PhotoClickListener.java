package net.mivorio.dev888570.app1063295;

public interface PhotoClickListener {
	void onPhotoSelected(int index);
}
