package com.zennoren.apollo.business.apollo;

/**
 * Version check result that the IIPS update SDK hands to ApolloIIPSManager.onGetNewVersionInfo.
 */
public class ApolloIIPSVersionInfo
{
	public AppVersion newAppVersion = new AppVersion();
	public long needDownloadSize;
	public boolean isAppDiffUpdating;
	public boolean isAppUpdating;
	public boolean isForcedUpdating;

	public static class AppVersion
	{
		public int versionNumberOne;
		public int versionNumberTwo;
		public int versionNumberThree;
		public int versionNumberFour;
	}
}
