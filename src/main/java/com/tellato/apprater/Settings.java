/*
 * String constants for the app-rater feature. Fields of an interface are implicitly public static
 * final, so any class can read them as Settings.Counter and so on.
 */
package com.tellato.apprater;

public interface Settings {
	String APP_RATER 				= "AppRater";
	String NotificationsArraySize = "NotificationsArraySize";
	String Counter 						= "NotificationsCounter";
	String ShowRateDialog 				= "show-rate-dialog";
	String ShowNotifications 				= "show-notifications";
	String IconName 						= "IconName";
	String FlatIconName 				= "FlatIconName";
	String AppPackage 				= "ApplicationPackage";
	String AppTitle 					= "ApplicationTitle";
	String AppLaunchingActivity 		= "ApplicationLaunchingActivity";
}
