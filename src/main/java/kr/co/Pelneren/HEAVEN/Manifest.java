/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package kr.co.Pelneren.HEAVEN;

public final class Manifest
{
	public static final class permission
	{
		public static final java.lang.String C2D_MESSAGE = "kr.co.Pelneren.HEAVEN.permission.C2D_MESSAGE";
	}
}
