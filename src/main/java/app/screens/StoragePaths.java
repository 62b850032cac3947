/*
 * Holds static values shared across screens: folder paths under the public DCIM directory where
 * each kind of creation is kept, two arrays of frame drawable ids, and mutable fields other code
 * reads and writes. The folder strings are built once when the class loads and only name
 * locations; nothing here creates the folders.
 */
package app.screens;

import android.os.Environment;

import com.evtavia.marriagephotoframe.R;

import java.io.File;

public final class StoragePaths {
	/**
	 * Read by PortraitCreationsFragment to list saved images. These folder names are used exactly
	 * as spelled, so changing one hides images already saved under the old name.
	 */
	public static final String  portraitFolder = Environment.
			getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Marriage Photo Frame" + File.separator + "Marraige Potrait Photo";

	public static final String  squareFolder = Environment.
			getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Marriage Photo Frame" + File.separator + "Marraige Square Photo";

	public static final String  storyFolder = Environment.
			getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Marriage Photo Frame" + File.separator + "Marraige Story Editor";

	public static final String  autoCutFolder = Environment.
			getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Marriage Photo Frame" + File.separator + "Marraige Auto Cut";
	/**
	 * 46 ids: 26 anniversary frames numbered 13 to 38, then 20 fra frames, so valid indexes run
	 * from 0 to 45.
	 */
	public static final Integer[] anniversaryFrameIds = {
			R.drawable.frm_anniversary13, R.drawable.frm_anniversary14,
			R.drawable.frm_anniversary15, R.drawable.frm_anniversary16,
			R.drawable.frm_anniversary17, R.drawable.frm_anniversary18,
			R.drawable.frm_anniversary19, R.drawable.frm_anniversary20,
			R.drawable.frm_anniversary21, R.drawable.frm_anniversary22,
			R.drawable.frm_anniversary23, R.drawable.frm_anniversary24,
			R.drawable.frm_anniversary25, R.drawable.frm_anniversary26,
			R.drawable.frm_anniversary27, R.drawable.frm_anniversary28,
			R.drawable.frm_anniversary29, R.drawable.frm_anniversary30,
			R.drawable.frm_anniversary31, R.drawable.frm_anniversary32,
			R.drawable.frm_anniversary33, R.drawable.frm_anniversary34,
			R.drawable.frm_anniversary35, R.drawable.frm_anniversary36,
			R.drawable.frm_anniversary37, R.drawable.frm_anniversary38,
			R.drawable.fra1, R.drawable.fra2, R.drawable.fra3,
			R.drawable.fra4, R.drawable.fra5, R.drawable.fra6, R.drawable.fra7,
			R.drawable.fra8, R.drawable.fra9, R.drawable.fra10,
			R.drawable.fra11, R.drawable.fra12, R.drawable.fra13,
			R.drawable.fra14, R.drawable.fra15, R.drawable.fra16,
			R.drawable.fra17, R.drawable.fra18, R.drawable.fra19, R.drawable.fra20
	};

	/**
	 * 32 ids, so valid indexes run from 0 to 31.
	 */
	public static final Integer[] frameIds = {
			R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
			R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
			R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
			R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, R.drawable.frame16,
			R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
			R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24,
			R.drawable.frame25, R.drawable.frame26, R.drawable.frame27, R.drawable.frame28,
			R.drawable.frame29, R.drawable.frame30, R.drawable.frame31, R.drawable.frame32
	};
	/**
	 * Read by StatusCreationsFragment; it sits in the same parent folder as the paths above.
	 */
	public static final String  statusSaverFolder = Environment.
			getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Marriage Photo Frame" + File.separator + "status_saver";
	/**
	 * These three have no initial value, so each stays null until other code assigns it.
	 */
	public static String  exportFolder;
	public static String  rootFolder;
	public static String  tempFolder;
	/**
	 * Starts at 0; each creations fragment copies it into a local on every tap.
	 */
	public static int clickCounter= 0;
	public static int frameIndex = 0;
	/**
	 * Boxed and null until assigned; unboxing it before then throws NullPointerException.
	 */
	public static Boolean adsEnabled;
	public static media.MediaItem adConfig = null;
}
