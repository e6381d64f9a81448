package com.lf.view.tools.settings;

/**
 * Styles and drawables of the setting rows and dialogs, set by the screen before it inflates its
 * rows. 0 leaves the platform default.
 */
public class SettingsStyle {

	public static int titleTextStyle;
	public static int summaryTextStyle;
	public static int valueTextStyle;
	public static int optionTextStyle;
	public static int dialogTitleTextStyle;
	public static int dialogMessageTextStyle;
	public static int[] textColors;
	public static int textSize;
	public static int dialogMessageBackground;
	public static int dialogTitleBackground;
	public static int noticeDrawable;
	public static int radioDrawable;
	public static int editRadioDrawable;
	public static int radioButtonBackground;
	public static int checkboxDrawable;
	public static int buttonBackground;
	public static int buttonTextStyle;
	public static int arrowDrawable;
}
